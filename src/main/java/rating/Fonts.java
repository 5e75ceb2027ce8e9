package rating;

import android.content.Context;
import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solmevel.mots_fleches.R;

import common.NavDrawerToggle;

/**
 * The in-house overlay (kinds 1 and 2: prompts; 3: an interstitial with its ad object). Back
 * goes to the given callback while the overlay is shown.
 */
public final class Fonts
{
    public static void show(
        Context context, OnBackPressedCallback callback, ConstraintLayout container, int kind,
        Object ad)
    {
        if (container == null || container.findViewById(R.id.navDrawerOpenButton) != null)
            return;

        // The panel covers the container; its content belongs to the prompt of this kind.
        NavDrawerToggle panel = new NavDrawerToggle(context);
        panel.setId(R.id.navDrawerOpenButton);
        panel.setClickable(true);
        panel.callback = callback;
        container.addView(panel, new ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        callback.setEnabled(true);
    }
}
