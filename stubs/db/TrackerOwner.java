// Stands for androidx.room.MultiInstanceInvalidationClient (library copy): tracker is its InvalidationTracker.
package db;

public class TrackerOwner
{
    public InvalidationTracker tracker;
}
