/*
 * Draws a code keypad of 4 rows and 3 columns on a canvas. onSizeChanged splits the view into
 * equal slots and stores an inset key rectangle for each labelled slot. onDraw paints those keys
 * in theme colours with centred labels. Touches go to a DigitInputTouchListener built with this
 * view. Before the first size change every key bound is null, so nothing is drawn.
 */
package com.solmevel.mots_fleches.send_progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.color.MaterialColors;
import com.solmevel.mots_fleches.R;

import app.alvolia.FontCache;
import app.sendprogress.DigitInputTouchListener;

/**
 * The code keypad: digits 1-9 and 0, and "D" (delete); an empty label is no key. Touches go to
 * DigitInputTouchListener, which edits page's code buffer.
 */
public class DigitInputView extends View
{
    public static final int ROWS = 4;
    public static final int COLS = 3;
    /** The keys' KeyEvent codes, in the order of keyLabels. */
    public static final int[][] keyCodes = {{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3},
            {KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6},
            {KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9},
            {0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_DEL}};
    /**
     * The labels match keyCodes slot for slot. The empty label in the bottom-left slot means no
     * key there, and "D" is drawn as a left arrow.
     */
    public static final String[][] keyLabels = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", "D"}};
    /**
     * This stays null until onSizeChanged runs, and the empty slot keeps a null afterwards.
     */
    public final RectF[][] keyBounds = new RectF[ROWS][COLS];
    public ProgressPage page;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DigitInputView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(FontCache.getInstance(context).boldTypeface);
        setOnTouchListener(new DigitInputTouchListener(this));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        float keyWidth = width / (float) COLS;
        float keyHeight = height / (float) ROWS;
        // The gap is a twelfth of the smaller key side and is cut from every edge. For example, a
        // 300 by 400 view gives 100 by 100 slots and a gap of about 8.3 px, so key (0,0) spans
        // about 8.3 to 91.7 on each axis.
        float gap = Math.min(keyWidth, keyHeight) / 12;
        for (int row = 0; row < ROWS; row++)
        {
            for (int col = 0; col < COLS; col++)
            {
                keyBounds[row][col] = keyLabels[row][col].isEmpty() ? null
                    : new RectF(col * keyWidth + gap, row * keyHeight + gap, (col + 1) * keyWidth - gap, (row + 1) * keyHeight - gap);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The colours are read on every draw, so a theme change shows at the next redraw.
        int keyColor = MaterialColors.getColor(this, R.attr.colorPrimary);
        int labelColor = MaterialColors.getColor(this, R.attr.colorOnPrimary);
        for (int row = 0; row < ROWS; row++)
        {
            for (int col = 0; col < COLS; col++)
            {
                RectF key = keyBounds[row][col];
                if (key == null)
                    continue;
                paint.setColor(keyColor);
                // The corner radius is a fifth of the key height on both axes.
                canvas.drawRoundRect(key, key.height() / 5, key.height() / 5, paint);
                paint.setColor(labelColor);
                paint.setTextSize(key.height() * 0.45f);
                String label = "D".equals(keyLabels[row][col]) ? "\u2190" : keyLabels[row][col];
                // Subtracting half of ascent plus descent centres the glyphs vertically. Ascent is
                // negative, so the baseline moves below the key centre.
                canvas.drawText(label, key.centerX(), key.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }
}
