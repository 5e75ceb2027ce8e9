package app.puzzle;

/**
 * One clue of a grid: the question cell (row, col), the direction code of its arrow (1..14) and
 * the answer cells from (minRow, minCol) to (maxRow, maxCol).
 */
public final class PuzzleClue
{
    public int row;
    public int col;
    public int minRow;
    public int maxRow;
    public int minCol;
    public int maxCol;
    public byte direction;

    public int cellCount()
    {
        return (maxRow - minRow) + (maxCol - minCol) + 1;
    }

    /**
     * 1 when the answer runs across, 2 when it runs down.
     */
    public int direction()
    {
        switch (direction)
        {
        case 1:
        case 3:
        case 4:
        case 6:
        case 8:
        case 14:
            return 1;
        default:
            return 2;
        }
    }
}
