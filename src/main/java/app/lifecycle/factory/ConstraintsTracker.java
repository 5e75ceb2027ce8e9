/*
 * Keeps a list of constraint controllers and decides whether a work spec may run: canSchedule asks
 * each controller whether it applies to the spec and whether its tracker's current state blocks
 * it, and logs the names of any blockers. The same list is also handled as name/value string pairs
 * by addEntry, removeEntry and replaceEntry. replaceEntry validates through Headers, then removes
 * the old pair before adding the new one.
 */
package app.lifecycle.factory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.util.Headers;
import androidx.work.Logger;
import app.work.constraints.ControllerNameFunction;
import app.work.constraints.WorkConstraints;
import app.work.controllers.ConstraintController;
import app.work.controllers.MeteredController;
import app.work.controllers.NotRoamingController;
import app.work.controllers.TrackerConstraintController;
import model.WorkSpecEntry;
import app.work.trackers.NetworkStateTracker;
import app.work.trackers.Trackers;

public final class ConstraintsTracker {

    /**
     * Holds either the seven controllers from the Trackers constructor or, from the no-argument
     * constructor, an empty list with initial room for 20 items.
     */
    public final List entries;

    public ConstraintsTracker(Trackers trackers) {
        Intrinsics.checkNotNullParameter(trackers, "trackers");
        NetworkStateTracker c = trackers.networkTracker;
        // Five of the seven controllers share the network tracker; the order here is the order in
        // which canSchedule checks them and lists them in the log.
        List l = CollectionsKt.listOf(new ConstraintController[]{new TrackerConstraintController(trackers.chargingTracker, 0), new TrackerConstraintController(trackers.batteryTracker), new TrackerConstraintController(trackers.storageTracker, 4), new TrackerConstraintController(c, 2), new TrackerConstraintController(c, 3), new NotRoamingController(c), new MeteredController(c)});
        this.entries = l;
    }

    public final void addEntry(String parent, String child) {
        this.entries.add(parent);
        // Only the value is trimmed; the name is stored as given.
        this.entries.add(child.trim());
    }

    public final boolean canSchedule(WorkSpecEntry workSpec) {
        Iterator it = this.entries.iterator();
        List constrained = new ArrayList();
        while (it.hasNext()) {
            Object next = it.next();
            ConstraintController controller = (ConstraintController) next;
            // A controller blocks only when both calls return true; one with no constraint for the
            // spec is never asked about its tracker's state.
            if (controller.hasConstraint(workSpec) && controller.isConstrained(controller.tracker.getState())) {
                constrained.add(next);
            }
        }
        if (!constrained.isEmpty()) {
            Logger.get().debug(WorkConstraints.TAG, "Work " + workSpec.id +" constrained by "+ CollectionsKt.joinToString(constrained, ", ", "", "", -1, "...", ControllerNameFunction.INSTANCE));
        }
        // True only when nothing blocked; with two blockers, for example, the debug line names
        // both, separated by a comma, and this returns false.
        return constrained.isEmpty();
    }

    public final void removeEntry(String str) {
        int i = 0;
        // Entries are stored as consecutive name/value pairs.
        while (i < this.entries.size()) {
            List list = this.entries;
            if (str.equalsIgnoreCase((String) list.get(i))) {
                list.remove(i);
                list.remove(i);
                // Steps back so the pair that slid into index i is checked too. For [A, 1, b, 2]
                // and "B", i goes from 0 to 2, the match leaves [A, 1], and the loop ends at i =
                // 2.
                i -= 2;
            }
            i += 2;
        }
    }

    public final void replaceEntry(String str, String str2) {
        Headers.checkName(str);
        // Both checks run before anything is removed, so if either throws, the existing pair is
        // still in place.
        Headers.checkValue(str2, str);
        removeEntry(str);
        addEntry(str, str2);
    }

    public ConstraintsTracker() {
        this.entries = new ArrayList(20);
    }
}
