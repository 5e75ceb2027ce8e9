package appstate;

/**
 * Runnable posted to the main thread. Tag 0 hands a finished load to the waiting page, once: the
 * listener is dropped after the call.
 */
public final class AppStateRunnable implements Runnable
{
    public final AppState state;
    public final int tag;

    public AppStateRunnable(AppState state, int tag)
    {
        this.state = state;
        this.tag = tag;
    }

    @Override
    public final void run()
    {
        PuzzleLoadListener pageListener;
        synchronized (state)
        {
            if (!state.finished)
            {
                return;
            }
            pageListener = state.listener;
            state.listener = null;
        }
        if (pageListener != null)
        {
            pageListener.onPuzzleLoaded(state);
        }
    }
}
