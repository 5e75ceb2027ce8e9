package app.fonts;

import android.graphics.Typeface;

/**
 * The dialogs' typefaces: bold for titles and buttons, regular for texts. Null until FontCache
 * has loaded them.
 */
public final class Fonts
{
    public static Typeface titleFont = null;
    public static Typeface textFont = null;
}
