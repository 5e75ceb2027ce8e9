package keyboard;

import android.media.AudioManager;

import app.keypad.CandidateBar;
import app.keypad.SoundFeedback;
import app.norrelia.AlvoliaController;

/**
 * Input state of the keypad: the slot buffer, the fixed (pre-entered) positions, its bar and the
 * game controller.
 */
public final class KeyboardState
{
    /** Slots of the selected word. */
    public int count;
    /** The slot buffer. */
    public InputBuffer buffer;
    /** Fixed positions: letters already in the grid or opened by help; they cannot be erased. */
    public boolean[] marks;
    /** The CandidateBar showing the slots. */
    public Object candidateBar;
    /** The AlvoliaController, once set. */
    public Object controller;

    /**
     * Erases the letter at index unless it is fixed or empty, with a click when given one.
     * A marked (right or wrong) answer goes back to the normal colours.
     */
    public void eraseKey(int index, SoundFeedback click)
    {
        final InputBuffer buf = buffer;
        if (marks[index] || buf.slots[index] == null)
            return;
        if (click != null && click.audioManager != null)
            click.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.15f);
        buf.clear(index);

        final AlvoliaController game = (AlvoliaController) controller;
        if (game != null && game.checkState != 0)
        {
            game.checkState = 0;
            game.keyboard.resetColors();
        }
        ((CandidateBar) candidateBar).invalidate();
    }

    /**
     * Backspace: erases the letter at index; -1 erases nothing.
     */
    public void deleteKey(int index)
    {
        if (index >= 0)
            eraseKey(index, null);
    }
}
