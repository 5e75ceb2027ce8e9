/*
 * A mutable pair of float coordinates, written through public fields.
 */
package app.zoom;

public final class ZoomPoint
{
    public float x;
    public float y;
}
