// Stands for androidx.core.view.accessibility.AccessibilityNodeInfoCompat: the wrapped node.
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Keeps only the wrapped node in a public field; the androidx class also forwards its many node
 * getters and setters.
 */
public final class NodeInfoWrapper
{
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info)
    {
        this.info = info;
    }
}
