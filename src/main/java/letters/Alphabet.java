/*
 * The 26 capital letters A to Z as one-letter strings, in order.
 */
package letters;

public final class Alphabet
{
    public static final String[] letters = {
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
}
