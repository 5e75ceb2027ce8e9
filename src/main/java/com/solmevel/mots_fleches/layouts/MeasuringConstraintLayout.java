/*
 * Before the normal constraint measure, it can recompute the shared LayoutMetrics for the incoming
 * size. When the layout is wider than tall, it moves the start and end guidelines inward so the
 * content between them is centred at Clock.contentWidth. Example: width 2400 with a contentWidth
 * of 1200 puts each guideline 600 px in.
 */
package com.solmevel.mots_fleches.layouts;

import util.Clock;

import app.alvolia.LayoutMetrics;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.solmevel.mots_fleches.R;

public class MeasuringConstraintLayout extends ConstraintLayout {

    public boolean adjustGuidelines = false;

    public MeasuringConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the alvolia_layout id skips recomputing the shared metrics here.
        adjustGuidelines = getId() != R.id.alvolia_layout;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        final Context context = getContext();
        final LayoutMetrics dimens = LayoutMetrics.getInstance(context);

        if (adjustGuidelines) {
            dimens.computeLayout(context, measuredWidth, measuredHeight);
        }

        // In portrait the guidelines keep whatever offsets they already had.
        if (measuredWidth > measuredHeight) {
            final Guideline startGuideline = findViewById(R.id.start_guideline);
            final Guideline endGuideline = findViewById(R.id.end_guideline);

            if (startGuideline != null && endGuideline != null) {
                final int guidelineOffset = (measuredWidth - Clock.contentWidth(dimens)) / 2;

                startGuideline.setGuidelineBegin(guidelineOffset);
                endGuideline.setGuidelineEnd(guidelineOffset);
            }
        }

        // The guidelines are changed before this call so the constraint solver uses the new
        // offsets.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
