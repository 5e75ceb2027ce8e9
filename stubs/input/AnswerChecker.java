// Stands for androidx.core.view.KeyEventDispatcher (its static dispatchKeyEvent).
package input;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.core.view.KeyEventDispatcher;

public final class AnswerChecker
{
    public static boolean dispatchKeyEvent(KeyEventDispatcher.Component component, View root, Window.Callback callback, KeyEvent event)
    {
        return KeyEventDispatcher.dispatchKeyEvent(component, root, callback, event);
    }
}
