package app.util;

import android.view.View;

public final class ViewRefresher
{
    /**
     * Flag 1 asks for a new layout, flag 2 for a redraw; async posts the redraw instead of asking
     * for it at once.
     */
    public static void refresh(View view, int flags, boolean async)
    {
        if ((flags & 1) != 0)
            view.requestLayout();
        if ((flags & 2) != 0)
        {
            if (async)
                view.postInvalidate();
            else
                view.invalidate();
        }
    }
}
