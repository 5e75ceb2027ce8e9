/*
 * Bundles several deferred tasks into one Runnable. The mode picks the work and how the untyped
 * slots _fi, first, second and third are cast. The tasks are: closing a menu and opening a
 * submenu, computing on-screen transition bounds, toggling WorkManager constraint-proxy components
 * from broadcast extras, recording worker progress in a database transaction, and loading the game
 * state. The last runs for mode 4 (set by the second constructor) or any unlisted mode; it builds
 * the database, puzzle data and progress cache and hands them to AppState. Each caller must fill
 * the slots with the types its branch casts to.
 */
package app.menu2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentTransitionImpl;
import androidx.fragment.app.TransitionBounds;

import app.gamestate.CellMaskState;
import app.gamestate.CellStateCache;
import app.gamestate.GameSettings;
import app.gamestate.InterstitialAdapter;
import app.norrelia.CallbackDispatcher;
import app.alvolia.GridConstants;

import com.solmevel.mots_fleches.GlobalApp;
import com.solmevel.mots_fleches.database.GameStateDatabase;

import dialog.ResponseCallback;

import androidx.work.Data;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.utils.futures.SettableFuture;

import data.PuzzleData;
import data.CompressedTable;
import model.WorkSpecEntry;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import appstate.AppState;

import androidx.work.Logger;

import workutil.ComponentHelper;
import workutil.ProgressUpdater;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

public final class MenuTaskRunnable implements Runnable
{
    public final int mode;
    public final Object _fi, first, second, third;

    public MenuTaskRunnable(Object fi, Object f, Object s, Object t, int mode)
    {
        this.mode = mode;
        this._fi = fi;
        this.first = f;
        this.second = s;
        this.third = t;
    }

