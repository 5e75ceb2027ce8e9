package data;

import android.content.res.AssetManager;

import app.norrelia.CallbackDispatcher;

/**
 * The puzzle data read from the assets: the asset manager it is read from and the store that holds
 * the loaded table.
 */
public final class PuzzleData
{
    public final Object assets;
    public final Object store;

    public PuzzleData(AssetManager assets)
    {
        this.assets = assets;
        this.store = new CallbackDispatcher(1);
    }

    /**
     * Number of levels; 0 while nothing is loaded or after the table was emptied.
     */
    public final int getCount()
    {
        int[] offsets = (int[]) ((CompressedTable) ((CallbackDispatcher) store).target).offsets;
        return offsets == null || offsets.length == 0 ? 0 : offsets.length - 1;
    }
}
