// Stands for androidx.work.impl.constraints.WorkConstraintsTrackerKt: its log tag.
package app.work.constraints;

public final class WorkConstraints
{
    public static final String TAG = "WM-WorkConstraintsTrack";
}
