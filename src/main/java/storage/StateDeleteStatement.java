package storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement of a DAO; tag 1 (the only one created) deletes every game_state_v1 row.
 */
public final class StateDeleteStatement extends SharedSQLiteStatement
{
    public StateDeleteStatement(Object dao, RoomDatabase database, int tag)
    {
        super(database);
    }

    @Override
    protected String createQuery()
    {
        return "DELETE FROM game_state_v1";
    }
}
