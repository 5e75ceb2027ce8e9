/*
 * Turns a Puzzle into drawable geometry once and then draws from that geometry. layoutGrid works
 * out the cell size, the clue slots of each cell, the answer-cell mask, a text layout and
 * rectangle for each clue, and the arrow line buffers. onDraw reads only these, so layoutGrid has
 * to run after a puzzle is assigned, and onSizeChanged runs it again on every resize. Touches go
 * to the ZoomController and to a GestureDetector built with a GestureListener on this view.
 * handleTap maps a point back to a cell and hands a clue index to gameState.selectWord without
 * touching selectedIndex.
 */
package com.solmevel.mots_fleches.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.alvolia.CornerMesh;
import app.alvolia.FontCache;
import app.alvolia.GestureListener;
import app.alvolia.LetterBitmapCache;
import app.norrelia.AlvoliaController;
import app.puzzle.Puzzle;
import app.puzzle.PuzzleClue;
import app.zoom.ZoomController;

import com.solmevel.mots_fleches.R;

import theme.ThemeUtils;

/**
 * The grid: question cells with their texts and arrows, answer cells with the letters found so
 * far, the selected word highlighted. Content units are pixels at the zoom that fits the grid in
 * the view; the ZoomController pans and zooms them. A tap selects the word under the finger.
 */
public class AlvoliaView extends View
{
    /**
     * Letter per cell, [row][column]; null means empty, which decides both whether a glyph is
     * drawn and the bits of wordLetterMask.
     */
    public final String[][] userAnswers = new String[10][10];
    public final boolean[][] markedCells = new boolean[10][10];
    public final LetterBitmapCache letterCache;
    public final ZoomController zoomController;
    public final GestureDetector tapDetector;
    public AlvoliaController gameState;
    public Puzzle puzzle;
    /**
     * Index into puzzle.clues of the word to highlight, or -1 for none; onDraw also fills that
     * clue's question rectangle.
     */
    public int selectedIndex = -1;
    public float viewWidth;
    public float viewHeight;
    public float cellWidth;
    public float cellHeight;
    /**
     * A tenth of a cell of margin round the grid on every side, in content units.
     */
    public float padding;
    public int rowCount;
    public int columnCount;

    /**
     * Up to two clues per question cell, [row][column][slot], -1 when none; slot 1 is the lower
     * half of the cell.
     */
    public int[][][] questionAt;
    /**
     * True for each cell inside at least one clue's answer span; cells that are neither question
     * nor answer are painted empty and get no outline.
     */
    public boolean[][] answerCells;
    /**
     * Both are indexed like puzzle.clues; a rectangle is the clue's question cell, or the half it
     * owns when the cell holds two clues.
     */
    public StaticLayout[] questionLayouts;
    public RectF[] questionRects;
    public final CornerMesh arrows = new CornerMesh();

