/*
 * Routes clicks from the clue-list dialog's buttons back to that dialog.
 * AdPartnersDialog.onCreateDialog wires its close button with mode 0 and its left and right tab
 * buttons with modes 1 and 2.
 */
package app.ui;

import android.view.View;

public final class AdPartnersClickListener implements View.OnClickListener {
    public final AdPartnersDialog owner;
    public final int mode;

    public AdPartnersClickListener(final AdPartnersDialog owner, final int mode) {
        super();

        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Mode 0 goes to owner.dismiss(); mode 1 selects tab 1; any other value, not only 2, selects tab
        // 2.
        switch (this.mode) {
            case 0:
                this.owner.dismiss();
                break;
            case 1:
                this.owner.selectTab(1);
                break;
            default:
                this.owner.selectTab(2);
                break;
        }
    }
}
