package app.keypad;

/**
 * The keypad's keys: AZERTY, mostly two letters a key. A tap gives the first letter, a 500 ms press
 * the second. Row 2 ends with the side key "<" (backspace), so that all rows are five keys wide.
 */
public final class KeyLayouts
{
    public static final String[][][] layout = {
            { { "A", "z" }, { "E", "r" }, { "T", "y" }, { "U", "i" }, { "O", "p" } },
            { { "Q", "s" }, { "D", "f" }, { "G", "h" }, { "J", "k" }, { "L", "m" } },
            { { "W", "x" }, { "C", "v" }, { "B" }, { "N" }, { "<" } } };

    /** Stamp of the last filter: a letter is kept when its entry in letterMarks equals it. */
    public static int markSeq = 0;
    /** One stamp per letter 'A' to 'Z'. */
    public static final int[] letterMarks = new int[26];

    public static boolean hasSide(int row)
    {
        return row == 2;
    }

    /** Regular keys of the row, the side key left out. */
    public static int keyCount(int row)
    {
        return hasSide(row) ? layout[row].length - 1 : layout[row].length;
    }
}
