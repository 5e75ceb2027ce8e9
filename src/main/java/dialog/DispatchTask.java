/*
 * A single Runnable whose tag picks one of many unrelated jobs, and run casts target and payload
 * to the types that job expects. Tags 0 and 3 run a command for a SerialExecutor and then schedule
 * its next one. Other small tags feed a font callback, walk table observers, notify constraint
 * listeners, cancel or link work futures, stop work, start the app's services or save one cell
 * state. Tag 11 packs the settings and the game_state_v1 and lang_v1 tables into bytes and posts
 * them over HTTP. Any other tag decodes a received progress packet back into the database, the
 * preferences and the UI.
 */
package dialog;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.solmevel.mots_fleches.GlobalApp;
import com.solmevel.mots_fleches.database.GameStateDatabase;
import com.solmevel.mots_fleches.send_progress.ProgressPage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ads.AdManager;
import appstate.AppState;
import appstate.AppStateRunnable;
import callbacks.DelayedAction;
import androidx.core.content.res.ResourcesCompat;
import androidx.work.impl.constraints.ConstraintListener;
import data.PuzzleData;
import data.CompressedTable;
import androidx.room.util.CursorUtil;
import db.InvalidationTracker;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import db.TrackerOwner;
import foreground.ForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;
import app.gamestate.CellMaskState;
import app.gamestate.CellStateCache;
import app.gamestate.GameSettings;
import app.gamestate.InterstitialAdapter;
import app.gamestate.LabelWrapper;
import app.alvolia.GridConstants;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import com.google.common.util.concurrent.ListenableFuture;
import app.norrelia.CallbackDispatcher;
import app.menu2.MenuTaskRunnable;
import network.HttpClientHolder;
import app.sendprogress.PacketCodec;
import app.sendprogress.PacketHeader;
import app.sendprogress.ViewStateUpdater;
import app.tasks.PageTask;
import promo.PromoManager;
import scheduling.WorkScheduler;
import androidx.sqlite.db.SupportSQLiteStatement;
import tracking.ListenerHost;
import work.ConstraintException;
import androidx.work.impl.StartStopToken;
import workers.ConstraintTrackingWorker;
import workers.WorkerWrapper;
import kotlin.jvm.internal.Intrinsics;
import storage.StateInsertionAdapter;

/**
 * Each instance carries one job, and the tag fixes how run casts target and payload, so a
 * mismatched pair fails with ClassCastException only when the task runs.
 */
public final class DispatchTask implements Runnable {
    public final Object payload;
    public final Object target;
    /**
     * Selects the branch in run; the SerialExecutor constructor sets it to 3.
     */
    public final int tag;