    public final Paint cellPaint = new Paint();
    public final Paint questionPaint = new Paint();
    public final Paint selectedPaint = new Paint();
    public final Paint markedPaint = new Paint();
    public final Paint emptyPaint = new Paint();
    public final Paint linePaint = new Paint();
    public final Paint arrowPaint = new Paint();
    public final Paint basePaint = new Paint();
    public final Paint tipPaint = new Paint();
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public AlvoliaView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Resources.Theme theme = context.getTheme();
        FontCache fonts = FontCache.getInstance(context);
        // The glyph cache gets the screen width in pixels, because this view's own width is still
        // zero here.
        letterCache = LetterBitmapCache.getInstance(getResources().getDisplayMetrics().widthPixels, fonts,
            ThemeUtils.getColor(R.attr.letterColor, theme), ThemeUtils.getColor(R.attr.letterAccentColor, theme));
        cellPaint.setColor(ThemeUtils.getColor(R.attr.gridCellColor, theme));
        questionPaint.setColor(ThemeUtils.getColor(R.attr.gridQuestionColor, theme));
        selectedPaint.setColor(ThemeUtils.getColor(R.attr.gridSelectedColor, theme));
        markedPaint.setColor(ThemeUtils.getColor(R.attr.gridMarkedColor, theme));
        emptyPaint.setColor(ThemeUtils.getColor(R.attr.gridEmptyColor, theme));
        linePaint.setColor(ThemeUtils.getColor(R.attr.gridLineColor, theme));
        linePaint.setStyle(Paint.Style.STROKE);
        int arrowColor = ThemeUtils.getColor(R.attr.gridArrowColor, theme);
        // The three arrow paints share colour and stroke style; their widths follow the cell size,
        // so layoutGrid sets them.
        for (Paint paint : new Paint[] {arrowPaint, basePaint, tipPaint})
        {
            paint.setAntiAlias(true);
            paint.setColor(arrowColor);
            paint.setStyle(Paint.Style.STROKE);
        }
        textPaint.setColor(ThemeUtils.getColor(R.attr.gridQuestionTextColor, theme));
        textPaint.setTypeface(fonts.regularTypeface);
        zoomController = new ZoomController(context, this);
        tapDetector = new GestureDetector(context, new GestureListener(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cell size, text sizes and arrow geometry all follow from the view size, so each size
        // change rebuilds them.
        layoutGrid();
    }

    /**
     * Sizes the cells to fit the puzzle in the view and lays out the question texts and arrows.
     * Before the view has a size, only the puzzle's dimensions are taken.
     */
    public void layoutGrid()
    {
        if (puzzle == null)
            return;
        rowCount = puzzle.rows;
        columnCount = puzzle.columns;
        viewWidth = getWidth();
        viewHeight = getHeight();
        // On an early return before the first sized call, questionAt is still null, so onDraw and
        // handleTap do nothing until a later call.
        if (viewWidth <= 0.0f || viewHeight <= 0.0f)
            return;
        // The extra 0.2 cells are the padding, a tenth on each side; square cells are sized by the
        // tighter dimension. A 10 by 10 grid in a 1000 by 1200 view gives min(98.04, 117.65) =
        // 98.04, so the content is 1000 wide.
        float cell = Math.min(viewWidth / (columnCount + 0.2f), viewHeight / (rowCount + 0.2f));
        cellWidth = cell;
        cellHeight = cell;
        padding = 0.1f * cell;
        linePaint.setStrokeWidth(0.02f * cell);

        int count = puzzle.clues.length;
        questionAt = new int[rowCount][columnCount][2];
        answerCells = new boolean[rowCount][columnCount];
        for (int[][] row : questionAt)
            for (int[] slots : row)
                slots[0] = slots[1] = -1;
        for (int i = 0; i < count; i++)
        {
            PuzzleClue clue = puzzle.clues[i];
            int[] slots = questionAt[clue.row][clue.col];
            // With two clues on one cell, slot 1 ends up holding the one lowerStart ranks as
            // starting lower, whichever order they arrive in.
            if (slots[0] == -1)
                slots[0] = i;
            else if (lowerStart(clue, puzzle.clues[slots[0]]))
                slots[1] = i;
            else
            {
                slots[1] = slots[0];
                slots[0] = i;
            }
            for (int r = clue.minRow; r <= clue.maxRow; r++)
                for (int c = clue.minCol; c <= clue.maxCol; c++)
                    answerCells[r][c] = true;
        }

        questionLayouts = new StaticLayout[count];
        questionRects = new RectF[count];
        // Arrow sizes are scaled from a 40-pixel cell: at a cell of 80 the scale is 2, so strokes
        // are 1.6, 7 and 3.6 pixels wide.
        float scale = cell / 40.0f;
        arrows.headScale = scale;
        arrows.stemScale = scale;
        // Room per clue at four floats a segment: 3 outline, 1 base, 1 tip and 2 stem segments;
        // addArrow adds at most two stems.
        arrows.outlineLines = new float[count * 12];
        arrows.baseLines = new float[count * 4];
        arrows.tipLines = new float[count * 4];
        arrows.stemLines = new float[count * 8];
        // onDraw passes these counts to drawLines as the number of floats to draw.
        arrows.outlineCount = arrows.baseCount = arrows.tipCount = arrows.stemCount = 0;
        arrowPaint.setStrokeWidth(0.8f * scale);
        basePaint.setStrokeWidth(3.5f * scale);
        tipPaint.setStrokeWidth(1.8f * scale);
        for (int i = 0; i < count; i++)
        {
            PuzzleClue clue = puzzle.clues[i];
            int[] slots = questionAt[clue.row][clue.col];
            RectF q = cellRect(clue.row, clue.col, new RectF());
            // In a shared cell, slot 0 takes the upper half and slot 1 the lower half, matching
            // the half handleTap checks.
            if (slots[1] != -1)
            {
                if (slots[0] == i)
                    q.bottom = q.centerY();
                else
                    q.top = q.centerY();
            }
            questionRects[i] = q;
            questionLayouts[i] = fitText(Puzzle.formatQuestion(puzzle.questions[i]), q);
            addArrow(clue, q);
        }
        zoomController.setContentSize(columnCount * cell + 2 * padding, rowCount * cell + 2 * padding);
        invalidate();
    }

    private static boolean lowerStart(PuzzleClue a, PuzzleClue b)
    {
        // The clue whose answer starts on a greater row, or on the same row further left, is the
        // lower one; starts at (3,5) and (2,6) give true.
        return a.minRow != b.minRow ? a.minRow > b.minRow : a.minCol < b.minCol;
    }

    public RectF cellRect(int row, int col, RectF out)
    {
        out.set(padding + col * cellWidth, padding + row * cellHeight,
            padding + (col + 1) * cellWidth, padding + (row + 1) * cellHeight);
        return out;
    }

    /**
     * The largest text size, from a third of the rectangle's height down, at which the question
     * fits its rectangle and its widest word fits one line.
     */
    private StaticLayout fitText(String text, RectF box)
    {
        int width = Math.max(1, (int) (box.width() * 0.9f));
        // The search starts at a third of the box height and shrinks by 10% per try: a 60-pixel
        // box tries 20, 18, 16.2 and so on.
        float size = box.height() / 3.0f;
        // Each layout keeps its own paint, which holds its text size.
        TextPaint paint = new TextPaint(textPaint);
        StaticLayout layout;
        // Measuring each word on its own ensures StaticLayout has no word wider than a line to
        // break.
        String[] words = text.split(" ");
        float widest;
        // Stops once the text takes at most 95% of the box height and every word fits the line, or
        // once the next size would be 2 or less, returning the last layout built even if it does
        // not fit.
        do
        {
            paint.setTextSize(size);
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).setIncludePad(false).build();
            widest = 0.0f;
            for (String word : words)
                widest = Math.max(widest, paint.measureText(word));
            size *= 0.9f;
        }
        while ((layout.getHeight() > box.height() * 0.95f || widest > width) && size > 2.0f);
        return layout;
    }

