// Stands for androidx.core.content.res.ResourcesCompat.FontCallback (library copy): applyTypeface = onFontRetrieved.
package callbacks;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public abstract class TypefaceApplier extends ResourcesCompat.FontCallback
{
    public final void applyTypeface(Typeface typeface)
    {
        onFontRetrieved(typeface);
    }
}
