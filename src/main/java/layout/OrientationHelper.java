/*
 * Measures child views and layout space along one axis, so layout code can work the same way for
 * horizontal and vertical lists. createOrientationHelper maps 0 and 1 to an axis-specific helper.
 * The abstract methods give decorated edges, sizes and padded bounds, and lastTotalSpace keeps an
 * earlier total so getTotalSpaceChange can report growth or shrinkage.
 */
package layout;

import android.graphics.Rect;
import android.view.View;

public abstract class OrientationHelper {
    private static final int INVALID_SIZE = Integer.MIN_VALUE;
    /**
     * A scratch rectangle that subclasses refill on each bounds query, so one helper should not be
     * queried from several threads at once.
     */
    public final Rect insets;
    public final LayoutManager layoutManager;
    /**
     * Starts at Integer.MIN_VALUE, meaning no total has been recorded; nothing in this class
     * updates it afterwards.
     */
    public int lastTotalSpace;

    public static OrientationHelperImpl createOrientationHelper(LayoutManager layoutManager, int orientation) {
        switch (orientation) {
            // Any orientation other than 0 or 1 throws IllegalArgumentException.
            case 0:
                return new OrientationHelperImpl(layoutManager, 0);
            case 1:
                return new OrientationHelperImpl(layoutManager, 1);
            default:
                throw new IllegalArgumentException("invalid orientation");
        }
    }

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedEndInsets(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedStartInsets(View view);

    public abstract int getEndAfterPadding();

    public final int getTotalSpaceChange() {
        // Returns 0 until a total is recorded; e.g. a recorded total of 500 and a current total of
        // 620 gives 120.
        return INVALID_SIZE == this.lastTotalSpace ? 0 : getTotalSpace() - this.lastTotalSpace;
    }

    public abstract int getStartAfterPadding();

    public abstract int getTotalSpace();

    public abstract void offsetChildren(int amount);

    public OrientationHelper(LayoutManager layoutManager) {
        this.lastTotalSpace = INVALID_SIZE;
        this.insets = new Rect();
        this.layoutManager = layoutManager;
    }
}
