// Stands for androidx.core.view.ViewCompat.getLayoutDirection (library copy).
package compat;

import android.view.View;

public final class LayoutDirectionHelper
{
    public static int getLayoutDirection(View view)
    {
        return view.getLayoutDirection();
    }
}
