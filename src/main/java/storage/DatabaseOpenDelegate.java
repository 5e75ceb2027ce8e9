/*
 * Gives Room the schema of the game state database: it creates and drops its two tables, and it
 * passes each opened connection to GameStateDatabase.opened.
 */
package storage;


import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.solmevel.mots_fleches.database.GameStateDatabase;

/**
 * Open-helper delegate of the game state database (tag 1): the schema of version 2.
 */
public final class DatabaseOpenDelegate extends RoomOpenHelper.Delegate
{
    public final GameStateDatabase database;
    public final int tag;

    public DatabaseOpenDelegate(GameStateDatabase database, int version, int tag)
    {
        // Room compares this version with the one stored in the file to choose between creating,
        // migrating or opening.
        super(version);
        this.database = database;
        this.tag = tag;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS `game_state_v1` (`levelId` INTEGER NOT NULL, `questionMask` INTEGER NOT NULL, `lowCellMask` INTEGER NOT NULL, `highCellMask` INTEGER NOT NULL, `fillPart` INTEGER NOT NULL, PRIMARY KEY(`levelId`))");
        // Using the migration's statement keeps lang_v1 the same on a fresh install and on an
        // upgraded one.
        db.execSQL(LangTableMigration.CREATE_LANG);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS `game_state_v1`");
        // Drops the same two tables that createAllTables makes.
        db.execSQL("DROP TABLE IF EXISTS `lang_v1`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db)
    {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db)
    {
        database.opened(db);
    }
}
