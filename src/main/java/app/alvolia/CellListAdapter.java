/*
 * Binds one RecyclerView row per puzzle answer. onCreateViewHolder inflates the row layout, gives
 * it the shared paints and the optional typeface, and tags it with its holder. onBindViewHolder
 * then sets the row's word index and its link to the grid view. It also sets the formatted
 * question label and a strike-through that follows the reveal state in the controller's progress.
 */
package app.alvolia;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.norrelia.AlvoliaController;
import app.answers.AnswerChecker;
import dialog.SuggestionClickListener;
import app.puzzle.Puzzle;

import com.solmevel.mots_fleches.R;
import com.solmevel.mots_fleches.views.AlvoliaListCellsView;
import com.solmevel.mots_fleches.views.AlvoliaView;


/**
 * One row per entry of puzzle.answers. Labels come from questions at the same position, so
 * questions must be at least as long.
 */
public final class CellListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Puzzle puzzle;
    public SuggestionClickListener clickListener;
    public Paint letterPaint,cellPaint,strikePaint;
    /**
     * Static, so one value serves every adapter. When it is null, labels keep the layout's
     * typeface.
     */
    public static FontCache fonts;
    public int textColor;
    public AlvoliaController state;

    @Override
    public final int getItemCount() {
        return puzzle.answers.length;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CellViewHolder cellHolder = (CellViewHolder)holder;
        AlvoliaListCellsView cellsView = cellHolder.cellsView;
        AlvoliaView alvoliaView = state.gridView;
        // Each rebind points the recycled cells view at this position and at the controller's
        // current grid view.
        cellsView.wordIndex = position;
        cellsView.alvoliaView = alvoliaView;

        final String text = Puzzle.formatQuestion(puzzle.questions[position]);

        cellHolder.labelView.setText(text);
        cellHolder.labelView.setTextColor(textColor);

        // A null progress counts as nothing revealed, so every label is drawn without
        // strike-through.
        if(state.progress != null && AnswerChecker.isRevealed(state.progress, position)) {
            cellHolder.labelView.setPaintFlags(cellHolder.labelView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else {
            // The flag must be cleared explicitly, because a recycled holder may still carry it
            // from a revealed row bound earlier.
            cellHolder.labelView.setPaintFlags(cellHolder.labelView.getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.element_list_phrase, parent, false);
        final AlvoliaListCellsView cellsView = layout.findViewById(R.id.pruned_cell_view);

        // Every row gets the same Paint objects, so changing one of them restyles all rows.
        cellsView.letterPaint = letterPaint;
        cellsView.cellPaint = cellPaint;
        cellsView.strikePaint = strikePaint;

        CellViewHolder holder =  new CellViewHolder(layout);
        holder.labelView = layout.findViewById(R.id.listPhraseLabel);
        if(fonts != null) {
            holder.labelView.setTypeface(fonts.regularTypeface);
        }
        holder.cellsView = layout.findViewById(R.id.pruned_cell_view);

        // The holder is stored as the tag so the shared click listener can reach the row's holder
        // from the clicked view.
        layout.setTag(holder);
        layout.setOnClickListener(clickListener);
        return holder;
    }
}
