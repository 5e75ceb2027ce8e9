/*
 * Recomputes the shared LayoutMetrics singleton from the incoming size before the drawer measures
 * its children, so child layouts that read those metrics during this pass see values for the
 * current size.
 */
package com.solmevel.mots_fleches.layouts;


import android.content.Context;
import android.util.AttributeSet;

import app.alvolia.LayoutMetrics;
import androidx.drawerlayout.widget.DrawerLayout;

public class MeasuringDrawerLayout extends DrawerLayout {

    public MeasuringDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        final Context context = getContext();
        final LayoutMetrics dimens = LayoutMetrics.getInstance(context);

        dimens.computeLayout(context, measuredWidth, measuredHeight);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
