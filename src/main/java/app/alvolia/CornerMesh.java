package app.alvolia;

/**
 * Collects the line segments of the clue arrows: the head outlines, the stems and
 * two short fill strokes per head.
 */
public final class CornerMesh {
    /**
     * Multiplier for every arrow-head dimension; a head spans 7 units along its axis and 7 across
     * it.
     */
    public float headScale;
    public float stemScale;
    /**
     * Each array stores segments as x1, y1, x2, y2. The caller must size the arrays, because adds
     * never check capacity.
     */
    public float[] outlineLines;
    public float[] baseLines;
    public float[] tipLines;
    public float[] stemLines;
    /**
     * These counts are float indices, not segment counts; each added segment advances one of them
     * by 4.
     */
    public int outlineCount;
    public int baseCount;
    public int tipCount;
    public int stemCount;

    /** Adds an arrow head pointing right whose base is centred on (x, y). */
    public final void addRightArrowHead(float x, float y) {
        float scale = this.headScale;
        float top = y - scale * 3.5F;
        // Three outline segments form the triangle, with the base at x and the apex at (x + 7s,
        // y). With headScale 2 at (10, 20), the base runs from (10, 13) to (10, 27) and the apex
        // is at (24, 20).
        addOutlineLine(x, top, x, scale * 7.0F + top);
        float scale1 = this.headScale;
        float side = scale1 * 7.0F;
        addOutlineLine(x, side + top, side + x, scale1 * 3.5F + top);
        float scale2 = this.headScale;
        addOutlineLine(7.0F * scale2 + x, scale2 * 3.5F + top, x, top);
        float scale3 = this.headScale;
        float half = scale3 * 3.5F;
        float middleY = half + top;
        // The first fill stroke runs from the base midpoint halfway to the apex; in the example
        // above, x goes from 10 to 17.
        int base = this.baseCount;
        float[] baseLines = this.baseLines;
        baseLines[base] = x;
        baseLines[base + 1] = middleY;
        baseLines[base + 2] = half + x;
        this.baseCount = base + 4;
        baseLines[base + 3] = middleY;
        float tipY = 3.5F * scale3 + top;
        // The second fill stroke sits near the apex, from 3.4s to 5.6s along the axis; in the
        // example, 16.8 to 21.2.
        int tip = tipCount;
        float[] tipLines = this.tipLines;
        tipLines[tip] = 3.4F * scale3 + x;
        tipLines[tip + 1] = tipY;
        tipLines[tip + 2] = scale3 * 5.6F + x;
        tipCount = tip + 4;
        tipLines[tip + 3] = tipY;
    }

    /**
     * Writes a stem segment into stemLines; the same capacity rule as the outline array applies.
     */
    public final void addStemLine(float x1, float y1, float x2, float y2) {
        int index = this.stemCount;
        float[] lines = this.stemLines;
        lines[index] = x1;
        lines[index + 1] = y1;
        lines[index + 2] = x2;
        this.stemCount = index + 4;
        lines[index + 3] = y2;
    }

    public final void addOutlineLine(float x1, float y1, float x2, float y2) {
        int index = this.outlineCount;
        float[] lines = this.outlineLines;
        lines[index] = x1;
        lines[index + 1] = y1;
        lines[index + 2] = x2;
        this.outlineCount = index + 4;
        lines[index + 3] = y2;
    }

    /** Adds a vertical stem starting at (x, y) followed by a downward arrow head. */
    public final void addDownArrow(float x, float y) {
        // The stem is 4.5 stemScale long, and the head starts where the stem ends.
        addStemLine(x, y, x, stemScale * 4.5F + y);
        addDownArrowHead(x, stemScale * 4.5F + y);
    }

    /** Adds an arrow head pointing down whose base is centred on (x, y). */
    public final void addDownArrowHead(float x, float y) {
        // The outline is measured from left = x - 3.5s; the base runs along y and the apex is at
        // (left + 3.5s, y + 7s).
        float scale = this.headScale;
        float left = x - scale * 3.5F;
        addOutlineLine(left, y, scale * 7.0F + left, y);
        float scale1 = this.headScale;
        float side = scale1 * 7.0F;
        addOutlineLine(side + left, y, scale1 * 3.5F + left, side + y);
        float scale2 = this.headScale;
        addOutlineLine(scale2 * 3.5F + left, scale2 * 7.0F + y, left, y);
        float scale3 = this.headScale;
        float half = scale3 * 3.5F;
        float middleX = half + left;
        int base = this.baseCount;
        float[] baseLines = this.baseLines;
        baseLines[base] = middleX;
        baseLines[base + 1] = y;
        baseLines[base + 2] = middleX;
        this.baseCount = base + 4;
        baseLines[base + 3] = half + y;
        float tipX = 3.5F * scale3 + left;
        int tip = tipCount;
        float[] tipLines = this.tipLines;
        tipLines[tip] = tipX;
        tipLines[tip + 1] = 3.4F * scale3 + y;
        tipLines[tip + 2] = tipX;
        tipCount = tip + 4;
        tipLines[tip + 3] = scale3 * 5.6F + y;
    }

    /** Adds a horizontal stem starting at (x, y) followed by a rightward arrow head. */
    public final void addRightArrow(float x, float y) {
        addStemLine(x, y, stemScale * 4.5F + x, y);
        addRightArrowHead(stemScale * 4.5F + x, y);
    }
}
