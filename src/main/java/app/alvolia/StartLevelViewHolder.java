package app.alvolia;

import app.recycler.ItemHolder;

import android.view.View;

import com.solmevel.mots_fleches.views.StartLevelItemView;

public final class StartLevelViewHolder extends ItemHolder {
    /**
     * Set by StartLevelAdapter.createHolder after construction, and null before that.
     */
    public StartLevelItemView itemView;

    public StartLevelViewHolder(View view) {
        super(view);
    }
}
