package common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;

/**
 * The in-house overlay panel (id navDrawerOpenButton) that rating.Fonts.show lays over a page.
 * openPanel is a view opened inside it; callback is the page's back callback, enabled while the
 * overlay is shown.
 */
public final class NavDrawerToggle extends FrameLayout
{
    public Object openPanel = null;
    public OnBackPressedCallback callback = null;

    public NavDrawerToggle(Context context)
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
}
