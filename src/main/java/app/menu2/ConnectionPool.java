package app.menu2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement of a DAO; tag 1 deletes every game_state_v1 row.
 */
public final class ConnectionPool extends SharedSQLiteStatement
{
    public final Object dao;
    public final int tag;

    public ConnectionPool(Object dao, RoomDatabase database, int tag)
    {
        super(database);
        this.dao = dao;
        this.tag = tag;
    }

    @Override
    protected String createQuery()
    {
        return "DELETE FROM game_state_v1";
    }
}
