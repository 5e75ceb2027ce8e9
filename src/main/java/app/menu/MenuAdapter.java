/*
 * Feeds a RecyclerView with menu rows inflated from menu_item, each showing a title and icon taken
 * from EndMessages by position. context and clickListener are public fields that must be set
 * before rows are created. onCreateViewHolder reads context for FontCache fonts and clickListener
 * for every row.
 */
package app.menu;

import app.messages.EndMessages;

import app.alvolia.FontCache;
import app.ui.ActionClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.mots_fleches.R;

public final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ActionClickListener clickListener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ConstraintLayout item = ((MenuViewHolder)holder).itemLayout;
        TextView title = item.findViewById(R.id.bpageMenuText);
        // pos indexes EndMessages.titles and icons directly, so both arrays must be at least
        // getItemCount long.
        title.setText(EndMessages.titles[pos]);
        ImageView img = item.findViewById(R.id.bpageMenuImage);
        img.setImageResource(EndMessages.icons[pos]);
    }

    @Override
    public final int getItemCount() {
        // With a count of 1, only position 0 is bound, reading titles[0] and icons[0].
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        ConstraintLayout item = (ConstraintLayout)
                LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);

        TextView title = item.findViewById(R.id.bpageMenuText);
        title.setTypeface(FontCache.getInstance(context).boldTypeface);
        TextView button = item.findViewById(R.id.bpageMenuButton);
        button.setTypeface(FontCache.getInstance(context).regularTypeface);

        MenuViewHolder holder = new MenuViewHolder(item);
        // The holder's constructor does not set itemLayout, so it is assigned here before
        // onBindViewHolder reads it.
        holder.itemLayout = item;
        // The holder is stored as the row's tag, so code holding the clicked view can reach it
        // through getTag.
        item.setTag(holder);
        item.setOnClickListener(clickListener);

        return holder;
    }
}
