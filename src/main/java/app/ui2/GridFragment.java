/*
 * Shows a scrollable grid of start-level cells. onViewCreated picks a column count, builds a
 * StartLevelAdapter with shared drawing paints and theme colours, attaches a fast scroller and
 * restores a saved scroll position. The gameProgress and unlockedCount fields must be set before
 * the view is created, because their values are copied into the adapter at that point.
 */
package app.ui2;

import app.gamestate.CellStateCache;
import app.gamestate.GameSettings;
import app.alvolia.CellDrawData;
import app.alvolia.StartLevelAdapter;

import androidx.core.content.ContextCompat;

import dialog.SuggestionClickListener;

import scrollbar.FastScroller;

import util.Clock;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.solmevel.mots_fleches.R;

public class GridFragment extends Fragment {
    public CellStateCache gameProgress = null;
    public int unlockedCount = 0;
    public StartLevelAdapter adapter = null;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.layout_start_grid, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // The resource integer is used as the column count unless the screen is in portrait and
        // wider than 740 dp.
        int spanCount = requireContext().getResources().getInteger(R.integer.start_grid_columns);
        if (activity != null && Clock.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT) {
            // Width divided by density converts pixels to dp; e.g. 1600 px at density 2.0 is 800
            // dp, which is over 740 and so gives 8 columns.
            DisplayMetrics displayMetrics = requireContext().getResources().getDisplayMetrics();
            // Wide screens get a fixed eight-column grid
            if (displayMetrics.widthPixels / displayMetrics.density > 740.0f) {
                spanCount = 8;
            }
        }
        RecyclerView recyclerView = view.findViewById(R.id.start_page_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        int unlockedCount = this.unlockedCount;
        CellStateCache cellStateCache = this.gameProgress;
        StartLevelAdapter startLevelAdapter = new StartLevelAdapter();
        // One CellDrawData holds the rectangles and paints reused for drawing every cell; the fill
        // and accent paints are antialiased and the border paint is not.
        CellDrawData cellDrawData = new CellDrawData();
        cellDrawData.cellRect = new RectF();
        cellDrawData.clueRect = new RectF();
        cellDrawData.topRect = new RectF();
        cellDrawData.levelState = null;
        cellDrawData.cellState = null;
        cellDrawData.fillPaint = new Paint();
        cellDrawData.fillPaint.setStyle(Paint.Style.FILL);
        cellDrawData.fillPaint.setAntiAlias(true);
        cellDrawData.accentPaint = new Paint();
        cellDrawData.accentPaint.setStyle(Paint.Style.FILL);
        cellDrawData.accentPaint.setAntiAlias(true);
        cellDrawData.borderPaint = new Paint();
        cellDrawData.borderPaint.setStyle(Paint.Style.FILL);
        cellDrawData.textPaint = new TextPaint();
        cellDrawData.textPaint.setAntiAlias(true);
        cellDrawData.textPaint.setTextAlign(Paint.Align.CENTER);
        startLevelAdapter.drawData = cellDrawData;
        // The defaults set here are overwritten just below with the real activity, counts and
        // column number.
        startLevelAdapter.activity = null;
        startLevelAdapter.unlockedCount = 0;
        startLevelAdapter.itemCount = 0;
        startLevelAdapter.columns = 3;
        startLevelAdapter.itemLayoutParams = new ViewGroup.LayoutParams(0, 0);
        startLevelAdapter.clickListener = new SuggestionClickListener(3, startLevelAdapter);
        startLevelAdapter.activity = activity;
        // Worked example for the item count below: 10 unlocked items over 3 columns round up to 4
        // rows, plus 2 extra rows gives 6 rows, so 18 items.
        startLevelAdapter.unlockedCount = unlockedCount;
        // Full rows covering the unlocked items plus two extra rows
        startLevelAdapter.itemCount = ((((unlockedCount + spanCount) - 1) / spanCount) + 2) * spanCount;
        startLevelAdapter.columns = spanCount;
        startLevelAdapter.drawData.cellState = cellStateCache;
        // The paint colours come from the activity theme; one TypedValue is reused for both
        // attributes, so each colour is read right after its own lookup.
        Resources.Theme theme = activity.getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.startLevelFillColor, typedValue, true);
        startLevelAdapter.drawData.fillPaint.setColor(typedValue.data);
        theme.resolveAttribute(R.attr.startLevelTextColor, typedValue, true);
        startLevelAdapter.drawData.textPaint.setColor(typedValue.data);
        recyclerView.setAdapter(startLevelAdapter);
        // The adapter is kept in a field so the fragment can reach it after setup.
        this.adapter = startLevelAdapter;
        Context context = recyclerView.getContext();
        // An appTheme value of 2 selects the dark scroll thumb; any other value uses the default
        // thumb.
        Drawable drawable = GameSettings.getInstance(context).appTheme == 2 ? ContextCompat.getDrawable(context, R.drawable.fast_scroll_thumb_dark) : ContextCompat.getDrawable(context, R.drawable.fast_scroll_thumb);
        new FastScroller(recyclerView, drawable);
        GameSettings gameSettings = GameSettings.getInstance(getActivity());
        // A saved index other than -1234567 makes the grid scroll so that item sits the saved
        // offset from the top.
        if (gameSettings.startOffsetIndex != -1234567) {
            // The cast holds because a GridLayoutManager was set on this RecyclerView above.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int position = gameSettings.startOffsetIndex;
            int offset = gameSettings.startOffsetTop;
            gridLayoutManager.scrollToPositionWithOffset(position, offset);
        }
    }
}
