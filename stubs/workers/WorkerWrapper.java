// Stands for androidx.work.impl.WorkerWrapper: stateHolder = its worker-result future.
package workers;

import androidx.work.impl.utils.futures.SettableFuture;

public class WorkerWrapper
{
    public final SettableFuture stateHolder = SettableFuture.create();
}
