// Stands for androidx.room.MultiInstanceInvalidationClient: tracker is its InvalidationTracker.
package db;

public class TrackerOwner
{
    public InvalidationTracker tracker;
}
