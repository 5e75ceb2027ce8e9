// Stands for appcompat's SerialExecutor as DispatchTask's tags 0/3 see it: scheduleNext() starts the next queued task; nothing is ever queued here.
package dialog;

public class SerialExecutor
{
    public void scheduleNext()
    {
    }
}
