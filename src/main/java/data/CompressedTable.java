package data;

/**
 * The loaded puzzle table: 4-byte clue records, the byte offset where each level starts (one
 * extra entry closes the last level) and the string table.
 */
public final class CompressedTable
{
    public Object nodes;
    public Object offsets;
    public Object strings;
}
