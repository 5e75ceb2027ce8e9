// Stands for androidx.work.impl.utils.futures.SettableFuture (library copy): set once, with a value or an error.
package future;

public final class ResultFuture
{
    public boolean done;
    public Object value;
    public Throwable error;

    public synchronized boolean set(Object value)
    {
        if (done)
        {
            return false;
        }
        done = true;
        this.value = value;
        return true;
    }

    public synchronized boolean setException(Throwable error)
    {
        if (done)
        {
            return false;
        }
        done = true;
        this.error = error;
        return true;
    }
}
