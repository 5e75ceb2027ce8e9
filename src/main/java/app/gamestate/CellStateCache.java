/*
 * Keeps two untyped fields, cells and holder, whose meaning depends on the constructor and on
 * which methods are called. In the game-state role, cells is an array of CellMaskState indexed by
 * level id and holder is the game state database. loadCells fills the array from the game_state_v1
 * table, getCell hands out a slot and creates an empty state on first access, and clear empties
 * the array and queues work on the database's query executor. In the ad role, every native ad
 * callback is passed on to holder, with cells given as the adapter.
 */
package app.gamestate;

import state.StateHolder;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.solmevel.mots_fleches.database.GameStateDatabase;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.internal.ads.mg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import kotlin.Lazy;

import result.ResultHolder;

import keys.KeyAccessor;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;
import storage.StateInsertionAdapter;
import app.tasks.PageTask;

/**
 * Keeps the saved state of every level in memory; also forwards custom native ad events.
 */
public final class CellStateCache implements Lazy, CustomEventNativeListener {
    /**
     * The per-level states, indexed by level id.
     */
    public Object cells;
    /**
     * The game state database the states are read from and cleared in.
     */
    public Object holder;

    /**
     * Leaves both fields null. Until they are assigned, clear returns without doing anything and
     * the other methods cannot do their casts.
     */
    public CellStateCache() {
    }

    @Override
    public final Object getValue() {
        ((StateHolder) cells).getClass();
        throw null;
    }

    public final void unsupportedOperation() {
        ((KeyAccessor) ((ResultHolder) this.holder).keyAccessor).getClass();
        throw null;
    }

    @Override
    public final boolean isInitialized() {
        // Returns true whatever the fields hold.
        return true;
    }

    /**
     * Each ad callback casts holder to the mediation native listener and cells to the custom event
     * adapter. They only work on an instance built with those two objects, for example through the
     * two-argument constructor.
     */
    @Override
    public final void onAdClicked() {
        mg.zze("Custom event adapter called onAdClicked.");
        ((MediationNativeListener) this.holder).onAdClicked((CustomEventAdapter) this.cells);
    }

    @Override
    public final void onAdClosed() {
        mg.zze("Custom event adapter called onAdClosed.");
        ((MediationNativeListener) this.holder).onAdClosed((CustomEventAdapter) this.cells);
    }

    @Override
    public final void onAdFailedToLoad(final int n) {
        mg.zze("Custom event adapter called onAdFailedToLoad.");
        ((MediationNativeListener) this.holder).onAdFailedToLoad((CustomEventAdapter) this.cells, n);
    }

    @Override
    public final void onAdImpression() {
        mg.zze("Custom event adapter called onAdImpression.");
        ((MediationNativeListener) this.holder).onAdImpression((CustomEventAdapter) this.cells);
    }

    @Override
    public final void onAdLeftApplication() {
        mg.zze("Custom event adapter called onAdLeftApplication.");
        ((MediationNativeListener) this.holder).onAdLeftApplication((CustomEventAdapter) this.cells);
    }

    @Override
    public final void onAdLoaded(final UnifiedNativeAdMapper unifiedNativeAdMapper) {
        mg.zze("Custom event adapter called onAdLoaded.");
        ((MediationNativeListener) this.holder).onAdLoaded((CustomEventAdapter) this.cells, unifiedNativeAdMapper);
    }

    @Override
    public final void onAdOpened() {
        mg.zze("Custom event adapter called onAdOpened.");
        ((MediationNativeListener) this.holder).onAdOpened((CustomEventAdapter) this.cells);
    }

    @Override
    public final void onAdFailedToLoad(final AdError adError) {
        mg.zze("Custom event adapter called onAdFailedToLoad.");
        ((MediationNativeListener) this.holder).onAdFailedToLoad((CustomEventAdapter)this.cells, adError);
    }

