/*
 * Holds one menu row. itemLayout stays null until MenuAdapter assigns it right after construction.
 */
package app.menu;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout itemLayout;

    public MenuViewHolder(View itemView) {
        super(itemView);
    }
}
