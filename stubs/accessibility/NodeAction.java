// Stands for androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

/**
 * Holds only the wrapped action object, unlike the androidx class, which also gives getId() and
 * getLabel() over it.
 */
public final class NodeAction
{
    public static final NodeAction ACTION_FOCUS = new NodeAction(AccessibilityAction.ACTION_FOCUS);
    public static final NodeAction ACTION_CLEAR_FOCUS = new NodeAction(AccessibilityAction.ACTION_CLEAR_FOCUS);

    public final Object action;

    public NodeAction(Object action)
    {
        this.action = action;
    }
}
