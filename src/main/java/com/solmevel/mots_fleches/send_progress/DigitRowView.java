/*
 * Draws six equal outlined boxes across the view and centres the text of each non-null entry of
 * cells in its box. It keeps no other state and shows changes only after invalidate.
 */
package com.solmevel.mots_fleches.send_progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.color.MaterialColors;
import com.solmevel.mots_fleches.R;

import app.alvolia.FontCache;

/**
 * A row of six boxes; each shows its entry of cells (a digit, the progress marker, or nothing).
 * Callers change cells and then call invalidate().
 */
public class DigitRowView extends View
{
    /**
     * Six entries, one per box; a null entry leaves its box empty.
     */
    public final String[] cells = new String[6];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DigitRowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setTypeface(FontCache.getInstance(context).boldTypeface);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float width = getWidth() / 6f;
        float height = getHeight();
        // A tenth of the box width is cut from every side. For a 600 px wide view, each box is 100
        // px wide with 10 px gaps.
        float gap = width / 10;
        paint.setColor(MaterialColors.getColor(this, R.attr.colorOnSurface));
        paint.setTextSize(Math.min(width, height) * 0.6f);
        for (int i = 0; i < 6; i++)
        {
            // One paint draws both outlines and filled text, so the style is reset on each pass.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(i * width + gap, gap, (i + 1) * width - gap, height - gap, paint);
            if (cells[i] != null)
            {
                paint.setStyle(Paint.Style.FILL);
                // (height - ascent - descent) / 2 puts the middle of the glyphs at the vertical
                // centre of the box.
                canvas.drawText(cells[i], (i + 0.5f) * width, (height - paint.ascent() - paint.descent()) / 2, paint);
            }
        }
    }
}
