// Stands for androidx.work.impl.constraints.trackers.ConstraintTracker: state = its current state.
package tracking;

public class ListenerHost
{
    public volatile Object state;
}
