/*
 * Process-wide holder for the level card and mark bitmaps, filled once by
 * StartLevelAdapter.updateLayout.
 */
package app.alvolia;

import android.graphics.Bitmap;

public final class CellBitmaps {
    public static CellBitmaps instance;
    public Bitmap cellBitmap;
    public Bitmap markBitmap;
}
