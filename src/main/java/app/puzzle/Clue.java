package app.puzzle;

/**
 * One line of the hint list (HintListAdapter): its text, the categories it belongs to and those it
 * was found in, one bit per category.
 */
public class Clue
{
    public String text;
    public int mask;
    public int foundMask;
}
