/*
 * Renders each grid label once into a square ARGB bitmap one eighth of the given size, and keeps a
 * single shared instance. Labels from EndMessages.accentStartIndex onward are drawn bold in the
 * accent colour, the rest in the regular typeface in the fore colour. getInstance builds the cache
 * on first use and redraws every glyph when the fore colour changes. getGlyph looks a bitmap up by
 * a label's first letter.
 */
package app.alvolia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.messages.EndMessages;

public final class LetterBitmapCache {
    public static LetterBitmapCache instance;
    /**
     * Fore colour that getInstance compares against to decide whether the glyphs must be redrawn.
     */
    public int textColor;
    public final Bitmap[] glyphs;

    public LetterBitmapCache(int size, FontCache fontCache, int foreColor, int accentColor) {
        // For example, size 800 gives 100-pixel glyphs, text size 80 and baseline 78, with each
        // label centred at x 50.
        int cellSize = size / 8;
        float textSize = cellSize * 0.8f;
        TextPaint normalPaint = createPaint(textSize, foreColor, fontCache.regularTypeface);
        TextPaint boldPaint = createPaint(textSize, accentColor, fontCache.boldTypeface);
        float baseline = cellSize * 0.78f;
        Bitmap.Config argb = Bitmap.Config.ARGB_8888;
        this.textColor = -13;
        glyphs = new Bitmap[GridConstants.labels.length];
        for (int i = 0; i < GridConstants.labels.length; i++) {
            Bitmap glyph = Bitmap.createBitmap(cellSize, cellSize, argb);
            new Canvas(glyph).drawText(GridConstants.labels[i], (cellSize) / 2.0f, baseline, (i >= EndMessages.accentStartIndex ? boldPaint : normalPaint));
            // Slots are indexed by the label's first character minus 'A', so each label must begin
            // with a capital letter whose offset fits within the array.
            this.glyphs[GridConstants.labels[i].charAt(0) - 'A'] = glyph;
        }
    }

    public static TextPaint createPaint(float textSize, int color, Typeface typeface) {
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        return paint;

    }

    /**
     * The instance is created only by the first call. Later calls change it only when foreColor
     * differs from the stored colour.
     */
    public static LetterBitmapCache getInstance(int size, FontCache fontCache, int foreColor, int accentColor) {
        if (instance == null) {
            instance = new LetterBitmapCache(size, fontCache, foreColor, accentColor);
        }
        // Redraw the glyphs only when the text colour changed.
        if (instance.textColor != foreColor) {
            instance.textColor = foreColor;
            int cellSize = size / 8;
            float textSize = cellSize * 0.8f;
            TextPaint normalPaint = createPaint(textSize, foreColor, fontCache.regularTypeface);
            TextPaint boldPaint = createPaint(textSize, accentColor, fontCache.boldTypeface);
            float baseline = cellSize * 0.78f;
            Bitmap[] g = instance.glyphs;
            // New bitmaps are made only when the size changed, judged by the first glyph's width.
            // Otherwise the existing bitmaps are reused.
            if (g.length > 0 && g[0].getWidth() != cellSize) {
                Bitmap.Config argb = Bitmap.Config.ARGB_8888;
                for (int i = 0; i < GridConstants.labels.length; i++) {
                    g[i] = Bitmap.createBitmap(cellSize, cellSize, argb);
                }
            }
            for (int i = 0; i < GridConstants.labels.length; i++) {
                Bitmap glyph = g[GridConstants.labels[i].charAt(0) - 'A'];
                // Erasing to transparent keeps the previous glyph from showing under the new text.
                glyph.eraseColor(Color.TRANSPARENT);
                new Canvas(glyph).drawText(GridConstants.labels[i], (cellSize) / 2.0f, baseline, (i >= EndMessages.accentStartIndex ? boldPaint : normalPaint));
            }
        }

        return instance;
    }

    public final Bitmap getGlyph(String name) {
        // An empty name has no letter to look up, so null is returned.
        if (name.isEmpty()) {
            return null;
        }
        int index = name.charAt(0) - 'A';
        Bitmap result = glyphs[index];
        return result;
    }
}
