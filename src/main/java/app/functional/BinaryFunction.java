package app.functional;

import kotlin.Function;

/**
 * A Function that takes two Objects and returns one.
 */
public interface BinaryFunction extends Function {
    Object combine(Object other, Object out);
}
