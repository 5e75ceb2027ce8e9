/*
 * Ties the grid view, the on-screen keyboard, the question views and the optional side lists to
 * one Puzzle and its CellMaskState. The constructor must run first: it attaches the controller to
 * each view, fills the wordsAtCell index, copies saved letters into gridView.userAnswers and seeds
 * wordState with per-word letter counts. After that, selectWord is the central step: it records
 * selection history in wordState, scrolls the zoomed grid and resets the keyboard's InputBuffer,
 * which checkAnswer later joins and compares with the stored answer. nextWord and moveSelection
 * walk puzzle.order and skip revealed words to choose what selectWord receives. Timed follow-ups
 * are posted to handler: a SolveTask after a correct word, or checkRunnable once wordState reports
 * the puzzle solved.
 */
package app.norrelia;

import app.zoom.ZoomController;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.gamestate.CellMaskState;
import app.keypad.BoardView;
import app.alvolia.CellListAdapter;
import app.alvolia.FontCache;
import app.alvolia.LayoutMetrics;
import app.alvolia.SideQuestionAdapter;
import app.alvolia.WordPropagator;
import app.alvolia.tablet.TabletSideAdapters;

import com.solmevel.mots_fleches.AlvoliaPage;
import com.solmevel.mots_fleches.R;
import com.solmevel.mots_fleches.layouts.HelpWindowLayout;
import com.solmevel.mots_fleches.layouts.SelectedQuestionLayout;
import com.solmevel.mots_fleches.views.AlvoliaView;
import com.solmevel.mots_fleches.views.SingleLineQuestionView;

import dialog.SuggestionClickListener;

import app.answers.AnswerChecker;

import app.puzzle.Puzzle;
import app.puzzle.PuzzleClue;

import app.hints.HintTimer;

import app.tasks.SolveTask;
import app.tasks.ViewTask;

import app.overlay.OverlayPanel;

import java.util.Arrays;
import keyboard.InputBuffer;

/**
 * Drives one puzzle screen. It builds the cell-to-word index, restores saved progress into the
 * grid, selects words and scrolls them into view, and checks typed answers. page, suggestionList,
 * toggleButton and sideController may be null.
 */
public final class AlvoliaController {

    /**
     * When set, newSolveTask saves the game state through it before creating each SolveTask.
     */
    public final AlvoliaPage page;
    public final Puzzle puzzle;
    public final AlvoliaView gridView;
    public final BoardView keyboard;
    public final SelectedQuestionLayout questionLayout;
    public final RecyclerView suggestionList;
    public final ImageButton toggleButton;
    public final CallbackDispatcher helpHolder;
    public final OverlayPanel overlay;
    /**
     * When present, it receives the selected word in selectWord and the question mask after each
     * correct answer.
     */
    public final TabletSideAdapters sideController;
    /**
     * fillWord opens cells in this object, and nextWord and moveSelection read revealed flags from
     * it; wordState.state is set to the same object, but only in the constructor.
     */
    public CellMaskState progress;

    /**
     * Holds the selection history (solveDepth, clueCount, marks) and the per-word remaining letter
     * counts; remainingCounts has 30 entries, so a puzzle can have at most 30 words.
     */
    public final WordPropagator wordState = new WordPropagator();

    public final HintTimer hintTimer;

    /**
     * The delayed SolveTask and checkRunnable are posted to this handler.
     */
    public final Handler handler;

    /**
     * Incremented once in the constructor and on every selection change, then stamped into each
     * SolveTask that newSolveTask creates.
     */
    public int version = 0;

    /**
     * 0 before any check, 1 after a correct answer, 2 after a wrong one.
     */
    public int checkState = 0;

    public boolean questionListShown = false;

    public boolean helpShown = false;

    // Up to two word indices per cell: [row][column][slot]
    public final int[][][] wordsAtCell = new int[10][10][2];

