// Stands for androidx.work.impl.utils.WorkForegroundRunnable: stateHolder = its future, worker = its worker.
package foreground;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

public class ForegroundRunnable
{
    public final SettableFuture stateHolder = SettableFuture.create();
    public ListenableWorker worker;
}
