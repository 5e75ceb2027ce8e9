/*
 * Acts on the board held by a BoardDialog when one of its buttons is clicked and then closes that
 * dialog; the mode given at construction chooses between revealing and resetting.
 */
package app.ui;

import android.view.View;

import app.util.ViewRefresher;

public final class ControlClickListener implements View.OnClickListener {
    public final BoardDialog owner;
    public final int mode;

    public ControlClickListener(final BoardDialog owner, final int mode) {
        super();

        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Any non-zero mode reveals. Mode 0 resets and refreshes the board view. owner.dismiss() follows
        // either way.
        if (this.mode != 0) {
            this.owner.board.reveal(true);
        }
        else {
            this.owner.board.reset();
            final int flags = 2;
            // The board is reset before its view is refreshed, so the refresh draws the cleared
            // state.
            ViewRefresher.refresh(this.owner.board.view, flags, false);
        }
        this.owner.dismiss();
    }
}
