package app.hintlist;


import java.util.ArrayList;
import app.puzzle.Clue;

/**
 * The clues the hint list (AdPartnersDialog, HintListAdapter) shows: the puzzle's own clues, and
 * extra ones listed only under the all-clues category.
 */
public class HintList
{
    public final ArrayList<Clue> clues = new ArrayList<>();
    public final ArrayList<Clue> extraClues = new ArrayList<>();
}
