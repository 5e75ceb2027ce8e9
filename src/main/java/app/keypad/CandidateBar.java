/*
 * Draws a row of input slots and turns a tap on that row into erasing the tapped slot. layoutCells
 * works out three things for each slot from the sizes in the shared KeyPaints: a tile rectangle, a
 * smaller glyph square centred inside it, and a baseline segment under it. onDraw paints those
 * baselines, then a tile chosen by mode and mark, then the slot's letter glyph. onTouch maps an x
 * coordinate to a slot index using the left, right and cellStep values that layoutCells stores. So
 * layout must run after wordCount and paints are set, and before touches are handled.
 */
package app.keypad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.alvolia.LayoutMetrics;

import keyboard.KeyboardState;

import theme.ThemeUtils;
import com.solmevel.mots_fleches.R;

public final class CandidateBar extends View implements View.OnTouchListener {
	
	public final Paint strokePaint = new Paint();
	/**
	 * Four floats per slot (x0, y0, x1, y1) for drawLines, sized for nine slots like the two
	 * rectangle arrays.
	 */
	public final float[] linePoints = new float[9 * 4];
	public final RectF[] cellRects = new RectF[9];
	public final RectF[] textRects = new RectF[9];
	/**
	 * These are the touch bounds of the laid-out row. cellStep is the full row width divided by
	 * the slot count, so each step includes its share of the gaps between cells.
	 */
	public float left = 0, right = 0, cellStep = 0, lineTop = 0, lineBottom = 0;
	public int viewWidth = -1, viewHeight = -1;
	public int pad = 0;
	
	public int wordCount = 0;
	public String[] candidateWords = null; // points to the keyboard buffer letters
	public boolean[] highlighted = null;
	
	public static final int MODE_NORMAL = 0;
	public static final int MODE_CORRECT = 1;
	public static final int MODE_WRONG = 2;
	public int mode = MODE_NORMAL;

	public CandidateBar(Context context) {
		super(context);
		
		for (int i = 0; i < cellRects.length; ++i) {
			cellRects[i] = new RectF();
			textRects[i] = new RectF();
		}
		
		final int color = ThemeUtils.getColor(R.attr.slotLineColor,
				context.getTheme());
		
		strokePaint.setColor(color);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		
		setOnTouchListener(this);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Nothing is drawn until there is at least one slot and the paints, bitmaps, glyph cache
		// and word array are all attached.
		if (wordCount < 1 ||
				paints == null || 
				paints.bitmaps == null || 
				paints.letters == null ||
				candidateWords == null)
			return;
		
		// drawLines takes a count of floats, so wordCount * 4 draws exactly one baseline per
		// laid-out slot.
		canvas.drawLines(linePoints, 0, wordCount * 4, strokePaint);
		
		Bitmap emptyIcon = paints.bitmaps.normalTile;
		Bitmap icon = paints.bitmaps.slotTile;
		// In the correct and wrong modes both icon slots hold the same bitmap, so marks no longer
		// change the icon.
		switch (mode) {
			case MODE_CORRECT: 
				emptyIcon =
				icon = paints.bitmaps.correctTile;
				break;
				
			case MODE_WRONG:
				emptyIcon = 
				icon = paints.bitmaps.wrongTile;
				break;
		}
		
		for (int i = 0; i < wordCount; ++i)
			if (candidateWords[i] != null) {
				canvas.drawBitmap(highlighted[i] ? icon : emptyIcon,
						null, cellRects[i], null);
				canvas.drawBitmap(paints.letters.getGlyph(candidateWords[i]),
					null, textRects[i], null);
			}
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		// The stroke width comes from paints, which the parent fills in during its own measure.
		// When paints is still null the previous width is kept.
		if (paints != null)
			strokePaint.setStrokeWidth(paints.strokeWidth);

		viewWidth = MeasureSpec.getSize(widthSpec);
		viewHeight = MeasureSpec.getSize(heightSpec);
		pad = LayoutMetrics.getInstance(getContext()).gutter;

		layoutCells();
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		final int action = e.getAction();
 		
		if (action == MotionEvent.ACTION_DOWN) {
			final float x = e.getX();
			final float y = e.getY();

			// The 0.01 tolerance lets a tap exactly on an outer edge of the row count as inside.
			if (left - 0.01f < x && x < right + 0.01f &&
					lineTop - 0.01f < y && y < lineBottom + 0.01f) {
				
				// For example, with left 10, cellStep 50 and x 135, (135 - 10) / 50 = 2.5, which
				// truncates to slot 2. The clamp keeps taps on the edges within 0 to wordCount -
				// 1.
				int idx = (int)((x - left)/cellStep);
				idx = Math.min(wordCount - 1, Math.max(0, idx));
				
				// Erasing goes through the shared state and passes the listener from paints. With
				// no state attached the tap does nothing.
				if (state != null)
					state.eraseKey(idx, paints.listener); 
			}
		}

        // Returning true consumes every event, including moves and releases that land outside the
        // row.
        return true;
	}	
	
	public void layoutCells() {
		// With no slots or no paints, the previous rectangles and touch bounds stay as they were.
		if (wordCount == 0 || paints == null)
			return;

		final float wordWidth = paints.cellWidth;
		final float wordHeight = paints.cellHeight;
		final float wordHeight0 = paints.lineOffset;

		if (wordWidth <= 0)
			return;

		// This local pad is the horizontal margin that centres all cells and gaps; it is not the
		// field this.pad. For example, width 500 with 5 cells of 80 and gap 4 gives (500 - 400 -
		// 16) / 2 = 42, so the first cell starts at x 42.
		final float pad = (viewWidth - wordCount * wordWidth -
				(wordCount - 1) * paints.gap) / 2.0f;
		// cells are centered vertically below the top gutter
		final float originY = (float)this.pad +
				Math.max(0, viewHeight - this.pad - wordHeight -
						paints.strokeWidth/2) * 0.5f - wordHeight0;

		// The glyph square is 85% of the shorter cell side, truncated to whole pixels, and centred
		// in the cell by padX and padY.
		final float symbolHeight = (int)(
				Math.min(wordWidth, wordHeight) * 0.85);
		final float padX = (wordWidth - symbolHeight)/2;
		final float padY = (wordHeight - symbolHeight)/2 + originY;

		for (int i = 0; i < wordCount; ++i) {
			final RectF r = cellRects[i];
			r.left = pad + i * (wordWidth + paints.gap);
			r.right = r.left + wordWidth;
			r.top = originY;
			r.bottom = r.top + wordHeight;

			final RectF t = textRects[i];
			t.left = r.left + padX;
			t.right = t.left + symbolHeight;
			t.top = padY;
			t.bottom = t.top + symbolHeight;

			final int k = i * 4;
			linePoints[k] = r.left;
			linePoints[k + 1] = r.bottom; 
			linePoints[k + 2] = r.right;
			linePoints[k + 3] = r.bottom;
		}

		left  = cellRects[0].left;
		right = cellRects[wordCount - 1].right;
		cellStep = (right - left) / wordCount;

		lineTop = originY;
		// lineBottom extends half a stroke below the cells, so a tap on the baseline still selects
		// the slot.
		lineBottom = originY + wordHeight + paints.strokeWidth/2.0f;
	}

	public KeyboardState state = null;
	public KeyPaints paints = null;
}
