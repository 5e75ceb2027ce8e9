// Stands for androidx.lifecycle.ServiceLifecycleDispatcher.DispatchRunnable (library copy).
package androidx.lifecycle;

public final class K_2 implements Runnable
{
    public final s_2 registry;
    public final k_2 event;
    public boolean wasExecuted;

    public K_2(s_2 registry, k_2 event)
    {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run()
    {
        if (!wasExecuted)
        {
            registry.handleLifecycleEvent(event.event);
            wasExecuted = true;
        }
    }
}
