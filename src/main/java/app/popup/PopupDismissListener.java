/*
 * When a popup closes, takes the adapter's source view as a single-line question view and, if that
 * view is highlighted, clears the flag and redraws it.
 */
package app.popup;

import android.widget.PopupWindow;

import app.gamestate.InterstitialAdapter;

import com.solmevel.mots_fleches.views.SingleLineQuestionView;

/**
 * Clears the question's highlight when its copy popup closes.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener
{
    public final InterstitialAdapter adapter;

    public PopupDismissListener(InterstitialAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss()
    {
        // source must be a SingleLineQuestionView, or this cast throws a ClassCastException.
        SingleLineQuestionView view = (SingleLineQuestionView) adapter.source;
        if (view.highlighted)
        {
            view.highlighted = false;
            view.invalidate();
        }
    }
}
