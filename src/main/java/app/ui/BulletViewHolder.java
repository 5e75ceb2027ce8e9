package app.ui;

import layout.ItemViewHolder;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the bullet text view so binding needs no lookup.
 */
public final class BulletViewHolder extends ItemViewHolder {
    public final TextView bulletView;

    public BulletViewHolder(View view, TextView bulletV) {
        super(view);

        this.bulletView = bulletV;
    }
}
