/*
 * Click handler for a SendProgressDialog's controls, picked by kind: 0 only dismisses, 1 opens the
 * progress page in SEND mode, and any other value opens it in RECEIVE mode. The page class is
 * ProgressPageTablet when the dialog's isTablet is set and ProgressPage otherwise, and the dialog
 * is dismissed after the activity starts.
 */
package app.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solmevel.mots_fleches.send_progress.ProgressPage;
import com.solmevel.mots_fleches.tablet.ProgressPageTablet;

import dialogs.SendProgressDialog;

public final class ProgressNavListener implements View.OnClickListener {
    public final SendProgressDialog dialog;
    public final int kind;


    public ProgressNavListener(SendProgressDialog mainMenuDialog, int kind) {
        this.kind = kind;
        this.dialog = mainMenuDialog;
    }

    @Override
    public final void onClick(View view) {
        Class cls;
        int i = this.kind;
        SendProgressDialog dialog = this.dialog;
        switch (i) {
            case 0:
                // Kind 0 closes the dialog without starting anything.
                dialog.dismiss();
                return;
            case 1:

                Context sendContext = dialog.getContext();
                if (dialog.isTablet) {
                    cls = ProgressPageTablet.class;
                } else {
                    cls = ProgressPage.class;
                }
                Intent intent = new Intent(sendContext, cls);
                // MODE is the only extra set; its value is the sole difference from the RECEIVE
                // branch below.
                intent.putExtra("MODE", "SEND");
                // An existing progress page is reused.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                sendContext.startActivity(intent);
                dialog.dismiss();
                return;

            default:
                Context receiveContext = dialog.getContext();
                if (dialog.isTablet) {
                    cls = ProgressPageTablet.class;
                } else {
                    cls = ProgressPage.class;
                }
                Intent intent2 = new Intent(receiveContext, cls);
                intent2.putExtra("MODE", "RECEIVE");
                // Uses the same flags as the SEND branch.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                receiveContext.startActivity(intent2);
                dialog.dismiss();
                return;

        }
    }
}
