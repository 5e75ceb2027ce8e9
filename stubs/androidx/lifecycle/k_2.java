// Stands for androidx.lifecycle.Lifecycle.Event (library copy; wraps the real enum value).
package androidx.lifecycle;

public final class k_2
{
    public final Lifecycle.Event event;

    public k_2(Lifecycle.Event event)
    {
        this.event = event;
    }
}
