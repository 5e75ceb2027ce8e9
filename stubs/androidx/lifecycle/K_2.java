// Stands for androidx.lifecycle.ServiceLifecycleDispatcher.DispatchRunnable (library copy).
package androidx.lifecycle;

public final class K_2 implements Runnable
{
    public final LifecycleRegistry registry;
    public final Lifecycle.Event event;
    public boolean wasExecuted;

    public K_2(LifecycleRegistry registry, Lifecycle.Event event)
    {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run()
    {
        if (!wasExecuted)
        {
            registry.handleLifecycleEvent(event);
            wasExecuted = true;
        }
    }
}
