// Stands for androidx.core.content.res.ResourcesCompat's font loading; hands on to it.
package res;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

public final class ResourceLoader
{
    public static final ThreadLocal typedValueCache = new ThreadLocal();

    public static Typeface getFont(Context context, int id)
    {
        return ResourcesCompat.getFont(context, id);
    }

    /**
     * cachedOnly: the font only if it is already loaded; else the font is loaded and also handed to
     * the callback (when there is one).
     */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style, FontLoadCallback callback, boolean fromLayout, boolean cachedOnly)
    {
        if (cachedOnly)
            return ResourcesCompat.getCachedFont(context, id);
        return ResourcesCompat.getFont(context, id, value, style, callback);
    }
}
