package app.about;

/**
 * Resource id tables of four, four, five and four entries. A table's length bounds any index into
 * it.
 */
public abstract class AboutIconIds {
    public final static int[] primaryIconIds = {2131231173,
                                                2131231161,
                                                2131231165,
                                                2131231170};
    public final static int[] secondaryIconIds = {2131231157,
                                                  2131231163,
                                                  2131231167,
                                                  2131231160};
    public final static int[] tertiaryIconIds = {2131231172,
                                                 2131231158,
                                                 2131231164,
                                                 2131231169,
                                                 2131231168};
    /**
     * Some ids also appear in other tables, so the same resource can be shown for more than one
     * position.
     */
    public final static int[] quaternaryIconIds = {2131231170,
                                                    2131231167,
                                                    2131231166,
                                                    2131231169};
}
