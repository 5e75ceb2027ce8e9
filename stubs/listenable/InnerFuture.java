// Stands for com.google.common.util.concurrent.ListenableFuture (library copy; only Future's members are used).
package listenable;

import java.util.concurrent.Future;

public interface InnerFuture<V> extends Future<V>
{
}
