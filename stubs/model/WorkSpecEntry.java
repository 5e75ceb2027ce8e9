// Stands for androidx.work.impl.model.WorkSpec (state as its int code, 2 = RUNNING; constraints inline,
// network type as NetworkType's ordinal).
package model;

public final class WorkSpecEntry
{
    public int state;
    public String id;
    public boolean requiresCharging;
    public boolean requiresBatteryNotLow;
    public boolean requiresStorageNotLow;
    public int requiredNetworkType;
}
