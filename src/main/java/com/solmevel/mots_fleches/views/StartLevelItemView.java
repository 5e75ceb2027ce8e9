package com.solmevel.mots_fleches.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.alvolia.CellDrawData;
import app.alvolia.GridConstants;
import app.gamestate.CellMaskState;

/**
 * One level card of the start grid: the card image, one filled square of its ring per progress
 * step, the solved mark, and the level number below. Cells without draw data stay blank.
 */
public final class StartLevelItemView extends View
{
    public CellDrawData drawData = null;
    public int index = 0;
    public final RectF square = new RectF();

    public StartLevelItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setIndex(int index)
    {
        this.index = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        CellDrawData d = drawData;
        if (d == null || d.bitmaps == null)
            return;

        CellMaskState[] states = (CellMaskState[]) d.cellState.cells;
        d.levelState = index < states.length ? states[index] : null;
        int fillPart = d.levelState == null ? 0 : d.levelState.fillPart;

        // The accent strip shows below the card's bottom edge.
        canvas.drawRoundRect(d.topRect, d.margin, d.margin, d.accentPaint);
        canvas.drawRoundRect(d.cellRect, d.margin, d.margin, d.borderPaint);
        canvas.drawBitmap(d.bitmaps.cellBitmap, null, d.clueRect, null);

        // The ring squares are given on the card image's 256-unit side.
        float scale = d.clueRect.width() / 256.0f;
        int steps = Math.min(fillPart, GridConstants.gridRects.length);
        for (int i = 0; i < steps; i++)
        {
            Rect r = GridConstants.gridRects[i];
            square.set(d.clueRect.left + r.left * scale, d.clueRect.top + r.top * scale,
                d.clueRect.left + r.right * scale, d.clueRect.top + r.bottom * scale);
            canvas.drawRect(square, d.fillPaint);
        }
        if (fillPart > GridConstants.gridRects.length)
            canvas.drawBitmap(d.bitmaps.markBitmap, null, d.clueRect, null);

        canvas.drawText(Integer.toString(index + 1), d.halfWidth, d.baseline + d.textOffset,
            d.numberPaint);
    }
}
