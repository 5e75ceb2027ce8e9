/*
 * Click handler for the close buttons in SendResultDialog, which creates it with action 0, 1 or 2.
 */
package app.sendprogress;

import android.view.View;

/**
 * Each of the three branches dismisses the dialog, so the action value does not change behaviour.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final SendResultDialog dialog;

    public DismissClickListener(SendResultDialog sendResultDialog, int action) {
        this.action = action;
        this.dialog = sendResultDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int flag = SendResultDialog.FLAG_NONE;
                // Dismissing ends in SendResultDialog.onDismiss, which runs the dialog's
                // dismissCallback when one is set.
                this.dialog.dismiss();
                return;
            }
            case 1: {
                int flag = SendResultDialog.FLAG_NONE;
                this.dialog.dismiss();
                return;
            }
            default: {
                int flag = SendResultDialog.FLAG_NONE;
                this.dialog.dismiss();
                return;
            }
        }
    }
}
