// Stands for androidx.room.InvalidationTracker: observerMap is its observer-to-wrapper map.
package db;

import androidx.room.InvalidationTracker.Observer;

import java.util.LinkedHashMap;
import java.util.Map;

public class InvalidationTracker
{
    private final Map<Observer, Object> observers = new LinkedHashMap<>();
    public final Iterable observerMap = observers.entrySet();
}
