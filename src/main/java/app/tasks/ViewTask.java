package app.tasks;


import app.norrelia.AlvoliaController;
import app.puzzle.Puzzle;
import app.puzzle.PuzzleClue;
import app.zoom.ZoomController;


import android.content.Intent;
import com.solmevel.mots_fleches.AlvoliaPage;
import widget.drawer.DrawerDragHelper;

/**
 * Runnables told apart by tag. 12: the grid is solved (target AlvoliaController): progress is
 * saved and the end page opens with the share of answer cells the player filled without help.
 * 17: one frame of a zoom fling (target ZoomController). 6: DrawerDragHelper's closeRunnable (library
 * copy): closes the drawer at the helper's edge.
 */
public final class ViewTask implements Runnable
{
    public final int tag;
    public final Object target;

    public ViewTask(int tag, Object target)
    {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void run()
    {
        switch (tag)
        {
        case 12:
            AlvoliaController controller = (AlvoliaController) target;
            AlvoliaPage page = controller.page;
            if (page == null || page.isFinishing())
                return;
            page.saveGameState();
            Puzzle puzzle = controller.puzzle;
            boolean[][] counted = new boolean[puzzle.rows][puzzle.columns];
            int cells = 0;
            int helped = 0;
            for (PuzzleClue clue : puzzle.clues)
            {
                for (int row = clue.minRow; row <= clue.maxRow; row++)
                {
                    for (int col = clue.minCol; col <= clue.maxCol; col++)
                    {
                        if (counted[row][col])
                            continue;
                        counted[row][col] = true;
                        cells++;
                        if (app.answers.AnswerChecker.isCellOpen(controller.progress, row * puzzle.columns + col))
                            helped++;
                    }
                }
            }
            Intent intent = new Intent(page, page.getEndPageClass());
            intent.putExtra("solmevel.fill_percent", cells == 0 ? 100.0f : 100.0f * (cells - helped) / cells);
            page.startActivity(intent);
            page.finish();
            return;
        case 6:
            DrawerDragHelper dragHelper = (DrawerDragHelper) target;
            dragHelper.drawer.closeDrawer(dragHelper.edge);
            return;
        case 17:
            ZoomController zoom = (ZoomController) target;
            if (zoom.flingStep())
                zoom.container.postOnAnimation(this);
            return;
        }
    }
}
