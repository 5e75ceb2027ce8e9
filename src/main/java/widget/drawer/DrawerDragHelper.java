/*
 * Computes drag limits and the open fraction for one drawer of a DrawerContainer during a
 * ViewDragHelper drag. clampViewPositionHorizontal keeps the drawer between fully hidden and fully
 * shown. updateDrawerOffset turns the drawer's left edge into an offset stored on the container.
 */
package widget.drawer;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;
import app.tasks.ViewTask;

public final class DrawerDragHelper {
    public ViewDragHelper dragHelper;
    public final int edge;
    public final DrawerContainer drawer;
    public final ViewTask closeRunnable;

    public DrawerDragHelper(DrawerContainer drawerLayout, int edge) {
        this.drawer = drawerLayout;
        this.closeRunnable = new ViewTask(6, this);
        this.edge = edge;
    }

    public final int clampViewPositionHorizontal(View view, int left) {
        DrawerContainer drawerLayout = this.drawer;
        // Gravity 3 drawers move within -width..0, so a drawer 300 wide is clamped to -300..0.
        // Others use containerWidth-width..containerWidth, which is 780..1080 in a container 1080
        // wide.
        if (drawerLayout.checkDrawerViewAbsoluteGravity(view, 3)) {
            return Math.max(-view.getWidth(), Math.min(left, 0));
        }
        int width = drawerLayout.getWidth();
        return Math.max(width - view.getWidth(), Math.min(left, width));
    }

    public final void updateDrawerOffset(View view, int left) {
        float visibleWidth;
        int width = view.getWidth();
        DrawerContainer drawerLayout = this.drawer;
        if (drawerLayout.checkDrawerViewAbsoluteGravity(view, 3)) {
            visibleWidth = left + width;
        } else {
            visibleWidth = drawerLayout.getWidth() - left;
        }
        // For a gravity 3 drawer 300 wide at left -150, 150 pixels show, giving an offset of 0.5.
        float offset = visibleWidth / width;
        drawerLayout.setDrawerViewOffset(view, offset);
        // At offset 0 the drawer is set INVISIBLE (4), otherwise VISIBLE (0), and the container
        // redraws.
        view.setVisibility(offset == 0.0f ? 4 : 0);
        drawerLayout.invalidate();
    }
}
