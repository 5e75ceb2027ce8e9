// Stand-in for the ad SDK (Google Play services): com.google.android.gms.tasks.Task, as a finished result holder.
package app.tasks;

public class TaskResult
{
    public boolean canceled;
    public Exception exception;

    public boolean isSuccessful()
    {
        return !canceled && exception == null;
    }

    public Exception getException()
    {
        return exception;
    }

    public void setException(Exception error)
    {
        exception = error;
    }
}
