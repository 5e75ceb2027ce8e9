/*
 * Draws a 2×7 grid of letter tiles and a row of up to 9 answer slots above it, and moves a tapped
 * grid tile into the lowest free slot or back into its cell. Each grid tile's activeCellIndex
 * holds the slot it occupies, or -1, and that index must match the entry written into slotPool and
 * the slotBounds rectangle the tile is drawn in. Slot tiles are a separate set of 9 that show
 * letters given by setSlotTile, setupKeys or setText. onMeasure derives all sizes whenever the
 * view size changes, then calls layoutSlots and moves every occupied tile to the new bounds.
 * onDraw paints separator lines, then slot tiles, then grid tiles.
 */
package app.tiles;

import app.norrelia.AlvoliaController;

import app.keypad.BoardView;
import app.keypad.SoundFeedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

import app.alvolia.BitmapCache;
import app.alvolia.FontCache;
import app.alvolia.LayoutMetrics;
import app.alvolia.LetterBitmapCache;
import app.alvolia.TileAnimator;

import app.answers.AnswerChecker;

import theme.ThemeUtils;
import com.solmevel.mots_fleches.R;
import keyboard.InputBuffer;

/**
 * The letter board: a 2-row × 7-column grid of letter tiles and a single row
 * of up to 9 answer slots above it. Touching a grid tile moves it into the
 * first free slot, touching it again moves it back.
 */
public final class LetterBoardView extends View implements View.OnTouchListener, BoardView {
    /**
     * Zero value compared against in the setupKeys bitmask test.
     */
    public static final int NONE = 0;

    public final Context context;
    public final FontCache imageSource;
    public final BitmapCache tileColors;
    public final LayoutMetrics metrics;
    public final Paint linePaint;
    /**
     * Stays null until the first onMeasure, so earlier calls that set letters leave rightBitmap
     * null and onMeasure fills the glyphs in later.
     */
    public LetterBitmapCache bitmapCache;

    public AlvoliaController listener;
    /**
     * Starting at -1 makes the first onMeasure always differ from the given size, so the layout
     * runs at least once.
     */
    public int width = -1, height = -1;
    public int strokeWidth;
    public float cellWidth;
    public float cellGap; // horizontal gap
    public float topPadding;
    public float bottomMargin;
    /**
     * Vertical offset of the slot row from the view top: 1.25 × unit / 3 plus the share of spare
     * height given above the slots.
     */
    public float extraGap;
    public SoundFeedback soundState = null;

    public final RectF[][] cellBounds = new RectF[2][7];
    // 2-row × 7-column tile grid.
    public final TileAnimator[][] gridTiles = new TileAnimator[2][7];
    /**
     * Slot rectangles, valid for the first slotCount entries after layoutSlots; slot index j in
     * slotPool matches slotBounds[j].
     */
    public final RectF[] slotBounds = new RectF[9];
    public final TileAnimator[] slotTiles = new TileAnimator[9];
    /**
     * onDraw draws this many separator segments, and onMeasure uses it to lay the slots out again.
     */
    public int slotCount = 0;
    public final float[] lineCoords = new float[9 * 4]; // x1,y1,x2,y2 for up to 9 segments
    /**
     * Records which letter sits in each slot; onTouch reads its free-slot count and slot entries
     * to pick a target slot.
     */
    public final InputBuffer slotPool = new InputBuffer();

    /**
     * Extra downward offset for the slot row, set in onMeasure only when metrics.gutter is
     * positive, otherwise it keeps its previous value.
     */
    public float shift = 0f;

    public LetterBoardView(final Context context) {
        super(context);
        this.context = context;
        this.imageSource = FontCache.getInstance(context);
        this.tileColors = BitmapCache.getInstance(context, ThemeUtils.getThemeMode(context.getTheme()));
        this.metrics = LayoutMetrics.getInstance(context);
        this.linePaint = new Paint();
        linePaint.setColor(ThemeUtils.getColor(R.attr.slotLineColor, this.context.getTheme()));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.BUTT);

        for (int r = 0; r < gridTiles.length; r++) {
            for (int c = 0; c < gridTiles[r].length; c++) {
                gridTiles[r][c] = new TileAnimator();
            }
        }

