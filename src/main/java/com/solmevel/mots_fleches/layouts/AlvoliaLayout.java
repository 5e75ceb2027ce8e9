/*
 * Arranges a fixed set of child views found by id: a header, a clue bar, a board with optional
 * side panels, a keyboard area, and views anchored to the bottom. It takes its sizes from the
 * shared LayoutMetrics singleton. onMeasure first calls computeLayout on that singleton with the
 * incoming size and then sizes every child with EXACTLY specs. onLayout reads the same metrics and
 * the children's measured sizes to place them, so it depends on a measure pass having run first.
 * initViews looks up the children the first time either pass finds boardView null; topPanel,
 * overlayView, bannerView and leftPanel are null-checked before use.
 */
package com.solmevel.mots_fleches.layouts;

import app.keypad.KeyPreview;
import app.keypad.KeypadView;
import app.alvolia.LayoutMetrics;
import app.tiles.LetterBoardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solmevel.mots_fleches.R;

public class AlvoliaLayout extends ViewGroup {

    final public Context context;

    /**
     * Child references filled by initViews; they stay null until the first measure or layout pass.
     */
    public View headerView = null;

    public View boardView = null;

    public View clueBar = null;

    public View keyboardView = null;

    public View statusView = null;

    public View bannerView = null;

    public View leftPanel = null;

    public View rightPanel = null;

    /**
     * cellsView is only measured and laid out when overlayView exists.
     */
    public LetterBoardView topPanel = null;
    public KeypadView overlayView = null;
    public KeyPreview cellsView = null;

    public AlvoliaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    /**
     * Resolves every child by id; findViewById returns null for ids absent from this subtree,
     * which is why the optional views are null-checked later. This runs again while boardView is
     * still null.
     */
    public final void initViews() {
        headerView = findViewById(R.id.banner);
        boardView = findViewById(R.id.game_grid);
        clueBar = findViewById(R.id.clue_bar);
        keyboardView = findViewById(R.id.sw_selected_question_layout);
        bannerView = findViewById(R.id.sw_horizontal_sq_recycler);
        statusView = findViewById(R.id.help_window_id);
        leftPanel = findViewById(R.id.sw_horizontal_question_layout);
        rightPanel = findViewById(R.id.sw_vertical_question_layout);
        topPanel = findViewById(R.id.game_keyboard);
        overlayView = findViewById(R.id.sw_keyboard);
        cellsView = findViewById(R.id.sw_preview_view);
    }

