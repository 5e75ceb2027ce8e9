package app.zoom;

/**
 * Scroll range of one axis in pixels of the content's left (top) edge: min..max, the current
 * value start, and locked when start lies outside the range.
 */
public final class ZoomBounds
{
    public int min;
    public int start;
    public int max;
    public boolean locked;
}
