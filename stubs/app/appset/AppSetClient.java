// Stand-in for the ad SDK (Google Play services): the app set ID client; here there is no app set service, so the ID task fails.
package app.appset;

import app.tasks.TaskResult;

public class AppSetClient
{
    public AppSetClient fallback;

    public TaskResult getAppSetId()
    {
        TaskResult task = new TaskResult();
        task.setException(new Exception("No app set ID service"));
        return task;
    }
}