    /**
     * Stays -1 until the first selectWord call; checkAnswer indexes puzzle.answers with it, so a
     * word must be selected before a check.
     */
    public int selectedWord = -1;
    /**
     * Used as a bit mask, not a position: bit i set means letter i of the selected word is already
     * present and is pre-entered on the keyboard.
     */
    public int cursorPos = 0;
    /**
     * 1 means across, as selectWord and the side lists test it; any other value is handled as a
     * down word.
     */
    public int selectedDirection = 1;
    public int questionIndex = -1;
    /**
     * One bit per word index; selectWord passes the selected word's bit to updateKeys as
     * alreadyRevealed.
     */
    public int revealedMask = 0;

    /**
     * A single instance, posted 650 ms after a correct answer completes the puzzle.
     */
    public final ViewTask checkRunnable = new ViewTask(12, this);

    /**
     * The constructor replaces these three initial values with resource ids from the theme:
     * selectedColorRes from questionListIconShown, wrongColorRes from questionListShownBackground,
     * buttonIconRes from questionListIcon.
     */
    public int selectedColorRes = -13331;
    public int wrongColorRes = -13331;
    public int buttonIconRes = -13331;

    /**
     * Setup runs in this order: store references, pick the hint timer mode, resolve theme ids,
     * attach to the views, build the cell index, restore saved letters, seed wordState, enter grid
     * mode, build the suggestion adapter. puzzle.rows and puzzle.columns must not exceed 10, the
     * size of wordsAtCell.
     */
    public AlvoliaController(
            @Nullable AlvoliaPage page,
            @NonNull Puzzle puzzle,
            @NonNull CellMaskState state,
            @NonNull AlvoliaView gridView,
            @NonNull BoardView keyboard,
            @NonNull SelectedQuestionLayout questionLayout,
            @Nullable RecyclerView suggestionList,
            @Nullable ImageButton toggleButton,
            @NonNull CallbackDispatcher helpHolder,
            @NonNull OverlayPanel overlay,
            @Nullable TabletSideAdapters sideController,
            int hintMode,
            @NonNull Handler handler,
            @NonNull Theme theme
    ) {
        // Allocated before the loops below fill its first answers.length entries; the increment
        // makes version 1.
        wordState.remainingCounts = new int[30];
        version++;

        this.page = page;
        this.puzzle = puzzle;
        this.gridView = gridView;
        this.keyboard = keyboard;
        this.questionLayout = questionLayout;
        this.suggestionList = suggestionList;
        this.toggleButton = toggleButton;
        this.helpHolder = helpHolder;
        this.overlay = overlay;
        this.sideController = sideController;
        this.progress = state;
        this.handler = handler;

        // hintMode 2 gives a HintTimer in mode 1; every other value gives mode 0.
        if (hintMode == 2) {
            hintTimer = new HintTimer(this, 1);
        } else {
            hintTimer = new HintTimer(this, 0);
        }

        // One TypedValue is reused, so each resourceId is read right after its own resolve call,
        // before the next call overwrites it.
        TypedValue tv = new TypedValue();
        theme.resolveAttribute(R.attr.questionListIcon, tv, true);
        buttonIconRes = tv.resourceId;
        theme.resolveAttribute(R.attr.questionListIconShown, tv, true);
        selectedColorRes = tv.resourceId;
        theme.resolveAttribute(R.attr.questionListShownBackground, tv, true);
        wrongColorRes = tv.resourceId;

        // The controller and puzzle are set on gridView before layoutGrid is called.
        gridView.gameState = this;
        gridView.puzzle = puzzle;
        gridView.layoutGrid();
        keyboard.setController(this);

        if (sideController != null) sideController.selectionState = this;
        questionLayout.puzzle = puzzle;
        {
            SingleLineQuestionView slqv = questionLayout.singleLineView;
            if (slqv != null) {
                slqv.puzzle = puzzle;
                // One StaticLayout slot per word, left empty here.
                slqv.layouts = new StaticLayout[puzzle.answers.length];
            }
        }

        int h = puzzle.rows;
        int w = puzzle.columns;
        // Sets both slots of every cell inside rows by columns to -1, meaning no word; cells
        // beyond that range keep the array's initial zeros.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] atCell = wordsAtCell[y][x];
                atCell[0] = (atCell[1] = -1);
            }
        }
        int[][][] byCell = wordsAtCell;
        int wordCount = puzzle.answers.length;
        // Each word's question cell at (row, col) gets the word in slot 0, overwriting any earlier
        // value; each letter cell takes the word in slot 0 if it is free, else in slot 1. Example:
        // word 3 across, then word 7 down through the same cell, gives [3, 7]; a third word would
        // overwrite slot 1.
        for (int i = 0; i < wordCount; i++) {
            PuzzleClue qm = puzzle.clues[i];
            byCell[qm.row][qm.col][0] = i;
            for (int y = qm.minRow; y <= qm.maxRow; y++) {
                for (int x = qm.minCol; x <= qm.maxCol; x++) {
                    int[] atCell = byCell[y][x];
                    if (atCell[0] == -1) atCell[0] = i;
                    else atCell[1] = i;
                }
            }
        }

        Puzzle pzL = puzzle;
        int n = pzL.answers.length;
        // Words whose bit is set in questionMask are written in full by fillWord with markMask
        // false, so progress is not changed; then each open cell of every word gets its letter.
        for (int i = 0; i < n; i++) {
            if (((1 << i) & state.questionMask) != 0L) fillWord(i, 0, false);
            boolean[][] marked = gridView.markedCells;
            String[] answers = pzL.answers;
            PuzzleClue qm = pzL.clues[i];
            int length = qm.cellCount();
            if (qm.minRow == qm.maxRow) {
                int y = qm.minRow;
                int m = qm.minCol;
                for (int j = 0; j < length; j++) {
                    // Cells are numbered row-major, y * columns + x, so with 8 columns cell (2, 5)
                    // is 21. markedCells keeps a crossing cell from being written a second time by
                    // the other word.
                    if (AnswerChecker.isCellOpen(state, y * pzL.columns + m + j)) {
                        boolean[] row = marked[y];
                        if (!row[m + j]) {
                            row[m + j] = true;
                            String letter = AnswerChecker.letterAt(answers[i], j);
                            gridView.userAnswers[y][m + j] = letter;
                        }
                    }
                }
            } else {
                int x = qm.minCol;
                for (int j = 0; j < length; j++) {
                    if (AnswerChecker.isCellOpen(state, (j + qm.minRow) * pzL.columns + x)) {
                        boolean[] row = marked[j + qm.minRow];
                        if (!row[x]) {
                            row[x] = true;
                            String s = AnswerChecker.letterAt(answers[i], j);
                            gridView.userAnswers[j + qm.minRow][x] = s;
                        }
                    }
                }
            }
        }
        gridView.invalidate();
        WordPropagator prop = wordState;
        int[][][] clues = byCell;
        // -1 in marks and clueCount means no earlier selection, and solveDepth 0 means no word has
        // been left yet.
        prop.solveDepth = 0;
        prop.marks = -1;
        prop.clueCount = -1;
        prop.bitCount = puzzle.answers.length;
        prop.puzzle = puzzle;
        prop.state = state;
        prop.cells = clues;
        int[] remaining = prop.remainingCounts;
        for (int i = 0; i < prop.bitCount; i++) {
            remaining[i] = puzzle.answers[i].length();
        }
        String[][] userAnswers = gridView.userAnswers;
        int h2 = clues.length;
        int w2 = clues[0].length;
        // Each filled cell counts against every word stored at it; when a word's count reaches 0
        // all its letters are present and it is marked in state. Example: a four-letter word with
        // all four cells filled goes from 4 to 0 and is marked. This loop covers the whole 10 by
        // 10 index.
        for (int y = 0; y < h2; y++) {
            for (int x = 0; x < w2; x++) {
                if (userAnswers[y][x] != null) {
                    int[] a = clues[y][x];
                    int w1 = a[0];
                    int w21 = a[1];
                    if (w1 >= 0 && --remaining[w1] <= 0) AnswerChecker.mark(state, w1);
                    if (w21 >= 0 && --remaining[w21] <= 0) AnswerChecker.mark(state, w21);
                }
            }
        }

        // Starts in grid mode, as hideQuestionList leaves it: the toggle shows its normal icon on a
        // transparent background and the suggestion list is hidden.
        questionListShown = false;

        if (toggleButton != null) {
            toggleButton.setImageResource(buttonIconRes);
            toggleButton.setBackgroundColor(Color.TRANSPARENT);
        }

        gridView.setVisibility(View.VISIBLE);
        keyboard.setBoardVisibility(View.VISIBLE);
        questionLayout.setVisibility(View.VISIBLE);
        if (suggestionList != null) suggestionList.setVisibility(View.INVISIBLE);

        {
            // Built only when suggestionList exists. Colours come from gridView's context theme,
            // not the theme parameter, and are read from tv1.data, the resolved colour value
            // rather than a resource id.
            Context ctx = gridView.getContext();
            RecyclerView rv = suggestionList;
            if (rv != null) {
                CellListAdapter sa = new CellListAdapter();
                sa.state = null;
                sa.cellPaint = null;
                sa.letterPaint = null;
                sa.strikePaint = null;
                sa.textColor = 0;
                sa.clickListener = new SuggestionClickListener(2, sa);
                sa.puzzle = this.puzzle;
                Paint p;
                Paint pp;
                Paint sp;
                p = new Paint();
                sa.cellPaint = p;
                p.setStyle(Paint.Style.FILL);
                pp = new Paint();
                sa.letterPaint = pp;
                pp.setStyle(Paint.Style.FILL);
                // A black stroke with round caps, 2 dp wide: at density 3 it is 6 px.
                sp = new Paint();
                sa.strikePaint = sp;
                sp.setColor(Color.BLACK);
                sp.setStyle(Paint.Style.STROKE);
                float density = LayoutMetrics.getInstance(ctx).density;
                sp.setStrokeWidth(2f * density);
                sp.setStrokeCap(Paint.Cap.ROUND);
                Theme th = ctx.getTheme();
                TypedValue tv1 = new TypedValue();
                th.resolveAttribute(R.attr.listLetterColor, tv1, true);
                pp.setColor(tv1.data);
                th.resolveAttribute(R.attr.listCellColor, tv1, true);
                p.setColor(tv1.data);
                th.resolveAttribute(R.attr.listLabelColor, tv1, true);
                sa.textColor = tv1.data;
                // fonts is a static field, shared by every CellListAdapter instance.
                CellListAdapter.fonts = FontCache.getInstance(ctx);
                sa.state = this;
                rv.setAdapter(sa);
            }
        }
    }

    /**
     * Restores the grid, keyboard and question views, hides the help window and shows the overlay
     * buttons.
     */
    public final void closeHelp() {
        helpShown = false;
        gridView.setVisibility(View.VISIBLE);
        keyboard.setBoardVisibility(View.VISIBLE);
        questionLayout.setVisibility(View.VISIBLE);
        ((HelpWindowLayout) helpHolder.target).setVisibility(View.INVISIBLE);
        overlay.setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
    }

    /**
     * Does nothing unless the question list is showing.
     */
    public final void hideQuestionList() {
        // Because of this guard, repeated calls leave visibility and overlay buttons as they are.
        if (!questionListShown) return;
        questionListShown = false;
        if (toggleButton != null) {
            toggleButton.setImageResource(buttonIconRes);
            toggleButton.setBackgroundColor(Color.TRANSPARENT);
        }
        overlay.setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        gridView.setVisibility(View.VISIBLE);
        keyboard.setBoardVisibility(View.VISIBLE);
        questionLayout.setVisibility(View.VISIBLE);
        if (suggestionList != null) suggestionList.setVisibility(View.INVISIBLE);
    }

    /**
     * Walks puzzle.order forward from currentWord, skipping revealed words, and picks in this
     * priority: the first word whose bit is not in solveDepth, else the first word whose bit is
     * set, else the previously selected word (clueCount) if it was met, else the plain next word
     * from neighbourWord. The loop takes answers.length steps, so its last step lands on
     * currentWord itself, which can be returned.
     */
    public final int nextWord(int currentWord) {
        int best = -1;
        boolean foundSelected = false;
        Puzzle pz = puzzle;
        int wordCount = pz.answers.length;
        WordPropagator prop = wordState;
        int hiddenMask = prop.solveDepth;
        int target = prop.clueCount;
        int index = pz.orderIndexOf(currentWord);
        for (int step = 0; step < wordCount; step++) {
            int i = index + 1;
            index = i;
            if (i >= 0) index = i;
            else index = i + wordCount;
            // Wraps past the end: with 5 words, position 4 becomes 5 and then 0.
            if (index >= wordCount) index -= wordCount;
            int wordIdx = pz.order[index];
            if (AnswerChecker.isRevealed(progress, wordIdx)) continue;
            wordIdx = pz.order[index];
            // The previously selected word is passed over but remembered as the third choice.
            if (wordIdx == target) {
                foundSelected = true;
                continue;
            }
            int bit = 1 << wordIdx;
            if ((hiddenMask & bit) == 0) return wordIdx;
            if (best == -1) best = wordIdx;
        }
        if (best != -1) return best;
        if (foundSelected && target != -1) return target;
        return neighbourWord(1, currentWord);
    }

    /**
     * Returns the word offset positions away from currentWord in puzzle.order, ignoring revealed
     * state. The index wraps only once, so offset must lie within -n to n. Example: n = 6,
     * position 0, offset -1 gives -1, then 5.
     */
    public final int neighbourWord(int offset, int currentWord) {
        Puzzle pz = puzzle;
        int n = pz.answers.length;
        int index = pz.orderIndexOf(currentWord);
        int i = index + offset;
        if (i >= 0) {
            index = i;
        } else {
            index = i + n;
        }
        if (index >= n) index -= n;
        return pz.order[index];
    }

    /**
     * saveGameState runs when the task is created, before it is posted, and the task carries the
     * version current at that moment.
     */
    public final SolveTask newSolveTask() {
        AlvoliaPage bm = this.page;
        if (bm != null) bm.saveGameState();
        SolveTask t = new SolveTask(this);
        t.version = version;
        return t;
    }

    /**
     * Steps offset positions at a time through puzzle.order from the selected word, at most
     * answers.length times, and takes the first unrevealed word; if every word is revealed it
     * falls back to the immediate neighbour. selectWord with force false does nothing when that
     * word is already selected.
     */
    public final void moveSelection(int offset) {
        int curr = selectedWord;
        Puzzle pz = puzzle;
        int index = pz.orderIndexOf(curr);
        int n = pz.answers.length;
        int nextIdx = -1;
        int step = 0;
        while (step < n) {
            index += offset;
            if (index >= 0) index = index;
            else index = index + n;
            if (index >= n) index -= n;
            Integer[] order = pz.order;
            int idx = order[index];
            if (!AnswerChecker.isRevealed(progress, idx)) {
                nextIdx = order[index];
                break;
            }
            step++;
        }
        if (nextIdx == -1) nextIdx = neighbourWord(offset, curr);
        selectWord(nextIdx, false);
    }

    public final void checkAnswer() {
        // Checks only once every slot is filled; a partial entry returns without changing
        // checkState.
        if (keyboard.getInputBuffer().emptySlots != 0) return;
        InputBuffer buf = keyboard.getInputBuffer();
        StringBuilder sb = buf.builder;
        // The builder is reused, so it is cleared first; only the first buf.length slots are
        // joined.
        sb.setLength(0);
        int i = 0;
        String[] slots = buf.slots;
        int n = buf.length;
        while (i < n) {
            String s;
            s = slots[i];
            buf.builder.append(s);
            i++;
        }
        String s = buf.builder.toString();
        Puzzle pz2 = puzzle;
        String[] answers = pz2.answers;
        String correct = answers[selectedWord];
        // String.equals, so the match must be exact, including case.
        if (!s.equals(correct)) {
            checkState = 2;
            keyboard.onWrongAnswer();
            return;
        }
        checkState = 1;
        keyboard.onCorrectAnswer();
        int word = selectedWord;
        String[][] ua = gridView.userAnswers;
        WordPropagator prop = wordState;
        // propagate runs with the grid letters; fillWord is then called with markMask false, so
        // cursorPos is ignored as a mask and every letter of the word is written.
        prop.propagate(word, ua);
        fillWord(selectedWord, cursorPos, false);
        gridView.invalidate();
        {
            TabletSideAdapters adapter = sideController;
            if (adapter != null) {
                // The side lists get questionMask as it stands after propagate has run.
                long mask = prop.state.questionMask;
                adapter.horizontalAdapter.setMask(mask);
                adapter.verticalAdapter.setMask(mask);
            }
        }
        // A solved puzzle posts only checkRunnable at 650 ms; otherwise a SolveTask is posted at
        // 450 ms, created (and the game saved) right away.
        if (prop.isSolved()) {
            Handler h = handler;
            ViewTask runnable = checkRunnable;
            h.postDelayed(runnable, 650L);
            return;
        }
        handler.postDelayed(newSolveTask(), 450L);
    }

    /**
     * Writes the answer's letters into every cell of the word. With markMask set, bit k of
     * hiddenMask keeps letter k closed, so hiddenMask 0b101 on a four-letter word opens only
     * letters 1 and 3. A word with minRow == maxRow, including a one-cell word, is treated as a
     * row.
     */
    public final void fillWord(final int wordIdx, final int hiddenMask, final boolean markMask) {
        Puzzle pz = puzzle;
        final PuzzleClue qm = pz.clues[wordIdx];
        if (qm.minRow == qm.maxRow) {
            for (int i = qm.minCol; i <= qm.maxCol; i++) {
                int y = qm.minRow;
                String letter = AnswerChecker.letterAt(pz.answers[wordIdx], i - qm.minCol);
                gridView.userAnswers[y][i] = letter;
            }
            if (markMask) {
                for (int i = qm.minCol; i <= qm.maxCol; i++) {
                    // Cell numbers are row-major as in the constructor: row 2, minCol 3, 10
                    // columns, letter 1 opens cell 24.
                    if ((hiddenMask & (1 << (i - qm.minCol))) == 0) AnswerChecker.openCell(progress, i + (qm.minRow * pz.columns));
                }
            }
        } else {
            for (int i = qm.minRow; i <= qm.maxRow; i++) {
                int j = qm.minCol;
                String s = AnswerChecker.letterAt(pz.answers[wordIdx], i - qm.minRow);
                gridView.userAnswers[i][j] = s;
            }
            if (markMask) {
                for (int i = qm.minRow; i <= qm.maxRow; i++) {
                    if ((hiddenMask & (1 << (i - qm.minRow))) == 0) AnswerChecker.openCell(progress, i * pz.columns + qm.minCol);
                }
            }
        }
    }

    /**
     * force true reapplies the same word and rebuilds the keyboard. History shifts: marks takes
     * the old clueCount, clueCount takes the old word, and the old word's bit is set in
     * solveDepth; when the old word is -1, Java masks the shift count to 31, so bit 31 is set.
     */
    public final void selectWord(int wordIdx, boolean force) {
        if (!force && selectedWord == wordIdx) return;
        int old = selectedWord;
        WordPropagator prop = wordState;
        prop.marks = prop.clueCount;
        prop.clueCount = old;
        prop.solveDepth |= (1 << old);
        version++;
        selectedWord = wordIdx;
        Puzzle pz = puzzle;
        PuzzleClue qm = pz.clues[wordIdx];
        // The mask of letters already present comes from the grid, and the keyboard code below
        // relies on it.
        cursorPos = gridView.wordLetterMask(qm);
        selectedDirection = pz.clues[wordIdx].direction();
        gridView.selectedIndex = wordIdx;
        gridView.invalidate();
        PuzzleClue qm2 = pz.clues[selectedWord];
        // The box spans both the question cell at (row, col) and the letter cells, so scrolling
        // brings both into view.
        int row = Math.min(qm2.row, qm2.minRow);
        PuzzleClue qm3 = pz.clues[selectedWord];
        int col = Math.min(qm3.col, qm3.minCol);
        PuzzleClue qm4 = pz.clues[selectedWord];
        int row2 = Math.max(qm4.row, qm4.maxRow);
        PuzzleClue qm5 = pz.clues[selectedWord];
        int col2 = Math.max(qm5.col, qm5.maxCol);
        boolean across = selectedDirection == 1;
        int high = row;
        int high1 = col;
        int high2 = row2;
        int high3 = col2;
        ZoomController zoom = gridView.zoomController;
        // contentRect offsets are negated content positions, so negating and dividing by zoom
        // gives the visible top and left edge. Example: contentRect.left -200 at zoom 2 gives
        // leftX 100. If either value is NaN, no scrolling happens.
        float topY = -(zoom.contentRect.top / zoom.getZoom());
        ZoomController zoom1 = gridView.zoomController;
        float leftX = -(zoom1.contentRect.left / zoom1.getZoom());
        if (!Double.isNaN((double)topY) && !Double.isNaN((double)leftX)) {
            float offset = topY;
            float margin = leftX;
            float visWidth = gridView.viewWidth / gridView.zoomController.getZoom();
            float visHeight = gridView.viewHeight / gridView.zoomController.getZoom();
            // The word's box in content units; the far edges use index + 1. Example: cellHeight
            // 40, padding 4, rows 2 to 3 give top 84 and bottom 164.
            float top = gridView.cellHeight * (float)high + gridView.padding;
            float left = gridView.cellWidth * (float)high1 + gridView.padding;
            float bottom = gridView.cellHeight * (float)(high2 + 1) + gridView.padding;
            float right = gridView.cellWidth * (float)(high3 + 1) + gridView.padding;
            boolean inView = offset <= top && margin <= left && bottom <= offset + visHeight && right <= margin + visWidth;
            if (!inView) {
                // Scroll so that the selected word and its question cell become visible
                float dx = 0f;
                float dy = 0f;
                // For an across word the horizontal fit comes first. If left is out of view, dx
                // brings it in plus a 0.1-cell margin unless the word starts at column 0. If right
                // overflows, dx covers the overflow plus a margin unless the word reaches the last
                // column, capped at left minus the visible edge (less the margin), so the word's
                // start stays visible when the word is wider than the view.
                if (across) {
                    if (left < margin || right > margin + visWidth) {
                        if (left < margin) {
                            dx = -(margin - left);
                            if (high1 > 0) dx -= gridView.cellWidth * 0.1f;
                        } else if (right > margin + visWidth) {
                            float over = (right - margin) - visWidth;
                            float extra = (high3 + 1 < gridView.columnCount) ? over + gridView.cellWidth * 0.1f : over;
                            float maxDx = left - margin;
                            dx = Math.min(extra, high1 > 0 ? maxDx - gridView.cellWidth * 0.1f : maxDx);
                        }
                    }
                    // Bottom is handled before top, so when the box is taller than the view the
                    // top assignment overrides and the top stays visible.
                    if (bottom > offset + visHeight) {
                        dy = (bottom - offset) - visHeight;
                        if (high2 + 1 < gridView.rowCount) dy += gridView.cellHeight * 0.1f;
                    }
                    if (top < offset) {
                        dy = -(offset - top);
                        if (high > 0) dy -= gridView.cellHeight * 0.1f;
                    }
                } else {
                    // A down word mirrors the across case: vertical fit with the cap first, then
                    // horizontal, where the left check overrides the right.
                    if (top < offset || bottom > offset + visHeight) {
                        if (top < offset) {
                            dy = -(offset - top);
                            if (high > 0) dy -= gridView.cellHeight * 0.1f;
                        } else if (bottom > offset + visHeight) {
                            float over = (bottom - offset) - visHeight;
                            float extra = (high2 + 1 < gridView.rowCount) ? over + gridView.cellHeight * 0.1f : over;
                            float maxDy = top - offset;
                            dy = Math.min(extra, high > 0 ? maxDy - gridView.cellHeight * 0.1f : maxDy);
                        }
                    }
                    if (right > margin + visWidth) {
                        dx = (right - margin) - visWidth;
                        if (high3 + 1 < gridView.columnCount) dx += gridView.cellWidth * 0.1f;
                    }
                    if (left < margin) {
                        dx = -(margin - left);
                        if (high1 > 0) dx -= gridView.cellWidth * 0.1f;
                    }
                }
                if (dy != 0f || dx != 0f) {
                    ZoomController zoom2 = gridView.zoomController;
                    if (zoom2.ready) {
                        // moveTo takes negated content offsets: visible left 100 with dx -44
                        // passes -56, leaving the view's left edge at 56. It is called only when
                        // the controller is ready, but the grid is invalidated either way.
                        zoom2.moveTo(zoom2.zoomLevel, zoom2.contentRect.left / zoom2.getZoom() + (-dx), zoom2.contentRect.top / zoom2.getZoom() + (-dy), false, false, null, null);
                    }
                    gridView.invalidate();
                }
            }
        }

        Puzzle pz2 = puzzle;
        String word = pz2.answers[wordIdx];
        keyboard.resetKeys();
        keyboard.clearCells();
        int n = word.length();
        int mask = cursorPos;
        boolean alreadyRevealed = (revealedMask & (1 << wordIdx)) != 0;
        // The keyboard is reset in this order: resetKeys, clearCells, then updateKeys with the
        // word's letters, the cursorPos mask and whether the word's bit is set in revealedMask,
        // then layoutSlots for n slots.
        keyboard.updateKeys(pz2.wordLetters[wordIdx], mask, word, alreadyRevealed);

        keyboard.layoutSlots(n);
        InputBuffer buf = keyboard.getInputBuffer();
        // Length and empty count start at the word's length, and the whole slots array is nulled
        // before pre-entry, so no letter from the previous word remains.
        buf.length = n;
        buf.emptySlots = n;
        java.util.Arrays.fill(buf.slots, null);

        InputBuffer buf1 = keyboard.getInputBuffer();
        int mask1 = cursorPos;
        int i = 0;
        while (i < word.length()) {
            // Letters whose bit is set in cursorPos are pre-entered, matching the mask passed to
            // updateKeys and setupKeys.
            if ((mask1 & (1 << i)) != 0) {
                String ch = AnswerChecker.letterAt(word, i);
                buf1.set(ch, i);
            }
            i++;
        }

        // setupKeys runs after the buffer holds the pre-entered letters.
        keyboard.setupKeys(word, cursorPos);
        keyboard.refresh();

        SelectedQuestionLayout ql = questionLayout;
        SingleLineQuestionView slv = ql.singleLineView;
        // The single-line view, when present, takes the selection and is redrawn; otherwise the
        // layout stores the index itself.
        if (slv != null) {
            slv.selectedIndex = wordIdx;
            slv.invalidate();
        } else {
            ql.selectedIndex = wordIdx;
        }

        TabletSideAdapters stats = sideController;
        if (stats != null) {
            int direction = stats.puzzle.clues[wordIdx].direction();
            SideQuestionAdapter vh;
            SideQuestionAdapter hh = stats.horizontalAdapter;
            vh = stats.verticalAdapter;
            // Direction 1 selects the word in the horizontal list and clears the vertical one with
            // -1; any other direction does the reverse.
            if (direction == 1) {
                hh.selectWord(wordIdx);
                vh.selectWord(-1);
            } else {
                hh.selectWord(-1);
                vh.selectWord(wordIdx);
            }
        }
    }
}
