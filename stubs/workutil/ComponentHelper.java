// Stands for androidx.work.impl.utils.PackageManagerHelper. The proxy classes are named by their
// binary names, since their enclosing class is not public.
package workutil;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ComponentHelper
{
    public static void setComponentEnabled(Context context, String componentClass, boolean enabled)
    {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, componentClass),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
