/*
 * Lays out a centred help panel: a title, a row of cells with an optional hand image over it, body
 * text and three stacked buttons below the cells, and a footer near the bottom. onMeasure derives
 * gaps, widths and the cell size from resource dimensions, density and LayoutMetrics and stores
 * them in fields. onLayout reads those fields together with the children's measured sizes. The
 * stored sizes are recomputed only when the available width or the height differs from
 * lastWidth/lastHeight. Whether the hand shows is decided once in the constructor from
 * GameSettings and applied when initViews first finds the children.
 */
package com.solmevel.mots_fleches.layouts;

import util.Clock;

import app.gamestate.GameSettings;
import app.alvolia.LayoutMetrics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solmevel.mots_fleches.R;
import com.solmevel.mots_fleches.views.HelpWindowCellsView;

public class HelpWindowLayout extends ViewGroup {

    final public LayoutMetrics dimens;

    /**
     * Starting at -1 makes the first measure pass always compute the sizes.
     */
    public int lastWidth = -1;
    public int lastHeight = -1;

    public TextView titleView = null;
    public TextView textView = null;
    public TextView footerView = null;
    public Button firstButton = null;
    public Button secondButton = null;
    public Button thirdButton = null;

    public HelpWindowCellsView cellsView = null;
    public View handView = null;

    /**
     * These sizes are set in onMeasure and read in onLayout; they keep their previous values when
     * a measure pass skips recomputation.
     */
    public int buttonWidth;

    public int cellSize;

    public int contentWidth;

    public int buttonGap;

    public int cellsWidth;

    public int cellsGap;

    public int contentHeight;

    /**
     * True when GameSettings.iniHand is false; set once in the constructor.
     */
    public boolean showHand = false;

    public int bottomMargin;

    public int titleGap;

