/*
 * Renders play statistics, applies the shared typefaces to its labels and routes the reset button
 * to an ActionClickListener. onViewCreated styles and binds the views, onResume binds them again
 * so changes made while away show up, and bindStats reads GameSettings anew on each call rather
 * than caching any of the figures.
 */
package app.ui2;

import app.gamestate.GameSettings;
import app.alvolia.FontCache;
import app.ui.ActionClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;
import com.solmevel.mots_fleches.R;

/**
 * Shows total games plus best, worst and average percentages from GameSettings. onResume rebinds
 * only while the view stored by onViewCreated is held.
 */
public class StatsFragment extends Fragment {
    public static final int DEFAULT_MODE = 0;
    public View rootView = null;
    /**
     * The listener is created once with the fragment and attached to the reset button of each new
     * view.
     */
    public final ActionClickListener clickListener = new ActionClickListener(5, this);

    /**
     * Rounds half up to two decimals and appends a percent sign; e.g. 87.456 becomes floor(8745.6
     * + 0.5) / 100 = 87.46, printed as 87.46%. Locale.ENGLISH keeps a period as the decimal
     * separator.
     */
    public static String formatPercent(float f) {
        return String.format(Locale.ENGLISH, "%.02f%%", Double.valueOf(Math.floor((f * 100.0d) + 0.5d) / 100.0d));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.layout_start_stats, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView makes onResume skip rebinding until onViewCreated stores a new view.
        this.rootView = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = this.rootView;
        if (view != null) {
            bindStats(view);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.rootView = view;
        // Every label and value gets the regular typeface, and only the reset button gets the bold
        // one.
        FontCache fontCache = FontCache.getInstance(getContext());
        TextView textView = view.findViewById(R.id.stats_games_label);
        textView.setTypeface(fontCache.regularTypeface);
        TextView textView2 = view.findViewById(R.id.stats_games_value);
        textView2.setTypeface(fontCache.regularTypeface);
        TextView textView3 = view.findViewById(R.id.stats_title);
        textView3.setTypeface(fontCache.regularTypeface);
        TextView textView4 = view.findViewById(R.id.stats_best_label);
        textView4.setTypeface(fontCache.regularTypeface);
        TextView textView5 = view.findViewById(R.id.stats_best_value);
        textView5.setTypeface(fontCache.regularTypeface);
        TextView textView6 = view.findViewById(R.id.stats_best_value);
        textView6.setTypeface(fontCache.regularTypeface);
        TextView textView7 = view.findViewById(R.id.stats_worst_label);
        textView7.setTypeface(fontCache.regularTypeface);
        TextView textView8 = view.findViewById(R.id.stats_worst_value);
        textView8.setTypeface(fontCache.regularTypeface);
        TextView textView9 = view.findViewById(R.id.stats_average_label);
        textView9.setTypeface(fontCache.regularTypeface);
        TextView textView10 = view.findViewById(R.id.stats_average_value);
        textView10.setTypeface(fontCache.regularTypeface);
        TextView textView12 = view.findViewById(R.id.stats_reset_button);
        textView12.setTypeface(fontCache.boldTypeface);
        textView12.setOnClickListener(this.clickListener);
        bindStats(view);
    }

    public final void bindStats(View view) {
        GameSettings gameSettings = GameSettings.getInstance(getContext());
        TextView textView = view.findViewById(R.id.stats_games_value);
        // Locale.ENGLISH keeps the digits in the same form whatever the device locale is.
        textView.setText(String.format(Locale.ENGLISH, "%d", Integer.valueOf(gameSettings.totalGames)));
        TextView textView2 = view.findViewById(R.id.stats_best_value);
        // A negative best or worst value is shown as N/A instead of a percentage, so negative
        // values serve as the no-result marker.
        if (gameSettings.bestGame < 0.0f) {
            textView2.setText("N/A");
        } else {
            textView2.setText(formatPercent(gameSettings.bestGame));
        }
        TextView textView3 = view.findViewById(R.id.stats_worst_value);
        if (gameSettings.worstGame < 0.0f) {
            textView3.setText("N/A");
        } else {
            textView3.setText(formatPercent(gameSettings.worstGame));
        }
        TextView textView4 = view.findViewById(R.id.stats_average_value);
        // The average is sumGames divided by totalGames, so the guard for zero or fewer games
        // shows N/A and skips that division.
        if (gameSettings.totalGames <= 0) {
            textView4.setText("N/A");
        } else {
            textView4.setText(formatPercent(gameSettings.sumGames / gameSettings.totalGames));
        }
    }
}
