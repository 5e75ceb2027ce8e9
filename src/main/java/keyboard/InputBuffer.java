package keyboard;

/**
 * The input slots of the game page's boards: one letter per slot of the selected word.
 */
public final class InputBuffer
{
    /** Word length: the slots in use. */
    public int length;
    /** Empty slots among the first length; the answer is checked when it reaches 0. */
    public int emptySlots;
    /** Slots, null when empty. The array is never replaced: the keypad's bar shares it. */
    public String[] slots = new String[9];
    /** Scratch StringBuilder for joining the slots. */
    public StringBuilder builder = new StringBuilder();

    /**
     * Sets slot i; emptySlots counts the change when the slot is within the word.
     */
    public void set(String s, int i)
    {
        if (i < length)
        {
            if (slots[i] == null && s != null)
                emptySlots--;
            else if (slots[i] != null && s == null)
                emptySlots++;
        }
        slots[i] = s;
    }

    public void clear(int i)
    {
        set(null, i);
    }

    /**
     * Fills the slots with the letters of word; no slot is left empty.
     */
    public void fill(String word)
    {
        for (int i = 0; i < word.length(); i++)
            slots[i] = word.substring(i, i + 1);
        emptySlots = 0;
    }
}
