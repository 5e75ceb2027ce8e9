/*
 * A layout that, once inflated, keeps a handle to its single-line question view. The puzzle and
 * the selected index are public fields for other code to set.
 */
package com.solmevel.mots_fleches.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.puzzle.Puzzle;

import com.solmevel.mots_fleches.R;
import com.solmevel.mots_fleches.views.SingleLineQuestionView;

/**
 * The band under the grid: the selected question between the previous and next buttons.
 */
public class SelectedQuestionLayout extends LinearLayout
{
    public Puzzle puzzle;
    public SingleLineQuestionView singleLineView;
    /**
     * Starts at -1, before any index has been set.
     */
    public int selectedIndex = -1;

    public SelectedQuestionLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Child views exist only after inflation, so this lookup cannot run in the constructor; it
        // yields null if the inflated layout has no view with that id.
        singleLineView = findViewById(R.id.sw_selected_question);
    }
}
