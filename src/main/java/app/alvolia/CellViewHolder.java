package app.alvolia;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solmevel.mots_fleches.views.AlvoliaListCellsView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Both views are set in CellListAdapter.onCreateViewHolder and are null until then.
 */
public final class CellViewHolder extends RecyclerView.ViewHolder {

    public AlvoliaListCellsView cellsView;

    public TextView labelView;

    public CellViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
