/*
 * Feeds a grid of level items to a RecyclerView, sizing each item from the list's inner width and
 * the column count. Every created view shares one LayoutParams object and the click listener.
 * updateLayout recomputes item size, paints and drawing rectangles in the shared CellDrawData
 * whenever the column width changes. Binding sets the item index and gives the draw data only to
 * positions below unlockedCount.
 */
package app.alvolia;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.mots_fleches.R;
import com.solmevel.mots_fleches.views.StartLevelItemView;

import dialog.SuggestionClickListener;

public final class StartLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public int itemCount;
    public int columns;
    public CellDrawData drawData;
    public SuggestionClickListener clickListener;
    public ViewGroup.LayoutParams itemLayoutParams;
    /**
     * Number of leading positions that receive drawData when bound.
     */
    public int unlockedCount;

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StartLevelViewHolder vh = (StartLevelViewHolder)holder;
        vh.itemView.setIndex(position);
        int unlocked = this.unlockedCount;
        StartLevelItemView item = vh.itemView;
        // Only unlocked levels get the draw data.
        if (position < unlocked) {
            item.drawData = this.drawData;
        } else {
            // Holders are recycled, so a view rebound from an unlocked position to a locked one
            // must lose its draw data.
            item.drawData = null;
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StartLevelItemView view = (StartLevelItemView)LayoutInflater.from(parent.getContext()).inflate(R.layout.start_level_item, parent, false);
        StartLevelViewHolder vh = new StartLevelViewHolder(view);
        vh.itemView = view;
        // Every item shares this one LayoutParams object, so updateLayout resizes them all by
        // mutating it. The list is laid out by now, so its width is known.
        updateLayout(parent.getContext(), parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight());
        view.setLayoutParams(this.itemLayoutParams);
        view.setTag(vh);
        view.setOnClickListener(this.clickListener);
        return vh;
    }

    /** Recomputes item size and drawing geometry for the given available width. */
    public final void updateLayout(Context context, int availableWidth) {
        // One pixel is held back before dividing, for example width 1081 over 3 columns gives 360.
        // Returning early on an unchanged width makes later view creations skip the work.
        int columnWidth = (availableWidth - 1) / this.columns;
        ViewGroup.LayoutParams ip = this.itemLayoutParams;
        if (columnWidth == ip.width) {
            return;
        }
        float density = LayoutMetrics.getInstance(context).density;
        // Both bitmaps are decoded only once and then shared through the static instance.
        if (CellBitmaps.instance == null) {
            CellBitmaps created = new CellBitmaps();
            created.cellBitmap = null;
            created.markBitmap = null;
            created.cellBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.start_level_card);
            created.markBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.start_level_mark);
            CellBitmaps.instance = created;
        }

        CellBitmaps b = CellBitmaps.instance;
        CellDrawData d = this.drawData;
        d.bitmaps = b;

        int clearanceHeight = (int)(density * 2.0f);
        int labelHeight = (int)context.getResources().getDimension(R.dimen.start_level_label_height);
        int bitmapWidth = (int)((float)columnWidth * 0.8f);
        float bitmapWidthF = bitmapWidth;
        // The clue square is 70% of the bitmap width but leaves at least 8 dp on each side. The
        // 70% rule applies whenever the bitmap is at least about 53.3 dp wide.
        int clueSize = (int)Math.min(0.7f * bitmapWidthF, bitmapWidthF - 16.0f * density);
        int sidePadding = columnWidth - bitmapWidth;
        int halfSidePadding = sidePadding / 2;
        int clueMargin = (bitmapWidth - clueSize) / 2;
        int frameHeight = clueMargin * 3 + clueSize + labelHeight;
        // Equals sidePadding rounded down to an even number.
        int topPadding = halfSidePadding * 2;
        // Example with columnWidth 360, density 2 and labelHeight 40: bitmapWidth 288, clueSize
        // 201, sidePadding 72, clueMargin 43, frameHeight 370, topPadding 72, clearance 4,
        // itemHeight 446.
        int itemHeight = frameHeight + topPadding + clearanceHeight;
        ip.width = columnWidth;
        ip.height = itemHeight;
        d.borderPaint.setColor(ContextCompat.getColor(context, R.color.start_level_border));
        d.accentPaint.setColor(ContextCompat.getColor(context, R.color.start_level_accent));
        TextPaint textPaint2 = d.textPaint;
        textPaint2.setTypeface(FontCache.getInstance(context).regularTypeface);
        float textSize = (float)labelHeight;
        textPaint2.setTextSize(textSize);
        // Shrink the number text when it would not fit the item width.
        if (textSize * 3.55f < 0.82f * bitmapWidthF) {
            d.numberPaint = textPaint2;
            d.textOffset = 0;
        } else {
            int safeSize = Math.min((int)(bitmapWidthF * 0.8f / 3.55f), labelHeight);
            // A copy, so the shared textPaint keeps the full label size.
            d.numberPaint = new TextPaint(textPaint2);
            d.numberPaint.setTextSize((float)safeSize);
            d.textOffset = (labelHeight - safeSize) / 2;
        }

        d.margin = (int)(density * 6.0f);
        RectF topRect = d.topRect;
        // Both rectangles span the bitmap width centred in the column; in the example, 36 to 324.
        float left = topRect.left = sidePadding / 2.0f;
        float right = topRect.right = (bitmapWidth + columnWidth) / 2.0f;
        topRect.bottom = (float)itemHeight;
        // topRect is a strip of four clearance heights at the item's bottom, 430 to 446 in the
        // example.
        topRect.top = (float)(itemHeight - clearanceHeight * 4);
        RectF cellRect = d.cellRect;
        cellRect.left = left;
        cellRect.right = right;
        int frameBottom = itemHeight - clearanceHeight;
        cellRect.bottom = (float)frameBottom;
        // The frame ends one clearance above the item's bottom, 72 to 442 in the example.
        cellRect.top = (float)(itemHeight - frameHeight - clearanceHeight);
        RectF clueRect = d.clueRect;
        clueRect.left = (float)(columnWidth - clueSize) / 2.0f;
        clueRect.right = (float)(columnWidth + clueSize) / 2.0f;
        // The clue square is centred horizontally and starts clueMargin below the top padding: 115
        // to 316 in the example.
        clueRect.bottom = (clueRect.top = (float)(topPadding + clueMargin)) + (float)clueSize;
        d.halfWidth = columnWidth / 2;
        // The text baseline sits clueMargin above the frame bottom, 399 in the example.
        d.baseline = frameBottom - clueMargin;
    }
}
