package device;

import android.content.Context;

public final class Clock
{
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
    public static int getDisplayMode(Context context)
    {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Wall-clock time in seconds.
     */
    public static long now()
    {
        return System.currentTimeMillis() / 1000L;
    }
}
