/*
 * Tests the application's start-up load by polling its shared AppState until the finished flag is
 * set. The first test checks the opened database, the four levels, the per-level progress array
 * and the one-shot listener hand-off. The second shows that a level written through tag 10
 * survives closing and reopening the Room database and that clearing the cache deletes it. Both
 * tests go through loadedState and depend on the load the application began before the test body
 * runs.
 */
package com.solmevel.mots_fleches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.room.Room;

import app.gamestate.CellMaskState;
import app.gamestate.CellStateCache;

import appstate.AppState;

import com.solmevel.mots_fleches.database.GameStateDatabase;

import dialog.DispatchTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start-up load that GlobalApp starts, and a level state saved by DispatchTask tag 10.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoadTest
{
    /**
     * Polls up to 300 times with 50 ms sleeps, about 15 seconds, before failing. The flag is read
     * while holding the state's monitor, which gives a visible read if the loading thread sets it
     * under the same lock.
     */
    static AppState loadedState() throws InterruptedException
    {
        AppState state = ((GlobalApp) RuntimeEnvironment.getApplication()).appState;
        for (int i = 0; i < 300; i++)
        {
            synchronized (state)
            {
                if (state.finished)
                {
                    return state;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the start-up load did not finish");
    }

    @Test
    public void loadFinishesAndHandsTheStateToTheListener() throws Exception
    {
        AppState state = loadedState();
        assertNotNull(state.database);
        // The test data holds four levels, and the progress cache keeps one CellMaskState slot per
        // level.
        assertEquals(4, state.levels.getCount());
        assertEquals(4, ((CellMaskState[]) state.gameProgress.cells).length);
        AppState[] delivered = new AppState[1];
        // On a state that has already finished, attach calls the listener at once on this thread,
        // so delivered is filled before the next line.
        state.attach(loaded -> delivered[0] = loaded);
        assertSame(state, delivered[0]);
        // The listener is cleared only after the main looper runs, so the reset is posted to the
        // main thread rather than done inside attach.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(state.listener);
    }

    @Test
    public void savedLevelComesBackAfterReopening() throws Exception
    {
        AppState state = loadedState();
        GameStateDatabase database = state.database;
        // The same three masks go to the constructor below, so the stored byte agrees with them.
        byte fillPart = CellMaskState.computeFillPart(10, 0b101L, 6L, 1L);
        // Both tasks go through the database's own executor, and get() waits for each, so the
        // close runs only after the save has finished.
        database.queryExecutor.submit(new DispatchTask(database, 10, new CellMaskState(2, 0b101L, 6L, 1L, fillPart))).get();
        database.queryExecutor.submit(database::close).get();

        // Reopens the same file by name with the 1-to-2 migration, then sets its executor and DAO
        // holder by hand instead of through the app's start-up.
        GameStateDatabase reopened = (GameStateDatabase) Room.databaseBuilder(RuntimeEnvironment.getApplication(),
                GameStateDatabase.class, "game_state_v1").addMigrations(GameStateDatabase.MIGRATION_1_2).build();
        // Core size 0 and maximum 1 with an unbounded FIFO queue means one worker, which ends
        // after 10 s idle; tasks run in submit order.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        reopened.queryExecutor = executor;
        reopened.gameStateDaoHolder = reopened.gameStateDao();
        CellStateCache cache = new CellStateCache();
        // Four slots, matching the four levels checked in the first test.
        cache.cells = new CellMaskState[4];
        cache.holder = reopened;
        executor.submit(cache::loadCells).get();
        CellMaskState saved = cache.getCell(2);
        assertEquals(0b101L, saved.questionMask);
        assertEquals(6L, saved.lowCellMask);
        assertEquals(1L, saved.highCellMask);
        assertEquals(fillPart, saved.fillPart);
        // Level 1 was never saved, so its slot stays null; loading fills only levels that have a
        // row.
        assertNull(((CellMaskState[]) cache.cells)[1]);

        // Clearing the progress deletes the rows on the database executor.
        cache.clear();
        executor.submit(cache::loadCells).get();
        // Because the executor runs one task at a time in order, the delete queued by clear
        // finishes before this load, so an empty slot shows the row itself is gone.
        assertNull(((CellMaskState[]) cache.cells)[2]);
    }
}
