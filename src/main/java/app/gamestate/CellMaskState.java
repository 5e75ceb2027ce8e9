package app.gamestate;

import app.alvolia.GridConstants;

/**
 * State of one level, as stored in the game_state_v1 table.
 */
public final class CellMaskState {
    /**
     * Id of the level.
     */
    public final int levelId;

    /**
     * Only the set bits of questionMask are counted, as solved questions. The cell masks are only
     * tested for being non-zero.
     */
    public long questionMask;
    public long lowCellMask;
    public long highCellMask;
    /**
     * Progress step, see {@link #computeFillPart}.
     */
    public byte fillPart;

    public CellMaskState(
            final int levelId,
            final long questionMask,
            final long lowCellMask,
            final long highCellMask,
            final byte fillPart) {
        this.levelId = levelId;
        this.questionMask = questionMask;
        this.lowCellMask = lowCellMask;
        this.highCellMask = highCellMask;
        this.fillPart = fillPart;
    }

    /**
     * Maps the number of solved questions onto the steps of {@link GridConstants#gridRects};
     * returns one past the last step once all questions are solved.
     */
    public static byte computeFillPart(
            final int nbAnswersInSolution,
            final long questionMask,
            final long lowCellMask,
            final long highCellMask) {
        int nbTilesFilled = Long.bitCount(questionMask);
        // Any filled cell counts as at least one step of progress
        if ((lowCellMask | highCellMask) != 0L) {
            nbTilesFilled = Math.max(1, nbTilesFilled);
        }
        // Zero answers also lands here, which avoids dividing by a zero ratio.
        if (nbTilesFilled >= nbAnswersInSolution) {
            return (byte)  (GridConstants.gridRects.length + 1);
        }
        // Example with 20 answers and 4 steps: ratio is 5. 7 solved gives 1.4, rounded up to step
        // 2. 0 solved with no filled cell gives 0. 20 solved returns 5.
        final float ratio = (float) nbAnswersInSolution / GridConstants.gridRects.length;
        final float fFillPart = nbTilesFilled / ratio;
        final byte byteFillPart = (byte)  (Math.ceil(fFillPart));
        // Clamp to the last step
        if (byteFillPart > GridConstants.gridRects.length) {
            return (byte)  (GridConstants.gridRects.length);
        } else {
            return byteFillPart;
        }
    }

    /**
     * All fields are primitives, so the copy shares nothing with the original.
     */
    public CellMaskState(final CellMaskState cellState) {
        this.levelId = cellState.levelId;
        this.questionMask = cellState.questionMask;
        this.lowCellMask = cellState.lowCellMask;
        this.highCellMask = cellState.highCellMask;
        this.fillPart = cellState.fillPart;
    }
}
