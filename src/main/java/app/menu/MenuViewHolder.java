package app.menu;

import layout.ItemViewHolder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds one menu row; MenuAdapter sets itemLayout right after constructing it.
 */
public final class MenuViewHolder extends ItemViewHolder {
    public ConstraintLayout itemLayout;

    public MenuViewHolder(View itemView) {
        super(itemView);
    }
}
