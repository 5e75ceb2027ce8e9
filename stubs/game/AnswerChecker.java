// Stands for com.google.android.material.resources.TextAppearanceFontCallback (library copy): a font load result.
package game;

import android.graphics.Typeface;

public abstract class AnswerChecker
{
    public abstract void onFontRetrieved(Typeface typeface, boolean synchronous);

    public abstract void onFontRequestFailed(int reason);
}
