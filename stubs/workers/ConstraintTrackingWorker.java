// Stands for androidx.work.impl.workers.ConstraintTrackingWorker, whose lock (w), areConstraintsUnmet
// flag (x) and result future (y) are private in the library.
package workers;

import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker
{
    public final Object w = new Object();
    public volatile boolean x;
    public final SettableFuture y = SettableFuture.create();
}
