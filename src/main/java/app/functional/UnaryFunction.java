package app.functional;

import kotlin.Function;

/**
 * A Function that maps one Object to another.
 */
public interface UnaryFunction extends Function {
    Object apply(Object o);
}
