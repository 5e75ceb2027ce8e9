// Stands for androidx.lifecycle.ServiceLifecycleDispatcher.DispatchRunnable, which is package-private.
package androidx.lifecycle;

public final class DispatchRunnable implements Runnable
{
    public final LifecycleRegistry registry;
    public final Lifecycle.Event event;
    public boolean wasExecuted;

    public DispatchRunnable(LifecycleRegistry registry, Lifecycle.Event event)
    {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run()
    {
        // As in androidx, the flag makes the runnable dispatch its event at most once; unlike
        // there, wasExecuted is a public field that callers can reset.
        if (!wasExecuted)
        {
            registry.handleLifecycleEvent(event);
            wasExecuted = true;
        }
    }
}
