/*
 * Robolectric tests of the start page launched through StartApp. They cover the level grid once
 * loading ends, opening a level, clearing progress, resetting statistics and every drawer entry.
 * The helpers advance the main looper 50 ms, find the grid, and confirm a tagged AlertDialog with
 * its positive button. drawCard renders a card to read its drawData, and saved sleeps 200 ms
 * before querying the database directly, so writes queued on the database executor have time to
 * land. The fixed 360x640 dp mdpi screen keeps the layout, and so the visible cards, the same from
 * run to run.
 */
package com.solmevel.mots_fleches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.alvolia.CellDrawData;
import app.gamestate.CellMaskState;
import app.gamestate.GameSettings;
import app.ui2.StatsFragment;

import com.solmevel.mots_fleches.about_settings.AboutPageV2;
import com.solmevel.mots_fleches.views.StartLevelItemView;

import dialog.DispatchTask;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartPageTest
{
    @Before
    public void freshSettings()
    {
        // The settings singleton belongs to one application object; each test has its own.
        GameSettings.instance = null;
    }

    static void idle()
    {
        // idleFor moves the fake clock 50 ms ahead and runs every task due by then, so short
        // delayed posts such as dialog showings run too; a plain idle() runs only tasks already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static RecyclerView grid(StartPage page)
    {
        return page.findViewById(R.id.start_page_recycler_view);
    }

    /**
     * The dialog must already be showing, so callers idle before this; idling after the click lets
     * the page apply the answer.
     */
    static void confirm(StartPage page, String tag)
    {
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Draws the card of this level and returns the draw data it used.
     */
    static CellDrawData drawCard(StartPage page, int level)
    {
        // findViewHolderForAdapterPosition gives null for positions not laid out, so only levels
        // on the fixed-size screen can be drawn here.
        View card = grid(page).findViewHolderForAdapterPosition(level).itemView;
        // A full draw into an off-screen ARGB_8888 bitmap the card's size; the drawData returned
        // is what this draw left on the view.
        card.draw(new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888)));
        return ((StartLevelItemView) card).drawData;
    }

    /**
     * The first value the query gives from the page's database, once the executor has saved.
     */
    static long saved(StartPage page, String query) throws InterruptedException
    {
        // No handle to the queued write is available here, so a fixed 200 ms pause gives the
        // executor time to finish before reading.
        Thread.sleep(200);
        try (Cursor c = page.database.getOpenHelper().getReadableDatabase().query(query))
        {
            // The queries used return one row with one value (a COUNT or one column of one level),
            // so only that cell is read.
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void cardsShownAfterLoad() throws Exception
    {
        StartPage page = StartApp.launch().get();
        int levels = ((GlobalApp) page.getApplication()).appState.levels.getCount();
        assertTrue(levels > 0);

        RecyclerView grid = grid(page);
        int cards = 0;
        // Counts only children whose drawData is set; the test expects every level's card to be
        // laid out and filled on this screen.
        for (int i = 0; i < grid.getChildCount(); i++)
            if (((StartLevelItemView) grid.getChildAt(i)).drawData != null)
                cards++;
        assertEquals(levels, cards);
        assertEquals(2, page.tabLayout.getTabCount());
    }

    @Test
    public void tapOnUnsolvedLevelOpensIt() throws Exception
    {
        StartPage page = StartApp.launch().get();
        // Level 1 has no saved progress, so the tap starts AlvoliaPage straight away with no
        // solved-level dialog.
        grid(page).findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(AlvoliaPage.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("solmevel.levelToStart", -1));
    }

    @Test
    public void clearProgressWipesSavedLevel() throws Exception
    {
        StartPage page = StartApp.launch().get();
        CellMaskState level = page.gameProgress.getCell(0);
        level.questionMask = 3L;
        level.fillPart = 2;
        // Not awaited; saved() below pauses before counting the rows.
        page.database.queryExecutor.execute(new DispatchTask(page.database, 10, new CellMaskState(level)));
        assertEquals(1, saved(page, "SELECT COUNT(*) FROM game_state_v1"));
        // Before the clear, the card draws the in-memory level with fillPart 2.
        assertEquals(2, drawCard(page, 0).levelState.fillPart);

        page.findViewById(R.id.menu_button_clear_progress).performClick();
        idle();
        // Nothing is cleared until the ClearProgress dialog's positive button is pressed.
        confirm(page, "ClearProgress");

        // After confirming, all three places are cleared: the cache slot is null, the table has no
        // rows, and the card draws with no level state.
        assertNull(((CellMaskState[]) page.gameProgress.cells)[0]);
        assertEquals(0, saved(page, "SELECT COUNT(*) FROM game_state_v1"));
        assertNull(drawCard(page, 0).levelState);
    }

    @Test
    public void statsReset() throws Exception
    {
        StartPage page = StartApp.launch().get();
        GameSettings settings = GameSettings.getInstance(page);
        // The average is 140 / 2 = 70, shown with two decimals as "70.00%"; the values are set
        // only in memory here.
        settings.totalGames = 2;
        settings.bestGame = 90.0f;
        settings.worstGame = 50.0f;
        settings.sumGames = 140.0f;
        // Page 1 of the pager holds the StatsFragment; idling lets it attach before its view is
        // read.
        page.viewPager.setCurrentItem(1);
        idle();
        StatsFragment stats = page.pagerAdapter.statsFragment;
        TextView average = stats.getView().findViewById(R.id.stats_average_value);
        assertEquals("70.00%", average.getText().toString());

        stats.getView().findViewById(R.id.stats_reset_button).performClick();
        idle();
        confirm(page, "ClearStats");

        // With no games left the average cannot be computed and shows "N/A"; the zero total is
        // also written to preferences, and the -1 default tells a missing key apart from 0.
        assertEquals("N/A", average.getText().toString());
        assertEquals("0", ((TextView) stats.getView().findViewById(R.id.stats_games_value)).getText().toString());
        assertEquals(0, GameSettings.getInstance(page).prefs.getInt("TOTAL_GAMES", -1));
    }

    @Test
    public void eachDrawerButtonReachesItsTarget() throws Exception
    {
        StartPage page = StartApp.launch().get();
        page.findViewById(R.id.start_page_menu_button).performClick();
        // The drawer slides in as frames are drawn.
        View root = page.getWindow().getDecorView();
        // The drawer's slide advances only as frames are drawn; each pass moves the clock 16 ms,
        // about one 60 Hz frame, for at most 60 frames, about one second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60 && !page.drawer.isDrawerOpen(Gravity.LEFT); i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        assertTrue(page.drawer.isDrawerOpen(Gravity.LEFT));

        page.findViewById(R.id.menu_button_about).performClick();
        assertEquals(AboutPageV2.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.menu_button_apps).performClick();
        assertEquals(OtherAppsPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.menu_button_rate_me).performClick();
        // Rate-me opens a market: URI for the app's own package.
        assertEquals("market://details?id=com.solmevel.mots_fleches", shadowOf(page).getNextStartedActivity().getDataString());
        page.findViewById(R.id.menu_button_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
        page.findViewById(R.id.menu_button_contact_us).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(page).getNextStartedActivity().getAction());

        // Parallel arrays: each button must leave a fragment with the matching tag.
        String[] dialogs = {"ClearProgress", "SendProgress", "RotSettings"};
        int[] buttons = {R.id.menu_button_clear_progress, R.id.menu_button_send_progress, R.id.menu_button_rotation_mode};
        for (int i = 0; i < buttons.length; i++)
        {
            page.findViewById(buttons[i]).performClick();
            idle();
            assertNotNull(dialogs[i], page.getSupportFragmentManager().findFragmentByTag(dialogs[i]));
        }

        // The settings were reset in freshSettings(), so one press from the default gives a known
        // appTheme.
        page.findViewById(R.id.menu_button_theme).performClick();
        assertEquals(2, GameSettings.getInstance(page).appTheme);
    }
}
