// Stands for androidx.lifecycle.LifecycleOwner (library copy).
package androidx.lifecycle;

public interface q_2 extends LifecycleOwner
{
}
