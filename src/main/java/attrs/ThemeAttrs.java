/*
 * Exposes one shared static int array; Java arrays are mutable, so any change to it is seen by
 * every user.
 */
package attrs;

public abstract class ThemeAttrs {
    // Attribute resource ids, kept in ascending order.
    public static final int[] ATTRS = {
        16842948,
        16842987,
        16842993,
        2130903313,
        2130903314,
        2130903315,
        2130903316,
        2130903317,
        2130903395,
        2130903600,
        2130903632,
        2130903643
    };
}