    /**
     * An arrow from the question's rectangle to the first answer cell, ending in a head that points
     * along the answer: the stem leaves the rectangle at the point nearest the head and turns once.
     */
    private void addArrow(PuzzleClue clue, RectF q)
    {
        // Head point: for an across clue, inset from the left edge of the first answer cell at
        // mid-height; otherwise inset from its top, centred across.
        RectF a = cellRect(clue.minRow, clue.minCol, new RectF());
        float inset = 0.08f * cellWidth;
        boolean across = clue.direction() == 1;
        float hx = across ? a.left + inset : a.centerX();
        float hy = across ? a.centerY() : a.top + inset;
        // Clamping the head point into the question rectangle gives the rectangle's nearest point
        // to it, where the stem starts.
        float sx = Math.max(q.left, Math.min(q.right, hx));
        float sy = Math.max(q.top, Math.min(q.bottom, hy));
        // Across stems go vertical then horizontal, down stems horizontal then vertical, and
        // zero-length pieces are skipped. For a question cell directly left of an across answer,
        // hy lies within the question rectangle, so only the horizontal piece from its right edge
        // remains.
        if (across)
        {
            if (sy != hy)
                arrows.addStemLine(sx, sy, sx, hy);
            if (sx != hx)
                arrows.addStemLine(sx, hy, hx, hy);
            arrows.addRightArrowHead(hx, hy);
        }
        else
        {
            if (sx != hx)
                arrows.addStemLine(sx, sy, hx, sy);
            if (sy != hy)
                arrows.addStemLine(hx, sy, hx, hy);
            arrows.addDownArrowHead(hx, hy);
        }
    }

    /**
     * Bit i is set when answer cell i of the clue already holds a letter.
     */
    public int wordLetterMask(PuzzleClue clue)
    {
        // Example: an across clue on columns 2 to 5 with letters in columns 2 and 4 sets bits 0
        // and 2, giving 5.
        int mask = 0;
        int i = 0;
        for (int r = clue.minRow; r <= clue.maxRow; r++)
        {
            for (int c = clue.minCol; c <= clue.maxCol; c++)
            {
                if (userAnswers[r][c] != null)
                    mask |= 1 << i;
                i++;
            }
        }
        return mask;
    }

