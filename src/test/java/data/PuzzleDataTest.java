/*
 * Checks that PuzzleData, loading a hand-made byte array through its store's loadLookupTables,
 * builds the level offset index and the string table. It also checks that a file cut short makes
 * the load throw IOException.
 */
package data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.norrelia.CallbackDispatcher;


import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/**
 * The puzzle loader's level index and strings.
 */
public class PuzzleDataTest
{
    // Strings "BA" and "Q" over the table "ABQ"; level 1 has three clue records, level 2 one.
    private static final byte[] FILE = {
        2, 0, 3, 0, 3, 0, 0, 2, 16, 0, 0, 2, 0,
        'A', 'B', 'Q',
        2, 1,
        1, 0, 2,
        9, 0x01, 0, 0, 8, 0x10, 0, 0, 0, 0x20, 1, 0,
        1, 0x00, 0, 0 };

    private static PuzzleData load(byte[] file) throws IOException
    {
        // The bytes go straight to the store as a stream, so no asset file is read.
        PuzzleData data = new PuzzleData(null);
        ((CallbackDispatcher) data.store).loadLookupTables(null, new ByteArrayInputStream(file));
        return data;
    }

    @Test
    public void levelsStartAtMarkedRecords() throws IOException
    {
        PuzzleData data = load(FILE);
        CompressedTable table = (CompressedTable) ((CallbackDispatcher) data.store).target;
        // Three offsets give two levels here, and an empty array gives none below, so getCount
        // follows the length of the offsets array.
        assertArrayEquals(new int[] { 0, 12, 16 }, (int[]) table.offsets);
        assertEquals(2, data.getCount());
        assertEquals("BA", ((LookupData) table.strings).stringAt(0));
        assertEquals("Q", ((LookupData) table.strings).stringAt(1));

        // The signature check empties the table: no level is left.
        table.offsets = new int[0];
        assertEquals(0, data.getCount());
    }

    @Test
    public void truncatedFileFails()
    {
        try
        {
            // Only the first 30 bytes are kept, cutting off the last records; fail() catches a
            // load that returns normally instead of throwing.
            load(Arrays.copyOf(FILE, 30));
            fail();
        }
        catch (IOException expected)
        {
        }
    }
}
