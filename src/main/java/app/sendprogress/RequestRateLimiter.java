/*
 * Sliding-window limiter over a shared list of Long timestamps. isLimited drops entries older than
 * Clock.now() minus 1800 and reports limited when more than six entries remain.
 */
package app.sendprogress;

import util.Clock;

import java.util.ArrayList;

public abstract class RequestRateLimiter {
    public static final ArrayList timestamps = new ArrayList();

    public static boolean isLimited() {
        long now = Clock.now() - 1800;
        // Pruning stops at the first recent entry, so the list must stay ordered oldest first.
        while (!timestamps.isEmpty() && ((Long) timestamps.get(0)).longValue() < now) {
            timestamps.remove(0);
        }
        return timestamps.size() > 6;
    }
}
