/*
 * Splits a puzzle's clues into two index lists and wires each list to a RecyclerView with its own
 * SideQuestionAdapter. The constructor counts the clues per direction and fills both lists in
 * puzzle.order. It then resolves the theme colours and tile drawable and resets and labels the two
 * side layouts. Only after that does it build the adapters, which receive this object along with
 * the colours.
 */
package app.alvolia.tablet;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.norrelia.AlvoliaController;
import app.puzzle.Puzzle;
import app.puzzle.PuzzleClue;
import app.alvolia.FontCache;
import app.alvolia.LayoutMetrics;
import app.alvolia.SideQuestionAdapter;
import theme.ThemeUtils;

import com.solmevel.mots_fleches.R;
import com.solmevel.mots_fleches.layouts.TabletSideQuestionLayout;
import com.solmevel.mots_fleches.utils.SmoothScrolledLinearLayoutManager;

import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * Builds one vertical list per side: clues with orientation 1 go on the left, all other clues on
 * the right.
 */
public final class TabletSideAdapters {
    public final FontCache fontCache;
    public final Puzzle puzzle;
    public final SideQuestionAdapter horizontalAdapter;
    public final SideQuestionAdapter verticalAdapter;
    public final Integer[] verticalWordIndices;
    public AlvoliaController selectionState = null;
    public final Integer[] horizontalWordIndices;
    public int cellColor = 0;
    public int normalTextColor = 0;
    public int tileDrawable = R.drawable.side_tile_light;
    public int highlightTextColor = 0;
    public int strokeColor = 0;

    public TabletSideAdapters(@NonNull Context context, @NonNull TabletSideQuestionLayout leftLayout, @NonNull TabletSideQuestionLayout rightLayout, @NonNull Puzzle puzzle) {
        final TypedValue value = new TypedValue();
        int horizontalLength = 0;
        int verticalLength = 0;
        for(PuzzleClue clue: puzzle.clues) {
            // direction() 1 counts toward the left list. Any other value, including 0 or a
            // negative one, counts toward the right list.
            if(clue.direction() == 1) {
                horizontalLength ++;
            }
            else {
                verticalLength ++;
            }
        }

        horizontalWordIndices = new Integer[horizontalLength];
        verticalWordIndices = new Integer[verticalLength];

        int k = 0, g = 0;
        // Arrays are filled in puzzle.order. order must list every clue exactly once,
        // or the counts above won't match.
        for(int cellIndex: puzzle.order) {
            if(puzzle.clues[cellIndex].direction() == 1) {
                // A clue listed twice in order pushes k or g past the end of its array and throws
                // ArrayIndexOutOfBoundsException.
                horizontalWordIndices[k++] = cellIndex;
            }
            else {
                verticalWordIndices[g++] = cellIndex;
            }
        }

        this.puzzle = puzzle;
        fontCache = FontCache.getInstance(context);
        // density comes from the shared LayoutMetrics, which sets it from the display when it is
        // first created.
        final float density = LayoutMetrics.getInstance(context).density;
        final Resources.Theme theme = context.getTheme();
        // Theme mode 1 picks the light tile and every other mode picks the dark one, replacing the
        // field's default.
        tileDrawable = (ThemeUtils.getThemeMode(theme) == 1) ? R.drawable.side_tile_light : R.drawable.side_tile_dark;

        // value is reused for each attribute, so each result is copied into its field before the
        // next resolveAttribute overwrites it.
        theme.resolveAttribute(R.attr.sideQuestionTextColor, value, true);
        normalTextColor = value.data;
        theme.resolveAttribute(R.attr.sideQuestionTextColorSelected, value, true);
        highlightTextColor = value.data;
        theme.resolveAttribute(R.attr.dividerHorizontal, value, true);
        strokeColor = value.data;
        theme.resolveAttribute(R.attr.cellColor, value, true);
        cellColor = value.data;

        leftLayout.reset();
        // Each layout is reset before setup receives the fonts, the density and its heading
        // string.
        leftLayout.setup(fontCache, density, R.string.side_list_horizontal);

        rightLayout.reset();
        rightLayout.setup(fontCache, density, R.string.side_list_vertical);

        // One card_size dimension, in pixels, sizes the items in both lists.
        final int cellSize = (int) context.getResources().getDimension(R.dimen.card_size);

        // createAdapter passes the colors and tileDrawable into each adapter, so they must be resolved
        // above first.
        horizontalAdapter = createAdapter(puzzle, cellSize, leftLayout.recyclerView, horizontalWordIndices);
        verticalAdapter = createAdapter(puzzle, cellSize, rightLayout.recyclerView, verticalWordIndices);
    }

    public SideQuestionAdapter createAdapter(@NonNull Puzzle puzzle, int cellSize, @NonNull RecyclerView view, Integer[] wordIndices) {
        final SmoothScrolledLinearLayoutManager layoutManager = new SmoothScrolledLinearLayoutManager(LinearLayoutManager.VERTICAL);
        // itemSize is static, so this call sets it for every SmoothScrolledLinearLayoutManager.
        // Both calls here pass the same cellSize.
        SmoothScrolledLinearLayoutManager.itemSize = cellSize;
        view.setLayoutManager(layoutManager);

        // The cast assumes the view's animator is a SimpleItemAnimator or null. Any other type
        // throws.
        final SimpleItemAnimator animator = (SimpleItemAnimator)view.getItemAnimator();
        if(animator != null) {
            // With change animations turned off, an item update redraws in place instead of
            // cross-fading the old and new views.
            animator.setSupportsChangeAnimations(false);
        }

        final SideQuestionAdapter adapter = new SideQuestionAdapter(puzzle,wordIndices, fontCache, this,view, normalTextColor, highlightTextColor, strokeColor, cellColor, tileDrawable);
        view.setAdapter(adapter);
        return adapter;
    }
}
