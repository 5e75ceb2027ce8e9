/*
 * Dispatches clicks on the about page's buttons by index. 0 is back, 1 opens the privacy policy, 2
 * and 3 show the clear-data and other-request dialogs, and any other index runs the consent
 * button. Dialogs are shown on the fragment manager of the activity that Clock.findActivity finds
 * for the layout, so a layout without one opens nothing.
 */
package app.about;

import android.view.View;


import common.ConsentInfo;

import util.Clock;

import app.tasks.PageTask;
import app.ui.AboutDialog;
import app.ui.dialogs.AboutOtherRequestDialog;
import app.ui.dialogs.ClearDataDialog;

import com.solmevel.mots_fleches.about_settings.AboutPageV2Layout;

import links.AppLinks;
import androidx.fragment.app.FragmentActivity;

public final class AboutClickListener implements View.OnClickListener {
    public final int index;
    public final AboutPageV2Layout aboutLayout;

    public AboutClickListener(AboutPageV2Layout aboutLayout, int index) {
        this.index = index;
        this.aboutLayout = aboutLayout;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // Back hides the links panel while it is shown; otherwise it goes to the activity's
                // back handling.
                if (aboutLayout.extraView != null
                        && aboutLayout.extraView.getVisibility() == View.VISIBLE) {
                    aboutLayout.bindViews();
                    aboutLayout.extraView.setVisibility(View.GONE);
                    aboutLayout.panelBackCallback.setEnabled(false);
                } else if (aboutLayout.activity != null) {
                    aboutLayout.activity.onBackPressed();
                }
                break;
            case 1:
                final int[] primaryButtonIds = AboutPageV2Layout.primaryButtonIds;
                // The policy is opened with the layout's own context, so this case needs no
                // activity lookup.
                AppLinks.openPrivacyPolicy(aboutLayout.getContext());
                break;
            case 2:
                FragmentActivity activity2 = Clock.findActivity(aboutLayout);
                if (activity2 != null) {
                    final ClearDataDialog deleteDialog = new ClearDataDialog();
                    // The tag names the fragment in the manager, so it can be looked up again as
                    // "AboutDeleteData".
                    deleteDialog.show(activity2.getSupportFragmentManager(), "AboutDeleteData");
                }
                break;
            case 3:
                FragmentActivity activity3 = Clock.findActivity(aboutLayout);
                if (activity3 != null) {
                    final AboutOtherRequestDialog requestDialog = new AboutOtherRequestDialog();
                    // The "AboutOtherReq" tag registers this dialog under its own name in the
                    // manager.
                    requestDialog.show(activity3.getSupportFragmentManager(), "AboutOtherReq");
                }
                break;
            default:
                // When showAd() returns true, the click ends there. Only a false result goes on to
                // the consent status and dialog.
                if (!aboutLayout.showAd()) {
                    if (ConsentInfo.instance != null) {
                        // Status is set to true only when no value has been recorded yet, so an
                        // earlier answer is kept.
                        if (ConsentInfo.instance.status.get() == null) {
                            ConsentInfo.instance.status.set(true);
                        }
                    }
                    FragmentActivity activity = Clock.findActivity(aboutLayout);
                    if (activity != null) {
                        final AboutDialog aboutDialog = new AboutDialog();
                        // The dialog gets a PageTask bound to this layout as its pending task
                        // before it is shown.
                        aboutDialog.pendingTask = new PageTask(11, aboutLayout);
                        aboutDialog.show(activity.getSupportFragmentManager(), "AboutMCP");
                    }
                }
                break;
        }
    }
}
