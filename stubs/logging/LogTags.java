// Stands for the log tag of androidx.work's ConstraintTrackingWorker (library copy).
package logging;

public final class LogTags
{
    public static final String TAG = "WM-ConstraintTrkngWrkr";
}
