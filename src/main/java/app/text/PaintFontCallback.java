/*
 * Sits between a font request and a DrawableFontCallback. On success it first styles the TextPaint
 * through TextAppearanceSpec.applyToPaint, then forwards the typeface and the synchronous flag.
 * Failures are forwarded unchanged.
 */
package app.text;

import android.graphics.Typeface;
import android.text.TextPaint;

import res.TextAppearanceFontCallback;

import textdrawable.DrawableFontCallback;

public final class PaintFontCallback extends TextAppearanceFontCallback {
    public final TextAppearanceSpec appearance;
    public final TextAppearanceFontCallback callback;
    public final TextPaint paint;

    public PaintFontCallback(TextAppearanceSpec textAppearance, TextPaint textPaint, DrawableFontCallback fontCallback) {
        this.appearance = textAppearance;
        this.paint = textPaint;
        this.callback = fontCallback;
    }

    @Override
    public final void onFontRequestFailed(int reason) {
        this.callback.onFontRequestFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
        // Applying first means the paint already holds the new typeface when the drawable callback
        // runs.
        this.appearance.applyToPaint(this.paint, typeface);
        this.callback.onFontRetrieved(typeface, synchronous);
    }
}
