// Stands for androidx.work.impl.model.WorkSpec (library copy; state as its int code, 2 = RUNNING).
package model;

public final class WorkSpecEntry
{
    public int state;
}
