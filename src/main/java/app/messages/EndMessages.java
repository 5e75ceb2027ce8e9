package app.messages;

import com.solmevel.mots_fleches.R;

/**
 * Fixed texts shared by several pages. The other app the other-apps page lists and the game-end page promotes: its
 * title, icon, store link and package, one entry each. messages: the letters of the letter tiles,
 * 'A' onward, those from accentStartIndex on drawn in the accent color.
 */
public final class EndMessages
{
    public static final String[] titles = {"Mots croisés"};
    public static final int[] icons = {R.drawable.other_app_icon};
    public static final String[] promoPackages = {"com.example.mots_croises"};
    public static final String[] links = {
        "https://play.google.com/store/apps/details?id=" + promoPackages[0]};

    public static final String[] messages = {
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public static final int accentStartIndex = messages.length;
}
