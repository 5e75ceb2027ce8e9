// Stands for androidx.fragment.app.FragmentTransitionImpl (library copy; g = getBoundsOnScreen).
package androidx.fragment.app;

import android.graphics.Rect;
import android.view.View;

public abstract class X_2 extends FragmentTransitionImpl
{
    public static void g(View view, Rect bounds)
    {
        new FragmentTransitionCompat21().getBoundsOnScreen(view, bounds);
    }
}
