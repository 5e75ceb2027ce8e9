/*
 * Reads the stats switch from the confirm view that the dialog inflated, then passes its state to
 * the dialog's confirm listener. Nothing happens when no listener is set, and the click does not
 * dismiss the dialog.
 */
package app.sendprogress;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import com.solmevel.mots_fleches.R;

public final class ConfirmClickListener implements View.OnClickListener {
    public final SendResultDialog dialog;
    public final View view;

    public ConfirmClickListener(SendResultDialog sendResultDialog, View view) {
        this.dialog = sendResultDialog;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int flag = SendResultDialog.FLAG_NONE;
        SendResultDialog sendResultDialog = this.dialog;
        sendResultDialog.getClass();
        SwitchCompat switchCompat = this.view.findViewById(R.id.receive_stats_switch);
        // If the layout has no receive_stats_switch, the listener still receives true, as though
        // the switch were on.
        boolean isChecked = switchCompat == null || switchCompat.isChecked();
        if (sendResultDialog.confirmListener != null) {
            sendResultDialog.confirmListener.onConfirm(isChecked);
        }
    }
}
