package app.functional;

import kotlin.Function;

/**
 * A Function that returns an Object and takes no input.
 */
public interface Supplier extends Function {
    Object create();
}
