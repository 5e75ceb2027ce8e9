/*
 * Dialog button listener that records an action code; onClick takes no action for any code.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

public final class SimpleDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public SimpleDialogClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // The button only closes the dialog.
        if (action == 0) {
        } else {
        }
    }
}
