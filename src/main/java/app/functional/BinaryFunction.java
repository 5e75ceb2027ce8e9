package app.functional;

import app.result.Callback;

/**
 * A Callback that takes two Objects and returns one.
 */
public interface BinaryFunction extends Callback {
    Object combine(Object other, Object out);
}
