/*
 * Drives the start page through the dialogs it opens after launch. The helpers idle the main
 * looper, find the DialogFragment by tag, press one AlertDialog button and read the level id from
 * the next started activity. Each test sets GameSettings.instance to null first, so the settings
 * are rebuilt for this test's application.
 */
package com.solmevel.mots_fleches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.gamestate.CellMaskState;
import app.gamestate.GameSettings;

import com.solmevel.mots_fleches.send_progress.ProgressPage;

import dialog.DispatchTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start page's own dialogs past their opening: the solved-level question and the
 * send-progress menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartPageDialogsTest
{
    /**
     * Idles first because the page's fragment transactions run only when the main looper runs;
     * findFragmentByTag gives null if no fragment has this tag.
     */
    static DialogFragment shown(StartPage page, String tag)
    {
        StartPageTest.idle();
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Taps level 0, answers the solved-level dialog and returns the level the page opened.
     */
    static int answer(StartPage page, int button)
    {
        StartPageTest.grid(page).findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) shown(page, "AlvoliaSolved").getDialog()).getButton(button).performClick();
        StartPageTest.idle();
        // -1 is the default when the intent has no level extra, so a missing extra fails the
        // equality checks.
        return shadowOf(page).getNextStartedActivity().getIntExtra("solmevel.levelToStart", -1);
    }

    @Test
    public void solvedLevelCancelKeepsItReplayClearsIt() throws Exception
    {
        GameSettings.instance = null;
        StartPage page = StartApp.launch().get();
        CellMaskState level = page.gameProgress.getCell(0);
        // The test treats these values as a solved level: tapping level 0 then asks the
        // AlvoliaSolved question instead of opening at once.
        level.questionMask = 7L;
        level.fillPart = 12;
        // The save is queued on the database executor without waiting; saved() later pauses before
        // reading the table.
        page.database.queryExecutor.execute(new DispatchTask(page.database, 10, new CellMaskState(level)));

        // With the negative button, level 0 still opens and its progress is kept, both in the
        // cache and in the stored row.
        assertEquals(0, answer(page, DialogInterface.BUTTON_NEGATIVE));
        assertEquals(7L, page.gameProgress.getCell(0).questionMask);
        assertEquals(7L, StartPageTest.saved(page, "SELECT questionMask FROM game_state_v1 WHERE levelId = 0"));

        // With the positive button, level 0 opens with its mask and fillPart reset to 0 in memory
        // and in the database.
        assertEquals(0, answer(page, DialogInterface.BUTTON_POSITIVE));
        assertEquals(0L, page.gameProgress.getCell(0).questionMask);
        assertEquals(0, page.gameProgress.getCell(0).fillPart);
        assertEquals(0L, StartPageTest.saved(page, "SELECT questionMask FROM game_state_v1 WHERE levelId = 0"));
    }

    @Test
    public void sendProgressMenuOpensThePageInEachMode() throws Exception
    {
        GameSettings.instance = null;
        StartPage page = StartApp.launch().get();
        // Parallel arrays: pressing button i in the menu must start ProgressPage with MODE set to
        // modes[i].
        int[] buttons = {R.id.send_progress_send_button, R.id.send_progress_receive_button};
        String[] modes = {"SEND", "RECEIVE"};
        for (int i = 0; i < buttons.length; i++)
        {
            // The menu is reopened on each pass because pressing either button dismisses it, as
            // the null check at the end of the loop confirms.
            page.findViewById(R.id.menu_button_send_progress).performClick();
            shown(page, "SendProgress").getDialog().findViewById(buttons[i]).performClick();
            StartPageTest.idle();
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(ProgressPage.class.getName(), started.getComponent().getClassName());
            assertEquals(modes[i], started.getStringExtra("MODE"));
            assertNull(page.getSupportFragmentManager().findFragmentByTag("SendProgress"));
        }
    }
}
