package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.t_2;

import app.alvolia.LayoutMetrics;

public final class Clock
{
    /**
     * The activity's orientation (Configuration.ORIENTATION_*): 1 is portrait.
     */
    public static int getMode(Activity activity)
    {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Width in pixels of the centred content band in landscape: as wide as the screen is tall.
     */
    public static int contentWidth(LayoutMetrics metrics)
    {
        return Math.min(metrics.screenWidth, metrics.screenHeight);
    }

    /**
     * The page the view is shown in, or null: its context, unwrapped down to the activity.
     */
    public static t_2 findActivity(View view)
    {
        Context context = view.getContext();
        while (context instanceof ContextWrapper)
        {
            if (context instanceof t_2)
                return (t_2) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Wall-clock time in seconds.
     */
    public static long now()
    {
        return System.currentTimeMillis() / 1000L;
    }
}
