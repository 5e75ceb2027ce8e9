// Stands for androidx.lifecycle.LifecycleObserver (library copy; a marker).
package observer;

import androidx.lifecycle.LifecycleObserver;

public interface Observer extends LifecycleObserver
{
}
