/*
 * Lays out one row of buttons: a text button flush right, a square button flush left and, after
 * it, an optional icon button followed by two equal square buttons, all centred vertically.
 * onMeasure sizes them from the container height and the density and compact flag of the shared
 * LayoutMetrics. It also sets the right button's pixel text size, bold typeface and no
 * transformation method. When the row would not fit, it shrinks the spacing, text and squares.
 * onLayout only reads the measured sizes and the spacing field that onMeasure left, so it must
 * follow a measure pass. initViews finds the children while rightButton is null.
 */
package com.solmevel.mots_fleches.layouts;

import app.alvolia.FontCache;
import app.alvolia.LayoutMetrics;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.solmevel.mots_fleches.R;

public class AlvoliaMenuLayout extends ViewGroup {

    final public Context context;

    public Button rightButton = null;
    public Button leftButton = null;
    public Button bottomRightButton = null;
    public Button bottomLeftButton = null;
    public ImageButton iconButton = null;

    /**
     * Written by onMeasure (4dp, halved when the row overflows) and read by onLayout as the gap
     * between the left-side buttons.
     */
    public int spacing = 0;
    /**
     * Right button text size in pixels from the last measure pass.
     */
    public float textSize = 0f;

    public AlvoliaMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public final void initViews() {
        rightButton = findViewById(R.id.game_continue_button);
        leftButton = findViewById(R.id.game_previous_button);
        bottomRightButton = findViewById(R.id.game_next_button);
        bottomLeftButton = findViewById(R.id.game_marks_button);
        iconButton = findViewById(R.id.settings_icon);
    }

