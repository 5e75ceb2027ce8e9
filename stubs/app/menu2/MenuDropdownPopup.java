// Stands for androidx.appcompat.view.menu.StandardMenuPopup (only the members used).
package app.menu2;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.MenuPopupWindow;

public class MenuDropdownPopup implements AttachStateHost
{
    public MenuPopupWindow popup;
    public View shownAnchorView;
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public boolean isShowing()
    {
        // Unlike appcompat's StandardMenuPopup, this skips the was-dismissed check and asks only
        // the window.
        return popup.isShowing();
    }

    public void dismiss()
    {
        if (isShowing())
            popup.dismiss();
    }
}
