// Plain stand-in for the app's cross-promotion manager, an ad service: it never has an ad to show.
package promo;

import android.content.Context;

import app.gamestate.GameSettings;

public final class PromoManager
{
    /** The one manager, made at start-up (DispatchTask tag 9). */
    public static PromoManager instance;

    public PromoManager(Context context, GameSettings settings)
    {
    }
}