    @Override
    public final void run()
    {
        switch (this.mode)
        {
            case 0:
            {
                // When first holds an open menu, it is closed while the owner's
                // shouldCloseImmediately flag is true, and the flag is cleared straight
                // afterwards.
                PopupMenuItem info = (PopupMenuItem) this.first;
                if (info != null) {
                    ResponseCallback holder = (ResponseCallback) this._fi;
                    ((MenuCascadePopup)holder.owner).shouldCloseImmediately = true;
                    info.menu.close(false);
                    ((MenuCascadePopup)holder.owner).shouldCloseImmediately = false;
                }
                MenuItem item = (MenuItem) this.second;
                // A submenu is opened only for an enabled item that has one. Otherwise the task
                // does nothing more.
                if (item.isEnabled() && item.hasSubMenu()) {
                    ((MenuBuilder)this.third).performItemAction(item, null, 4);
                }
                break;
            }
            case 1:
            {
                FragmentTransitionImpl frag = (FragmentTransitionImpl) this.first;
                View v = (View) this.second;
                Rect transitioningBounds = (Rect) this.third;
                // getClass() throws NullPointerException when frag is null. The bounds themselves
                // come from the view alone and are written into transitioningBounds.
                frag.getClass();
                TransitionBounds.getBoundsOnScreen(v, transitioningBounds);
                break;
            }
            case 2:
            {
                // Slots here: first is the received Intent, second the application context and
                // third the pending broadcast result.
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.third;
                Context applicationContext = (Context)this.second;
                Intent intent = (Intent)this.first;
                try {
                    // A missing extra defaults to false, which disables that proxy component.
                    boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);

                    Logger.get().debug("WM-ConstrntProxyUpdtRe", "Updating proxies: (BatteryNotLowProxy (" + batteryNotLow + "), BatteryChargingProxy (" + batteryCharging + "), StorageNotLowProxy (" + storageNotLow + "), " + "NetworkStateProxy (" + networkState + "), ");

                    ComponentHelper.setComponentEnabled(applicationContext, "androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy", batteryNotLow);
                    ComponentHelper.setComponentEnabled(applicationContext, "androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy", batteryCharging);
                    ComponentHelper.setComponentEnabled(applicationContext, "androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy", storageNotLow);
                    ComponentHelper.setComponentEnabled(applicationContext, "androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy", networkState);
                } finally {
                    // finish() sits in finally, so the pending broadcast result is released even
                    // when a component toggle throws.
                    pendingResult.finish();
                }
                break;
            }
            case 3:
            {
                // Slots here: first is the work id, second the progress Data and _fi the updater
                // that owns the database.
                SettableFuture future = (SettableFuture) this.third;
                UUID id = (UUID) this.first;
                String uuid = id.toString();
                Logger.get().debug(ProgressUpdater.TAG, "Updating progress for " + id + " (" + this.second + ")");
                ProgressUpdater updater = (ProgressUpdater)this._fi;
                // The lookup and the insert share one transaction. It commits only if
                // setTransactionSuccessful is reached.
                updater.workDatabase.beginTransaction();
                try {
                    WorkSpecEntry workSpec = updater.workDatabase.workSpecDao().getWorkSpec(uuid);
                    // Throwing sends control to the catch block, which fails the future with this
                    // exception instead of completing it.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is stored only when state equals 2. Any other state just logs a
                    // warning, and the future still completes normally.
                    if (workSpec.state == 2) {
                        WorkProgress progress = new WorkProgress(uuid, (Data) this.second);
                        updater.workDatabase.workProgressDao().insert(progress);
                    } else {
                        Logger.get().warning(ProgressUpdater.TAG, "Ignoring setProgressAsync(...). WorkSpec (" + uuid + ") is not in a RUNNING state.");
                    }
                    future.set(null);
                    updater.workDatabase.setTransactionSuccessful();
                } catch (Throwable th) {
                    Logger logger = Logger.get();
                    logger.error(ProgressUpdater.TAG, "Error updating Worker progress", th);
                    future.setException(th);
                } finally {
                    // endTransaction runs in every case. It rolls back when the catch path skipped
                    // setTransactionSuccessful.
                    updater.workDatabase.endTransaction();
                }
                break;
            }
            default:
            {
                Context context = (Context)this.first;
                ThreadPoolExecutor executor = (ThreadPoolExecutor)this._fi;

                // Builds the Room database game_state_v1 with the 1-to-2 migration, then sets its
                // query executor to the supplied pool from _fi.
                RoomDatabase.Builder database_builder = Room.databaseBuilder(context.getApplicationContext(), GameStateDatabase.class, "game_state_v1");
                database_builder.addMigrations(GameStateDatabase.MIGRATION_1_2);
                GameStateDatabase database = (GameStateDatabase) database_builder.build();
                database.queryExecutor = executor;
                // The DAO is cached on the database, so the reset step below can reach it through
                // gameStateDaoHolder.
                database.gameStateDaoHolder = database.gameStateDao();

                PuzzleData loader = new PuzzleData(context.getAssets());

                try {
                    // A failed read of shades.bin only logs, and loading continues with whatever
                    // the store holds.
                    InputStream in = ((AssetManager) loader.assets).open("shades.bin");
                    ((CallbackDispatcher) loader.store).loadLookupTables(context, in);
                } catch (IOException e) {
                    Log.e("AssetsDB", "Scanwords cannot load");
                }

                int flags;
                Signature signature = null;
                PackageManager packageManager = context.getPackageManager();
                // API 28 and later read signers through signingInfo with GET_SIGNING_CERTIFICATES;
                // older versions read the signatures array with GET_SIGNATURES.
                boolean signinfo = (Build.VERSION.SDK_INT >= 28);
                flags = signinfo ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo("com.solmevel.mots_fleches", flags);
                    signature = signinfo ? packageInfo.signingInfo.getApkContentsSigners()[0] : packageInfo.signatures[0];
                } catch (Exception ignored) { }
                if (signature != null)
                {
                    byte[] sig = signature.toByteArray();
                    long n = 500000003L;
                    long current = 0L;
                    // Folds the bytes into a rolling value modulo 500000003 with base 263, adding
                    // one to each signed byte. For example, bytes {1, 2} give 0*263+1+1 = 2, then
                    // 2*263+2+1 = 529.
                    for (int i = 0; i < sig.length; i++) {
                        current = (current * 263 + sig[i] + 1) % n;
                    }
                    // Unknown signing certificate: the loaded puzzle data is emptied
                    if (current != 16532682L && current != 351219953L && current != 415038575L) {
                        CompressedTable table = (CompressedTable) ((CallbackDispatcher) loader.store).target;
                        table.nodes = new byte[0];
                        table.offsets = new int[0];
                    }
                }

                // The count is read after any emptying above. The cache gets one slot per puzzle,
                // and loadCells fills those slots from the database.
                int count = loader.getCount();
                CellStateCache cache = new CellStateCache();
                cache.cells = null;
                cache.holder = null;
                cache.cells = new CellMaskState[count];
                cache.holder = database;
                cache.loadCells();

                AppState handler = (AppState) this.second;
                // AppState receives the loader, database and cache before any reset, so it holds
                // the same objects the reset modifies.
                handler.levels = loader;
                handler.database = database;
                handler.gameProgress = cache;

                int[] levels = null;
                String key = handler.previousVersion;
                CellMaskState[] cells = (CellMaskState[]) cache.cells;
                // A non-null previousVersion selects levels whose saved progress is reset.
                if (key != null)
                {
                    // Levels whose saved masks are reset for this key
                    if ("1_".equals(key)) {
                        levels = new int[] { 4, 308, 737 };
                    } else if ("2_".equals(key)) {
                        levels = new int[] { 737 };
                    }
                    if (levels != null)
                    {
                        List<CellMaskState> save_cells = new ArrayList<>(levels.length);
                        for (int level : levels)
                        {
                            // Level numbers start at 1, so level n is stored at cells[n - 1]. Only
                            // levels with saved progress (fillPart > 0) are reset.
                            CellMaskState cell = cells[level - 1];
                            if (cell != null && cell.fillPart > 0)
                            {
                                cell.lowCellMask = 0;
                                cell.highCellMask = 0;
                                int[] table = (int[]) ((CompressedTable) ((CallbackDispatcher) loader.store).target).offsets;
                                // The question count is the gap between neighbouring offsets
                                // divided by 4. For example, offsets 400 and 440 give 10 questions
                                // and a mask of 0x3FF (ten low bits set).
                                int qc = (table[level] - table[level - 1]) / 4;
                                int mask = (1 << qc) - 1;
                                // A fillPart above the gridRects count sets every valid question
                                // bit. Otherwise the saved question bits are kept, trimmed to the
                                // valid range.
                                if (cell.fillPart > GridConstants.gridRects.length) {
                                    cell.questionMask = mask;
                                } else {
                                    cell.questionMask = cell.questionMask & mask;
                                }
                                // fillPart is recomputed from the question count, the kept
                                // question bits and the cleared cell masks.
                                cell.fillPart = CellMaskState.computeFillPart(qc, cell.questionMask, 0L, 0L);
                                save_cells.add(cells[level - 1]);
                            }
                        }
                        // Reset cells are written in one transaction, so either all of them are
                        // saved or none are. A null DAO skips the save, and the changes then stay
                        // only in memory.
                        if (!save_cells.isEmpty()) {
                            InterstitialAdapter cellsDao = database.gameStateDaoHolder;
                            if (cellsDao != null)
                            {
                                RoomDatabase room_database = (RoomDatabase) cellsDao.source;
                                room_database.beginTransaction();
                                try {
                                    for (CellMaskState cell : save_cells) {
                                        cellsDao.insertCellState(cell);
                                    }
                                    room_database.setTransactionSuccessful();
                                } finally {
                                    room_database.endTransaction();
                                }
                            }
                        }
                    }
                }
                AppState state = (AppState) this.second;
                // finished is set under the AppState monitor, so threads synchronizing on it see a
                // completed load. onLoaded runs after the lock is released.
                synchronized (state) {
                    state.finished = true;
                }
                state.onLoaded();
                break;
            }
        }
    }

    /**
     * Sets mode 4 so run() takes the loading branch. first must be a Context, second an AppState
     * and _fi the executor; third holds the settings, which that branch does not read.
     */
    public MenuTaskRunnable(GlobalApp app, AppState state, GameSettings settings, ThreadPoolExecutor executor)
    {
        this.mode = 4;
        this.first = app;
        this.second = state;
        this.third = settings;
        this._fi = executor;
    }
}
