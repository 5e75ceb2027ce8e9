// Stands for androidx.work.impl.constraints.controllers.NetworkNotRoamingController.
package app.work.controllers;

import app.work.trackers.NetworkStateTracker;

import model.WorkSpecEntry;

public final class NotRoamingController extends ConstraintController
{
    public NotRoamingController(NetworkStateTracker tracker)
    {
        super(tracker);
    }

    @Override
    public boolean hasConstraint(WorkSpecEntry workSpec)
    {
        return workSpec.requiredNetworkType == 3;
    }

    @Override
    public boolean isConstrained(Object value)
    {
        // There is no API-level branch; WorkManager checks only isConnected here below Android
        // 7.0.
        return !((NetworkStateTracker.NetworkState) value).isConnected || !((NetworkStateTracker.NetworkState) value).isNotRoaming;
    }
}
