/*
 * Builds a vertical row in code: a full-width question text over a cells view. Each bind call sets
 * the text, its colour and its strike-through, then resizes the cells view and redraws it.
 */
package com.solmevel.mots_fleches.layouts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevel.mots_fleches.views.AlvoliaListCellsView;

/**
 * One row of a side list: the question over the cells of its answer.
 */
public class TabletSideQuestionEntryLayout extends LinearLayout
{
    public final TextView questionView;
    public final AlvoliaListCellsView cellsView;

    public TabletSideQuestionEntryLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        questionView = new TextView(context);
        addView(questionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cellsView = new AlvoliaListCellsView(context, null);
        // The height stays 0, so the cells are hidden, until bind sets it to the cell size.
        addView(cellsView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Cells are cellSize high; a solved question is struck through.
     */
    public void bind(String question, int color, boolean solved, int cellSize)
    {
        questionView.setText(question);
        questionView.setTextColor(color);
        int flags = questionView.getPaintFlags();
        // Only the strike-through bit is toggled, so other paint flags survive; an unsolved bind
        // also clears a strike left from an earlier use of the row.
        questionView.setPaintFlags(solved ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
        cellsView.getLayoutParams().height = cellSize;
        // A changed height in the layout params takes effect only after a new layout pass;
        // invalidate redraws the letters.
        cellsView.requestLayout();
        cellsView.invalidate();
    }
}
