/*
 * Receives the result of an asynchronous font request for a TextAppearanceSpec and passes it on to
 * a PaintFontCallback. On both success and failure it sets fontLoaded, so later loadFont calls
 * return the stored typeface without trying again.
 */
package app.text;

import android.graphics.Typeface;

import res.FontLoadCallback;
import res.TextAppearanceFontCallback;

public final class FontRequestCallback extends FontLoadCallback {
    public final TextAppearanceSpec appearance;
    public final TextAppearanceFontCallback callback;

    public FontRequestCallback(TextAppearanceSpec textAppearance, PaintFontCallback paintCallback) {
        this.appearance = textAppearance;
        this.callback = paintCallback;
    }

    @Override
    public final void onFontRequestFailed(int reason) {
        this.appearance.fontLoaded = true;
        this.callback.onFontRequestFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearanceSpec textAppearance = this.appearance;
        // The retrieved typeface is restyled with the spec's textStyle and stored. It is then
        // forwarded with synchronous false.
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        this.appearance.fontLoaded = true;
        this.callback.onFontRetrieved(this.appearance.typeface, false);
    }
}
