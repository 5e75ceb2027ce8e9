/*
 * Reacts to global layout passes for several popup kinds, chosen by mode. Modes 0 and 1 (cascade
 * and dropdown popups) and any other value (an AnchoredPopupWindow) are shown again while their
 * anchor remains visible and dismissed once it is gone. Mode 2 clicks a spinner on the first
 * layout and then unregisters itself. The target must have the type the mode casts to.
 */
package app.menu2;

import androidx.core.view.ViewCompat;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;

import widget.AnchoredPopupWindow;

public final class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final int mode;
    public final Object target;

    public MenuLayoutListener(int mode, Object target)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout()
    {
        switch (this.mode)
        {
            case 0:
            {
                MenuCascadePopup p = (MenuCascadePopup) this.target;
                // Only a non-modal cascade is refreshed, judged by the first showing menu's
                // window. An empty showingMenus list skips the pass entirely.
                if (p.isShowing() && p.showingMenus.size() > 0 &&
                        !p.showingMenus.get(0).window.isModal()) {
                    View anchor = p.shownAnchorView;
                    // A null anchor counts as gone, so the whole cascade is dismissed rather than
                    // left floating.
                    if (anchor == null || !anchor.isShown()) {
                        p.dismiss();
                    } else {
                        // show() is called again on every showing window so that each cascaded
                        // level is laid out anew after the layout change.
                        for (PopupMenuItem pop : (ArrayList<PopupMenuItem>) p.showingMenus) {
                            pop.window.show();
                        }
                    }
                }
                break;
            }
            case 1:
            {
                MenuDropdownPopup p = (MenuDropdownPopup) this.target;
                if (p.isShowing() && !p.popup.isModal()) {
                    View anchor = p.shownAnchorView;
                    if (anchor == null || !anchor.isShown()) {
                        p.dismiss();
                    } else {
                        p.popup.show();
                    }
                }
                break;
            }
            case 2:
            {
                AppCompatSpinner dropDownListView = (AppCompatSpinner) this.target;
                // performClick() shows the popup only while it is not showing
                dropDownListView.performClick();

                // Removing itself after the first layout pass makes the click happen only once.
                ViewTreeObserver viewTreeObserver = dropDownListView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
                break;
            }
            default:
            {
                AnchoredPopupWindow menuPopupHelper = (AnchoredPopupWindow) this.target;
                View view = menuPopupHelper.ownerView;
                // getGlobalVisibleRect also fills visibleRect. It returns false when no part of
                // the owner view is visible, and that dismisses the popup just as a detached view
                // does.
                if ((!ViewCompat.isAttachedToWindow(view) ||
                        !view.getGlobalVisibleRect(menuPopupHelper.visibleRect)))
                    menuPopupHelper.dismiss();
                else {
                    // The content width is measured again before show(), so the popup's size
                    // follows the new layout.
                    menuPopupHelper.computeContentWidth();
                    menuPopupHelper.show();
                }
                break;
            }
        }
    }
}
