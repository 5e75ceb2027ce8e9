/*
 * Handles the progress page buttons. Action 1 starts fetching a code, and every other action value
 * calls OnGoBack. Starting a fetch checks the rate limiter, then the network, then begins the tick
 * animation and runs a DispatchTask on the database executor. That task and ProgressTickRunnable
 * share the page's fetchedCode, animating and frame fields.
 */
package app.sendprogress;

import android.view.View;

import com.solmevel.mots_fleches.database.GameStateDatabase;
import com.solmevel.mots_fleches.send_progress.ProgressPage;

import connectivity.NetworkChecker;
import dialog.DispatchTask;

public final class ProgressPageClickListener implements View.OnClickListener {
    public final int action;
    public final ProgressPage page;

    public ProgressPageClickListener(ProgressPage progressPage, int action) {
        this.action = action;
        this.page = progressPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProgressPage progressPage = this.page;
        switch (this.action) {
            case 0:
                break;
            case 1:
                // Taps are ignored while an animation is running or once a code has been shown, so
                // a second fetch cannot start over the first.
                if (progressPage.progressRow != null && !progressPage.animating && !progressPage.finished) {
                    if (RequestRateLimiter.isLimited()) {
                        // A failed check sets a status string, and no fetch, animation or database
                        // task starts.
                        progressPage.setStatus("FREQ");
                        return;
                    } else if (!NetworkChecker.getInstance(progressPage).isConnected()) {
                        progressPage.setStatus("CONN");
                        return;
                    } else {
                        // fetchedCode is cleared before the first tick, so the ticker keeps
                        // animating until the background task stores a new code or "ERR".
                        progressPage.fetchedCode = null;
                        progressPage.animating = true;
                        progressPage.frame = 0;
                        progressPage.handler.postDelayed(progressPage.tickRunner, 300L);
                        GameStateDatabase database = progressPage.appState.database;
                        database.queryExecutor.execute(new DispatchTask(progressPage, 11, database));
                        return;
                    }
                } else {
                    return;
                }
        }
        progressPage.OnGoBack(view);
    }
}