    public HelpWindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Context appContext = getContext();
        dimens = LayoutMetrics.getInstance(appContext);
        final GameSettings gameSettings =
                GameSettings.getInstance(appContext);
        showHand = !gameSettings.iniHand;
    }

    public final void initViews() {
        titleView = findViewById(R.id.title);
        textView = findViewById(R.id.text);
        footerView = findViewById(R.id.bottom_text);

        firstButton = findViewById(R.id.first_button);
        secondButton = findViewById(R.id.second_button);
        thirdButton = findViewById(R.id.third_button);

        cellsView = findViewById(R.id.cells);
        handView = findViewById(R.id.decor);

        // When shown, the hand view is passed to the cells view; otherwise it is hidden with GONE,
        // although onLayout still positions it.
        if (showHand) {
            cellsView.handView = handView;
        } else {
            handView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Initialize views.
        if (titleView == null) {
            initViews();
        }

        final int measuredWidth = r - l;
        final int measuredHeight = b - t;

        final int verticalPadding;
        {
            final int titleViewHeight = titleView.getMeasuredHeight();
            // Half of what contentHeight leaves after the title and the cell row, floored at 0, is
            // used above the title and again between the cells and the content below.
            verticalPadding =
                    Math.max(0, contentHeight - titleViewHeight - cellSize) / 2;
        }

        final int horizontalMargin = (measuredWidth - contentWidth) / 2;

        final int cellsLeft;
        final int cellsTop;

        {
            // The cell row is centred on the full width at the width that onMeasure derived from
            // the final cell size.
            cellsLeft = l + (measuredWidth - cellsWidth) / 2;

            // Title view.
            {
                titleView.layout(l + horizontalMargin, verticalPadding,
                        r - horizontalMargin,
                        verticalPadding + titleView.getMeasuredHeight());
            }
            cellsTop = verticalPadding + titleView.getMeasuredHeight()
                    + titleGap;
            // Cells view.
            {
                cellsView.layout(cellsLeft, cellsTop,
                        cellsLeft + cellsWidth, cellsTop + cellSize);
            }

            // Decor view.
            {
                // The hand starts at the cells' left edge, a quarter of a cell below the top of
                // the row.
                handView.layout(
                        cellsLeft, cellsTop + cellSize / 4,
                        cellsLeft + handView.getMeasuredWidth(),
                        cellsTop + cellSize / 4
                                + handView.getMeasuredHeight()
                );
            }
        }

        // Text view.
        {
            // The text view and the first button start at this same top.
            final int textViewTop = cellsTop + cellSize + verticalPadding;

            textView.layout(l + horizontalMargin, textViewTop,
                    r - horizontalMargin,
                    textViewTop + textView.getMeasuredHeight());
        }

        // Buttons.
        {
            final int buttonsHorizontalMargin = (measuredWidth - buttonWidth) / 2;
            int buttonTop = cellsTop + cellSize + verticalPadding;

            // First button.
            firstButton.layout(l + buttonsHorizontalMargin, buttonTop,
                    r - buttonsHorizontalMargin,
                    buttonTop + firstButton.getMeasuredHeight());

            // Each following button starts one buttonGap below the previous one.
            buttonTop += firstButton.getMeasuredHeight() + buttonGap;
            // Second button.
            secondButton.layout(l + buttonsHorizontalMargin, buttonTop,
                    r - buttonsHorizontalMargin,
                    buttonTop + secondButton.getMeasuredHeight());

            buttonTop += secondButton.getMeasuredHeight() + buttonGap;
            // Third button.
            thirdButton.layout(l + buttonsHorizontalMargin, buttonTop,
                    r - buttonsHorizontalMargin,
                    buttonTop + thirdButton.getMeasuredHeight());
        }

        // Footer view.
        {
            final int footerViewHeight = footerView.getMeasuredHeight();

            // The footer is centred at its own measured width, bottomMargin above the bottom edge.
            final int margin = (measuredWidth - footerView.getMeasuredWidth()) / 2;

            footerView.layout(
                    l + margin,
                    measuredHeight - bottomMargin - footerViewHeight,
                    r - margin,
                    measuredHeight - bottomMargin
            );
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Initialize views.
        if (titleView == null) {
            initViews();
        }

        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        final boolean landscape = measuredWidth > measuredHeight;

        int availableWidth = measuredWidth;
        if (measuredWidth > measuredHeight) {
            // In landscape, the width given to content comes from Clock.contentWidth on the
            // metrics instead of the full width.
            availableWidth = Clock.contentWidth(dimens);
        }

        // Skips all child measuring when neither the available width nor the height has changed.
        if (availableWidth != lastWidth || measuredHeight != lastHeight) {
            lastWidth = availableWidth;
            lastHeight = measuredHeight;

            final float density = dimens.density;

            final int startEndMargin = (int) getResources()
                    .getDimension(R.dimen.button_horizontal_margin);
            {
                buttonGap = (int) getResources()
                        .getDimension(R.dimen.button_vertical_gap);

                // Landscape removes one start/end margin from the button width; portrait removes
                // two.
                if (landscape) {
                    buttonWidth = availableWidth - startEndMargin;
                } else {
                    buttonWidth = availableWidth - 2 * startEndMargin;
                }
            }
            // Bottom margin.
            {
                bottomMargin = (int) (density * 20);
            }


            final int horizontalMargin = (int) getResources()
                    .getDimension(R.dimen.help_content_horizontal_margin);
            final float initialCellSize = getResources()
                    .getDimension(R.dimen.keysize);
            // Content width.
            {
                contentWidth = availableWidth - 2 * horizontalMargin;
                // The content width is capped at 450dp.
                contentWidth = Math.min(contentWidth, (int) (450 * density));
            }
            // Cells size.
            {
                cellsGap = (int) (initialCellSize * 3.75f);

                // The first cell size fits nine cells between the margins, capped at 1.7 keysize.
                // Example: available 1080, margin 48 and keysize 40 give 984/9=109, capped to 68.
                cellSize = (availableWidth - 2 * startEndMargin) / 9;
                cellSize = Math.min(cellSize, (int) (1.7f * initialCellSize));
            }

            titleGap = (int) (initialCellSize / 2);

            titleView.measure(
                    MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight,
                            MeasureSpec.AT_MOST)
            );
            textView.measure(
                    MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight,
                            MeasureSpec.AT_MOST)
            );

            firstButton.measure(
                    MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight,
                            MeasureSpec.AT_MOST)
            );
            secondButton.measure(
                    MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight,
                            MeasureSpec.AT_MOST)
            );
            thirdButton.measure(
                    MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight,
                            MeasureSpec.AT_MOST)
            );

            footerView.measure(
                    MeasureSpec.makeMeasureSpec(measuredWidth,
                            MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(measuredHeight,
                            MeasureSpec.AT_MOST)
            );

            // Resize cells and title-text view gap to optimize layout.
            {
                // Sums the bottom margin, the footer, the three buttons and the two gaps between
                // them.
                final int requiredHeight =
                        bottomMargin + footerView.getMeasuredHeight()
                                + 2 * buttonGap + firstButton.getMeasuredHeight()
                                + secondButton.getMeasuredHeight()
                                + thirdButton.getMeasuredHeight();

                // The cell size is also capped at half of the height left after those and
                // cellsGap. Example: height 1800, required 700 and cellsGap 150 give 475, so 68 is
                // kept.
                cellSize = Math.min(cellSize,
                        (int) (0.5f * (measuredHeight - requiredHeight
                                - cellsGap)));
                // The cell row and the decor are measured at the final cell size.
                cellsWidth = 9 * cellSize;
                cellsView.measure(
                        MeasureSpec.makeMeasureSpec(cellsWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY)
                );

                // The hand is sized at 1.2 by 1.4333 cells.
                handView.measure(
                        MeasureSpec.makeMeasureSpec((int) (cellSize * 1.2f), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) (cellSize * 1.4333f), MeasureSpec.EXACTLY)
                );

                final int titleTop = cellsGap + cellSize + titleGap;
                // contentHeight is titleTop plus two thirds of the height left after required and
                // titleTop, floored at 0. Example: cellsGap 150, cell 68 and titleGap 20 give
                // titleTop 238; height 1800 and required 700 leave 862, so contentHeight is 815.
                contentHeight = (int) (Math.max(0,
                        measuredHeight - (requiredHeight + titleTop))
                        * 0.67f + titleTop);
            }
        }


        // Reports the incoming size whether or not the cached values were reused.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
