/*
 * Passes the system splash screen's exit callback to the page's splash helper. The helper receives
 * the splash view and decides how it leaves.
 */
package appstate;

import android.app.Activity;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import splash.SplashScreenHelper;

/**
 * Ends the system splash (API 31 and later) through the page's splash helper.
 */
public final class SplashExitListener implements SplashScreen.OnExitAnimationListener
{
    public final Activity activity;
    public final SplashScreenHelper helper;

    public SplashExitListener(Activity activity, SplashScreenHelper helper)
    {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onSplashScreenExit(SplashScreenView view)
    {
        // Only the helper acts on the exit; the activity field plays no part in this call.
        helper.onSplashExit(view);
    }
}
