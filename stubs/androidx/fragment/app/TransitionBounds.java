// Stands for androidx.fragment.app.FragmentTransitionImpl's getBoundsOnScreen, which is protected (hence this package).
package androidx.fragment.app;

import android.graphics.Rect;
import android.view.View;

public final class TransitionBounds
{
    public static void getBoundsOnScreen(View view, Rect bounds)
    {
        new FragmentTransitionCompat21().getBoundsOnScreen(view, bounds);
    }
}