    public DispatchTask(Object target, int tag, Object payload) {
        this.tag = tag;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds the tag-3 form, which runs the command and then moves the executor on.
     */
    public DispatchTask(SerialExecutor serialExecutor, Runnable runnable) {
        this.tag = 3;
        this.payload = runnable;
        this.target = serialExecutor;
    }

    /**
     * Tag 2 copies the table names and then, while holding the observerMap lock, walks every
     * observer entry registered with the owner's tracker.
     */
    private final void notifyTableInvalidation() {
        TrackerOwner trackerOwner = (TrackerOwner) this.target;
        String[] tables = (String[]) this.payload;
        Intrinsics.checkNotNullParameter(trackerOwner, "this$0");
        Intrinsics.checkNotNullParameter(tables, "$tables");
        InvalidationTracker invalidationTracker = trackerOwner.tracker;
        String[] tablesCopy = Arrays.copyOf(tables, tables.length);
        invalidationTracker.getClass();
        Intrinsics.checkNotNullParameter(tablesCopy, "tables");
        synchronized (invalidationTracker.observerMap) {
            Iterator iterator = invalidationTracker.observerMap.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }
                Map.Entry entry = (Map.Entry) iterator.next();
                Intrinsics.checkNotNullExpressionValue(entry, "(observer, wrapper)");
                Observer observer = (Observer) entry.getKey();
                observer.getClass();
            }
        }
    }

    /**
     * Checks that the packet is long enough for its header. Byte 2 gives the number of
     * section-type bytes that start at index 3, the next byte gives the language length, and that
     * many language bytes follow. For example, a length of 10 with a section count of 2 puts the
     * language length at index 5, and a language length of 3 needs 4 + 2 + 3 = 9 bytes, which
     * fits.
     */
    private static boolean hasValidHeader(byte[] data) {
        if (data == null || data.length < 3) {
            return false;
        }
        // Bytes are signed, so a count of 128 or more reads as negative and is rejected.
        int sectionCount = data[2];
        if (sectionCount < 0 || 3 + sectionCount >= data.length) {
            return false;
        }
        int langLength = data[3 + sectionCount];
        // A negative language length is rejected in the same way.
        return langLength >= 0 && 4 + sectionCount + langLength <= data.length;
    }

    /**
     * Tag 8: under the lock in w, a true x makes y fail with ConstraintException; otherwise y is
     * set to follow innerFuture.
     */
    private final void completeInnerFuture() {
        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
        ListenableFuture innerFuture = (ListenableFuture) this.payload;
        Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
        Intrinsics.checkNotNullParameter(innerFuture, "$innerFuture");
        synchronized (constraintTrackingWorker.w) {
            if (constraintTrackingWorker.x) {
                SettableFuture settableFuture = constraintTrackingWorker.y;
                Intrinsics.checkNotNullExpressionValue(settableFuture, "future");
                settableFuture.setException(new ConstraintException());
            } else {
                constraintTrackingWorker.y.setFuture(innerFuture);
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        int currentTag = this.tag;
        MediaType mediaType = null;
        switch (currentTag) {
            case 0:
                // Tag 0: the finally block moves the executor on even when the command throws, so
                // a failing command does not stall its queue.
                SerialExecutor executor = (SerialExecutor) this.target;
                Runnable command = (Runnable) this.payload;
                executor.getClass();
                try {
                    command.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            case 1:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
                return;
            case 2:
                notifyTableInvalidation();
                return;
            case 3:
                Runnable runnable = (Runnable) this.payload;
                SerialExecutor serialExecutor = (SerialExecutor) this.target;
                Intrinsics.checkNotNullParameter(runnable, "$command");
                Intrinsics.checkNotNullParameter(serialExecutor, "this$0");
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.scheduleNext();
                }
            case 4:
                WorkerWrapper workerWrapper = (WorkerWrapper) this.target;
                Future future = (ListenableFuture) this.payload;
                // Tag 4: if the worker wrapper's state holder has been cancelled, the payload
                // future is cancelled with interruption; otherwise nothing happens.
                if (workerWrapper.stateHolder.isCancelled()) {
                    future.cancel(true);
                    return;
                }
                return;
            case 5:
                WorkScheduler workScheduler = (WorkScheduler) this.target;
                StartStopToken startStopToken = (StartStopToken) this.payload;
                Intrinsics.checkNotNullParameter(workScheduler, "this$0");
                Intrinsics.checkNotNullParameter(startStopToken, "$token");
                // Tag 5 asks the scheduler's processor to stop the work tied to the token.
                workScheduler.processor.stopWork(startStopToken);
                return;
            case 6:
                List list = (List) this.target;
                ListenerHost listenerHost = (ListenerHost) this.payload;
                Intrinsics.checkNotNullParameter(list, "$listenersList");
                Intrinsics.checkNotNullParameter(listenerHost, "this$0");
                // Tag 6 gives every listener in the list the host's current state.
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    ((ConstraintListener) iterator.next()).onConstraintChanged(listenerHost.state);
                }
                return;
            case 7:
                ForegroundRunnable foregroundRunnable = (ForegroundRunnable) this.target;
                SettableFuture settableFuture = (SettableFuture) this.payload;
                // Tag 7 links the payload future to the worker's foreground-info future, or
                // cancels it when the state holder is already cancelled.
                if (!foregroundRunnable.stateHolder.isCancelled()) {
                    settableFuture.setFuture(foregroundRunnable.worker.getForegroundInfoAsync());
                } else {
                    settableFuture.cancel(true);
                }
                return;
            case 8:
                completeInnerFuture();
                return;
            case 9:
                // Tag 9 runs the app's startup steps on the thread that runs this task, and keeps
                // a main-looper handler for later posts.
                AppState appState = (AppState) this.target;
                GlobalApp globalApp = (GlobalApp) this.payload;
                appState.getClass();
                appState.handler = new Handler(Looper.getMainLooper());
                // A pool of at most one thread, whose idle thread ends after 10 minutes; its queue
                // is unbounded, so extra tasks wait instead of being rejected.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10L, TimeUnit.MINUTES, new LinkedBlockingQueue());
                GameSettings gameSettings = GameSettings.getInstance(globalApp);
                AdManager adManager;
                // The AdManager singleton is created at most once, under the class lock.
                synchronized (AdManager.class) {
                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager(globalApp, gameSettings);
                    }
                    adManager = AdManager.instance;
                }
                // A negative startTime means it is unset, so the first start records the current
                // time and later runs keep that value.
                if (adManager.startTime < 0L) {
                    adManager.startTime = System.currentTimeMillis();
                }
                adManager.start(globalApp);
                // The stored version label is kept in appState before it is replaced with "3_",
                // both in memory and in preferences.
                appState.previousVersion = gameSettings.versionLabel;
                gameSettings.versionLabel = "3_";
                SharedPreferences.Editor editor = gameSettings.editor;
                editor.putString("VERSION_LABEL", "3_");
                editor.apply();
                threadPoolExecutor.execute(new MenuTaskRunnable(globalApp, appState, gameSettings, threadPoolExecutor));
                try {
                    // Any exception from fetching the default user agent is ignored, so startup
                    // continues.
                    WebSettings.getDefaultUserAgent(globalApp);
                } catch (Exception ignored) {
                }
                // PromoManager is created only if no instance exists yet; this check takes no
                // lock.
                if (PromoManager.instance == null) {
                    PromoManager.instance = new PromoManager(globalApp, gameSettings);
                }
                appState.loadState();
                // The AppStateRunnable is posted to the main looper 500 ms after the state is
                // loaded.
                appState.handler.postDelayed(new AppStateRunnable(appState, 0), 500L);
                return;
            case 10:
                GameStateDatabase gameStateDatabase = (GameStateDatabase) this.target;
                CellMaskState cellMaskState = (CellMaskState) this.payload;
                // Tag 10 writes one cell state through the game-state DAO on the calling thread.
                gameStateDatabase.gameStateDao.insertCellState(cellMaskState);
                return;
            case 11:
                ProgressPage progressPage = (ProgressPage) this.target;
                GameStateDatabase progressDatabase = (GameStateDatabase) this.payload;
                GameSettings progressSettings = progressPage.settings;
                // Tag 11 builds the upload body in memory: fixed leading bytes, the preferred
                // language, the start offset, the game statistics, and then one record for each
                // level that has progress.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                int[] keyTable = PacketCodec.keyTable;
                for (int index = 0; index < 5; index++) {
                    byteArrayOutputStream.write(keyTable[index]);
                }
                byteArrayOutputStream.write(6);
                byteArrayOutputStream.write(1);
                byteArrayOutputStream.write(3);
                byteArrayOutputStream.write(2);
                byteArrayOutputStream.write(3);
                byteArrayOutputStream.write(1);
                // Reads the first row of lang_v1; when there is no row, labelWrapper stays null.
                CellStateCache langDao = progressDatabase.langDao();
                langDao.getClass();
                RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from lang_v1 LIMIT 1", 0);
                ((RoomDatabase) langDao.cells).assertNotSuspendingTransaction();
                Cursor query = DBUtil.query((RoomDatabase) langDao.cells, acquire, false, null);
                LabelWrapper labelWrapper;
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "preferredLang");
                    if (query.moveToFirst()) {
                        String storedLang = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        labelWrapper = new LabelWrapper(storedLang);
                    } else {
                        labelWrapper = null;
                    }
                } finally {
                    query.close();
                    acquire.release();
                }
                String preferredLang;
                if (labelWrapper == null) {
                    preferredLang = "";
                } else {
                    preferredLang = labelWrapper.text;
                }
                // A missing row, a null column and an empty string all send "KEEP".
                if (preferredLang == null || preferredLang.isEmpty()) {
                    preferredLang = "KEEP";
                }
                byte[] bytes;
                // If UTF-8 encoding throws, the platform default charset is used instead.
                try {
                    bytes = preferredLang.getBytes("UTF-8");
                } catch (Exception encodingError) {
                    bytes = preferredLang.getBytes();
                }
                // The length goes out as one byte, since write keeps only its low 8 bits, and the
                // language bytes follow it.
                byteArrayOutputStream.write(bytes.length);
                for (byte langByte : bytes) {
                    byteArrayOutputStream.write(langByte);
                }
                int startOffset = progressSettings.startOffsetIndex;
                // The value -1234567 is sent as 0.
                if (startOffset == -1234567) {
                    startOffset = 0;
                }
                // The offset is sent as a magnitude capped at 16000 plus a sign bit in the high
                // byte. For -300, the magnitude 300 gives a low byte of 44 and a high byte of 1,
                // which becomes 129 once the sign bit is set.
                int cappedOffset = Math.min(16000, Math.abs(startOffset));
                byteArrayOutputStream.write(cappedOffset & 255);
                int highByte = cappedOffset >> 8;
                if (startOffset < 0) {
                    highByte |= 128;
                }
                byteArrayOutputStream.write(highByte & 255);
                // Four 4-byte values follow through PacketCodec.writeInt: the game count and the
                // raw bits of the three float statistics.
                PacketCodec.writeInt(progressSettings.totalGames, byteArrayOutputStream);
                PacketCodec.writeInt(Float.floatToIntBits(progressSettings.bestGame), byteArrayOutputStream);
                PacketCodec.writeInt(Float.floatToIntBits(progressSettings.worstGame), byteArrayOutputStream);
                PacketCodec.writeInt(Float.floatToIntBits(progressSettings.sumGames), byteArrayOutputStream);
                InterstitialAdapter gameStateDao = progressDatabase.gameStateDao;
                gameStateDao.getClass();
                // Reads every level state ordered by levelId, so gaps can be written as forward
                // skips.
                RoomSQLiteQuery stateQuery = RoomSQLiteQuery.acquire("SELECT * FROM game_state_v1 ORDER BY levelId", 0);
                ((RoomDatabase) gameStateDao.source).assertNotSuspendingTransaction();
                Cursor stateCursor = DBUtil.query((RoomDatabase) gameStateDao.source, stateQuery, false, null);
                ArrayList states;
                try {
                    int levelIdColumn = CursorUtil.getColumnIndexOrThrow(stateCursor, "levelId");
                    int questionMaskColumn = CursorUtil.getColumnIndexOrThrow(stateCursor, "questionMask");
                    int lowCellMaskColumn = CursorUtil.getColumnIndexOrThrow(stateCursor, "lowCellMask");
                    int highCellMaskColumn = CursorUtil.getColumnIndexOrThrow(stateCursor, "highCellMask");
                    int fillPartColumn = CursorUtil.getColumnIndexOrThrow(stateCursor, "fillPart");
                    states = new ArrayList(stateCursor.getCount());
                    while (stateCursor.moveToNext()) {
                        states.add(new CellMaskState(stateCursor.getInt(levelIdColumn), stateCursor.getLong(questionMaskColumn), stateCursor.getLong(lowCellMaskColumn), stateCursor.getLong(highCellMaskColumn), (byte) stateCursor.getShort(fillPartColumn)));
                    }
                } finally {
                    stateCursor.close();
                    stateQuery.release();
                }
                Iterator stateIterator = states.iterator();
                // nextLevel is the first level that is not yet covered by a record or a skip.
                int nextLevel = 0;
                while (stateIterator.hasNext()) {
                    CellMaskState cellState = (CellMaskState) stateIterator.next();
                    // Rows whose four fields are all zero are left out, and the gap they leave is
                    // written as skips before the next row that has progress.
                    if (cellState.fillPart != 0 || cellState.questionMask != 0 || cellState.lowCellMask != 0 || cellState.highCellMask != 0) {
                        int levelId = cellState.levelId;
                        if (nextLevel < levelId) {
                            // When a gap spans more than 10001 levels, no skip bytes are written
                            // before the record.
                            int lastSkipped = levelId - 1;
                            // Runs of empty levels are written as skip counts of at most 120.
                            if (lastSkipped <= nextLevel + 10000) {
                                while (nextLevel <= lastSkipped) {
                                    // Each skip byte is at most 120, so its high bit is clear.
                                    // Going from nextLevel 0 to level 250, lastSkipped is 249 and
                                    // the bytes written are 120, 120 and 10.
                                    int skip = Math.min((lastSkipped - nextLevel) + 1, 120);
                                    byteArrayOutputStream.write(skip);
                                    nextLevel += skip;
                                }
                            }
                        }
                        long questionMask = cellState.questionMask;
                        // A fillPart above the number of grid rects is written as the single byte
                        // 192, in place of the three question-mask bytes.
                        if (cellState.fillPart > GridConstants.gridRects.length) {
                            byteArrayOutputStream.write(192);
                        } else {
                            // Otherwise the record opens with bits 16 to 20 of questionMask with
                            // the high bit set, followed by bits 0 to 7 and then bits 8 to 15.
                            byteArrayOutputStream.write((int) (((questionMask >>> 16) & 31) | 128));
                            byteArrayOutputStream.write((int) (questionMask & 255));
                            byteArrayOutputStream.write((int) ((questionMask >>> 8) & 255));
                        }
                        long lowCellMask = cellState.lowCellMask;
                        long highCellMask = cellState.highCellMask;
                        // Seven bytes carry bits 0 to 55 of lowCellMask, least significant first.
                        for (int shift = 0; shift < 7; shift++) {
                            byteArrayOutputStream.write((int) ((lowCellMask >>> (shift * 8)) & 255));
                        }
                        byteArrayOutputStream.write((int) (highCellMask & 255));
                        // The last byte ORs bits 8 to 15 of highCellMask with bits 56 to 59 of
                        // lowCellMask, which are placed in its top four bits.
                        byteArrayOutputStream.write((int) (((highCellMask >>> 8) | ((int) ((lowCellMask >>> 56) & 15) << 4)) & 255));
                        // The next gap is counted from the level after this record.
                        nextLevel = levelId + 1;
                    }
                }
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.addHeader("Content-type", "application/octet-stream");
                // The target comes from the system property progress.server, with a built-in
                // address as the fallback.
                requestBuilder.url(System.getProperty("progress.server", "https://upload.example"));
                try {
                    // If parsing throws, mediaType stays null and the body is created with it
                    // anyway.
                    mediaType = MediaType.parse("application/octet-stream");
                } catch (IllegalArgumentException ignored) {
                }
                requestBuilder.method("POST", RequestBody.create(mediaType, byteArray));
                Request build = requestBuilder.build();
                OkHttpClient callClient = HttpClientHolder.client;
                callClient.getClass();
                // The call is queued asynchronously, and ResponseCallback receives the page so it
                // can report the result.
                callClient.newCall(build).enqueue(new ResponseCallback(28, progressPage));
                return;
            default:
                ProgressPage restorePage = (ProgressPage) this.target;
                // Any other tag restores progress from restorePage.data; the Boolean payload
                // decides whether the statistics section is applied.
                Boolean applyStats = (Boolean) this.payload;
                byte[] data = restorePage.data;
                AppState restoreState = restorePage.appState;
                GameSettings restoreSettings = restorePage.settings;
                boolean applyStatsValue = applyStats;
                // A packet too short for its header skips the restore: the cells are reloaded and
                // PageTask 13 runs on the UI thread, as at the normal end.
                if (!hasValidHeader(data)) {
                    restoreState.gameProgress.loadCells();
                    restorePage.runOnUiThread(new PageTask(13, restorePage));
                    return;
                }
                // Copies the section types that start at index 3; they set the order in which
                // sections are read after the language.
                byte sectionCount = data[2];
                int[] sectionTypes = new int[sectionCount];
                int sectionIndex = 0;
                int position = 3;
                while (sectionIndex < sectionCount) {
                    sectionTypes[sectionIndex] = data[position];
                    sectionIndex++;
                    position++;
                }
                // The language length byte and its bytes come after the types; offset then points
                // at the first section.
                int langStart = position + 1;
                byte langLength = data[position];
                String variant = "KEEP";
                try {
                    // A decoding error leaves the variant as "KEEP".
                    variant = new String(data, langStart, langLength, "UTF-8");
                } catch (Exception ignored) {
                }
                int offset = langStart + langLength;
                // "KEEP", an empty variant and "FR" leave the current level data alone; any other
                // variant switches the puzzle data before the sections are applied.
                if (!variant.equals("KEEP") && !variant.isEmpty()) {
                    GameStateDatabase restoreDatabase = restoreState.database;
                    if (!variant.equals("FR")) {
                        PuzzleData assetLoader = new PuzzleData(restorePage.getAssets());
                        try {
                            // Lookup tables are loaded from the asset shades.bin. If the asset
                            // cannot be read, the error is logged and the new loader is installed
                            // anyway.
                            InputStream assetStream = ((AssetManager) assetLoader.assets).open("shades.bin");
                            ((CallbackDispatcher) assetLoader.store).loadLookupTables(restorePage, assetStream);
                        } catch (IOException loadError) {
                            Log.e("AssetsDB", "Scanwords cannot load");
                        }
                        restoreState.levels = assetLoader;
                        restoreState.database.gameStateDao.runTransactionAndRelease();
                        CellStateCache cellStateCache = restoreState.gameProgress;
                        int count = assetLoader.getCount();
                        CellMaskState[] cellMaskStates = (CellMaskState[]) cellStateCache.cells;
                        // The cell cache is reallocated when the level count changes and cleared
                        // otherwise, so no state from the earlier level set remains.
                        if (cellMaskStates.length != count) {
                            cellStateCache.cells = new CellMaskState[count];
                        } else {
                            Arrays.fill(cellMaskStates, (Object) null);
                        }
                        restoreSettings.getClass();
                        SharedPreferences.Editor variantEditor = restoreSettings.editor;
                        // The variant is saved to preferences and then stored as a label row in
                        // its own transaction.
                        variantEditor.putString("LANG_VARIANT", variant);
                        variantEditor.apply();
                        CellStateCache variantDao = restoreState.database.langDao();
                        LabelWrapper variantLabel = new LabelWrapper(variant);
                        RoomDatabase variantDatabase = (RoomDatabase) variantDao.cells;
                        variantDatabase.assertNotSuspendingTransaction();
                        variantDatabase.beginTransaction();
                        try {
                            ((StateInsertionAdapter) variantDao.holder).insert(variantLabel);
                            variantDatabase.setTransactionSuccessful();
                        } finally {
                            variantDatabase.endTransaction();
                        }
                    }
                }
                int typeIndex = 0;
                boolean insertFailed = false;
                // Sections are read in the order their types were listed, and types other than 1,
                // 2 and 3 consume no bytes.
                while (typeIndex < sectionCount) {
                    int sectionType = sectionTypes[typeIndex];
                    if (sectionType == 1) {
                        PuzzleData currentLoader = restoreState.levels;
                        CellStateCache currentCache = restoreState.gameProgress;
                        RoomDatabase sectionDatabase = restoreState.database;
                        sectionDatabase.getClass();
                        sectionDatabase.assertNotMainThread();
                        sectionDatabase.assertNotSuspendingTransaction();
                        // Type 1 writes level records with INSERT OR REPLACE inside one
                        // transaction, and it asserts that it is not on the main thread.
                        SupportSQLiteStatement compileStatement = sectionDatabase.getOpenHelper().getWritableDatabase().compileStatement("INSERT OR REPLACE INTO `game_state_v1` (`levelId`,`questionMask`,`lowCellMask`,`highCellMask`,`fillPart`) VALUES (?,?,?,?,?)");
                        sectionDatabase.beginTransaction();
                        // Records past the loader's level count or past the cache length are
                        // parsed but not stored.
                        int levelLimit = Math.min(currentLoader.getCount(), ((CellMaskState[]) currentCache.cells).length);
                        PacketHeader packetHeader = new PacketHeader();
                        int levelIndex = 0;
                        // This section reads until the data ends, so a type 2 or type 3 section
                        // listed after it finds too few bytes and ends the loop.
                        while (offset < data.length) {
                            byte marker = data[offset];
                            // A byte without the high bit is a count of levels to skip.
                            if ((marker & 128) == 0) {
                                offset++;
                                // A skip byte has bit 7 clear, so it adds 0 to 127 to levelIndex.
                                levelIndex += (int) (marker & 255L);
                            } else {
                                if (levelIndex < levelLimit) {
                                    int[] offsets = (int[]) ((CompressedTable) ((CallbackDispatcher) currentLoader.store).target).offsets;
                                    // The level's bit width is a quarter of the gap between its
                                    // offset and the next one in the loader's table; for example,
                                    // offsets 40 and 120 give 20 bits.
                                    int bitCount = (offsets[levelIndex + 1] - offsets[levelIndex]) / 4;
                                    try {
                                        // A record cut off by the end of the data stops the
                                        // section, and the rows inserted so far are still
                                        // committed.
                                        offset = PacketCodec.parseHeader(packetHeader, bitCount, data, offset);
                                    } catch (ArrayIndexOutOfBoundsException truncated) {
                                        break;
                                    }
                                    // The received masks are ORed with any cached state, so the
                                    // restore adds progress to what the device already has rather
                                    // than replacing it.
                                    CellMaskState storedState = ((CellMaskState[]) currentCache.cells)[levelIndex];
                                    if (storedState != null) {
                                        long bits = packetHeader.bits;
                                        packetHeader.bits = storedState.questionMask | bits;
                                        packetHeader.value |= storedState.lowCellMask;
                                        packetHeader.index |= storedState.highCellMask;
                                    }
                                    // The question bits are cut to the level's width, so a
                                    // bitCount of 20 keeps the mask 2^20 - 1. fillPart is then
                                    // recomputed from the merged masks.
                                    long maskedBits = packetHeader.bits & ((1L << bitCount) - 1L);
                                    packetHeader.bits = maskedBits;
                                    packetHeader.flags = CellMaskState.computeFillPart(bitCount, maskedBits, packetHeader.value, packetHeader.index);
                                    try {
                                        compileStatement.bindLong(1, levelIndex);
                                        compileStatement.bindLong(2, packetHeader.bits);
                                        compileStatement.bindLong(3, packetHeader.value);
                                        compileStatement.bindLong(4, packetHeader.index);
                                        compileStatement.bindLong(5, packetHeader.flags);
                                        compileStatement.executeInsert();
                                    } catch (Exception insertError) {
                                        // The level records are rolled back and the error shown.
                                        insertFailed = true;
                                        break;
                                    }
                                } else {
                                    try {
                                        // For levels beyond the limit, the record is parsed with a
                                        // width of 16 only to move offset past it.
                                        offset = PacketCodec.parseHeader(packetHeader, 16, data, offset);
                                    } catch (ArrayIndexOutOfBoundsException truncated) {
                                        break;
                                    }
                                }
                                levelIndex++;
                            }
                        }
                        try {
                            compileStatement.close();
                        } catch (IOException ignored) {
                        }
                        // After a failed insert, the transaction is ended without being marked
                        // successful, which rolls back this section's rows.
                        if (!insertFailed)
                            sectionDatabase.setTransactionSuccessful();
                        sectionDatabase.endTransaction();
                    } else if (sectionType == 2) {
                        // Type 2 needs two bytes: the low byte, then the high bits with bit 7
                        // holding the sign.
                        if (offset + 2 > data.length) {
                            break;
                        }
                        int maxOffset = restoreState.levels.getCount() - 1;
                        int lowByte = data[offset] & 255;
                        byte signByte = data[offset + 1];
                        int highBits = signByte & 255;
                        int sign;
                        if ((signByte & 128) != 0) {
                            highBits ^= 128;
                            sign = -1;
                        } else {
                            sign = 1;
                        }
                        // For the bytes 44 and 129, the sign bit gives -1 and the high bits give
                        // 1, so the offset is -(44 + 256) = -300. Values above the last level
                        // index are lowered to it, negative values pass through, and the UI thread
                        // applies the result through DelayedAction.
                        int restoredOffset = Math.min(maxOffset, (lowByte + (highBits << 8)) * sign);
                        restorePage.runOnUiThread(new DelayedAction(restoreSettings, restoredOffset, 3));
                        offset += 2;
                    } else if (sectionType == 3) {
                        // Type 3 needs 16 bytes: a big-endian game count, then three big-endian
                        // float bit patterns.
                        if (offset + 16 > data.length) {
                            break;
                        }
                        int totalGames = ((data[offset] & 255) << 24) + ((data[offset + 1] & 255) << 16) + ((data[offset + 2] & 255) << 8) + (data[offset + 3] & 255);
                        float bestGame = Float.intBitsToFloat(((data[offset + 4] & 255) << 24) + ((data[offset + 5] & 255) << 16) + ((data[offset + 6] & 255) << 8) + (data[offset + 7] & 255));
                        float worstGame = Float.intBitsToFloat(((data[offset + 8] & 255) << 24) + ((data[offset + 9] & 255) << 16) + ((data[offset + 10] & 255) << 8) + (data[offset + 11] & 255));
                        float sumGames = Float.intBitsToFloat(((data[offset + 12] & 255) << 24) + ((data[offset + 13] & 255) << 16) + ((data[offset + 14] & 255) << 8) + (data[offset + 15] & 255));
                        // The 16 bytes are consumed in every case, but the statistics are posted
                        // only when the payload was true.
                        if (applyStatsValue) {
                            restorePage.runOnUiThread(new ViewStateUpdater(restoreSettings, totalGames, bestGame, worstGame, sumGames));
                        }
                        offset += 16;
                    }
                    typeIndex++;
                }
                // The cache is reloaded from storage after all sections. The UI then shows state 3
                // if an insert failed, or runs PageTask 13 otherwise.
                restoreState.gameProgress.loadCells();
                restorePage.runOnUiThread(insertFailed ? () -> restorePage.setState(3) : new PageTask(13, restorePage));
                return;
        }
    }
}
