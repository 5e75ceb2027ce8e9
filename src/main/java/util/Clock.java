package util;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;


import app.alvolia.LayoutMetrics;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import androidx.fragment.app.FragmentActivity;

public final class Clock
{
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
    public static FragmentActivity findActivity(View view)
    {
        Context context = view.getContext();
        while (context instanceof ContextWrapper)
        {
            if (context instanceof FragmentActivity)
                return (FragmentActivity) context;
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

    /**
     * Screens at least 600 dp wide in both orientations.
     */
    public static boolean isTablet(Context context)
    {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The display orientation (Configuration.ORIENTATION_*).
     */
    public static int getOrientation(Context context)
    {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Reads exactly count bytes of the stream into buffer, or throws.
     */
    public static void readBytes(Context context, InputStream in, byte[] buffer, int count) throws IOException
    {
        int done = 0;
        while (done < count)
        {
            int read = in.read(buffer, done, count - done);
            if (read < 0)
            {
                throw new EOFException("shades.bin: " + done + " of " + count + " bytes");
            }
            done += read;
        }
    }
}
