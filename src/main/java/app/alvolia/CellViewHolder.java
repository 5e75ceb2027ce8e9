package app.alvolia;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solmevel.mots_fleches.views.AlvoliaListCellsView;

import layout.ItemViewHolder;

/**
 * Both views are set in CellListAdapter.createViewHolder and are null until then.
 */
public final class CellViewHolder extends ItemViewHolder {

    public AlvoliaListCellsView cellsView;

    public TextView labelView;

    public CellViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
