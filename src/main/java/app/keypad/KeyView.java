/*
 * Draws one keypad key from the shared KeyPaints. First comes a rounded key body with an optional
 * shadow under it. Then the backspace key "<" gets a left arrow, and any other key gets its main
 * letter glyph plus, for two-letter keys, its second letter in the corner square. keyDown picks
 * the pressed paint, and dimmed draws the main glyph through the text paint.
 */
package app.keypad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * One key of the keypad. KeypadView measures, places and hit-tests it; the key only draws itself.
 */
public final class KeyView extends View
{
    /**
     * True picks pressedPaint instead of keyPaint for the key body.
     */
    public boolean keyDown;
    public boolean dimmed;
    public KeyPaints paints;
    public String[] keyValue;
    public Object cache;

    /**
     * Kept per view and set up again each time the backspace key is drawn.
     */
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KeyView(Context context)
    {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Nothing is drawn until the paints and the key value are set.
        if (paints == null || keyValue == null || paints.keyPaint == null)
            return;

        // The side key is recognised by its label, the "<" that ends row 2 of KeyLayouts.
        final boolean side = keyValue[0].equals("<");
        final RectF r = side ? paints.sideRect : paints.barRect;
        if (paints.shadowPaint != null)
        {
            canvas.save();
            // The shadow is the same shape shifted down by a third of the stroke width. It is
            // drawn first, so the body covers all but its lower edge; for example, strokeWidth 6
            // shifts it 2 px.
            canvas.translate(0, paints.strokeWidth / 3.0f);
            canvas.drawRoundRect(r, paints.radius, paints.radius, paints.shadowPaint);
            canvas.restore();
        }
        canvas.drawRoundRect(r, paints.radius, paints.radius, keyDown ? paints.pressedPaint : paints.keyPaint);

        if (paints.letters == null)
            return;
        // Dimmed keys draw their letters through the translucent text paint.
        final Paint glyphPaint = dimmed ? paints.textPaint : null;
        if (side)
        {
            // Backspace: an arrow pointing left.
            final RectF a = paints.altRect;
            iconPaint.setColor(paints.letters.textColor);
            iconPaint.setStyle(Paint.Style.STROKE);
            // Half the stroke width by integer division, but at least 1; for example, strokeWidth
            // 3 gives 1.
            iconPaint.setStrokeWidth(Math.max(1, paints.strokeWidth / 2));
            iconPaint.setStrokeCap(Paint.Cap.ROUND);
            final float midY = a.centerY();
            // The shaft spans the middle 60% of the icon square. Each head stroke runs a quarter
            // of the square's width back from the left tip, at 45 degrees up or down.
            final float head = a.width() * 0.25f;
            final float x0 = a.left + a.width() * 0.2f;
            canvas.drawLine(x0, midY, a.right - a.width() * 0.2f, midY, iconPaint);
            canvas.drawLine(x0, midY, x0 + head, midY - head, iconPaint);
            canvas.drawLine(x0, midY, x0 + head, midY + head, iconPaint);
            return;
        }
        final Bitmap glyph = paints.letters.getGlyph(keyValue[0]);
        if (glyph != null)
            canvas.drawBitmap(glyph, null, paints.rects[0], glyphPaint);
        if (keyValue.length > 1)
        {
            // Second letters are stored in lower case, such as "z", but drawn with the upper-case
            // glyph.
            final Bitmap second = paints.letters.getGlyph(keyValue[1].toUpperCase());
            if (second != null)
                canvas.drawBitmap(second, null, paints.rects[1], paints.textPaint);
        }
    }
}