    /**
     * Stacks rows from the top: the header spans [0, gridOffset], the clue bar takes cellSize, the
     * board row takes leftColumnWidth and the keyboard area takes cellHeight + gutter. Example:
     * gridOffset 100, cellSize 60, leftColumnWidth 800 and cellHeight 50 give a clue bar at
     * 100–160, a board at 160–960 and a keyboard area starting at 960.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Initialize views.
        if (boardView == null) {
            initViews();
        }

        // This is the same singleton that onMeasure updated through computeLayout, so its values
        // match the last measured size.
        final LayoutMetrics dimens = LayoutMetrics.getInstance(context);

        final int w = r - l;
        // Banner area
        headerView.layout(0,
                0,
                w,
                dimens.gridOffset);

        int verticalPadding = dimens.gridOffset;
        // Clue Bar
        clueBar.layout(0,
                verticalPadding,
                w,
                verticalPadding + dimens.cellSize);

        verticalPadding += dimens.cellSize;

        // Letter cells
        if (topPanel != null) {
            // The top is verticalPadding + leftColumnWidth + cellHeight, which is after the
            // keyboard area's cellHeight but does not add its gutter. The height is
            // rightColumnWidth, matching onMeasure.
            topPanel.layout(0,
                    verticalPadding + dimens.leftColumnWidth
                            + dimens.cellHeight,
                    w,
                    verticalPadding + dimens.leftColumnWidth
                            + dimens.cellHeight + dimens.rightColumnWidth
            );
        }

        if (overlayView != null) {
            // overlayView gets exactly the same rectangle as topPanel.
            overlayView.layout(0,
                    verticalPadding + dimens.leftColumnWidth
                            + dimens.cellHeight,
                    w,
                    verticalPadding + dimens.leftColumnWidth
                            + dimens.cellHeight + dimens.rightColumnWidth
            );

            // cellsView sits at this layout's top-left corner at its measured size, which
            // onMeasure took from its renderer bounds.
            cellsView.layout(0, 0,
                    cellsView.getMeasuredWidth(), cellsView.getMeasuredHeight());
        }

        int horizontalPadding = 0;
        // Status view
        statusView.layout(horizontalPadding,
                dimens.screenHeight - dimens.boardHeight,
                w,
                dimens.screenHeight);

        if (bannerView != null) {
            // bannerView is also anchored to screenHeight, with height boardWidth, so it shares
            // its bottom edge with the status view.
            bannerView.layout(horizontalPadding,
                    dimens.screenHeight - dimens.boardWidth,
                    w,
                    dimens.screenHeight);
        }
        // Board
        {
            // horizontalPadding is reused from here on to hold the board's measured width.
            horizontalPadding = boardView.getMeasuredWidth();

            int offscreenPadding = 0;
            // With side panels, the board moves right by the left panel's width and the right
            // panel starts after the board. Without them, offscreenPadding stays 0 and the board
            // starts at the left edge.
            if (leftPanel != null) {
                offscreenPadding = leftPanel.getMeasuredWidth();

                leftPanel.layout(0,
                        verticalPadding,
                        offscreenPadding,
                        verticalPadding + leftPanel.getMeasuredHeight());

                // rightPanel is used without a null check, so it must exist whenever leftPanel
                // does.
                rightPanel.layout(horizontalPadding + offscreenPadding,
                        verticalPadding,
                        horizontalPadding + offscreenPadding
                                + rightPanel.getMeasuredWidth(),
                        verticalPadding + rightPanel.getMeasuredHeight());
            }
            // The board height is leftColumnWidth, matching the height onMeasure gave it.
            boardView.layout(offscreenPadding, verticalPadding,
                    offscreenPadding + horizontalPadding,
                    verticalPadding + dimens.leftColumnWidth);

            verticalPadding += dimens.leftColumnWidth;
        }
        // Keyboard area
        keyboardView.layout(0,
                verticalPadding,
                w,
                verticalPadding + dimens.cellHeight + dimens.gutter);
    }

    /**
     * Updates the shared metrics before anything else, because every child size below is read from
     * them. It reports the full incoming size whatever the children need.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Initialize views.
        if (boardView == null) {
            initViews();
        }

        // getSize ignores the spec mode, so an UNSPECIFIED spec carrying size 0 yields a width or
        // height of 0 here.
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        final LayoutMetrics dimens = LayoutMetrics.getInstance(context);
        dimens.computeLayout(context, measuredWidth, measuredHeight);

        // Banner area.
        headerView.measure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dimens.gridOffset,
                        MeasureSpec.EXACTLY)
        );

        // Letter cells.
        if (topPanel != null) {
            topPanel.measure(
                    MeasureSpec.makeMeasureSpec(
                            measuredWidth,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            dimens.rightColumnWidth,
                            MeasureSpec.EXACTLY
                    )
            );
        }

        if (overlayView != null) {
            overlayView.measure(
                    MeasureSpec.makeMeasureSpec(
                            measuredWidth,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            dimens.rightColumnWidth,
                            MeasureSpec.EXACTLY)
            );

            // The renderer bounds are floats, truncated to whole pixels for the exact size.
            cellsView.measure(
                    MeasureSpec.makeMeasureSpec(
                            (int) cellsView.renderer.bounds.width(),
                            MeasureSpec.EXACTLY
                    ),
                    MeasureSpec.makeMeasureSpec(
                            (int) cellsView.renderer.bounds.height(),
                            MeasureSpec.EXACTLY
                    )
            );
        }

        // Clue bar.
        clueBar.measure(
                MeasureSpec.makeMeasureSpec(
                        measuredWidth,
                        MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                        dimens.cellSize,
                        MeasureSpec.EXACTLY
                )
        );

        // Keyboard area.
        keyboardView.measure(MeasureSpec.makeMeasureSpec(
                measuredWidth,
                MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                        dimens.cellHeight + dimens.gutter,
                        MeasureSpec.EXACTLY)
        );

        if (bannerView != null) {
            bannerView.measure(
                    MeasureSpec.makeMeasureSpec(
                            measuredWidth,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            dimens.boardWidth,
                            MeasureSpec.EXACTLY
                    )
            );
        }

        // Board view.
        if (leftPanel == null) {
            boardView.measure(MeasureSpec.makeMeasureSpec(
                    measuredWidth,
                    MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            dimens.leftColumnWidth,
                            MeasureSpec.EXACTLY
                    )
            );
        } else {
            // With panels, the board is widened to 9/8 of leftColumnWidth, capped at the full
            // width, and the rest is split between the panels, the left one taking the floor half.
            // Example: width 1001 and leftColumnWidth 800 give a board of ceil(900)=900,
            // panelWidth 101, a left panel of 50 and a right panel of 51.
            final int boardWidth = Math.min(measuredWidth,
                    (int) Math.ceil(dimens.leftColumnWidth
                            * 9.0 / 8.0));
            final int panelWidth = measuredWidth - boardWidth;
            final int firstPanelWidth = panelWidth / 2;

            boardView.measure(
                    MeasureSpec.makeMeasureSpec(
                            boardWidth,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            dimens.leftColumnWidth,
                            MeasureSpec.EXACTLY
                    )
            );
            leftPanel.measure(
                    MeasureSpec.makeMeasureSpec(
                            firstPanelWidth,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            dimens.leftColumnWidth,
                            MeasureSpec.EXACTLY
                    )
            );
            rightPanel.measure(
                    MeasureSpec.makeMeasureSpec(
                            panelWidth - firstPanelWidth,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            dimens.leftColumnWidth,
                            MeasureSpec.EXACTLY
                    )
            );
        }

        // Status view.
        statusView.measure(MeasureSpec.makeMeasureSpec(
                measuredWidth,
                MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                        dimens.boardHeight,
                        MeasureSpec.EXACTLY
                )
        );

        // Reports the incoming size unchanged.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
