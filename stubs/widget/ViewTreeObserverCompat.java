// Stands for androidx.appcompat.widget.AppCompatSpinner.Api16Impl.removeOnGlobalLayoutListener (library copy).
package widget;

import android.view.ViewTreeObserver;

public final class ViewTreeObserverCompat
{
    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener)
    {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
