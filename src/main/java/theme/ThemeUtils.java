package theme;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;

import app.gamestate.GameSettings;

import com.solmevel.mots_fleches.R;

public final class ThemeUtils
{
    /**
     * Set just before a page recreates itself for a theme or layout change; the game page clears
     * it when it reloads.
     */
    public static boolean recentlyChanged = false;

    /**
     * Sets the activity's theme from GameSettings.appTheme (2 is dark) and returns that setting.
     * Called before super.onCreate.
     */
    public static int loadThemeMode(Activity activity)
    {
        int theme = GameSettings.getInstance(activity).appTheme;
        activity.setTheme(theme == 2 ? R.style.AppThemeDark : R.style.AppTheme);
        return theme;
    }

    /**
     * Recreates the activity when the theme setting changed since loadThemeMode; true then.
     */
    public static boolean applyThemeMode(int theme, Activity activity)
    {
        if (GameSettings.getInstance(activity).appTheme == theme)
            return false;

        activity.recreate();
        return true;
    }

    public static long currentTimeSeconds()
    {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 1 for a light theme, 2 for a dark one.
     */
    public static int getThemeMode(Resources.Theme theme)
    {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        return value.data != 0 ? 1 : 2;
    }

    /**
     * The colour a theme attribute holds.
     */
    public static int getColor(int attr, Resources.Theme theme)
    {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        return value.data;
    }
}