    /**
     * Selects the word under the touch. A question cell gives its clue (the lower one in its lower
     * half); an answer cell crossed by two words gives the other word when one is selected.
     */
    public void handleTap(MotionEvent e)
    {
        if (gameState == null || questionAt == null || !zoomController.ready)
            return;
        float zoom = zoomController.getZoom();
        // Screen to content: remove the pan offset, undo the zoom, then remove the padding. With
        // zoom 2, contentRect.left at -100 and a tap at x 300, x is 200 minus padding.
        float x = (e.getX() - zoomController.contentRect.left) / zoom - padding;
        float y = (e.getY() - zoomController.contentRect.top) / zoom - padding;
        // Checked before the int casts, which truncate towards zero and would put a point just
        // left of the grid in column 0.
        if (x < 0.0f || y < 0.0f)
            return;
        int col = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (row >= rowCount || col >= columnCount)
            return;
        int word;
        int[] slots = questionAt[row][col];
        if (slots[0] != -1)
        {
            // In a split cell, a tap below the cell's middle picks slot 1, the lower clue.
            word = slots[1] != -1 && y - row * cellHeight > 0.5f * cellHeight ? slots[1] : slots[0];
        }
        else
        {
            int[] words = gameState.wordsAtCell[row][col];
            if (words[0] == -1)
                return;
            // A tap on a cell of the selected word that another word crosses switches to that
            // word; otherwise the cell's first word is taken.
            word = words[0] == gameState.selectedWord && words[1] != -1 ? words[1] : words[0];
        }
        gameState.selectWord(word, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Each event goes to both detectors, so pans, pinches and taps come from one stream;
        // returning true keeps the gesture's later events coming.
        zoomController.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (puzzle == null || questionAt == null)
            return;
        float zoom = zoomController.getZoom();
        canvas.save();
        // A content point x lands at contentRect.left + zoom * x, the inverse of handleTap's
        // mapping.
        canvas.translate(zoomController.contentRect.left, zoomController.contentRect.top);
        canvas.scale(zoom, zoom);
        PuzzleClue selected = selectedIndex >= 0 ? puzzle.clues[selectedIndex] : null;
        for (int r = 0; r < rowCount; r++)
        {
            for (int c = 0; c < columnCount; c++)
            {
                cellRect(r, c, rect);
                Paint fill;
                // Fill priority: question cells, cells outside every answer, the selected word's
                // cells, marked cells, then plain answer cells.
                if (questionAt[r][c][0] != -1)
                    fill = questionPaint;
                else if (!answerCells[r][c])
                    fill = emptyPaint;
                else if (selected != null && r >= selected.minRow && r <= selected.maxRow
                         && c >= selected.minCol && c <= selected.maxCol)
                    fill = selectedPaint;
                else if (markedCells[r][c])
                    fill = markedPaint;
                else
                    fill = cellPaint;
                canvas.drawRect(rect, fill);
                String letter = userAnswers[r][c];
                // Insetting the shared rect only affects this glyph, since cellRect resets it
                // before the next use.
                if (letter != null && fill != questionPaint)
                {
                    Bitmap glyph = letterCache.getGlyph(letter);
                    if (glyph != null)
                    {
                        rect.inset(0.1f * cellWidth, 0.1f * cellHeight);
                        canvas.drawBitmap(glyph, null, rect, bitmapPaint);
                    }
                }
            }
        }
        // Filled after the cells and before the texts, so the selected question stays readable on
        // top.
        if (selected != null)
            canvas.drawRect(questionRects[selectedIndex], selectedPaint);
        for (int i = 0; i < questionLayouts.length; i++)
        {
            RectF q = questionRects[i];
            StaticLayout layout = questionLayouts[i];
            canvas.save();
            // Centres each layout's box in its rectangle; the layout's own centre alignment places
            // each line.
            canvas.translate(q.centerX() - 0.5f * layout.getWidth(), q.centerY() - 0.5f * layout.getHeight());
            layout.draw(canvas);
            canvas.restore();
        }
        // Outlines come after all fills so no neighbouring fill covers them; empty cells stay
        // unframed.
        for (int r = 0; r < rowCount; r++)
        {
            for (int c = 0; c < columnCount; c++)
            {
                if (questionAt[r][c][0] != -1 || answerCells[r][c])
                    canvas.drawRect(cellRect(r, c, rect), linePaint);
            }
        }
        // Arrows are drawn last, over the outlines; counts are in floats, four per segment.
        canvas.drawLines(arrows.stemLines, 0, arrows.stemCount, arrowPaint);
        canvas.drawLines(arrows.outlineLines, 0, arrows.outlineCount, arrowPaint);
        canvas.drawLines(arrows.baseLines, 0, arrows.baseCount, basePaint);
        canvas.drawLines(arrows.tipLines, 0, arrows.tipCount, tipPaint);
        canvas.restore();
    }
}
