package app.hints;

import app.norrelia.AlvoliaController;

/**
 * Hint pacing of one game page; mode 1 is the page without side lists.
 */
public final class HintTimer
{
    public final AlvoliaController controller;
    public final int mode;

    public HintTimer(AlvoliaController controller, int mode)
    {
        this.controller = controller;
        this.mode = mode;
    }
}
