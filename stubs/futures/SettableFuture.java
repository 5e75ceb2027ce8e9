// Stands for androidx.work.impl.utils.futures.SettableFuture (library copy): state = the value field of its AbstractFuture.
package futures;

import java.util.concurrent.Future;

public class SettableFuture
{
    public volatile Object state;

    public synchronized boolean setException(Throwable failure)
    {
        return complete(failure);
    }

    public synchronized boolean setFuture(Future future)
    {
        return complete(future);
    }

    public synchronized boolean cancel(boolean mayInterruptIfRunning)
    {
        return complete(new CancelledState());
    }

    private boolean complete(Object value)
    {
        if (state != null)
            return false;
        state = value;
        return true;
    }
}
