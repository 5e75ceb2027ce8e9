package app.answers;

import app.gamestate.CellMaskState;

/**
 * Bit helpers over a level's progress: one bit per solved word in questionMask, one bit per cell
 * opened by help in lowCellMask (cells 0-59) and highCellMask (60 on), as the progress upload
 * carries them.
 */
public final class AnswerChecker
{
    public static boolean isRevealed(CellMaskState state, int word)
    {
        return (state.questionMask & (1L << word)) != 0L;
    }

    public static void mark(CellMaskState state, int word)
    {
        state.questionMask |= 1L << word;
    }

    public static void openCell(CellMaskState state, int cell)
    {
        if (cell < 60)
            state.lowCellMask |= 1L << cell;
        else
            state.highCellMask |= 1L << (cell - 60);
    }

    public static boolean isCellOpen(CellMaskState state, int cell)
    {
        if (cell < 60)
            return (state.lowCellMask & (1L << cell)) != 0L;
        return (state.highCellMask & (1L << (cell - 60))) != 0L;
    }

    public static String letterAt(String word, int index)
    {
        return word.substring(index, index + 1);
    }

    /**
     * How many neighbours of tile pos on the 2 x 7 board (left, right, and the tile above or below)
     * hold the same letter.
     */
    public static int conflictScore(int pos, String[] letters)
    {
        String letter = letters[pos];
        int col = pos % 7;
        int score = 0;
        if (col > 0 && letter.equals(letters[pos - 1]))
            score++;
        if (col < 6 && pos + 1 < letters.length && letter.equals(letters[pos + 1]))
            score++;
        int other = pos < 7 ? pos + 7 : pos - 7;
        if (other < letters.length && letter.equals(letters[other]))
            score++;
        return score;
    }
}
