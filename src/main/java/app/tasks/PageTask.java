package app.tasks;


import com.solmevel.mots_fleches.about_settings.AboutPageV2Layout;
import com.solmevel.mots_fleches.database.GameStateDatabase;
import com.solmevel.mots_fleches.send_progress.ProgressPage;


import android.view.View;
import app.ui.AboutDialog;
import common.ConsentInfo;

/**
 * Runnable whose tag picks the action; target has the type that branch casts it to.
 */
public final class PageTask implements Runnable
{
    public final int tag;
    public final Object target;

    public PageTask(int tag, Object target)
    {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (tag)
        {
            case 9:
            {
                // The About dialog's wait for the privacy-options form, every 500 ms until the OK
                // button (offline) stops it or the ticks run out.
                AboutDialog dialog = (AboutDialog) target;
                if (dialog.offline)
                    return;
                if (ConsentInfo.instance.isFormReady())
                {
                    dialog.dismiss();
                    dialog.pendingTask.run();
                    return;
                }
                if (--dialog.ticks > 0)
                {
                    dialog.handler.postDelayed(this, 500L);
                    return;
                }
                // Timed out: the message takes the place of the waiting view.
                if (dialog.hiddenView != null)
                    dialog.hiddenView.setVisibility(View.INVISIBLE);
                if (dialog.messageView != null)
                    dialog.messageView.setVisibility(View.VISIBLE);
                return;
            }
            case 11:
            {
                // Shows the privacy-options form over the About page.
                AboutPageV2Layout layout = (AboutPageV2Layout) target;
                if (layout.activity != null)
                    ConsentInfo.instance.showPrivacyOptions(layout.activity);
                return;
            }
            case 12:
                // Deletes every saved level state; runs on the database executor.
                ((GameStateDatabase) target).gameStateDao().runTransactionAndRelease();
                return;
            case 13:
            {
                // The progress restore has ended: the receive dialog says it is done.
                ProgressPage page = (ProgressPage) target;
                if (page.resultDialog != null)
                    page.resultDialog.showError(7);
                return;
            }
            default:
                return;
        }
    }
}
