package appstate;

import android.os.Handler;

import app.gamestate.CellStateCache;

import com.solmevel.mots_fleches.database.GameStateDatabase;

import data.PuzzleData;

/**
 * The state the start-up load fills in: the puzzle data, the database and the progress cache.
 * finished and listener are read and written under this object's lock.
 */
public final class AppState
{
    public PuzzleLoadListener listener;
    public int status;
    public String message;
    public PuzzleData levels;
    public GameStateDatabase database;
    public CellStateCache gameProgress;
    public boolean started;
    public boolean finished;
    public Object result;
    /**
     * Main-looper handler, set by the start task before the load is queued.
     */
    public Handler handler;
    /**
     * The version label stored before this start, or "" on a first run.
     */
    public String previousVersion;

    /**
     * Marks the load as started; called on the start thread once the load is queued.
     */
    public final void loadState()
    {
        synchronized (this)
        {
            started = true;
        }
    }

    /**
     * Called on the loading thread once finished is set; the listener is called on the main thread.
     */
    public final void onLoaded()
    {
        handler.post(new AppStateRunnable(this, 0));
    }

    /**
     * Registers the page that waits for the data. When the load has already finished, the page is
     * handed the state at once and is not kept.
     */
    public final void attach(PuzzleLoadListener pageListener)
    {
        boolean loaded;
        synchronized (this)
        {
            loaded = finished;
            listener = loaded ? null : pageListener;
        }
        if (loaded)
        {
            pageListener.onPuzzleLoaded(this);
        }
    }
}
