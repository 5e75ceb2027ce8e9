/*
 * Supplies a RecyclerView with one bullet row per clue, drawn from a HintList and filtered by a
 * single category bit. The constructor fills items through applyFilter, and later calls to
 * applyFilter rebuild the same list in place and notify the view. onBindViewHolder reads items by
 * position, and each change to items made here ends with notifyDataSetChanged.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.solmevel.mots_fleches.R;

import app.fonts.Fonts;
import app.hintlist.HintList;
import app.puzzle.Clue;

public final class HintListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    public final HintList puzzle;
    /**
     * Single bit built from the category index: category 0 gives 1, which lists all clues, and
     * category 3 gives 8.
     */
    public final int mask;
    /**
     * Records which per-clue mask the last filter used, foundMask when true and mask when false.
     */
    public boolean showingFound = false;
    public final ArrayList<Clue> items;

    public HintListAdapter(final Context context, final int categoryMask, final HintList puzzle) {
        super();

        this.inflater = LayoutInflater.from(context);
        this.puzzle = puzzle;
        // Capacity is sized to the main clue list; the unfiltered case also appends extraClues, so
        // the list may grow past it.
        this.items = new ArrayList<>(puzzle.clues.size());

        this.mask = 1 << categoryMask;
        // Passing false for triggerChanged forces the first fill, even though showingFound already
        // equals false.
        this.applyFilter(false, false);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = this.inflater.inflate(R.layout.layout_hint_list_elem, parent, false);
        final TextView bulletView = view.findViewById(R.id.bullet);
        if (Fonts.textFont != null) {
            bulletView.setTypeface(Fonts.textFont);
        }

        return new BulletViewHolder(view, bulletView);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BulletViewHolder bh = (BulletViewHolder)holder;
        final Clue clue = this.items.get(position);
        final String hint = "•   " + clue.text;
        bh.bulletView.setText(hint);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // List control

    public final void applyFilter(final boolean showFound, final boolean triggerChanged) {
        // A request for the current state is skipped only when triggerChanged is true; with false
        // the list is always rebuilt.
        if (triggerChanged && this.showingFound == showFound) {
            return;
        }
        this.showingFound = showFound;

        final ArrayList<Clue> list = this.items;
        list.clear();
        final int mask = this.mask;
        final HintList puzzle = this.puzzle;
        // A mask of 1 lists every clue, any other mask filters by the clue's own masks
        if (mask == 1) {
            list.addAll(puzzle.clues);
            list.addAll(puzzle.extraClues);
        }
        else if (showFound) {
            for (final Clue clue : (ArrayList<Clue>)puzzle.clues) {
                if ((clue.foundMask & mask) != 0) {
                    list.add(clue);
                }
            }
        }
        else {
            for (final Clue clue : (ArrayList<Clue>)puzzle.clues) {
                // With mask 8, a clue whose mask is 12 (binary 1100) is listed and one whose mask
                // is 3 is not.
                if ((clue.mask & mask) != 0) {
                    list.add(clue);
                }
            }
        }

        this.notifyDataSetChanged();
    }
}
