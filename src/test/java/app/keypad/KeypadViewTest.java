package app.keypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.answers.AnswerChecker;
import app.gamestate.GameSettings;
import app.norrelia.AlvoliaController;

import com.solmevel.mots_fleches.AlvoliaPage;
import com.solmevel.mots_fleches.GlobalApp;

@RunWith(RobolectricTestRunner.class)
public class KeypadViewTest
{
    @After
    public void dropSettings()
    {
        GameSettings.instance = null;
    }

    private static void touch(KeypadView keypad, int action, KeyView key)
    {
        MotionEvent event = MotionEvent.obtain(0L, 0L, action, key.getLeft() + key.getWidth() / 2f,
                key.getTop() + key.getHeight() / 2f, 0);
        keypad.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses the key holding letter; a second value is held 600 ms, as a player would. */
    private static void type(KeypadView keypad, String letter)
    {
        for (KeyView[] row : keypad.keys)
            for (KeyView key : row)
            {
                boolean second = key.keyValue.length == 2 && key.keyValue[1].toUpperCase().equals(letter);
                if (key.keyValue[0].equals(letter) || second)
                {
                    touch(keypad, MotionEvent.ACTION_DOWN, key);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(second ? 600L : 10L));
                    touch(keypad, MotionEvent.ACTION_UP, key);
                    return;
                }
            }
        throw new AssertionError("no key " + letter);
    }

    @Test
    public void typedWordReachesTheCheckAndBackspaceTakesBackAWrongLetter() throws InterruptedException
    {
        GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("KEYBRD", 1).commit();
        GameSettings.instance = null;
        long end = SystemClock.uptimeMillis() + 30000L;
        while (!app.appState.finished && SystemClock.uptimeMillis() < end)
        {
            Thread.sleep(20L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent = new Intent(app, AlvoliaPage.class).putExtra("solmevel.levelToStart", 0);
        AlvoliaPage page = Robolectric.buildActivity(AlvoliaPage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100L));
        AlvoliaController controller = page.controller;
        KeypadView keypad = (KeypadView) controller.keyboard;
        int word = controller.selectedWord;
        String answer = controller.puzzle.answers[word];
        int last = answer.length() - 1;
        while ((controller.cursorPos & (1 << last)) != 0)
            last--;

        for (int i = 0; i < last; i++)
            if ((controller.cursorPos & (1 << i)) == 0)
                type(keypad, answer.substring(i, i + 1));
        String right = answer.substring(last, last + 1);
        type(keypad, right.equals("A") ? "E" : "A");
        assertEquals(2, controller.checkState);
        assertFalse(AnswerChecker.isRevealed(controller.progress, word));

        type(keypad, "<");
        assertEquals(null, ((String[]) keypad.getInputBuffer().c)[last]);
        type(keypad, right);
        assertEquals(1, controller.checkState);
        assertTrue(AnswerChecker.isRevealed(controller.progress, word));
    }
}
