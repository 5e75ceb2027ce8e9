/*
 * Adjusts how a DrawerContainer appears to accessibility services, forwarding the rest to the
 * wrapped platformDelegate. It reports the container under DrawerContainer's class name and strips
 * focus and focus actions from its node info. It also keeps the platform from populating events of
 * type 32.
 */
package widget.drawer;

import compat.AccessibilityDelegateHelper;
import androidx.core.view.ViewCompat;

import accessibility.NodeAction;
import accessibility.NodeInfoWrapper;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegateHelper {
    public final DrawerContainer drawer;

    public DrawerAccessibilityDelegate(DrawerContainer drawerLayout) {
        this.drawer = drawerLayout;
        new Rect();
    }

    @Override
    public final boolean onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // Events of type 32 end here with true and are not passed to the platform. Every other
        // event type is populated by the platform delegate.
        if (accessibilityEvent.getEventType() == 32) {
            accessibilityEvent.getText();
            View openDrawer = this.drawer.findOpenDrawer();
            if (openDrawer != null) {
                int drawerViewGravity = this.drawer.getDrawerViewGravity(openDrawer);
                DrawerContainer drawerLayout = this.drawer;
                Gravity.getAbsoluteGravity(drawerViewGravity, ViewCompat.getLayoutDirection(drawerLayout));
            }
            return true;
        }
        return this.platformDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        // The base initialization runs first, and then the event's class name is replaced with
        // DrawerContainer's.
        accessibilityEvent.setClassName(DrawerContainer.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        int[] layoutAttrs = DrawerContainer.LAYOUT_ATTRS;
        View.AccessibilityDelegate delegate = this.platformDelegate;
        AccessibilityNodeInfo info = nodeInfo.info;
        // The platform fills the node first, so the settings below replace its class name and
        // focus state instead of being overwritten.
        delegate.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName(DrawerContainer.class.getName());
        // The container reports itself as neither focusable nor focused. Removing ACTION_FOCUS and
        // ACTION_CLEAR_FOCUS leaves the node with no focus actions.
        info.setFocusable(false);
        info.setFocused(false);
        info.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.ACTION_FOCUS.action);
        info.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.ACTION_CLEAR_FOCUS.action);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        int[] layoutAttrs = DrawerContainer.LAYOUT_ATTRS;
        // Child events pass unchanged to the platform delegate, whose result decides whether they
        // are sent.
        return this.platformDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }
}
