/*
 * Mutable bundle of paints, rectangles and pixel offsets for drawing a start-level item.
 * StartLevelAdapter.updateLayout sets its colours, text sizes and rectangles for the current
 * column width, and onBindViewHolder hands the same instance to every unlocked item.
 */
package app.alvolia;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import app.gamestate.CellMaskState;
import app.gamestate.CellStateCache;

public final class CellDrawData {
    public int baseline;
    public RectF cellRect;
    public CellStateCache cellState;
    public Paint fillPaint;
    public int halfWidth;
    public Paint accentPaint;
    public int margin;
    public TextPaint numberPaint;
    public int textOffset;
    public RectF topRect;
    public RectF clueRect;
    public TextPaint textPaint;
    public CellBitmaps bitmaps;
    public Paint borderPaint;
    /**
     * The saved state of the level being drawn (null when it has none).
     */
    public CellMaskState levelState;
}
