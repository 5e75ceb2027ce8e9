package androidx.activity.result;

/**
 * The input slots of the game page's boards: one letter per slot of the selected word.
 */
public final class f_2
{
    /** Word length: the slots in use. */
    public int a;
    /** Empty slots among the first a; the answer is checked when it reaches 0. */
    public int b;
    /** String[9] slots, null when empty. The array is never replaced: the keypad's bar shares it. */
    public Object c = new String[9];
    /** Scratch StringBuilder for joining the slots. */
    public Object d = new StringBuilder();

    /**
     * Sets slot i; b counts the change when the slot is within the word.
     */
    public void c(String s, int i)
    {
        String[] slots = (String[]) c;
        if (i < a)
        {
            if (slots[i] == null && s != null)
                b--;
            else if (slots[i] != null && s == null)
                b++;
        }
        slots[i] = s;
    }

    public void d(int i)
    {
        c(null, i);
    }

    /**
     * Fills the slots with the letters of word; no slot is left empty.
     */
    public void e(String word)
    {
        for (int i = 0; i < word.length(); i++)
            ((String[]) c)[i] = word.substring(i, i + 1);
        b = 0;
    }
}
