package app.hints;

import app.norrelia.AlvoliaController;

/**
 * Hint pacing of one game page; mode 1 is the page without side lists. Nothing reads it, so it
 * keeps neither argument.
 */
public final class HintTimer
{
    public HintTimer(AlvoliaController controller, int mode)
    {
    }
}
