/*
 * Text span that reserves a fixed leading margin on every line and draws its text inside that
 * margin on a paragraph's first line only, as a bullet or number would be drawn.
 */
package app.sendprogress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class LeadingTextSpan implements LeadingMarginSpan {
    public final String text;
    public final int margin;

    public LeadingTextSpan(String text, int margin) {
        this.text = text;
        this.margin = margin;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence lineText, int start, int end, boolean first, Layout layout) {
        if (first) {
            // The text is drawn at the margin's start x on the line's baseline with the line's own
            // paint, so it matches the body text's size and color.
            canvas.drawText(this.text, x, baseline, paint);
        }
    }

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean first) {
        return this.margin;
    }
}
