/*
 * End-to-end test of moving progress by code. A ProgressServer started with port 0 has its URL put
 * in the progress.server system property before any page opens. In SEND mode the page uploads
 * saved levels and statistics and shows a six-digit code. In RECEIVE mode, after the local state
 * is wiped, the page takes that code from its keypad and restores everything. waitFor alternates
 * short sleeps with 100 ms of main-looper time, so background network and database work and the
 * main-thread results they post both move forward. Each test first waits for the app's start-up
 * load, because the saves go through its database.
 */
package com.solmevel.mots_fleches.send_progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solmevel.mots_fleches.GlobalApp;
import com.solmevel.mots_fleches.R;

import app.answers.AnswerChecker;
import app.gamestate.CellMaskState;
import app.gamestate.GameSettings;
import appstate.AppState;
import dialog.DispatchTask;
import server.ProgressServer;

@RunWith(RobolectricTestRunner.class)
public class ProgressPageTest
{
    private ProgressServer server;
    private GlobalApp app;

    @Before
    public void startServer() throws Exception
    {
        server = new ProgressServer(0);
        // Cleared again in stopServer along with stopping the server, so the property does not
        // outlive this test.
        System.setProperty("progress.server", server.url());
        app = (GlobalApp) RuntimeEnvironment.getApplication();
        waitFor(() -> app.appState.finished);
    }

    @After
    public void stopServer()
    {
        System.clearProperty("progress.server");
        server.stop();
    }

    /** Runs the main looper (and lets the background threads work) until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException
    {
        // 20-second deadline; once passed, the assertion fails with "timed out" before the
        // condition is checked again.
        long end = System.currentTimeMillis() + 20000L;
        while (!done.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10L);
            // The sleep lets other threads run; idling the main looper then runs whatever they
            // posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100L));
        }
    }

    private ProgressPage open(String mode)
    {
        Intent intent = new Intent(app, ProgressPage.class).putExtra("MODE", mode);
        ProgressPage page = Robolectric.buildActivity(ProgressPage.class, intent).setup().get();
        // Runs the tasks posted during creation so the page is ready for taps.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Taps "get a code" on the send page and returns the code it then shows. */
    private String upload() throws InterruptedException
    {
        ProgressPage page = open("SEND");
        page.findViewById(R.id.progress_send_button).performClick();
        waitFor(() -> page.finished);
        // The shown code is the concatenation of progressRow's cell strings.
        return String.join("", page.progressRow.cells);
    }

    /** Taps the code's keys on the receive page's keypad. */
    private static void type(ProgressPage page, String code)
    {
        // For each digit, scans the whole keypad grid for the key with that label and sends one
        // ACTION_DOWN at the key's centre; a digit without a key sends nothing.
        for (char digit : code.toCharArray())
        {
            for (int row = 0; row < DigitInputView.ROWS; row++)
            {
                for (int col = 0; col < DigitInputView.COLS; col++)
                {
                    if (DigitInputView.keyLabels[row][col].equals(String.valueOf(digit)))
                    {
                        RectF key = page.keypad.keyBounds[row][col];
                        MotionEvent down = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, key.centerX(), key.centerY(), 0);
                        page.keypad.dispatchTouchEvent(down);
                        // MotionEvent.obtain takes events from a shared pool, and recycle returns
                        // this one.
                        down.recycle();
                    }
                }
            }
        }
    }

    private static void waitForDialog(ProgressPage page, int type) throws InterruptedException
    {
        // Matches only a dialog of this errorType whose Dialog is already built, because the
        // fragment can exist before its dialog is created.
        waitFor(() -> page.resultDialog != null && page.resultDialog.errorType == type && page.resultDialog.getDialog() != null);
    }

    @Test
    public void codeEnteredOnFreshInstallRestoresLevelAndStats() throws Exception
    {
        AppState state = app.appState;
        GameSettings settings = GameSettings.getInstance(app);
        // This install: two words each of levels 2 and 3 solved, some statistics; they are sent
        // for a code.
        CellMaskState level = new CellMaskState(2, 0b101L, 0x3FL, 0L, (byte) 1);
        // openCell changes the masks before saving: the restore later expects highCellMask 1,
        // though the constructor got 0.
        AnswerChecker.openCell(level, 60);
        state.database.queryExecutor.submit(new DispatchTask(state.database, 10, level)).get();
        CellMaskState other = new CellMaskState(3, 0b11L, 0x7L, 0L, (byte) 1);
        state.database.queryExecutor.submit(new DispatchTask(state.database, 10, other)).get();
        settings.totalGames = 4;
        settings.bestGame = 90f;
        settings.worstGame = 40f;
        settings.sumGames = 250f;
        settings.saveGameStats();
        String code = upload();
        // The code must be exactly six digits, 0 to 9.
        assertTrue(code.matches("[0-9]{6}"));

        // Then as on a fresh install: no progress, no statistics.
        state.gameProgress.clear();
        // The statistics are zeroed and saved the same way they were set, so the restore has to
        // write them back.
        settings.totalGames = 0;
        settings.bestGame = 0f;
        settings.worstGame = 0f;
        settings.sumGames = 0f;
        settings.saveGameStats();

        ProgressPage page = open("RECEIVE");
        // A code the server does not know is told apart from a connection error.
        type(page, (code.charAt(0) - '0' + 1) % 10 + code.substring(1));
        // The wrong code above adds 1 to the first digit modulo 10, so 123456 becomes 223456 and 9
        // wraps to 0; it differs from the real code in one place only.
        waitForDialog(page, 2);
        page.resultDialog.getDialog().findViewById(R.id.receive_close_button).performClick();
        // The old dialog must be gone before the real code is typed, or waitForDialog could match
        // it.
        waitFor(() -> page.resultDialog == null);

        type(page, code);
        // Type 6 asks for confirmation; pressing confirm applies the received state, and type 7
        // follows.
        waitForDialog(page, 6);
        page.resultDialog.getDialog().findViewById(R.id.receive_confirm_button).performClick();
        waitForDialog(page, 7);

        // Both levels come back from the server, including the masks as they were after openCell.
        CellMaskState restored = state.gameProgress.getCell(2);
        assertEquals(0b101L, restored.questionMask);
        assertEquals(0x3FL, restored.lowCellMask);
        assertEquals(1L, restored.highCellMask);
        assertEquals(0b11L, state.gameProgress.getCell(3).questionMask);
        // The statistics are compared with zero tolerance because they are expected back
        // unchanged.
        assertEquals(4, settings.totalGames);
        assertEquals(90f, settings.bestGame, 0f);
        assertEquals(40f, settings.worstGame, 0f);
        assertEquals(250f, settings.sumGames, 0f);
    }
}
