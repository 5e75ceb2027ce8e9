package splash;

import android.view.ViewTreeObserver;
import android.window.SplashScreenView;

import androidx.appcompat.app.AppCompatActivity;

import appstate.AppState;
import appstate.PuzzleLoadListener;

import com.solmevel.mots_fleches.GlobalApp;

import dialogs.PageHost;

/**
 * Holds the page back until the background load is done, then sets the page's content view and
 * hands the loaded state to the page on the main thread.
 */
public final class SplashScreenHelper
    implements PuzzleLoadListener, ViewTreeObserver.OnPreDrawListener
{
    public final int rootViewId;
    public AppCompatActivity page = null;
    public AppState state = null;
    public boolean delivered = false;
    public SplashScreenView splashView = null;

    public SplashScreenHelper(int rootViewId)
    {
        this.rootViewId = rootViewId;
    }

    /**
     * Registers on the shared state. A load that finished first is delivered at once.
     */
    public <T extends AppCompatActivity & PageHost & PuzzleLoadListener> void attach(
        T page, GlobalApp app)
    {
        this.page = page;
        state = app.appState;
        // The first frame (and with it the end of the system splash) waits for the data.
        page.findViewById(android.R.id.content).getViewTreeObserver().addOnPreDrawListener(this);

        state.attach(this);
    }

    /**
     * A page that was not the state's listener when the load finished is served here.
     */
    public void resume()
    {
        if (delivered || state == null)
            return;

        boolean loaded;
        synchronized (state)
        {
            loaded = state.finished;
        }
        if (loaded)
            onPuzzleLoaded(state);
    }

    @Override
    public void onPuzzleLoaded(AppState data)
    {
        if (delivered)
            return;
        delivered = true;

        PageHost host = (PageHost) page;
        AppCompatActivity activity = host.getHostActivity();
        if (activity.findViewById(rootViewId) == null)
            activity.setContentView(host.getLayoutId());

        if (splashView != null)
        {
            splashView.remove();
            splashView = null;
        }

        ((PuzzleLoadListener) page).onPuzzleLoaded(data);
    }

    @Override
    public boolean onPreDraw()
    {
        if (delivered)
            page.findViewById(android.R.id.content).getViewTreeObserver()
                .removeOnPreDrawListener(this);
        return delivered;
    }

    /**
     * The system splash leaves now if the page is ready, else when it is.
     */
    public void onSplashExit(SplashScreenView view)
    {
        if (delivered)
            view.remove();
        else
            splashView = view;
    }
}
