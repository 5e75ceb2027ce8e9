/*
 * Holds one string, set at construction and never changed.
 */
package app.gamestate;

public final class LabelWrapper {
    public final String text;

    public LabelWrapper(final String text) {
        this.text = text;
    }
}
