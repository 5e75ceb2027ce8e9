package app.functional;

import app.result.Callback;

/**
 * A Callback that maps one Object to another.
 */
public interface UnaryFunction extends Callback {
    Object apply(Object o);
}
