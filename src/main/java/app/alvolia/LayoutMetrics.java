/*
 * Computes pixel sizes for the phone game screen from the display density and the screen size, and
 * keeps the result until the size changes. getInstance sets density once, and computeLayout must
 * then be called with the screen dimensions before the other fields mean anything. The vertical
 * space is split between four stacked extents, leftColumnWidth, rightColumnWidth, cellHeight and
 * cellSize, which are summed against screenHeight. Spare height enlarges them and a shortfall
 * shrinks the cells.
 */
package app.alvolia;

import android.content.Context;

import app.tiles.LetterBoardView;

public final class LayoutMetrics {
    public int screenWidth = -1, screenHeight = -1;
    public int leftColumnWidth;
    public int rightColumnWidth;
    public int cellHeight;
    public int cellSize;
    public int gutter;
    public int cluePadding;
    public int boardWidth;
    public int boardHeight;
    public int gridOffset = 0;
    /**
     * Pixels per density-independent pixel, computed as densityDpi / 160. For example, 480 dpi
     * gives 3.
     */
    public float density;
    public boolean compact = false;

    public static LayoutMetrics instance;

    public static LayoutMetrics getInstance(Context context) {
        if(instance == null) {
            instance = new LayoutMetrics();
            instance.density = context.getResources().getDisplayMetrics().densityDpi / 160.f;
        }
        return instance;
    }

