// Stands for androidx.room.InvalidationTracker.ObserverWrapper (library copy; no members used).
package db;

public class ObserverWrapper
{
}
