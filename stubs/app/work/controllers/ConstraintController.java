// Stands for androidx.work.impl.constraints.controllers.ConstraintController.
package app.work.controllers;

import app.work.trackers.ConstraintTracker;

import model.WorkSpecEntry;

/**
 * The real class also watches its tracker for state changes.
 */
public abstract class ConstraintController
{
    public final ConstraintTracker tracker;

    public ConstraintController(ConstraintTracker tracker)
    {
        this.tracker = tracker;
    }

    public abstract boolean hasConstraint(WorkSpecEntry workSpec);

    public abstract boolean isConstrained(Object value);
}
