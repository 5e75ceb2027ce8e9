// Stands for AppCompatDialog's KeyEventDispatcher.Component (this::superDispatchKeyEvent).
package dialog;

import android.view.KeyEvent;

import androidx.core.view.KeyEventDispatcher;

public final class KeyDispatcher implements KeyEventDispatcher.Component
{
    private final DelegatingDialog dialog;

    public KeyDispatcher(DelegatingDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public boolean superDispatchKeyEvent(KeyEvent event)
    {
        return dialog.superDispatchKeyEvent(event);
    }
}
