// Stands for androidx.work.impl.constraints.controllers.NetworkMeteredController.
package app.work.controllers;

import app.work.trackers.NetworkStateTracker;

import model.WorkSpecEntry;

public final class MeteredController extends ConstraintController
{
    public MeteredController(NetworkStateTracker tracker)
    {
        super(tracker);
    }

    @Override
    public boolean hasConstraint(WorkSpecEntry workSpec)
    {
        return workSpec.requiredNetworkType == 4;
    }

    @Override
    public boolean isConstrained(Object value)
    {
        // There is no API-level branch; WorkManager checks only isConnected here below Android
        // 8.0.
        return !((NetworkStateTracker.NetworkState) value).isConnected || !((NetworkStateTracker.NetworkState) value).isMetered;
    }
}
