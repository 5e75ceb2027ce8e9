/*
 * Removes an owning popup's global-layout listener when the anchor view detaches, then unregisters
 * itself from that view. Mode 0 casts the owner to MenuCascadePopup and any other mode casts it to
 * MenuDropdownPopup.
 */
package app.menu2;

import android.view.View;
import android.view.ViewTreeObserver;

public final class MenuAttachListener implements View.OnAttachStateChangeListener
{
    public final int mode;
    public final AttachStateHost owner;

    public MenuAttachListener(AttachStateHost owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onViewAttachedToWindow(View view) { }

    @Override
    public final void onViewDetachedFromWindow(View view)
    {
        // The mode picks the owner's concrete type. A mismatched owner fails with
        // ClassCastException on the first detach.
        switch (this.mode)
        {
            case 0:
            {
                MenuCascadePopup owner = (MenuCascadePopup) this.owner;
                ViewTreeObserver vto = owner.treeObserver;
                if (vto != null)
                {
                    // A dead observer cannot remove listeners, so the view's current observer is
                    // fetched and stored on the owner before the removal.
                    if (!vto.isAlive()) {
                        owner.treeObserver = view.getViewTreeObserver();
                    }
                    owner.treeObserver.removeGlobalOnLayoutListener(owner.globalLayoutListener);
                }
                // Removing itself makes the cleanup run once: later detaches of this view no
                // longer reach this listener.
                view.removeOnAttachStateChangeListener(this);
                break;
            }
            default:
            {
                MenuDropdownPopup owner = (MenuDropdownPopup) this.owner;
                ViewTreeObserver vto = owner.treeObserver;
                if (vto != null) {
                    if (!vto.isAlive()) {
                        owner.treeObserver = view.getViewTreeObserver();
                    }
                    owner.treeObserver.removeGlobalOnLayoutListener(owner.globalLayoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                break;
            }
        }
    }
}
