// Plain stand-in for the app's ad wrapper over the ad SDK (Google Mobile Ads): it never has an ad to show.
package ads;

import android.app.Activity;
import android.content.Context;

import app.gamestate.GameSettings;

public final class AdManager
{
    /** The one manager, made at start-up (DispatchTask tag 9). */
    public static AdManager instance;

    /** When ads were started, from System.currentTimeMillis(); negative until set. */
    public long startTime = -1L;

    public AdManager(Context context, GameSettings settings)
    {
    }

    /** Starts the ad service; there is none. */
    public void start(Context context)
    {
    }

    /** Binds the ad service to the activity about to show; there is nothing to bind. */
    public static void attach(Activity activity)
    {
    }

    /** Whether an interstitial is loaded and ready; never. */
    public static boolean canShow(Context context)
    {
        return false;
    }

    /** Shows a loaded interstitial; there never is one. */
    public void show(Activity activity)
    {
    }
}
