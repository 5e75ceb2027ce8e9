/*
 * Loads the medium and regular Roboto typefaces from assets once per process. It also publishes
 * them to the static title and text fonts in app.fonts.Fonts, so creating an instance changes
 * those globals. defaultTypeface is the same object as regularTypeface.
 */
package app.alvolia;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class FontCache {
    public static FontCache instance;
    public final Typeface defaultTypeface;
    public final Typeface boldTypeface;
    public final Typeface regularTypeface;

    public FontCache(Context context) {
        final AssetManager manager = context.getAssets();
        boldTypeface = Typeface.createFromAsset(manager, "Roboto-Medium.ttf");
        regularTypeface = Typeface.createFromAsset(manager, "Roboto-Regular.ttf");
        defaultTypeface = regularTypeface;
        app.fonts.Fonts.titleFont = boldTypeface;
        app.fonts.Fonts.textFont = regularTypeface;
    }

    public static FontCache getInstance(Context context) {
        if(instance == null) {
            instance = new FontCache(context);
        }
        return instance;
    }
}
