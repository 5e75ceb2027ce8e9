package common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;

import app.gamestate.GameSettings;

import com.solmevel.mots_fleches.R;

import links.AppLinks;


import prompt.PromptState;

import theme.ThemeUtils;
import popup.PromptScheduler;

/**
 * The in-house overlay panel (id navDrawerOpenButton) that rating.PromptOverlay.show lays over a page.
 * openPanel is a view opened inside it; callback is the page's back callback, enabled while the
 * overlay is shown; kind is the rating.PromptOverlay kind shown.
 */
public final class PromptPanel extends FrameLayout implements View.OnClickListener
{
    public Object openPanel = null;
    public OnBackPressedCallback callback = null;
    public int kind = 0;

    public PromptPanel(Context context)
    {
        super(context);
    }

    /**
     * Closes the view opened inside the overlay; the overlay stays.
     */
    public void closePanel()
    {
        if (openPanel instanceof View)
            removeView((View) openPanel);
        openPanel = null;
    }

    /**
     * Closing takes the overlay off its page and gives back its back key.
     */
    public void setOpen(boolean open)
    {
        setVisibility(open ? View.VISIBLE : View.GONE);
        if (open)
            return;

        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
        if (callback != null)
            callback.setEnabled(false);
    }

    /**
     * The rating prompt's buttons. Rate opens the store page, is kept as rated today (asked again
     * after 360 days) and as RATE_DONE; later asks again in three days or at the next start. The
     * answer goes to the PromptState report (states 1 to 4: rated or not, first or repeated
     * prompt), then the overlay closes.
     */
    @Override
    public void onClick(View view)
    {
        boolean rate = view.getId() == R.id.rating_prompt_rate;

        PromptScheduler popup = PromptScheduler.instance;
        if (popup != null && rate)
            popup.setState(2, (int) (System.currentTimeMillis() / 86400000L));
        else if (popup != null)
        {
            popup.setState(1, 0);
            popup.setNextCheck(ThemeUtils.currentTimeSeconds() + 259200L);
        }

        PromptState report = PromptState.instance;
        if (report != null)
        {
            report.state = (kind == 2 ? 2 : 0) + (rate ? 1 : 2);
            report.remaining = 100;
            report.retries = 5;
        }

        if (rate)
        {
            GameSettings settings = GameSettings.getInstance(getContext());
            settings.rateDone = true;
            settings.editor.putBoolean("RATE_DONE", true).apply();
            AppLinks.openStore(getContext(), "com.solmevel.mots_fleches");
        }

        setOpen(false);
    }
}
