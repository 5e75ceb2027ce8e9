/*
 * Draws the answer cells of one clue of alvoliaView's puzzle as squares from the left. Each square
 * holds the letter entered at the matching grid position. The row is struck through when
 * AnswerChecker reports the word as revealed. Nothing is drawn until alvoliaView, its puzzle and
 * wordIndex are set, and the three paints must be assigned before that.
 */
package com.solmevel.mots_fleches.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.answers.AnswerChecker;
import app.puzzle.PuzzleClue;

/**
 * The cells of one word (wordIndex) with the letters the grid holds, in a row from the left; a
 * solved word is struck through.
 */
public class AlvoliaListCellsView extends View
{
    public int wordIndex = -1;
    public AlvoliaView alvoliaView;
    public Paint letterPaint;
    public Paint cellPaint;
    public Paint strikePaint;
    public final RectF rect = new RectF();

    public AlvoliaListCellsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (alvoliaView == null || alvoliaView.puzzle == null || wordIndex < 0)
            return;
        PuzzleClue clue = alvoliaView.puzzle.clues[wordIndex];
        int count = clue.cellCount();
        // The cell side is the view height, capped so that nine cells fit the width. For example,
        // a 900 by 120 view gives 100 px cells with 8 px gaps.
        float size = Math.min(getHeight(), getWidth() / 9.0f);
        float gap = 0.08f * size;
        letterPaint.setTextAlign(Paint.Align.CENTER);
        letterPaint.setTextSize(0.7f * size);
        for (int i = 0; i < count; i++)
        {
            rect.set(i * size + gap, gap, (i + 1) * size - gap, size - gap);
            canvas.drawRect(rect, cellPaint);
            // A clue with minRow equal to maxRow runs across, so the column advances; any other
            // clue runs down, so the row advances.
            int row = clue.minRow == clue.maxRow ? clue.minRow : clue.minRow + i;
            int col = clue.minRow == clue.maxRow ? clue.minCol + i : clue.minCol;
            String letter = alvoliaView.userAnswers[row][col];
            if (letter != null)
                canvas.drawText(letter, rect.centerX(), rect.centerY() + 0.25f * size, letterPaint);
        }
        // When gameState is null, no strike line is drawn.
        if (alvoliaView.gameState != null && AnswerChecker.isRevealed(alvoliaView.gameState.progress, wordIndex))
            canvas.drawLine(gap, 0.5f * size, count * size - gap, 0.5f * size, strikePaint);
    }
}
