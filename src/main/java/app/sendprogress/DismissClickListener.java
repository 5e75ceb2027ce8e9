package app.sendprogress;

import android.view.View;

/**
 * Each of the three branches calls O(false, false), so the action value does not change behaviour.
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
        androidx.fragment.app.m_2 fragment = this.dialog;
        switch (this.action) {
            case 0: {
                int flag = SendResultDialog.FLAG_NONE;
                fragment.O(false, false);
                return;
            }
            case 1: {
                int flag = SendResultDialog.FLAG_NONE;
                fragment.O(false, false);
                return;
            }
            default: {
                int flag = SendResultDialog.FLAG_NONE;
                fragment.O(false, false);
                return;
            }
        }
    }
}
