/*
 * RecyclerView holder that keeps its tablet side-question entry layout typed, so binding code
 * reaches it without casting.
 */
package app.alvolia;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.mots_fleches.layouts.TabletSideQuestionEntryLayout;

public final class SideQuestionViewHolder extends RecyclerView.ViewHolder {
    public final TabletSideQuestionEntryLayout entryLayout;

    public SideQuestionViewHolder(TabletSideQuestionEntryLayout layout) {
        super(layout);
        this.entryLayout = layout;
    }
}
