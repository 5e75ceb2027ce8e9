// Stands for androidx.core.view.ViewCompat (library copy): its static map of view property animators.
package viewcompat;

import java.util.WeakHashMap;

public final class ViewCompatHelper
{
    public static final WeakHashMap viewMap = new WeakHashMap();
}
