package Y;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Map;
import java.util.Set;

/**
 * androidx.room.InvalidationTracker.
 */
public final class k_2 extends InvalidationTracker
{
    public k_2(RoomDatabase database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables, String... tableNames)
    {
        super(database, shadowTables, viewTables, tableNames);
    }
}