    public void computeLayout(Context context, int screenWidth, int screenHeight) {
        if(screenWidth == this.screenWidth && screenHeight == this.screenHeight) {
            return;
        }
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        this.density = context.getResources().getDisplayMetrics().densityDpi / 160.f;
        this.gridOffset = 0;
        this.compact = false;

        // Screens taller than 800 dp get 56 dp rows and a 48 dp clue padding; shorter screens get
        // 48 dp for both.
        if((float)screenHeight / this.density > 800) {
            this.cellHeight = (int)(56.f * this.density);
            this.cellSize = this.cellHeight;
            this.cluePadding = (int)(48.f * this.density);
        }
        else {
            this.cellHeight = (int)(48.f * this.density);
            this.cellSize = this.cellHeight;
            this.cluePadding = this.cellHeight;
        }

        float maxHeightGrid = Math.max(200.f * this.density, (float)screenWidth / 2.5f);
        float minHeightGrid = Math.min(250.f * this.density, maxHeightGrid);
        float maxQuestionsHeight = Math.max(minHeightGrid, (float)screenWidth / 1.9f);
        float gridSize = (float)screenWidth * 8.f / 9.f;
        float gridPadding = gridSize * 0.08f / 2.f;

        // Example at density 2 on a 1080 by 2200 px screen. The cells start at 112, minHeightGrid
        // at 432 and gridSize at 960, so the total of 1616 fits. Of the 584 spare, the questions
        // take 136.42, the cells 11 and the margins 38.4, which leaves 398.18. That sets compact
        // and caps reserveCoef at 1. The columns become 1036 and 653 and the cells 147 and 134.
        // The remaining 230 adds 8% to the right column and to cellHeight (705 and 158), and the
        // last 167 becomes gridOffset.
        if(minHeightGrid + gridSize + (float)this.cellSize + (float)this.cellHeight < (float)screenHeight + 0.1f) {
            // Spare height: hand it out to the questions, the cells, the margins and then proportionally
            float reserveHeight = Math.max(0.f, (float)screenHeight - minHeightGrid - gridSize - (float)this.cellSize - (float)this.cellHeight);
            float reserveFromQuestions = Math.min(maxQuestionsHeight - minHeightGrid, reserveHeight);
            minHeightGrid += reserveFromQuestions;
            reserveHeight -= reserveFromQuestions;

            int reserveFromCell = (int)Math.min(0.1f * (float)cellHeight, reserveHeight);
            cellHeight += reserveFromCell;
            reserveHeight -= reserveFromCell;

            float reserveFromMargins = Math.min(gridPadding, reserveHeight);
            gridSize += reserveFromMargins;
            reserveHeight -= reserveFromMargins;

            if(reserveHeight > 0) {
                compact = true;
            }

            float reserveSum = minHeightGrid * 0.15f + ((float)this.cellSize * 0.2f + (float)cellHeight * 0.2f) + gridPadding;
            float reserveCoef = Math.min(1.f, reserveHeight / reserveSum);

            this.leftColumnWidth = (int)(gridSize + gridPadding * reserveCoef);
            this.cellHeight = (int)((float)this.cellHeight * (1.f + 0.2f * reserveCoef));
            this.cellSize = (int)((float)this.cellSize * (1.f + 0.2f * reserveCoef));
            this.rightColumnWidth = (int)((minHeightGrid) * (1.f + 0.15f * reserveCoef));

            int remaining = screenHeight - this.leftColumnWidth - this.rightColumnWidth - this.cellHeight - this.cellSize;
            // When fewer than 10 px are left, or the value is negative because the sizes
            // overshoot, the right column absorbs it so the four extents still sum to
            // screenHeight.
            if(remaining < 10) {
                this.rightColumnWidth += remaining;
            }
            else {
                float avgSize = (float)(this.rightColumnWidth + this.cellHeight) * 0.08f;
                // The extents grow by at most 8%. The growth is scaled down when remaining is
                // smaller than 8% of the right column plus cellHeight.
                float extraSizeCoef = Math.min(remaining, avgSize) / avgSize * 0.08f;

                this.rightColumnWidth += (int)((float)this.rightColumnWidth * extraSizeCoef);
                this.cellHeight += (int)((float)this.cellHeight * extraSizeCoef);
                this.gridOffset = screenHeight - leftColumnWidth - rightColumnWidth - cellHeight - cellSize;
            }
        }
        else {
            // Not enough height: shrink the cells and the questions
            float extraHeight = Math.max(0.f, gridSize - ((float)screenHeight - minHeightGrid - (float)this.cellSize - (float)this.cellHeight));
            float maxAvailReduce = 0.05f * (float)this.cellHeight + (0.1f * minHeightGrid + 0.1f * (float)this.cellSize);

            // If the overflow is more than 5% of cellHeight plus 10% of the questions and cellSize
            // can absorb, fixed cuts apply and the left column takes whatever height is left.
            if(extraHeight > maxAvailReduce + 0.1) {
                this.cellSize *= 0.9f;
                this.cellHeight *= 0.95f;
                this.rightColumnWidth = (int)(minHeightGrid * 0.85);
                this.leftColumnWidth = screenHeight - rightColumnWidth - cellSize - cellHeight;
            }
            else {
                // Proportional cuts apply here. An overflow of half maxAvailReduce gives a
                // coefficient of 0.5, which trims cellSize by 5% and cellHeight by 2.5%.
                float redirectionCoef = extraHeight / maxAvailReduce;

                this.cellSize *= 1.f - 0.1f * redirectionCoef;
                this.cellHeight *= 1.f - 0.05f * redirectionCoef;
                this.leftColumnWidth = (int)gridSize;
                this.rightColumnWidth = screenHeight - cellSize - cellHeight - leftColumnWidth;
            }
        }

        // The board is square and uses the height left below the cell row and the offset.
        this.boardHeight = this.boardWidth = (screenHeight - this.cellSize - this.gridOffset);
        this.gutter = 0;
        float rem = (screenWidth - this.cellHeight * 2) * 0.075f;
        rem = (rem / (0.5f * (float)this.cellHeight * 0.87f / 1.1f) - 1.f) * 0.95f;

        // A gutter is added only on screens narrower than 520 dp where rem is above 0.05. In the
        // example above, rem is about -0.08 and 1080 px is not below 1040, so the gutter stays 0.
        if((float)screenWidth < 520.f * this.density && rem > 0.05) {
            int none = LetterBoardView.NONE;
            gutter = Math.min((int)(Math.min((float)screenWidth / 31.f * 3.f, (float)this.rightColumnWidth / 13.9f * 3.f) * 1.25f / 3.f * 0.4f), (int)(rem * (float)this.cellHeight));
        }
    }
}
