package data;

/**
 * String table. String id i is the code bytes lookupTable[offsets[i] .. offsets[i+1]), each byte
 * the index of its character in stringTable.
 */
public final class LookupData
{
    public final int tag;
    public char[] charBuffer;
    public char[] stringTable;
    public Object offsets;
    public byte[] lookupTable;

    public LookupData(int tag)
    {
        this.tag = tag;
    }

    /**
     * Decodes into the shared charBuffer, so it is for one thread (the UI thread) only.
     */
    public final String stringAt(int id)
    {
        int[] starts = (int[]) offsets;
        int length = starts[id + 1] - starts[id];
        for (int i = 0; i < length; i++)
        {
            charBuffer[i] = stringTable[lookupTable[starts[id] + i] & 255];
        }
        return new String(charBuffer, 0, length);
    }
}
