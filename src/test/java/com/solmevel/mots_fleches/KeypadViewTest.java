/*
 * Tests typing with the keypad: the KEYBRD preference is set to 1 before the page opens, so the
 * controller builds a KeypadView instead of the letter board. type finds a key by its value and
 * presses it with touch events, holding longer for a key's second value. The test fills the
 * selected word, types its last empty letter wrong, erases it with the "<" key and types it right,
 * checking checkState and the revealed state each time.
 */
package com.solmevel.mots_fleches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.answers.AnswerChecker;
import app.gamestate.GameSettings;
import app.keypad.KeyView;
import app.keypad.KeypadView;
import app.norrelia.AlvoliaController;

@RunWith(RobolectricTestRunner.class)
public class KeypadViewTest
{
    @After
    public void dropSettings()
    {
        // Dropping the instance keeps the keypad setting from reaching later tests' pages.
        GameSettings.instance = null;
    }

    /** Presses the key holding letter; a second value is held 600 ms, as a player would. */
    private static void type(KeypadView keypad, String letter)
    {
        for (KeyView[] row : keypad.keys)
            for (KeyView key : row)
            {
                // A key matches on its first value, or on its second when it has two values and
                // the second, upper-cased, equals the letter.
                boolean second = key.keyValue.length == 2 && key.keyValue[1].toUpperCase().equals(letter);
                if (key.keyValue[0].equals(letter) || second)
                {
                    // Key bounds are relative to the keypad, so the touch goes to the keypad at
                    // the key's center.
                    float x = key.getLeft() + key.getWidth() / 2f;
                    float y = key.getTop() + key.getHeight() / 2f;
                    AlvoliaPageTest.touch(keypad, MotionEvent.ACTION_DOWN, x, y);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(second ? 600L : 10L));
                    AlvoliaPageTest.touch(keypad, MotionEvent.ACTION_UP, x, y);
                    return;
                }
            }
        // Fails the test when no key carries the letter.
        throw new AssertionError("no key " + letter);
    }

    @Test
    public void typedWordReachesTheCheckAndBackspaceTakesBackAWrongLetter() throws InterruptedException
    {
        // commit writes the value at once; dropping the instance next makes GameSettings read it
        // again.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("KEYBRD", 1).commit();
        GameSettings.instance = null;
        AlvoliaController controller = AlvoliaPageTest.openLevel(0).get().controller;
        KeypadView keypad = (KeypadView) controller.keyboard;
        int word = controller.selectedWord;
        String answer = controller.puzzle.answers[word];
        int last = answer.length() - 1;
        // Steps back over filled slots, whose bit is set in cursorPos, to the last empty one: a
        // 5-letter word with slot 4 filled gives last = 3.
        while ((controller.cursorPos & (1 << last)) != 0)
            last--;

        // Each empty slot before last gets its right letter.
        for (int i = 0; i < last; i++)
            if ((controller.cursorPos & (1 << i)) == 0)
                type(keypad, answer.substring(i, i + 1));
        String right = answer.substring(last, last + 1);
        // The last letter is typed wrong: "A", or "E" when the right letter is A.
        type(keypad, right.equals("A") ? "E" : "A");
        assertEquals(2, controller.checkState);
        assertFalse(AnswerChecker.isRevealed(controller.progress, word));

        // "<" takes back the wrong letter, leaving slot last empty in the input buffer.
        type(keypad, "<");
        assertEquals(null, keypad.getInputBuffer().slots[last]);
        type(keypad, right);
        assertEquals(1, controller.checkState);
        assertTrue(AnswerChecker.isRevealed(controller.progress, word));
    }
}