    /**
     * Reads every saved level state from the database into the cell array.
     */
    public final void loadCells() {
        // The array length is read first so that rows for level ids past the end of the array can
        // be skipped later.
        final int length = ((CellMaskState[]) this.cells).length;
        final InterstitialAdapter dao = ((GameStateDatabase) this.holder).gameStateDaoHolder;
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM game_state_v1", 0);
        ((RoomDatabase) dao.source).assertNotSuspendingTransaction();
        // Passes false so Room does not copy the cursor, and null because there is no cancellation
        // signal.
        final Cursor queryCursor = DBUtil.query((RoomDatabase) dao.source, query, false, null);
        final ArrayList<CellMaskState> states;
        try {
            // Throws if the table has no such column; the finally block still closes the cursor
            // and releases the query.
            final int levelIdIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "levelId");
            final int questionMaskIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "questionMask");
            final int lowCellMaskIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "lowCellMask");
            final int highCellMaskIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "highCellMask");
            final int fillPartIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "fillPart");
            // The list is sized to the row count so adding rows does not have to grow it.
            states = new ArrayList<>(queryCursor.getCount());
            while (queryCursor.moveToNext()) {
                // fillPart is read as a short and narrowed to byte, matching the byte field in
                // CellMaskState.
                states.add(new CellMaskState(queryCursor.getInt(levelIdIndex), queryCursor.getLong(questionMaskIndex), queryCursor.getLong(lowCellMaskIndex), queryCursor.getLong(highCellMaskIndex), (byte) queryCursor.getShort(fillPartIndex)));
            }
        } finally {
            // The query object is released back to Room's pool even when reading a row throws.
            queryCursor.close();
            query.release();
        }
        // Rows go into the array only after the cursor is closed. A later row with the same level
        // id overwrites an earlier one.
        for (CellMaskState cellState : states) {
            // Rows whose level id is not below the array length are dropped.
            if (cellState.levelId < length) {
                ((CellMaskState[]) cells)[cellState.levelId] = cellState;
            }
        }
    }

    public final void clear() {
        // Does nothing if either the database or the array is missing.
        if ((GameStateDatabase)this.holder == null) {
            return;
        }
        if ((CellMaskState[])this.cells == null) {
            return;
        }
        // The in-memory states are cleared at once. The database work is queued on its query
        // executor, so it finishes only after this method returns.
        Arrays.fill((CellMaskState[])this.cells, (CellMaskState)null);
        final GameStateDatabase database = (GameStateDatabase) this.holder;
        database.queryExecutor.execute(new PageTask(12, database));
    }

    /**
     * Get the state of this level id, creating an empty one when there is none.
     */
    public final CellMaskState getCell(final int levelId) {
        // levelId must be an index within the array. The empty state is stored, so later calls for
        // the same level return the same object.
        if (((CellMaskState[])this.cells)[levelId] == null) {
            ((CellMaskState[])this.cells)[levelId] = new CellMaskState(levelId, 0L, 0L, 0L, (byte)0);
        }
        return ((CellMaskState[])this.cells)[levelId];
    }

    /**
     * Any mode other than 2 stores the database in cells and makes holder a StateInsertionAdapter
     * bound to this cache with code 8. Mode 2 stores the database and an identity-based set, which
     * compares elements by reference rather than by equals.
     */
    public CellStateCache(final RoomDatabase database, int mode) {
        if (mode != 2) {
            this.cells = database;
            this.holder = new StateInsertionAdapter(this, (RoomDatabase) this.cells, 8);
        } else {
            this.cells = database;
            Set newSetFromMap = Collections.newSetFromMap(new IdentityHashMap());
            this.holder = newSetFromMap;
        }
    }

    /**
     * Stores both objects as given, for example a native listener as holder and an adapter as
     * cells for the ad role.
     */
    public CellStateCache(final Object cells, final Object holder) {
        this.cells = cells;
        this.holder = holder;
    }
}
