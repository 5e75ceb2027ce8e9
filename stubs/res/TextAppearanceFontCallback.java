// Stands for com.google.android.material.resources.TextAppearanceFontCallback: a font load result; onFontRequestFailed = onFontRetrievalFailed.
package res;

import android.graphics.Typeface;

public abstract class TextAppearanceFontCallback
{
    public abstract void onFontRetrieved(Typeface typeface, boolean synchronous);

    public abstract void onFontRequestFailed(int reason);
}
