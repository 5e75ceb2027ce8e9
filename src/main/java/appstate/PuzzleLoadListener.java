package appstate;

/**
 * A page that waits for the start-up load; it is handed the loaded state on the main thread.
 */
public interface PuzzleLoadListener
{
    void onPuzzleLoaded(AppState state);
}
