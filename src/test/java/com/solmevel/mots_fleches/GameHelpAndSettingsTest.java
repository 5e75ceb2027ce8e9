/*
 * Tests the game page's help window and settings dialog by reaching a level as a player does: play
 * launches the start page, clicks a level card and builds whichever activity class the start
 * page's intent names, so both the phone and the tablet page are reached. shown reads the selected
 * word back from the grid, and help opens the help window and clicks one of its buttons. The
 * GameSettings instance is dropped around each test because the settings test changes the keyboard
 * choice.
 */
package com.solmevel.mots_fleches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import app.answers.AnswerChecker;
import app.gamestate.GameSettings;
import app.keypad.KeypadView;
import app.norrelia.AlvoliaController;
import app.puzzle.PuzzleClue;
import app.tiles.LetterBoardView;

import com.solmevel.mots_fleches.layouts.HelpWindowLayout;
import com.solmevel.mots_fleches.tablet.AlvoliaPageTablet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GameHelpAndSettingsTest
{
    /** Also after: the keyboard chosen here must not reach later tests' pages. */
    @Before
    @After
    public void freshSettings()
    {
        GameSettings.instance = null;
    }

    /**
     * Taps the level on the start page and opens the page the start page asked for.
     */
    @SuppressWarnings("unchecked")
    static ActivityController<AlvoliaPage> play(int level) throws Exception
    {
        StartPage start = StartApp.launch().get();
        // findViewHolderForAdapterPosition returns null for a card that is not laid out, so the
        // level must be on screen.
        StartPageTest.grid(start).findViewHolderForAdapterPosition(level).itemView.performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        // The class comes from the intent, not from a fixed name, so a tablet configuration gets
        // AlvoliaPageTablet; the cast holds while that class extends AlvoliaPage.
        Class<AlvoliaPage> page = (Class<AlvoliaPage>) Class.forName(intent.getComponent().getClassName());
        ActivityController<AlvoliaPage> game = Robolectric.buildActivity(page, intent).setup();
        // Lets the new page finish the work it posts as it starts.
        StartPageTest.idle();
        return game;
    }

    /** The selected word as the grid shows it, '.' for an empty cell. */
    static String shown(AlvoliaController c)
    {
        PuzzleClue clue = c.puzzle.clues[c.selectedWord];
        StringBuilder word = new StringBuilder();
        for (int r = clue.minRow; r <= clue.maxRow; r++)
            for (int col = clue.minCol; col <= clue.maxCol; col++)
                word.append(c.gridView.userAnswers[r][col] == null ? "." : c.gridView.userAnswers[r][col]);
        return word.toString();
    }

    static void help(AlvoliaPage page, int button)
    {
        // Opens the help window, then clicks the given button in it.
        page.findViewById(R.id.sw_help_button).performClick();
        page.findViewById(button).performClick();
        StartPageTest.idle();
    }

    /** Reveal a letter, remove the decoys, show the answer. */
    @Test
    public void helpWindowHelpsWithTheSelectedWord() throws Exception
    {
        AlvoliaPage page = play(0).get();
        AlvoliaController c = page.controller;
        String answer = c.puzzle.answers[c.selectedWord];

        help(page, R.id.first_button);
        // Only the first letter is shown after the first help: for "CHAT" the grid reads "C...".
        assertEquals(answer.charAt(0) + ".".repeat(answer.length() - 1), shown(c));

        help(page, R.id.second_button);
        // After the second help, the board keeps one tile with text per missing letter,
        // answer.length() - 1 of its 14, since the first letter is already in the grid.
        int tiles = 0;
        for (int i = 0; i < 14; i++)
            if (!((LetterBoardView) c.keyboard).gridTiles[i / 7][i % 7].text.isEmpty())
                tiles++;
        assertEquals(answer.length() - 1, tiles);

        help(page, R.id.third_button);
        assertEquals(answer, shown(c));
        assertTrue(AnswerChecker.isRevealed(c.progress, c.selectedWord));

        // In a window too short for full-size cells, the cell row shrinks as a whole.
        HelpWindowLayout window = page.findViewById(R.id.help_window_id);
        int width = window.getWidth();
        // Remeasured at 5/6 of its height; a width exactly 9 times the height shows the row kept
        // its shape while shrinking.
        int height = window.getHeight() * 5 / 6;
        window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, width, height);
        assertEquals(9 * window.cellsView.getHeight(), window.cellsView.getWidth());
    }

    /** The settings dialog's keyboard choice and key sound, applied when it closes. */
    @Test
    public void settingsDialogSwitchesToTheKeypad() throws Exception
    {
        ActivityController<AlvoliaPage> game = play(0);
        // The first-run help keeps its button in place wherever the dialog puts its layout.
        View ok = ((DialogFragment) game.get().getSupportFragmentManager().findFragmentByTag("InitialHelp")).getDialog().findViewById(R.id.action_button);
        View help = (View) ok.getParent();
        int okTop = ok.getTop();
        help.layout(20, 40, 20 + help.getWidth(), 40 + help.getHeight());
        assertEquals(okTop, ok.getTop());

        game.get().findViewById(R.id.sw_settings).performClick();
        StartPageTest.idle();
        // After the idle, the dialog is found through its fragment tag.
        Dialog dialog = ((DialogFragment) game.get().getSupportFragmentManager().findFragmentByTag("SwSettings")).getDialog();
        assertEquals("Clavier standard", ((RadioButton) dialog.findViewById(R.id.sw_settings_radio_xwords3)).getText().toString());
        ((RadioGroup) dialog.findViewById(R.id.sw_settings_radio_menu)).check(R.id.sw_settings_radio_xwords3);
        dialog.findViewById(R.id.sw_settings_vibration_switch).performClick();
        dialog.findViewById(R.id.sw_settings_close_settings_image).performClick();
        StartPageTest.idle();

        // The controller now holds a KeypadView with a listener set, and KEYBRD is stored as 1.
        KeypadView keypad = (KeypadView) game.get().controller.keyboard;
        assertNotNull(keypad.paints.listener);
        assertEquals(1, GameSettings.getInstance(game.get()).prefs.getInt("KEYBRD", 0));
    }

    /** On a tablet a level opens in the tablet game page, here with the side lists. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void tabletOpensTheTabletGamePage() throws Exception
    {
        // The tablet qualifiers make the start page open AlvoliaPageTablet, which receives level 1
        // as levelToStart.
        AlvoliaPage page = play(1).get();
        assertEquals(AlvoliaPageTablet.class, page.getClass());
        assertEquals(1, page.levelToStart);
        assertNotNull(page.controller.sideController);
    }
}
