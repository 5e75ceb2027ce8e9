/*
 * Room database implementation for the game_state_v1 and lang_v1 tables. It builds the open helper
 * from the configuration with a DatabaseOpenDelegate and tracks changes to both tables. It hands
 * out one lazily created instance of each of its two DAO classes, and empties both tables in one
 * transaction. No auto-migrations are listed, and both DAO classes are registered with no type
 * converters.
 */
package com.solmevel.mots_fleches.database;

import app.gamestate.CellStateCache;
import app.gamestate.InterstitialAdapter;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import storage.DatabaseOpenDelegate;
import kotlin.jvm.internal.Intrinsics;


public final class GameStateDatabase_Impl extends GameStateDatabase
{
    @Override
    public final InvalidationTracker createInvalidationTracker() 
    {
        // Both maps are empty, so no shadow tables or views are tracked; only the two named tables
        // raise invalidations.
        HashMap hashMap = new HashMap(0);
        return new InvalidationTracker(this, hashMap, new HashMap(0), "game_state_v1", "lang_v1");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) 
    {
        // RoomOpenHelper wraps the delegate; the two strings are the identity and legacy hashes it
        // compares with the hash stored in the database when it opens.
        RoomOpenHelper callback = new RoomOpenHelper(config, new DatabaseOpenDelegate(this, 2, 1),"61b8cf298fdcc941b99077c4c942a868", "ac8f35f4ece884fdf4b9d7ee0785b85a");
        Context context = config.context;
        Intrinsics.checkNotNullParameter(context, "context");
        SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, config.name, callback, false, false);
        return config.sqliteOpenHelperFactory.create(helperConfiguration);

    }

    @Override
    public final List getAutoMigrations(Map map) 
    {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() 
    {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() 
    {
        HashMap hashMap = new HashMap();
        hashMap.put(InterstitialAdapter.class, Collections.emptyList());
        hashMap.put(CellStateCache.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final InterstitialAdapter gameStateDao() 
    {

        InterstitialAdapter gameStateDao;
        // Double-checked locking: the volatile read lets later calls skip the lock, and the second
        // check under the lock makes racing first callers share one InterstitialAdapter.
        if(this.gameStateDao != null)
            return this.gameStateDao;

        synchronized (this) 
        {
            if(this.gameStateDao == null)
                this.gameStateDao = new InterstitialAdapter(this);
            gameStateDao = this.gameStateDao;
        }
        return gameStateDao;
    }

    @Override
    public final void clearAllTables()
    {
        // assertNotMainThread rejects calls from the main thread, so callers must run this on a
        // background thread.
        super.assertNotMainThread();
        // Both deletes commit together; if one throws, setTransactionSuccessful is skipped and
        // endTransaction in the finally block rolls both back.
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `game_state_v1`");
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `lang_v1`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Declared here, unlike the gameStateDao field inherited from GameStateDatabase; langDao()
     * below guards it with the same double-checked pattern.
     */
    public volatile CellStateCache langDao;

    @Override
    public final CellStateCache langDao() 
    {
        CellStateCache langDao;
        if(this.langDao != null)
            return this.langDao;

        synchronized (this) 
        {
            if(this.langDao == null)
                this.langDao = new CellStateCache(this, 0);
            langDao = this.langDao;
        }
        return langDao;
    }
}