    /**
     * The right button is centred vertically at its measured height. The left button's top is
     * computed from its width, and it is placed as a square of that width.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Initialize views.
        if (rightButton == null) {
            initViews();
        }

        int buttonAreaHeight = b - t;
        int w = r - l;

        // Right.
        final int rightButtonWidth = rightButton.getMeasuredWidth();
        final int rightButtonHeight = rightButton.getMeasuredHeight();
        int rightTop =
                (buttonAreaHeight - rightButton.getMeasuredHeight()) / 2;
        rightButton.layout(w - rightButtonWidth, rightTop,
                w, rightTop + rightButtonHeight);

        // Left.
        int leftButtonWidth = leftButton.getMeasuredWidth();
        int leftTop = (buttonAreaHeight - leftButtonWidth) / 2;

        leftButton.layout(0, leftTop,
                leftButtonWidth, leftTop + leftButtonWidth);

        // Bottom buttons.
        {
            // All three small buttons use bottomRightButton's measured height as their side;
            // onMeasure gives each of them the same square size in every path.
            final int buttonSize = bottomRightButton.getMeasuredHeight();
            int top = (buttonAreaHeight - buttonSize) / 2;
            // The row starts one spacing after the left button, and each placed button advances
            // left by its size plus one spacing. Example: spacing 8, left button 100, size 60 put
            // the icon at 108, bottomLeft at 176 and bottomRight at 244.
            int left = spacing + leftButtonWidth;

            // Icon button.
            if (iconButton != null) {
                // When iconButton is absent, the two remaining buttons move one slot to the left.
                iconButton.layout(left, top, left + buttonSize, top + buttonSize);
                left += spacing + buttonSize;
            }

            bottomLeftButton.layout(left, top,
                    left + buttonSize, top + buttonSize);
            left += spacing + buttonSize;

            bottomRightButton.layout(left, top,
                    left + buttonSize, top + buttonSize);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Initialize views.
        if (rightButton == null) {
            initViews();
        }

        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        final LayoutMetrics dimens = LayoutMetrics.getInstance(context);
        final float density = dimens.density;

        // 4dp, truncated to whole pixels; density 2.625 gives 10.5, stored as 10.
        final float spacingPx = 4 * density;
        spacing = (int) spacingPx;
        final boolean compact = dimens.compact;
        float quadrantFactor;
        // In compact mode the right button's height and the square size use 95% of the container
        // height.
        if (compact) {
            quadrantFactor = 0.95f;
        } else {
            quadrantFactor = 1.0f;
        }

        textSize = 20 * density;
        // Compact text is capped by 20dp + spacing and by 37% of the scaled height, but never
        // drops below 20dp. Example: density 2 and height 150 give min(48, 52.7)=48; height 100
        // gives min(48, 35.15), raised to 40.
        if (compact) {
            textSize = Math.max((20 * density),
                    Math.min(spacingPx + 20 * density,
                            measuredHeight * 0.37f * quadrantFactor));
        }

        // Right button.
        {
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            rightButton.setTransformationMethod(null);
            rightButton.setTypeface(FontCache.getInstance(context).boldTypeface);

            // An UNSPECIFIED width lets the button take its natural text width; the height is
            // fixed at quadrantFactor of the container.
            rightButton.measure(
                    MeasureSpec.makeMeasureSpec(
                            measuredWidth,
                            MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(
                            (int) (measuredHeight * quadrantFactor),
                            MeasureSpec.EXACTLY)
            );
        }

        // Left button.
        leftButton.measure(
                MeasureSpec.makeMeasureSpec(
                        measuredHeight,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                        measuredHeight,
                        MeasureSpec.EXACTLY)
        );

        // Side buttons.
        {
            // The square side is the smaller of the scaled height and half the width left after
            // the right button, a height-wide left button and 12dp. Example: width 1000, right
            // 300, height 100, density 2, not compact: min(100, 576/2=288)=100.
            final int buttonSize = (int) Math.min(measuredHeight * quadrantFactor,
                    (measuredWidth - rightButton.getMeasuredWidth()
                            - measuredHeight - 12 * density) / 2.0f
            );

            if (iconButton != null) {
                iconButton.measure(
                        MeasureSpec.makeMeasureSpec(buttonSize,
                                MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(buttonSize,
                                MeasureSpec.EXACTLY)
                );
            }

            bottomRightButton.measure(
                    MeasureSpec.makeMeasureSpec(buttonSize,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(buttonSize,
                            MeasureSpec.EXACTLY)
            );
            bottomLeftButton.measure(
                    MeasureSpec.makeMeasureSpec(buttonSize,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(buttonSize,
                            MeasureSpec.EXACTLY)
            );
        }

        // Resize.
        {
            boolean condition = dimens.compact;

            // Resizing only happens when an icon button exists; otherwise the first-pass sizes
            // stand.
            if (iconButton != null) {
                final int rightButtonWidth = rightButton.getMeasuredWidth();
                final int leftButtonWidth = leftButton.getMeasuredWidth();
                final int iconButtonWidth = iconButton.getMeasuredWidth();

                // Counts three icon-sized squares plus the left and right buttons; requiredSpacing
                // adds three gaps.
                final int totalWidth = 3 * iconButtonWidth
                        + (rightButtonWidth + leftButtonWidth);
                final int requiredSpacing = totalWidth + 3 * spacing;

                float scalingFactor;
                int leftSize;
                int iconSize;
                {
                    // Applies when compact, with an icon wider than 43dp and a row filling between
                    // 90% and 100% of the width. Sizes are scaled toward 90% of the width, but not
                    // below 0.91. The text and the right button are left as they are. Example:
                    // width 1000 and required 950 give max(0.91, 0.947)=0.947.
                    if (condition &&
                            iconButtonWidth > 43 * density &&
                            requiredSpacing < measuredWidth &&
                            (requiredSpacing > Math.max(1.0f,
                                    measuredWidth * 0.9f))) {
                        // Try reducing standard bottom buttons.
                        scalingFactor = Math.max(0.91f,
                                (measuredWidth * 0.9f) / requiredSpacing);

                        leftSize = (int) (scalingFactor * leftButtonWidth);
                        iconSize = (int) (scalingFactor * iconButtonWidth);
                    } else if (requiredSpacing < measuredWidth) {
                        // Everything fits.
                        setMeasuredDimension(measuredWidth, measuredHeight);

                        // Returns before the re-measures below, so every button keeps its
                        // first-pass size.
                        return;
                    } else {
                        // Halve the spacing and shrink the buttons.
                        spacing = spacing / 2;
                        // On overflow, the ratio of the width minus the gaps to the total plus
                        // gaps is floored at 0.92. Example: spacing 10→5, width 1000 and total
                        // 1100 give 985/1115≈0.883, raised to 0.92; the fit check below then
                        // handles the rest.
                        scalingFactor = Math.max(0.92f,
                                (measuredWidth - 3 * spacing)
                                        / (float) (totalWidth + 3 * spacing));

                        leftSize = (int) (scalingFactor * leftButtonWidth);
                        iconSize = (int) (scalingFactor * iconButtonWidth);

                        // Reduce text size.
                        {
                            // The text shrinks by the same factor, and the right button is
                            // re-measured at its current height, so only its width changes.
                            textSize *= scalingFactor;

                            rightButton.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX, textSize);
                            rightButton.measure(
                                    MeasureSpec.makeMeasureSpec(
                                            measuredWidth,
                                            MeasureSpec.UNSPECIFIED
                                    ),
                                    MeasureSpec.makeMeasureSpec(
                                            rightButton.getMeasuredHeight(),
                                            MeasureSpec.EXACTLY
                                    )
                            );
                        }

                        // The width left for the left button and the squares is floored at 1, so
                        // the factor below stays positive.
                        final int availableWidth = Math.max(1, measuredWidth
                                - rightButton.getMeasuredWidth()
                                - 3 * spacing);
                        final int leftTotalWidth = 3 * iconSize + leftSize;

                        // If the left button plus three squares still exceed that width, they are
                        // scaled to fit exactly. Example: available 600, iconSize 170 and leftSize
                        // 100 give 610, a factor of 0.9836, leftSize 98 and iconSize 167.
                        if (leftTotalWidth > availableWidth) {
                            scalingFactor = availableWidth / (float) leftTotalWidth;
                            leftSize = (int) (leftSize * scalingFactor);
                            iconSize = (int) (scalingFactor * iconSize);
                        }
                    }
                }

                // Re-measures the left button and all three squares at the resized sides;
                // iconButton is non-null in this block.
                leftButton.measure(
                        MeasureSpec.makeMeasureSpec(leftSize,
                                MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(leftSize,
                                MeasureSpec.EXACTLY)
                );

                iconButton.measure(
                        MeasureSpec.makeMeasureSpec(iconSize,
                                MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(iconSize,
                                MeasureSpec.EXACTLY)
                );
                bottomRightButton.measure(
                        MeasureSpec.makeMeasureSpec(iconSize,
                                MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(iconSize,
                                MeasureSpec.EXACTLY)
                );
                bottomLeftButton.measure(
                        MeasureSpec.makeMeasureSpec(iconSize,
                                MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(iconSize,
                                MeasureSpec.EXACTLY)
                );
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
