/*
 * Holds a list row view together with the TextView that shows one clue's bullet text, created and
 * bound by HintListAdapter.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BulletViewHolder extends RecyclerView.ViewHolder {
    public final TextView bulletView;

    public BulletViewHolder(View view, TextView bulletV) {
        super(view);

        this.bulletView = bulletV;
    }
}
