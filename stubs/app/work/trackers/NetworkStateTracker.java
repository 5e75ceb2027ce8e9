// Stands for androidx.work.impl.constraints.trackers.NetworkStateTracker; its state is a NetworkState.
package app.work.trackers;

public class NetworkStateTracker extends ConstraintTracker
{
    // Stands for androidx.work.impl.constraints.NetworkState.
    public static final class NetworkState
    {
        public boolean isConnected;
        public boolean isValidated;
        public boolean isMetered;
        public boolean isNotRoaming;
    }

    public NetworkStateTracker()
    {
        state = new NetworkState();
    }
}
