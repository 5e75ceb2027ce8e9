/*
 * Shows the question of selectedIndex, building its text layout on first draw and caching it per
 * clue in layouts. The cache depends on the view's size, so onSizeChanged empties it and the next
 * draw rebuilds it. Touches go only to the gesture detector.
 */
package com.solmevel.mots_fleches.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.alvolia.FontCache;
import app.alvolia.GestureListener;
import app.puzzle.Puzzle;

import com.solmevel.mots_fleches.R;

import theme.ThemeUtils;

/**
 * The selected question, on at most two centred lines. A long press offers to copy it
 * (GestureListener mode 1), and the view stays highlighted while that popup is open.
 */
public class SingleLineQuestionView extends View
{
    public Puzzle puzzle;
    /**
     * onDraw fills entries but never creates the array; while it is null nothing is drawn.
     */
    public StaticLayout[] layouts;
    public int selectedIndex = -1;
    public boolean highlighted = false;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint();
    public final GestureDetector detector;

    public SingleLineQuestionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        textPaint.setColor(ThemeUtils.getColor(R.attr.gridQuestionTextColor, context.getTheme()));
        textPaint.setTypeface(FontCache.getInstance(context).boldTypeface);
        highlightPaint.setColor(ThemeUtils.getColor(R.attr.gridSelectedColor, context.getTheme()));
        detector = new GestureDetector(context, new GestureListener(1, this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new array of the same length drops every cached layout, whose text size and width came
        // from the old size.
        if (layouts != null)
            layouts = new StaticLayout[layouts.length];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return detector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The highlight is drawn even when there is no question to show.
        if (highlighted)
            canvas.drawRect(0, 0, getWidth(), getHeight(), highlightPaint);
        if (puzzle == null || layouts == null || selectedIndex < 0 || getWidth() <= 0)
            return;
        StaticLayout layout = layouts[selectedIndex];
        if (layout == null)
        {
            String text = Puzzle.formatQuestion(puzzle.questions[selectedIndex]);
            // Text is 30% of the view height, so two lines take about 60%; longer text is cut with
            // an ellipsis at the end of the second line.
            textPaint.setTextSize(0.3f * getHeight());
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, getWidth())
                .setAlignment(Layout.Alignment.ALIGN_CENTER).setMaxLines(2)
                .setEllipsize(TextUtils.TruncateAt.END).build();
            layouts[selectedIndex] = layout;
        }
        canvas.save();
        // Centres the layout vertically; horizontally it already spans the full width with centred
        // lines.
        canvas.translate(0.0f, 0.5f * (getHeight() - layout.getHeight()));
        layout.draw(canvas);
        canvas.restore();
    }
}
