package app.keypad;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.alvolia.BitmapCache;
import app.alvolia.LetterBitmapCache;

/**
 * Paints, bitmaps and sizes shared by the keypad's keys, its candidate bar and the key preview.
 * KeypadView fills them in when it is measured.
 */
public final class KeyPaints
{
    public BitmapCache bitmaps;
    public LetterBitmapCache letters;
    public SoundFeedback listener;

    public Paint keyPaint;
    public Paint pressedPaint;
    public Paint textPaint;
    public Paint shadowPaint;

    public int strokeWidth;
    public float gap;
    public float radius;
    public float cellWidth;
    public float cellHeight;
    public float lineOffset;

    /** A regular key, at its origin. */
    public final RectF barRect = new RectF();
    /** The side key, at its origin. */
    public final RectF sideRect = new RectF();
    /** The side key's icon square. */
    public final RectF altRect = new RectF();
    /** The main and the corner glyph squares of a key. */
    public final RectF[] rects = new RectF[2];
    /** The preview: a key grown by 16 dp each way. */
    public final Rect bounds = new Rect();
    /** The key centred in the preview. */
    public final RectF candidateBounds = new RectF();
    /** The glyph square centred in the preview. */
    public final RectF innerRect = new RectF();
}
