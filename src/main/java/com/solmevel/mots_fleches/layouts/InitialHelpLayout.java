/*
 * Stacks a scroll view holding help content above an action button aligned bottom-right, and sizes
 * itself to wrap them. onMeasure measures the button and the content container against a tall
 * AT_MOST bound. It then gives the scroll view the content height, capped by a limit derived from
 * the screen height, and reports the scroll height plus the button height plus 32dp as its own
 * height. initViews runs at the start of both passes but does its work only once, looking up
 * children and applying the regular and bold typefaces from FontCache.
 */
package com.solmevel.mots_fleches.layouts;

import app.alvolia.FontCache;
import app.alvolia.LayoutMetrics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.solmevel.mots_fleches.R;

public class InitialHelpLayout extends ViewGroup {

    public LayoutMetrics dimens = null;

    public ScrollView scrollView = null;

    public ViewGroup contentContainer = null;

    public AppCompatButton button = null;

    public InitialHelpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        dimens = LayoutMetrics.getInstance(context);
    }

    public final void initViews() {
        if (scrollView == null) {
            scrollView = findViewById(R.id.scrollview);

            contentContainer = findViewById(R.id.help_container);

            button = findViewById(R.id.action_button);

            final FontCache fontCache = FontCache.getInstance(getContext());

            {
                TextView tv;

                tv = findViewById(R.id.help_line_1);
                // Each help line is optional and only styled when found.
                if (tv != null) {
                    tv.setTypeface(fontCache.regularTypeface);
                }

                tv = findViewById(R.id.help_line_2);
                if (tv != null) {
                    tv.setTypeface(fontCache.regularTypeface);
                }

                tv = findViewById(R.id.help_line_3);
                if (tv != null) {
                    tv.setTypeface(fontCache.regularTypeface);
                }

                tv = findViewById(R.id.help_line_4);
                if (tv != null) {
                    tv.setTypeface(fontCache.regularTypeface);
                }

                // The action button is looked up again as a TextView so it gets the bold typeface.
                tv = findViewById(R.id.action_button);
                if (tv != null) {
                    tv.setTypeface(fontCache.boldTypeface);
                }
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        initViews();

        final float density = dimens.density;

        // Scroll view.
        {
            final int l1 = 0;
            final int t1 = 0;
            final int r1 = l1 + scrollView.getMeasuredWidth();
            final int b1 = t1 + scrollView.getMeasuredHeight();
            scrollView.layout(l1, t1, r1, b1);
        }
        // Button.
        {
            final int buttonWidth = button.getMeasuredWidth();
            final int buttonHeight = button.getMeasuredHeight();

            // The button's right edge is 32dp in from the right side, and its bottom meets this
            // layout's bottom.
            final int l1 = (int) (r - l - buttonWidth - 32 * density);
            final int r1 = l1 + buttonWidth;
            final int b1 = b - t;
            final int t1 = b1 - buttonHeight;

            button.layout(l1, t1, r1, b1);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initViews();

        final float density = dimens.density;
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        final int w = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        // The AT_MOST bound of 2048dp lets the children report their natural height.
        final int h = MeasureSpec.makeMeasureSpec((int) (2048 * density), MeasureSpec.AT_MOST);

        // Button.
        {
            button.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.AT_MOST), h);
        }

        final int maxScrollViewHeight;
        final int scrollViewHeight;
        {
            // The cap is 93% of screen height minus 32dp and the button height, but at least
            // 240dp. Example: density 2, screen 2000 and button 100 give 1696.
            maxScrollViewHeight = (int) Math.max(240 * density,
                    0.93f * dimens.screenHeight - 2 * density * 16
                            - button.getMeasuredHeight());

            contentContainer.measure(w, h);

            scrollViewHeight = Math.min(contentContainer.getMeasuredHeight(),
                    maxScrollViewHeight);
        }

        scrollView.measure(w, MeasureSpec.makeMeasureSpec(scrollViewHeight, MeasureSpec.EXACTLY));

        // Its own height is the 32dp margin plus the scroll view plus the button, ignoring the
        // incoming height spec.
        final int layoutHeight = (int) (2 * density * 16
                + scrollView.getMeasuredHeight()
                + button.getMeasuredHeight());

        setMeasuredDimension(measuredWidth, layoutHeight);
    }
}
