// Stands for androidx.work.impl.WorkLauncherImpl: processor is the work processor it stops work on.
package scheduling;

import androidx.work.impl.Processor;

public class WorkScheduler
{
    public Processor processor;
}
