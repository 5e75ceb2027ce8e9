// Stands for androidx.work.impl.constraints.trackers.Trackers: states are Boolean, network a NetworkState.
package app.work.trackers;

public final class Trackers
{
    public final ConstraintTracker chargingTracker = new ConstraintTracker();
    public final ConstraintTracker batteryTracker = new ConstraintTracker();
    public final ConstraintTracker storageTracker = new ConstraintTracker();
    public final NetworkStateTracker networkTracker = new NetworkStateTracker();
}
