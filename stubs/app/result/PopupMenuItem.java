// Stands for androidx.startup.StartupException (library copy): wraps a failure of StartupManager.
package app.result;

public final class PopupMenuItem extends RuntimeException
{
    public PopupMenuItem(Throwable cause)
    {
        super(cause);
    }
}
