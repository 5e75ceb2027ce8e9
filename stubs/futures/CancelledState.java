// Stands for androidx.work.impl.utils.futures.AbstractFuture.Cancellation (library copy): the state of a cancelled future.
package futures;

public final class CancelledState
{
}