        // Each slot tile starts hidden, with the empty-slot background, and is attached so it can
        // redraw this view.
        for (int j = 0; j < 9; j++) {
            slotBounds[j] = new RectF();
            slotTiles[j] = new TileAnimator();
            slotTiles[j].attach(this);
            slotTiles[j].rightVisible = false;
            slotTiles[j].leftVisible = false;
            slotTiles[j].leftBitmap = this.tileColors.slotTile;
        }

        setOnTouchListener(this);
    }

    @Override
    public final void clearInput() {
        for (int r = 0; r < gridTiles.length; r++) {
            for (int c = 0; c < gridTiles[r].length; c++) {
                if (gridTiles[r][c].activeCellIndex != -1) {
                    // Animates the tile from its slot back to its grid cell; the slot is freed
                    // before activeCellIndex is reset because that field supplies the slot index.
                    gridTiles[r][c].startAnimation(slotBounds[gridTiles[r][c].activeCellIndex], cellBounds[r][c], false);
                    slotPool.clear(gridTiles[r][c].activeCellIndex);
                    gridTiles[r][c].activeCellIndex = -1;
                }
            }
        }
    }

    @Override
    public final void setupKeys(final String word, final int positions) {
        // Bit i of positions selects letter i for slot i; for example positions 0b101 on a
        // four-letter word fills slots 0 and 2 and leaves 1 and 3 alone.
        for (int i = 0; i < word.length(); i++) {
            if ((positions & (1 << i)) != NONE) {
                setSlotTile(AnswerChecker.letterAt(word, i), i);
            }
        }
    }

    @Override
    public final void onCorrectAnswer() {
        // Only grid tiles sitting in a slot and visible slot tiles take the correct colour; tiles
        // still in the grid keep theirs.
        for (int r = 0; r < gridTiles.length; r++) {
            for (int c = 0; c < gridTiles[r].length; c++) {
                if (gridTiles[r][c].activeCellIndex != -1)
                    gridTiles[r][c].leftBitmap = tileColors.correctTile;
            }
        }
        for (final TileAnimator tile : slotTiles)
            if (tile.leftVisible)
                tile.leftBitmap = tileColors.correctTile;

        invalidate();
    }

    @Override
    public final void filterLetters(final String word, final int positions) {
    }

    @Override
    public final void clearCells() {
        // Hides the fixed slot letters only; grid tiles placed in slots and the slotPool entries
        // are left as they are.
        for (int j = 0; j < slotTiles.length; j++)
            slotTiles[j].leftVisible = false;
    }

    @Override
    public final void setListener(final SoundFeedback state) {
        this.soundState = state;
    }

    @Override
    public final void refresh() {
        invalidate();
    }

    @Override
    public final void resetColors() {
        // Restores backgrounds without redrawing; callers such as resetKeys rely on a later
        // invalidate.
        for (int r = 0; r < gridTiles.length; r++)
            for (int c = 0; c < gridTiles[r].length; c++)
                gridTiles[r][c].leftBitmap = tileColors.normalTile;

        for (final TileAnimator tile : slotTiles)
            tile.leftBitmap = tileColors.slotTile;
    }

    @Override
    public final void updateKeys(final String[] newCellWords, final int mask, final String word, final boolean revealed) {
        // Reads newCellWords row by row, so tile (r, c) takes entry r * 7 + c and the array needs
        // at least 14 entries.
        for (int r = 0; r < gridTiles.length; r++) {
            for (int c = 0; c < gridTiles[r].length; c++) {
                final String val = newCellWords[r * 7 + c];
                final TileAnimator tile = gridTiles[r][c];
                if (bitmapCache != null) {
                    final Bitmap rightImg = bitmapCache.getGlyph(val);
                    tile.text = val;
                    tile.rightBitmap = rightImg;
                    gridTiles[r][c].updateVisibility();
                } else {
                    tile.text = val;
                    tile.rightBitmap = null;
                    tile.updateVisibility();
                }
            }
        }
    }

    @Override
    public final InputBuffer getInputBuffer() {
        return slotPool;
    }

    @Override
    public final void setSlotTile(final String wordLetter, final int slotIndex) {
        // Without a glyph cache the letter text is kept and the glyph is looked up in onMeasure
        // once the cache exists.
        if (bitmapCache != null) {
            final TileAnimator tile = slotTiles[slotIndex];
            final Bitmap rightImg = bitmapCache.getGlyph(wordLetter);
            tile.text = wordLetter;
            tile.rightBitmap = rightImg;
        } else {
            final TileAnimator tile = slotTiles[slotIndex];
            tile.text = wordLetter;
            tile.rightBitmap = null;
        }
        // Copies the current slotBounds, so layoutSlots must have placed this slot; onMeasure
        // copies the bounds again after every relayout.
        slotTiles[slotIndex].setBoundsFrom(slotBounds[slotIndex]);
        // leftVisible marks the slot as occupied for drawing and for onCorrectAnswer and onWrongAnswer.
        slotTiles[slotIndex].leftVisible = true;
    }

    @Override
    public final void layoutSlots(final int totalSlots) {
        // The row is centred horizontally; for example, with 5 slots, cellWidth 40, cellGap 10 and
        // width 400, the row is 240 wide, firstX is 80, and slot k starts at 80 + 50k.
        final float startY = shift + extraGap;
        this.slotCount = totalSlots;
        // With zero or negative totalSlots no geometry is computed and onDraw draws no separator
        // lines.
        if (slotCount <= 0)
            return;

        final float totalWordW = slotCount * cellWidth + (slotCount - 1) * cellGap;
        final float firstX = (this.width - totalWordW) / 2f;
        // Separator lines sit under the slot row, centred on the stroke width.
        final float cellTop = startY + topPadding + strokeWidth / 2f;
        // Each segment is horizontal at cellTop and spans exactly the x range of its slot, four
        // floats per segment.
        for (int k = 0; k < slotCount; k++) {
            lineCoords[k * 4] = firstX + k * (cellWidth + cellGap);
            lineCoords[k * 4 + 1] = cellTop;
            lineCoords[k * 4 + 2] = lineCoords[k * 4] + cellWidth;
            lineCoords[k * 4 + 3] = cellTop;
        }
        // Slots start bottomMargin below startY and are topPadding tall, so the slot height
        // follows the vertical scale chosen in onMeasure.
        final float slotContainerTop = startY + bottomMargin;
        final float slotContainerBottom = slotContainerTop + topPadding;
        for (int j = 0; j < slotCount; j++) {
            slotBounds[j].top = slotContainerTop;
            slotBounds[j].bottom = slotContainerBottom;
            slotBounds[j].left = firstX + j * (cellWidth + cellGap);
            slotBounds[j].right = slotBounds[j].left + cellWidth;
        }
    }

    @Override
    public final void setText(final String newWord) {
        // Each letter goes to the slot with the same index, and slotPool receives the whole word
        // in one call.
        for (int i = 0; i < newWord.length(); i++) {
            setSlotTile(AnswerChecker.letterAt(newWord, i), i);
        }
        slotPool.fill(newWord);
    }

    @Override
    public final void setBoardVisibility(final int visibility) {
        this.setVisibility(visibility);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (slotCount > 0) {
            // slotCount * 4 floats gives one line per laid-out slot.
            canvas.drawLines(lineCoords, 0, slotCount * 4, linePaint);
        }

        // Slot tiles are drawn before grid tiles, so a grid tile moved or moving into a slot is
        // painted on top of the slot background.
        for (int j = 0; j < slotTiles.length; j++) {
            final TileAnimator tile = slotTiles[j];
            if (tile.leftVisible && tile.leftVisible) {
                if (tile.leftBitmap != null) {
                    // The background fills startRect and the glyph is drawn into fittedRect, both
                    // kept by the tile itself.
                    canvas.drawBitmap(tile.leftBitmap, null, tile.startRect, null);
                }
                if (tile.rightBitmap != null) {
                    canvas.drawBitmap(tile.rightBitmap, null, tile.fittedRect, null);
                }
            }
        }

        for (int r = 0; r < gridTiles.length; r++) {
            for (int c = 0; c < gridTiles[r].length; c++) {
                final TileAnimator tile = gridTiles[r][c];
                if (tile.leftVisible) {
                    if (tile.leftBitmap != null) {
                        canvas.drawBitmap(tile.leftBitmap, null, tile.startRect, null);
                    }
                    if (tile.rightBitmap != null) {
                        canvas.drawBitmap(tile.rightBitmap, null, tile.fittedRect, null);
                    }
                }
            }
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The spec sizes are used whatever the measure mode, and the whole layout below runs only
        // when width or height changes.
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);
        if (this.width != w || this.height != h) {
            this.width = w;
            this.height = h;
            final int textColor = ThemeUtils.getColor(R.attr.letterColor, context.getTheme());
            final int cursorColor = ThemeUtils.getColor(R.attr.letterAccentColor, context.getTheme());
            // From here on glyph lookups work, and tiles that got a null glyph earlier are filled
            // in below.
            bitmapCache = LetterBitmapCache.getInstance(
                    this.width, imageSource, textColor, cursorColor);
            final float density = metrics.density;
            // Truncated to whole pixels; at density 3 the stroke is 18 px.
            strokeWidth = (int) (density * 6f);
            bottomMargin = density * 0.6f; // bottom margin for the separator line
            linePaint.setStrokeWidth(strokeWidth);

            final float vSpacePixels = this.height - strokeWidth;
            // Example at 1080 × 600 px and density 3: maxGapStrict = (1080 − 48) / 44 × 4 ≈ 93.8.
            final float maxGapStrict = (this.width - metrics.density * 16f) / 44f * 4f;
            // Base tile size, limited by both the width and the free height.
            final float unit = Math.min(this.width / 31f * 3f, vSpacePixels / 13.9f * 3f);
            float gap = Math.min(maxGapStrict, 0.8f * unit);
            this.extraGap = 1.25f * unit / 3f;
            final float rowStart = strokeWidth + unit;

            // restY is the height left after the base layout: 582 − (400.6 + 83.6) ≈ 97.7 in the
            // example.
            float restY = vSpacePixels - (11.5f * unit / 3f + gap);
            if (restY > 0f) {
                // Spare height first grows the gap up to min(maxGapStrict, unit); in the example
                // delta is 10.2, so gap becomes 93.8 and restY 87.5.
                final float delta = Math.min(restY, Math.min(maxGapStrict, unit) - gap);
                gap += delta;
                restY -= delta;
            }
            // Slot spacing is a quarter of the gap, about 23.5 in the example.
            cellGap = gap / 4f;
            final float rowGap = unit / 3f;
            final float w7 = unit * 7f;
            final float hLeft = this.width - w7;
            float colGap;
            // Widen the column spacing when the grid leaves enough room at the sides.
            if ((hLeft - unit * 6f / 3f) / 2f > rowGap * 2f) {
                colGap = Math.min(rowGap * 2f, hLeft / 10f);
            } else {
                colGap = rowGap;
            }

            final float growBase = unit * 2f + gap;
            float sY;
            if (restY > 0f) {
                // Vertical scale grows with the remaining height per growBase, capped at 1.35; in
                // the example 0.85 × 87.5 / 302.8 + 1 ≈ 1.25.
                sY = Math.min(1.35f, 0.85f * restY / growBase + 1f);
            } else {
                sY = 1f;
            }
            final float slotRowW = 9f * gap;
            final float slotSlack = this.width - metrics.density * 32f - slotRowW - cellGap * 8f;
            final float colGaps = 6f * colGap;
            final float gridSlack = this.width - 8.34f * unit - colGaps;
            // Horizontal scale is limited by both the slot row and the grid width; in the example
            // slotSlack is negative, so sX is 1.
            float sX = Math.min(1.35f,
                    Math.min(slotSlack > 0f ? slotSlack / slotRowW + 1f : 1f, gridSlack > 0f ? gridSlack / w7 + 1f : 1f));
            // Only the axis with the larger gain is scaled.
            if (sX > sY) {
                sY = 1f;
            } else {
                sX = 1f;
            }
            // A gain under 1% is treated as none.
            if (sY < 1.01f) sY = 1f;
            if (sX < 1.01f) sX = 1f;
            if (sY > 1f) {
                // The height used by the vertical stretch leaves restY; in the example 87.5 − 0.25
                // × 302.8 ≈ 13.1.
                restY -= (sY - 1f) * growBase;
            }
            // Part of the leftover height goes above and below the slot row.
            float aboveSlots;
            float belowSlots;
            if (restY > 0f) {
                // restY is cut into 5.3 parts: 2 go above the slots and 1.3 below, and the rest is
                // not assigned here; in the example that is about 4.9 and 3.2 px.
                final float part = restY / 5.3f;
                aboveSlots = part * 2f;
                belowSlots = part * 1.3f;
            } else {
                belowSlots = 0f;
                aboveSlots = 0f;
            }

            // Slot width and height both start from the gap, each scaled by its own axis factor,
            // at most one of which is above 1.
            cellWidth = gap * sX;
            topPadding = gap * sY;
            this.extraGap += aboveSlots;

            final float startRowY = aboveSlots + belowSlots + topPadding + rowStart;
            final float cellWa = sX * unit;
            final float cellHa = unit * sY;
            // The grid is centred horizontally using the scaled cell width and the six column
            // gaps.
            final float firstX = (this.width - cellWa * 7f - colGaps) / 2f;
            for (int r = 0; r < gridTiles.length; r++) {
                for (int c = 0; c < gridTiles[r].length; c++) {
                    gridTiles[r][c].attach(this);
                    final float x = (cellWa + colGap) * c + firstX;
                    final float y = (cellHa + rowGap) * r + startRowY;
                    cellBounds[r][c] = new RectF(x, y, x + cellWa, y + cellHa);
                    // A tile that sits in a slot keeps its colouring and follows its slot below.
                    if (gridTiles[r][c].activeCellIndex == -1) {
                        gridTiles[r][c].leftBitmap = tileColors.normalTile;
                        gridTiles[r][c].setBoundsFrom(cellBounds[r][c]);
                    }
                }
            }

            final int gutterAvailable = metrics.gutter;
            if (gutterAvailable > 0) {
                // Shift the slot row down into the free space above the grid.
                final float gutter = gutterAvailable;
                // overflow is how far the grid top lies below the slot row plus padding and
                // stroke.
                final float overflow = Math.max(0f, startRowY - (extraGap + topPadding + strokeWidth));
                final float reserved = extraGap - gutter;
                // The row moves only when the overflow is over 32% of a cell height, by at most a
                // quarter of the overflow and 42.5% of the gutter.
                if (overflow > cellHa * 0.32f) {
                    this.shift = Math.min(Math.max(0f, overflow - reserved) / 2f,
                            Math.min(overflow * 0.25f, gutter * 0.425f));
                } else {
                    this.shift = 0f;
                }
            }

            for (int r = 0; r < gridTiles.length; r++) {
                for (int c = 0; c < gridTiles[r].length; c++) {
                    final TileAnimator tile = gridTiles[r][c];
                    // Tiles with a letter but no glyph, left so because bitmapCache was null in
                    // updateKeys, get their glyph now.
                    final String wordLetter = tile.leftVisible ? tile.text : null;
                    if (wordLetter != null && tile.rightBitmap == null) {
                        final Bitmap rightImg = bitmapCache.getGlyph(wordLetter);
                        tile.text = wordLetter;
                        tile.rightBitmap = rightImg;
                    }
                }
            }
            // Slot geometry depends on cellWidth, cellGap, topPadding, extraGap and shift, all
            // recomputed above, so the slots are laid out again and occupied slot tiles, and grid
            // tiles placed in a slot, are moved to the new bounds.
            layoutSlots(slotCount);
            for (int j = 0; j < slotTiles.length; j++) {
                final TileAnimator tile = slotTiles[j];
                final String wordLetter = tile.leftVisible ? tile.text : null;
                if (wordLetter != null) {
                    if (tile.rightBitmap == null) {
                        final Bitmap rightImg = bitmapCache.getGlyph(wordLetter);
                        tile.text = wordLetter;
                        tile.rightBitmap = rightImg;
                    }
                    slotTiles[j].setBoundsFrom(slotBounds[j]);
                }
            }
            for (int r = 0; r < gridTiles.length; r++)
                for (int c = 0; c < gridTiles[r].length; c++)
                    if (gridTiles[r][c].activeCellIndex != -1)
                        gridTiles[r][c].setBoundsFrom(slotBounds[gridTiles[r][c].activeCellIndex]);
            invalidate();
        }

        // Reports the spec sizes on every call, including when nothing changed and the layout was
        // skipped.
        setMeasuredDimension(w, h);
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Only ACTION_DOWN is handled, and every event returns true so the view keeps receiving
        // the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final float x = event.getX();
            final float y = event.getY();
            for (int r = 0; r < gridTiles.length; r++) {
                for (int c = 0; c < gridTiles[r].length; c++) {
                    // The hit test uses startRect, the tile's current position, so a tile sitting
                    // in a slot is tapped there; tiles still animating ignore taps, so
                    // activeCellIndex and slotPool stay in step.
                    if (gridTiles[r][c].rightVisible && gridTiles[r][c].startRect.contains(x, y)
                            && !gridTiles[r][c].animating) {
                        if (soundState != null && soundState.audioManager != null)
                            soundState.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD,
                                    0.15F);

                        if (gridTiles[r][c].activeCellIndex == -1) {
                            // When no slot is free the tap is consumed and nothing moves.
                            if (slotPool.emptySlots == 0)
                                return true;
                            int sIdx = 0;
                            // first free slot
                            while (slotPool.slots[sIdx] != null)
                                sIdx++;
                            // Records the letter in the slot and links the tile to that slot
                            // before the move animation starts.
                            slotPool.set(gridTiles[r][c].leftVisible ? gridTiles[r][c].text : null, sIdx);
                            gridTiles[r][c].activeCellIndex = sIdx;
                            gridTiles[r][c].startAnimation(cellBounds[r][c], slotBounds[sIdx], true);
                        } else {
                            int sIdx = gridTiles[r][c].activeCellIndex;
                            // Only the slot this tile held is freed; letters in other slots keep
                            // their positions.
                            slotPool.clear(sIdx);
                            gridTiles[r][c].activeCellIndex = -1;
                            gridTiles[r][c].startAnimation(slotBounds[sIdx], cellBounds[r][c], false);
                        }

                        // At most one tile reacts to a tap, because the method returns on the
                        // first hit.
                        return true;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final void resetKeys() {
        // Colours are restored first; any running animation is then ended by snapping the tile to
        // toRect and cancelling its animator.
        resetColors();
        for (int r = 0; r < gridTiles.length; r++) {
            for (int c = 0; c < gridTiles[r].length; c++) {
                if (gridTiles[r][c].animating) {
                    gridTiles[r][c].animating = false;
                    gridTiles[r][c].setBoundsFrom(gridTiles[r][c].toRect);
                    gridTiles[r][c].animator.cancel();
                    gridTiles[r][c].view.invalidate();
                }
                if (gridTiles[r][c].activeCellIndex != -1) {
                    // Unlike clearInput, tiles jump back to the grid without animating.
                    gridTiles[r][c].setBoundsFrom(cellBounds[r][c]);
                    int sIdx = gridTiles[r][c].activeCellIndex;
                    slotPool.clear(sIdx);
                    gridTiles[r][c].activeCellIndex = -1;
                }
            }
        }
    }

    @Override
    public final void onWrongAnswer() {
        // Mirrors onCorrectAnswer with the wrong-answer background: only tiles sitting in slots
        // and visible slot tiles change.
        for (int r = 0; r < gridTiles.length; r++) {
            for (int c = 0; c < gridTiles[r].length; c++) {
                if (gridTiles[r][c].activeCellIndex != -1)
                    gridTiles[r][c].leftBitmap = tileColors.wrongTile;
            }
        }
        for (final TileAnimator tile : slotTiles)
            if (tile.leftVisible)
                tile.leftBitmap = tileColors.wrongTile;

        invalidate();
    }

    @Override
    public final void setController(final AlvoliaController listener) {
        this.listener = listener;
    }
}
