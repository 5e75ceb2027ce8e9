// Stands for androidx.core.view.ViewCompat.isAttachedToWindow (library copy).
package viewcompat;

import android.view.View;

public final class ViewAttachCompat
{
    public static boolean isAttachedToWindow(View view)
    {
        return view.isAttachedToWindow();
    }
}
