/*
 * Implements OrientationHelper for both axes in one class. Orientation 0 reads horizontal values
 * (width, left and right padding, insets and margins), and any other value reads vertical ones,
 * since the public constructor accepts any int. Child sizes and edges combine the view's measured
 * size or position with its decoration insets and margins. The inset getters refill the shared
 * insets rectangle through the layout manager's transformed bounds.
 */
package layout;

import android.view.View;

public final class OrientationHelperImpl extends OrientationHelper {
    public final int orientation;

    public OrientationHelperImpl(LayoutManager layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    @Override
    public final int getTotalSpace() {
        switch (this.orientation) {
            case 0:
                // Padding is taken off both sides; e.g. a width of 1080 with 32 left and 32 right
                // padding gives 1016.
                return this.layoutManager.width - this.layoutManager.getPaddingLeft() - this.layoutManager.getPaddingRight();
            default:
                return this.layoutManager.height - this.layoutManager.getPaddingTop() - this.layoutManager.getPaddingBottom();
        }
    }

    @Override
    public final int getDecoratedMeasurement(View view) {
        switch (this.orientation) {
            case 0:
                // Every child must carry the layout's own LayoutParams, or this cast throws.
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                // This is the child's full footprint along the axis; e.g. a measured width of 200,
                // decor insets of 4 and 4 and margins of 8 and 8 give 224.
                return view.getMeasuredWidth() + ((LayoutParams) view.getLayoutParams()).decorInsets.left + ((LayoutParams) view.getLayoutParams()).decorInsets.right + params.leftMargin + params.rightMargin;
            default:
                LayoutParams otherParams = (LayoutParams) view.getLayoutParams();
                return view.getMeasuredHeight() + ((LayoutParams) view.getLayoutParams()).decorInsets.top + ((LayoutParams) view.getLayoutParams()).decorInsets.bottom + otherParams.topMargin + otherParams.bottomMargin;
        }
    }

    /**
     * The same sum as getDecoratedMeasurement but on the cross axis, so orientation 0 yields the
     * decorated height.
     */
    public final int getDecoratedMeasurementInOther(View view) {
        switch (this.orientation) {
            case 0:
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                return view.getMeasuredHeight() + ((LayoutParams) view.getLayoutParams()).decorInsets.top + ((LayoutParams) view.getLayoutParams()).decorInsets.bottom + params.topMargin + params.bottomMargin;
            default:
                LayoutParams otherParams = (LayoutParams) view.getLayoutParams();
                return view.getMeasuredWidth() + ((LayoutParams) view.getLayoutParams()).decorInsets.left + ((LayoutParams) view.getLayoutParams()).decorInsets.right + otherParams.leftMargin + otherParams.rightMargin;
        }
    }

    @Override
    public final int getEndAfterPadding() {
        switch (this.orientation) {
            case 0:
                // The end is measured from the layout's own origin, so only the end padding is
                // subtracted; e.g. a width of 1080 with right padding 32 gives 1048.
                return this.layoutManager.width - this.layoutManager.getPaddingRight();
            default:
                return this.layoutManager.height - this.layoutManager.getPaddingBottom();
        }
    }

    @Override
    public final int getStartAfterPadding() {
        switch (this.orientation) {
            case 0:
                return this.layoutManager.getPaddingLeft();
            default:
                return this.layoutManager.getPaddingTop();
        }
    }

    @Override
    public final int getDecoratedEnd(View view) {
        switch (this.orientation) {
            case 0:
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                // The decorated end lies past the view's right edge by its decor inset and end
                // margin, so the whole decorated box is counted.
                return view.getRight() + ((LayoutParams) view.getLayoutParams()).decorInsets.right + params.rightMargin;
            default:
                LayoutParams otherParams = (LayoutParams) view.getLayoutParams();
                return view.getBottom() + ((LayoutParams) view.getLayoutParams()).decorInsets.bottom + otherParams.bottomMargin;
        }
    }

    @Override
    public final int getDecoratedStart(View view) {
        switch (this.orientation) {
            case 0:
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                // The start moves back by the decor inset and margin; e.g. left 100, inset 4 and
                // margin 8 give 88.
                return (view.getLeft() - ((LayoutParams) view.getLayoutParams()).decorInsets.left) - params.leftMargin;
            default:
                LayoutParams otherParams = (LayoutParams) view.getLayoutParams();
                return (view.getTop() - ((LayoutParams) view.getLayoutParams()).decorInsets.top) - otherParams.topMargin;
        }
    }

    @Override
    public final int getDecoratedEndInsets(View view) {
        switch (this.orientation) {
            case 0:
                // Overwrites the shared insets rectangle with the view's transformed bounds and
                // returns its right edge (bottom edge for the vertical axis).
                this.layoutManager.getTransformedBounds(view, this.insets);
                return this.insets.right;
            default:
                this.layoutManager.getTransformedBounds(view, this.insets);
                return this.insets.bottom;
        }
    }

    @Override
    public final int getDecoratedStartInsets(View view) {
        switch (this.orientation) {
            case 0:
                // Refills the same shared rectangle and returns its left edge (top edge for the
                // vertical axis).
                this.layoutManager.getTransformedBounds(view, this.insets);
                return this.insets.left;
            default:
                this.layoutManager.getTransformedBounds(view, this.insets);
                return this.insets.top;
        }
    }

    @Override
    public final void offsetChildren(int amount) {
        switch (this.orientation) {
            case 0:
                // Hands the shift to the layout manager's child offset for this helper's axis.
                this.layoutManager.offsetChildrenHorizontal(amount);
                return;
            default:
                this.layoutManager.offsetChildrenVertical(amount);
                return;
        }
    }
}
