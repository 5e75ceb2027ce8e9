/*
 * Holds shared tile sizes, fill thresholds, grid squares and end-of-game labels.
 */
package app.alvolia;

import android.graphics.Rect;

import app.messages.EndMessages;

public abstract class GridConstants {
    public final static float tileSizeLarge = 70.f;
    public final static float tileSizeSmall = 45.f;
    /**
     * Fill percents from which the game-end page says "Excellent !" and "Très bien !".
     */
    public final static float excellentFill = 90.f;
    public final static float goodFill = 70.f;
    /**
     * Eleven 50 by 50 squares placed on columns and rows at 19, 75, 131 and 187, so neighbours are
     * 56 apart. Each entry sits one step from the previous one, for example (187,19) followed by
     * (187,75).
     */
    public final static Rect[] gridRects = {
            new Rect(75, 19, 125, 69),
            new Rect(131, 19, 181, 69),
            new Rect(187, 19, 237, 69),
            new Rect(187, 75, 237, 125),
            new Rect(187, 131, 237, 181),
            new Rect(131, 131, 181, 181),
            new Rect(131, 187, 181, 237),
            new Rect(75, 187, 125, 237),
            new Rect(19, 187, 69, 237),
            new Rect(19, 131, 69, 181),
            new Rect(19, 75, 69, 125)};
    /**
     * Refers to the same array as EndMessages.messages, so a change made through either name is
     * seen by both.
     */
    public final static String[] labels = EndMessages.messages;
}
