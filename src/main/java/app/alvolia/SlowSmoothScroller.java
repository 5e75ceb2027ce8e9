package app.alvolia;

import app.recycler.ListSmoothScroller;

import android.content.Context;
import android.util.DisplayMetrics;

import com.solmevel.mots_fleches.utils.SmoothScrolledLinearLayoutManager;

public final class SlowSmoothScroller extends ListSmoothScroller {
    public SlowSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float speedPerPixel(DisplayMetrics metrics) {
        // Multiplies the base per-pixel time by 4.75.
        return super.speedPerPixel(metrics) * 4.75F;
    }

    @Override
    public final int scrollDuration(int dx) {
        // Short distances are slowed down by up to four times.
        double t = Math.max(1.0F, 4.0F - Math.abs(dx) / SmoothScrolledLinearLayoutManager.slowDownDistance) * super.scrollDuration(dx);

        // A distance equal to slowDownDistance triples the duration. The 0.001 keeps a product
        // like 2.9999 from truncating down.
        return (int)(t + 0.001);
    }
}
