package app.alvolia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.mots_fleches.views.StartLevelItemView;

public final class StartLevelViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by StartLevelAdapter.onCreateViewHolder after construction, and null before that.
     */
    public StartLevelItemView itemView;

    public StartLevelViewHolder(View view) {
        super(view);
    }
}
