// Stands for androidx.core.view.AccessibilityDelegateCompat: hands each call to the platform delegate.
package compat;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import accessibility.NodeInfoWrapper;

public class AccessibilityDelegateHelper
{
    public final View.AccessibilityDelegate platformDelegate = new View.AccessibilityDelegate();

    /**
     * AccessibilityDelegateCompat's method returns nothing and calls the platform's onPopulate;
     * this calls dispatchPopulate and returns its result.
     */
    public boolean onPopulateAccessibilityEvent(View host, AccessibilityEvent event)
    {
        return platformDelegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
    {
        platformDelegate.onInitializeAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper nodeInfo)
    {
        platformDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo.info);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event)
    {
        return platformDelegate.onRequestSendAccessibilityEvent(host, child, event);
    }
}
