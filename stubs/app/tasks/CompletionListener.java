// Stand-in for the ad SDK (Google Play services): com.google.android.gms.tasks.Continuation.
package app.tasks;

public interface CompletionListener
{
    Object then(TaskResult task);
}
