// Stands for androidx.appcompat.view.menu.CascadingMenuPopup (only the members used).
package app.menu2;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Unlike CascadingMenuPopup, this stub never shows menus itself; showingMenus fills only from
 * outside.
 */
public class MenuCascadePopup implements AttachStateHost
{
    public boolean shouldCloseImmediately;
    public final ArrayList<PopupMenuItem> showingMenus = new ArrayList<>();
    public View shownAnchorView;
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public boolean isShowing()
    {
        return showingMenus.size() > 0 && showingMenus.get(0).window.isShowing();
    }

    public void dismiss()
    {
        for (int i = showingMenus.size() - 1; i >= 0; i--)
        {
            if (showingMenus.get(i).window.isShowing())
                showingMenus.get(i).window.dismiss();
        }
    }
}
