// Stands for WorkManager's battery, storage and network controllers; kind 0 charging, 1 battery not low,
// 2 network connected, 3 unmetered, 4 storage not low.
package app.work.controllers;

import app.work.trackers.ConstraintTracker;
import app.work.trackers.NetworkStateTracker.NetworkState;

import model.WorkSpecEntry;

public final class TrackerConstraintController extends ConstraintController
{
    public final int kind;

    public TrackerConstraintController(ConstraintTracker tracker, int kind)
    {
        super(tracker);
        this.kind = kind;
    }

    public TrackerConstraintController(ConstraintTracker tracker)
    {
        this(tracker, 1);
    }

    @Override
    public boolean hasConstraint(WorkSpecEntry workSpec)
    {
        switch (kind)
        {
        case 0:
            return workSpec.requiresCharging;
        case 1:
            return workSpec.requiresBatteryNotLow;
        case 2:
            return workSpec.requiredNetworkType == 1;
        case 3:
            // WorkManager also counts TEMPORARILY_UNMETERED from Android 11; this stub does not.
            return workSpec.requiredNetworkType == 2;
        default:
            return workSpec.requiresStorageNotLow;
        }
    }

    @Override
    public boolean isConstrained(Object value)
    {
        switch (kind)
        {
        case 2:
            // There is no API-level branch; WorkManager checks only isConnected below Android 8.0.
            return !((NetworkState) value).isConnected || !((NetworkState) value).isValidated;
        case 3:
            return !((NetworkState) value).isConnected || ((NetworkState) value).isMetered;
        default:
            return !Boolean.TRUE.equals(value);
        }
    }
}
