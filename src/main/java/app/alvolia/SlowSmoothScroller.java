/*
 * LinearSmoothScroller that moves 4.75 times slower per pixel and stretches short scrolls further.
 */
package app.alvolia;

import androidx.recyclerview.widget.LinearSmoothScroller;

import android.content.Context;
import android.util.DisplayMetrics;

import com.solmevel.mots_fleches.utils.SmoothScrolledLinearLayoutManager;

public final class SlowSmoothScroller extends LinearSmoothScroller {
    public SlowSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected final float calculateSpeedPerPixel(DisplayMetrics metrics) {
        return super.calculateSpeedPerPixel(metrics) * 4.75F;
    }

    @Override
    protected final int calculateTimeForScrolling(int dx) {
        // Short distances are slowed down by up to four times.
        double t = Math.max(1.0F, 4.0F - Math.abs(dx) / SmoothScrolledLinearLayoutManager.slowDownDistance) * super.calculateTimeForScrolling(dx);

        // The small addition keeps a product such as 1.9999 from truncating to one less.
        return (int)(t + 0.001);
    }
}
