// Stands for androidx.core.content.res.ResourcesCompat.FontCallback; hands on to it.
package res;

import androidx.core.content.res.ResourcesCompat;

public abstract class FontLoadCallback extends ResourcesCompat.FontCallback
{
    public abstract void onFontRequestFailed(int reason);

    /**
     * Final here, while the library leaves it abstract.
     */
    @Override
    public final void onFontRetrievalFailed(int reason)
    {
        onFontRequestFailed(reason);
    }

    public final void failAsync(int reason)
    {
        callbackFailAsync(reason, null);
    }
}
