/*
 * Draws the selected clue's cells as a centred row of squares and records which one is touched.
 * cellSize and firstLeft derive the geometry from the current view size for both drawing and
 * hit-testing, so a touch maps to the square drawn under it. Each square's letter is read from
 * answers along the clue's row or column.
 */
package com.solmevel.mots_fleches.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.alvolia.LetterBitmapCache;
import app.puzzle.PuzzleClue;

import com.solmevel.mots_fleches.R;

import theme.ThemeUtils;

/**
 * The help window's row of the selected word's cells, centred in the view, one cell per letter
 * with the letters already in the grid. Touching a cell chooses it as the letter to open.
 */
public class HelpWindowCellsView extends View
{
    public PuzzleClue clue;
    public String[][] answers;
    public LetterBitmapCache letterCache;
    /**
     * Number of squares drawn and touchable; square i shows the clue's i-th cell.
     */
    public int cellCount;
    public int selectedCell;
    public View handView;

    public final Paint cellPaint = new Paint();
    public final Paint selectedPaint = new Paint();
    public final Paint linePaint = new Paint();
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final RectF rect = new RectF();

    public HelpWindowCellsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        cellPaint.setColor(ThemeUtils.getColor(R.attr.gridCellColor, context.getTheme()));
        selectedPaint.setColor(ThemeUtils.getColor(R.attr.gridSelectedColor, context.getTheme()));
        linePaint.setColor(ThemeUtils.getColor(R.attr.gridLineColor, context.getTheme()));
        linePaint.setStyle(Paint.Style.STROKE);
    }

    private float cellSize()
    {
        // Room for nine squares across, capped by the view height: a 900 by 80 view gives 80, and
        // so does a 720 by 120 view.
        return Math.min(getHeight(), getWidth() / 9.0f);
    }

    private float firstLeft()
    {
        // Centres cellCount squares: five 80-pixel squares in a 900-wide view start at 250.
        return 0.5f * (getWidth() - cellCount * cellSize());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && cellCount > 0)
        {
            // floor rather than an int cast, so a touch left of the first square gives a negative
            // index and is rejected: at x 200 that is floor(-0.625) = -1.
            int cell = (int) Math.floor((event.getX() - firstLeft()) / cellSize());
            if (cell >= 0 && cell < cellCount)
            {
                selectedCell = cell;
                if (handView != null)
                    handView.setVisibility(View.GONE);
                invalidate();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (clue == null)
            return;
        float size = cellSize();
        float left = firstLeft();
        linePaint.setStrokeWidth(0.03f * size);
        for (int i = 0; i < cellCount; i++)
        {
            rect.set(left + i * size, 0.0f, left + (i + 1) * size, size);
            rect.inset(0.04f * size, 0.04f * size);
            canvas.drawRect(rect, i == selectedCell ? selectedPaint : cellPaint);
            canvas.drawRect(rect, linePaint);
            // A clue on one row walks along its columns; any other clue walks down its rows from
            // minRow.
            int row = clue.minRow == clue.maxRow ? clue.minRow : clue.minRow + i;
            int col = clue.minRow == clue.maxRow ? clue.minCol + i : clue.minCol;
            String letter = answers[row][col];
            Bitmap glyph = letter == null ? null : letterCache.getGlyph(letter);
            if (glyph != null)
            {
                rect.inset(0.1f * size, 0.1f * size);
                canvas.drawBitmap(glyph, null, rect, bitmapPaint);
            }
        }
    }
}
