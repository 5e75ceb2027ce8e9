package app.norrelia;

import app.gamestate.GameSettings;

import android.content.Context;

/**
 * A singleton that allows the store to be visible to any class that wants it
 */
public final class StoreHolder {

    public static StoreHolder instance = null;
    public GameSettings store = null;

    /**
     *
     * @param context The context used to load the store
     * @return The shared holder instance
     */
    public static StoreHolder getInstance(final Context context) {
        // Created lazily on first call; later calls return the same holder and ignore their
        // context.
        if (instance == null) {
            StoreHolder holder = new StoreHolder();
            holder.store = GameSettings.getInstance(context);
            instance = holder;
        }
        return instance;
    }
}
