// Stands for androidx.lifecycle.LifecycleRegistry (library copy).
package androidx.lifecycle;

public class s_2 extends LifecycleRegistry
{
    public s_2(q_2 owner)
    {
        super(owner);
    }
}
