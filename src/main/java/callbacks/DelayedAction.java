package callbacks;

import java.util.Locale;

import app.gamestate.GameSettings;
import app.keypad.KeypadView;

/**
 * Runnable whose tag picks the action; value is its int argument. Tag 2: the keypad's long press,
 * value the press sequence number (a release since then cancels it). Tag 3 (posted to the UI thread by
 * the progress restore): target is the GameSettings, value the restored start offset, the level
 * shown first on the level grid, with that level at the top edge.
 */
public final class DelayedAction implements Runnable
{
    public final Object target;
    public final int value;
    public final int tag;

    public DelayedAction(Object target, int value, int tag)
    {
        this.target = target;
        this.value = value;
        this.tag = tag;
    }

    @Override
    public final void run()
    {
        switch (tag)
        {
        case 2:
        {
            final KeypadView keypad = (KeypadView) target;
            if (keypad.pressSeq != value || keypad.pressedRow < 0 || keypad.pressedCol < 0)
                break;
            final String[] key = keypad.keys[keypad.pressedRow][keypad.pressedCol].keyValue;
            if (key.length == 2)
            {
                // The release then types the second letter, shown meanwhile above the key.
                keypad.upperCase = true;
                keypad.previewView.show(keypad, keypad.keys[keypad.pressedRow][keypad.pressedCol],
                        key[1].toUpperCase(Locale.ENGLISH));
            }
            else
            {
                // Backspace held: every typed letter is erased.
                keypad.clearInput();
            }
            break;
        }
        case 3:
            ((GameSettings) target).setStartOffset(value, 0);
            break;
        }
    }
}
