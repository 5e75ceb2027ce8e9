// Stands for androidx.drawerlayout.widget.DrawerLayout: its package-private members, handed on to the
// public ones.
package widget.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

public class DrawerContainer extends DrawerLayout
{
    public static final int[] LAYOUT_ATTRS = {android.R.attr.layout_gravity};
    public Object lastInsets;
    public boolean hasInsets;
    /**
     * The visible fraction of each drawer, as the drag last set it.
     */
    public final WeakHashMap<View, Float> drawerOffsets = new WeakHashMap<>();

    public DrawerContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public int getDrawerViewGravity(View drawerView)
    {
        return Gravity.getAbsoluteGravity(((DrawerLayout.LayoutParams) drawerView.getLayoutParams()).gravity, getLayoutDirection());
    }

    public boolean checkDrawerViewAbsoluteGravity(View drawerView, int gravity)
    {
        return (getDrawerViewGravity(drawerView) & gravity) == gravity;
    }

    public View findOpenDrawer()
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if ((getDrawerViewGravity(child) & Gravity.HORIZONTAL_GRAVITY_MASK) != 0 && isDrawerOpen(child))
                return child;
        }
        return null;
    }

    public void setDrawerViewOffset(View drawerView, float offset)
    {
        // Only records the offset; DrawerLayout's own method also stores it in the drawer's layout
        // params and reports the slide to drawer listeners.
        drawerOffsets.put(drawerView, offset);
    }
}
