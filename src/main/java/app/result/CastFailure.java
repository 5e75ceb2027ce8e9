/*
 * A ClassCastException subtype that carries only a caller-supplied message.
 */
package app.result;

public final class CastFailure extends ClassCastException {
    public CastFailure(String message) {
        super(message);
    }
}
