// Stands for androidx.work.impl.constraints.trackers.ConstraintTracker: holds the current state.
package app.work.trackers;

public class ConstraintTracker
{
    public Object state;

    public Object getState()
    {
        return state;
    }
}
