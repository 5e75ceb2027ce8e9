// Stands for androidx.work.Logger (library copy); writes to android.util.Log.
package work;

import android.util.Log;

public final class WorkLogger
{
    private static final WorkLogger instance = new WorkLogger();

    public static WorkLogger get()
    {
        return instance;
    }

    public void debug(String tag, String message)
    {
        Log.d(tag, message);
    }

    public void warning(String tag, String message)
    {
        Log.w(tag, message);
    }

    public void error(String tag, String message, Throwable error)
    {
        Log.e(tag, message, error);
    }
}
