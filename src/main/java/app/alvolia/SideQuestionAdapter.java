/*
 * Binds one side list of the tablet game page, where each row shows the question of one word from
 * wordIndices and draws its cells with paints shared by all rows. selectWord rebinds the old and
 * new selected rows and scrolls to the new one. setMask rebinds every row so that solved words
 * show struck through. One click listener serves all rows, and each row view carries its holder as
 * its tag.
 */
package app.alvolia;

import android.graphics.Paint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.alvolia.tablet.TabletSideAdapters;
import app.puzzle.Puzzle;
import app.ui.ActionClickListener;

import com.solmevel.mots_fleches.layouts.TabletSideQuestionEntryLayout;
import com.solmevel.mots_fleches.utils.SmoothScrolledLinearLayoutManager;

/**
 * Adapter of one side list: one row per word of wordIndices, the selected word highlighted and
 * scrolled to, solved words (mask) struck through. A row click selects its word
 * (ActionClickListener, default role).
 */
public final class SideQuestionAdapter extends RecyclerView.Adapter<SideQuestionViewHolder>
{
    public final Puzzle puzzle;
    /**
     * Word numbers in row order: list position i shows word wordIndices[i].
     */
    public final Integer[] wordIndices;
    public final FontCache fonts;
    public final TabletSideAdapters sideAdapters;
    public final RecyclerView view;
    public final int normalTextColor;
    public final int highlightTextColor;
    public final int tileDrawable;
    /**
     * These three paints are the same objects in every row's cell strip, because
     * onCreateViewHolder hands each row these instances; a change to one shows in all rows.
     */
    public final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cellPaint = new Paint();
    public final Paint strikePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ActionClickListener clickListener;
    /**
     * Bit n set marks word n as solved, and onBindViewHolder passes that bit to the row as its
     * strike-through flag.
     */
    public long mask = 0L;
    /**
     * -1 when no word is selected; no row holds -1, so no row is highlighted.
     */
    public int selectedWord = -1;

    public SideQuestionAdapter(Puzzle puzzle, Integer[] wordIndices, FontCache fonts, TabletSideAdapters sideAdapters,
                       RecyclerView view, int normalTextColor, int highlightTextColor, int strokeColor,
                       int cellColor, int tileDrawable)
    {
        this.puzzle = puzzle;
        this.wordIndices = wordIndices;
        this.fonts = fonts;
        this.sideAdapters = sideAdapters;
        this.view = view;
        this.normalTextColor = normalTextColor;
        this.highlightTextColor = highlightTextColor;
        this.tileDrawable = tileDrawable;
        letterPaint.setColor(normalTextColor);
        letterPaint.setTypeface(fonts.boldTypeface);
        cellPaint.setColor(cellColor);
        strikePaint.setColor(strokeColor);
        // A 2 dp stroke; for example, with density 2.0 it is 4 px wide.
        strikePaint.setStrokeWidth(2.0f * LayoutMetrics.getInstance(view.getContext()).density);
        strikePaint.setStrokeCap(Paint.Cap.ROUND);
        // Built once and set on every row created in onCreateViewHolder.
        clickListener = new ActionClickListener(8, this);
    }

    public void setMask(long mask)
    {
        this.mask = mask;
        // A new mask can change any row, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Highlights the word's row and scrolls to it; -1 clears the highlight.
     */
    public void selectWord(int wordIdx)
    {
        // The previous selection is kept so that its row can be rebound in the normal color.
        int old = selectedWord;
        selectedWord = wordIdx;
        // All positions are scanned, since positions aren't indexed by word. Example: old word 5
        // at row 2 and new word 9 at row 4 rebind rows 2 and 4 and scroll to 4. With wordIdx -1 no
        // row matches, so only the old row is redrawn and nothing scrolls.
        for (int i = 0; i < wordIndices.length; i++)
        {
            if (wordIndices[i] == old)
                notifyItemChanged(i);
            if (wordIndices[i] == wordIdx)
            {
                notifyItemChanged(i);
                view.smoothScrollToPosition(i);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return wordIndices.length;
    }

    @NonNull
    @Override
    public SideQuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        TabletSideQuestionEntryLayout entry = new TabletSideQuestionEntryLayout(parent.getContext(), null);
        // Full list width, with the row's height taken from its content.
        entry.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        entry.setBackgroundResource(tileDrawable);
        entry.questionView.setTypeface(fonts.regularTypeface);
        entry.cellsView.letterPaint = letterPaint;
        entry.cellsView.cellPaint = cellPaint;
        entry.cellsView.strikePaint = strikePaint;
        SideQuestionViewHolder holder = new SideQuestionViewHolder(entry);
        // The holder is stored as the view's tag, so code that is handed only the clicked view can
        // get back to its holder.
        entry.setTag(holder);
        entry.setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SideQuestionViewHolder holder, int position)
    {
        int word = wordIndices[position];
        TabletSideQuestionEntryLayout entry = holder.entryLayout;
        entry.cellsView.wordIndex = word;
        // Without a selection state the row gets no grid view.
        entry.cellsView.alvoliaView = sideAdapters.selectionState == null ? null : sideAdapters.selectionState.gridView;
        // The selected word takes the highlight color, and the row is struck through when the
        // word's bit is set in mask; for example, mask 0b100 strikes word 2. The last argument is
        // a third of the list manager's item size.
        entry.bind(Puzzle.formatQuestion(puzzle.questions[word]), word == selectedWord ? highlightTextColor : normalTextColor,
                   (mask & (1L << word)) != 0L, SmoothScrolledLinearLayoutManager.itemSize / 3);
    }
}
