package app.keypad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Preview bubble of the keypad: shows the second letter of a key held down, above that key.
 * Its size is renderer.bounds; the page's layout places it and KeypadView hides it on release.
 */
public final class KeyPreview extends View
{
    public KeyPaints renderer;
    public String text;

    public KeyPreview(Context context)
    {
        super(context);
    }

    /**
     * Shows text over key, a key of keypad, which sits in the same parent as this view.
     */
    public void show(KeypadView keypad, View key, String text)
    {
        this.text = text;
        setTranslationX(keypad.getLeft() + key.getLeft() - renderer.candidateBounds.left);
        setTranslationY(keypad.getTop() + key.getTop() - renderer.candidateBounds.top - key.getHeight());
        setVisibility(View.VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (renderer == null || renderer.bitmaps == null || renderer.letters == null || text == null)
            return;
        if (renderer.bitmaps.normalTile != null)
            canvas.drawBitmap(renderer.bitmaps.normalTile, null, renderer.candidateBounds, null);
        final Bitmap glyph = renderer.letters.getGlyph(text);
        if (glyph != null)
            canvas.drawBitmap(glyph, null, renderer.innerRect, null);
    }
}
