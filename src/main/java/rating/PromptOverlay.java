package rating;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;


import com.solmevel.mots_fleches.R;
import common.PromptPanel;

/**
 * The in-house overlay (kinds 1 and 2: prompts; 3: an interstitial with its ad object). Back
 * goes to the given callback while the overlay is shown.
 */
public final class PromptOverlay
{
    public static void show(
        Context context, OnBackPressedCallback callback, ConstraintLayout container, int kind,
        Object ad)
    {
        if (container == null || container.findViewById(R.id.navDrawerOpenButton) != null)
            return;

        // The panel covers the container; its content belongs to the prompt of this kind.
        PromptPanel panel = new PromptPanel(context);
        panel.setId(R.id.navDrawerOpenButton);
        panel.setClickable(true);
        panel.callback = callback;
        panel.kind = kind;
        // Kinds 1 and 2 are the rating prompt, asked for the first time or again.
        if (kind != 3)
        {
            LayoutInflater.from(context).inflate(R.layout.rating_prompt, panel);
            if (kind == 2)
                ((TextView) panel.findViewById(R.id.rating_prompt_text)).setText(R.string.rating_prompt_again);
            panel.findViewById(R.id.rating_prompt_rate).setOnClickListener(panel);
            panel.findViewById(R.id.rating_prompt_later).setOnClickListener(panel);
        }
        container.addView(panel, new ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        callback.setEnabled(true);
    }
}
