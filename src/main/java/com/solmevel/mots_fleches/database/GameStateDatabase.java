package com.solmevel.mots_fleches.database;

import app.gamestate.CellStateCache;
import app.gamestate.InterstitialAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.ThreadPoolExecutor;
import storage.LangTableMigration;


public abstract class GameStateDatabase extends RoomDatabase
{
    public abstract InterstitialAdapter gameStateDao();

    public abstract CellStateCache langDao();

    /**
     * Static, so every database instance shares this one migration.
     */
    public static final LangTableMigration MIGRATION_1_2 = new LangTableMigration();

    /**
     * Null until assigned; readers must handle null.
     */
    public ThreadPoolExecutor queryExecutor = null;

    public InterstitialAdapter gameStateDaoHolder = null;

    /**
     * Volatile, so the unlocked read in gameStateDao() sees a fully built adapter rather than a
     * partly initialised one.
     */
    public volatile InterstitialAdapter gameStateDao;

    /**
     * The open-helper delegate's onOpen: keeps the opened database and starts the invalidation
     * tracker on it.
     */
    public final void opened(SupportSQLiteDatabase db)
    {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
