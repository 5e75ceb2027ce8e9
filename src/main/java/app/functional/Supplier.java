package app.functional;

import app.result.Callback;

/**
 * A Callback that returns an Object and takes no input.
 */
public interface Supplier extends Callback {
    Object create();
}
