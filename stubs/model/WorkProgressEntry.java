// Stands for androidx.work.impl.model.WorkProgress (library copy).
package model;

import work.WorkData;

public final class WorkProgressEntry
{
    public final String workSpecId;
    public final WorkData progress;

    public WorkProgressEntry(String workSpecId, WorkData progress)
    {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
