package app.tasks;

import app.norrelia.AlvoliaController;

/**
 * Posted after a word is solved: moves the selection to the next word, unless the selection
 * changed (version) in the meantime.
 */
public final class SolveTask implements Runnable
{
    public final AlvoliaController controller;
    public int version;

    public SolveTask(AlvoliaController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        if (version == controller.version)
            controller.selectWord(controller.nextWord(controller.selectedWord), false);
    }
}
