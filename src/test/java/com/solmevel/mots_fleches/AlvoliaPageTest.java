/*
 * Drives the game page under Robolectric: openLevel waits for the start-up load, starts
 * AlvoliaPage with the level extra and idles the main looper. tapQuestion and typeWord send real
 * MotionEvents to the grid and the letter board, so selecting, checking and saving go through the
 * page's own touch handling. The tests then read the controller's state: checkState, progress, the
 * grid's userAnswers and the cells reloaded from the database. The helpers are package-visible and
 * other tests in this package call them to reach and play a level.
 */
package com.solmevel.mots_fleches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.text.StaticLayout;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.alvolia.TileAnimator;
import app.answers.AnswerChecker;
import app.gamestate.CellMaskState;
import app.gamestate.CellStateCache;
import app.norrelia.AlvoliaController;
import app.puzzle.PuzzleClue;
import app.tiles.LetterBoardView;

import com.solmevel.mots_fleches.views.AlvoliaView;

@RunWith(RobolectricTestRunner.class)
public class AlvoliaPageTest
{
    /** Opens the game page on this level once the start-up load is done. */
    static ActivityController<AlvoliaPage> openLevel(int level) throws InterruptedException
    {
        StartLoadTest.loadedState();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlvoliaPage.class).putExtra("solmevel.levelToStart", level);
        ActivityController<AlvoliaPage> activity = Robolectric.buildActivity(AlvoliaPage.class, intent).setup();
        // Runs work posted to the main looper over 100 ms of simulated time, so the page's
        // start-up callbacks have run before a test reads the controller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100L));
        return activity;
    }

    static void touch(View view, int action, float x, float y)
    {
        // The down and event times are both 0; the event is recycled after dispatch because obtain
        // hands out pooled objects.
        MotionEvent event = MotionEvent.obtain(0L, 0L, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the word's question in the grid, as a player selects it. */
    static void tapQuestion(AlvoliaView grid, int word)
    {
        // Question rects are in unzoomed grid content coordinates, so the view point is the
        // content rect's origin plus the center times the zoom: center (50, 30), zoom 2, origin
        // (10, 20) gives a touch at (110, 80).
        RectF q = grid.questionRects[word];
        float zoom = grid.zoomController.getZoom();
        float x = grid.zoomController.contentRect.left + q.centerX() * zoom;
        float y = grid.zoomController.contentRect.top + q.centerY() * zoom;
        // A down and an up at the same point make a tap with no movement.
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        touch(grid, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Sends one board tile per empty slot: the answer's letters, or when wrong is set, a tile
     * other than the expected letter wherever the board has one.
     */
    static void typeWord(AlvoliaController controller, boolean wrong)
    {
        // The cast expects the default letter board; the keypad test picks another keyboard
        // through the KEYBRD setting.
        LetterBoardView board = (LetterBoardView) controller.keyboard;
        String answer = controller.puzzle.answers[controller.selectedWord];
        // The board has 14 tiles in 2 rows of 7: index i is row i / 7, column i % 7, so tile 9 is
        // row 1, column 2. used keeps a tile from being picked twice when a letter repeats.
        boolean[] used = new boolean[14];
        for (int slot = 0; slot < answer.length(); slot++)
        {
            // A set bit in cursorPos marks a slot that is already filled, for example by help;
            // such slots get no tile.
            if ((controller.cursorPos & (1 << slot)) != 0)
                continue;
            String expected = answer.substring(slot, slot + 1);
            int pick = -1;
            for (int i = 0; i < 14; i++)
            {
                String text = board.gridTiles[i / 7][i % 7].text;
                // Picks the first unused tile with text whose text equals the expected letter, or
                // differs from it when wrong is true, since comparing the match with wrong flips
                // the test. If no tile fits, pick stays -1 and the next line throws, failing the
                // test.
                if (!used[i] && !text.isEmpty() && (text.equals(expected) != wrong) && pick == -1)
                    pick = i;
            }
            used[pick] = true;
            RectF tile = board.gridTiles[pick / 7][pick % 7].startRect;
            // Only a down event is sent for each tile, at the center of its start rect.
            touch(board, MotionEvent.ACTION_DOWN, tile.centerX(), tile.centerY());
        }
        // 500 ms of looper time lets work posted by the board, such as the check after the last
        // slot, run before callers read the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500L));
    }

    /**
     * Returns the first word in puzzle.order that is not other, not revealed and at least 3
     * letters long; throws an AssertionError when none is left.
     */
    private static int unsolvedWordOtherThan(AlvoliaController controller, int other)
    {
        for (int word : controller.puzzle.order)
        {
            if (word != other && !AnswerChecker.isRevealed(controller.progress, word)
                && controller.puzzle.answers[word].length() >= 3)
                return word;
        }
        throw new AssertionError("no word");
    }

    @Test
    public void rightAnswerIsFilledInAndSavedOnPause() throws InterruptedException
    {
        ActivityController<AlvoliaPage> activity = openLevel(0);
        AlvoliaController controller = activity.get().controller;
        // A word other than the selected one is chosen, so the tap must change the selection,
        // which the next assert checks.
        int word = unsolvedWordOtherThan(controller, controller.selectedWord);

        tapQuestion(controller.gridView, word);
        assertEquals(word, controller.selectedWord);
        typeWord(controller, false);

        // 1 is the check state after a right answer; the wrong-answer test expects 2.
        assertEquals(1, controller.checkState);
        assertTrue(AnswerChecker.isRevealed(controller.progress, word));
        assertEquals(controller.puzzle.answers[word], GameHelpAndSettingsTest.shown(controller));

        activity.pause();
        long solved = controller.progress.questionMask;
        CellStateCache cache = ((GlobalApp) activity.get().getApplication()).appState.gameProgress;
        // The save may not be readable at once, so the loop below polls for up to 10 s.
        long end = SystemClock.uptimeMillis() + 10000L;
        CellMaskState saved = null;
        // Each pass empties the cache and reloads the cells on a second thread, joined at once,
        // until slot 0, the level opened here, holds the solved questionMask or the time runs out.
        while (SystemClock.uptimeMillis() < end && (saved == null || saved.questionMask != solved))
        {
            // The database is read off the main thread, as the start-up load does.
            Arrays.fill((CellMaskState[]) cache.cells, null);
            Thread reader = new Thread(cache::loadCells);
            reader.start();
            reader.join();
            saved = ((CellMaskState[]) cache.cells)[0];
        }
        assertEquals(solved, saved.questionMask);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrongAnswerIsMarkedAndNotFilledIn() throws InterruptedException
    {
        // Level 1 opens with a word already selected; the wrong letters go to that word.
        AlvoliaController controller = openLevel(1).get().controller;
        int word = controller.selectedWord;
        PuzzleClue clue = controller.puzzle.clues[word];

        typeWord(controller, true);

        assertEquals(2, controller.checkState);
        assertFalse(AnswerChecker.isRevealed(controller.progress, word));
        // The word's last cell, at maxRow and maxCol, stays empty in the grid: wrong letters are
        // not written in.
        assertNull(controller.gridView.userAnswers[clue.maxRow][clue.maxCol]);
        // Turning the device gives the board a new size: the placed tiles stay in their slots,
        // still marked wrong.
        LetterBoardView board = (LetterBoardView) controller.keyboard;
        board.measure(View.MeasureSpec.makeMeasureSpec(board.width * 2, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(board.height, View.MeasureSpec.EXACTLY));
        // Each tile whose activeCellIndex is not -1 sits in a slot; after the new measure it must
        // keep the wrong-tile bitmap and have that slot's bounds as its start rect.
        int placed = 0;
        for (TileAnimator[] row : board.gridTiles)
            for (TileAnimator tile : row)
                if (tile.activeCellIndex != -1)
                {
                    placed++;
                    assertSame(board.tileColors.wrongTile, tile.leftBitmap);
                    assertEquals(board.slotBounds[tile.activeCellIndex], tile.startRect);
                }
        // At least one tile must be placed, or the loop above checks nothing.
        assertTrue(placed > 0);
        // No clue is cut inside a word: each line but the last ends at a space.
        for (StaticLayout clueText : controller.gridView.questionLayouts)
            for (int line = 0; line < clueText.getLineCount() - 1; line++)
                assertEquals(' ', clueText.getText().charAt(clueText.getLineEnd(line) - 1));
    }
}
