package app.ui;

import android.view.View;

import dialog.DelegatingDialogFragment;

/**
 * The dialog whose two buttons ControlClickListener serves: reveal the board (mode != 0) or reset
 * it (mode 0), then close.
 */
public class BoardDialog extends DelegatingDialogFragment
{
    public Board board;

    /**
     * What the dialog acts on: a board that can be revealed or reset, drawn by its view.
     */
    public abstract static class Board
    {
        public View view;

        public abstract void reveal(boolean all);

        public abstract void reset();
    }
}
