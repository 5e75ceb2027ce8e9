package app.puzzle;

import java.util.Comparator;
import java.util.Random;

/**
 * A decoded grid: one clue, answer and question per word, the letters dealt to the keyboard for
 * each word, and the navigation order of the words.
 */
public final class Puzzle
{
    public final PuzzleClue[] clues;
    public final String[] answers;
    public final String[] questions;
    public final String[][] wordLetters;
    public final Integer[] order;
    public final Random random = new Random();
    public int rows;
    public int columns;

    /**
     * Words across come first, top to bottom then left to right, then words down, left to right
     * then top to bottom.
     */
    public final Comparator<Integer> orderComparator = new Comparator<Integer>()
    {
        @Override
        public int compare(Integer a, Integer b)
        {
            PuzzleClue x = clues[a];
            PuzzleClue y = clues[b];
            if (x.direction() != y.direction())
                return x.direction() - y.direction();
            if (x.direction() == 1)
                return x.minRow != y.minRow ? x.minRow - y.minRow : x.minCol - y.minCol;
            return x.minCol != y.minCol ? x.minCol - y.minCol : x.minRow - y.minRow;
        }
    };

    public Puzzle(int clueCount)
    {
        clues = new PuzzleClue[clueCount];
        answers = new String[clueCount];
        questions = new String[clueCount];
        wordLetters = new String[clueCount][14];
        order = new Integer[clueCount];
    }

    public int orderIndexOf(int word)
    {
        for (int i = 0; i < order.length; i++)
        {
            if (order[i] == word)
                return i;
        }
        return -1;
    }

    /**
     * Keeps on the keyboard only the letters still needed: one tile per answer letter whose bit is
     * clear in openedMask. Every other tile becomes "" (hidden).
     */
    public void applyMask(int word, int openedMask, String answer)
    {
        StringBuilder needed = new StringBuilder();
        for (int i = 0; i < answer.length(); i++)
        {
            if ((openedMask & (1 << i)) == 0)
                needed.append(answer.charAt(i));
        }
        String[] letters = wordLetters[word];
        for (int i = 0; i < letters.length; i++)
        {
            int at = letters[i].isEmpty() ? -1 : needed.indexOf(letters[i]);
            if (at >= 0)
                needed.deleteCharAt(at);
            else
                letters[i] = "";
        }
    }

    /**
     * The question as shown: its line breaks become spaces, the views wrap it themselves.
     */
    public static String formatQuestion(String question)
    {
        return question.replace('\n', ' ');
    }
}
