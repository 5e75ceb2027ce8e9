/*
 * Tracks which clues of a puzzle are done. propagate marks one clue through AnswerChecker and
 * frees each cell of its bounding box that has no entry in indices. releaseCell lowers the
 * open-cell counts of the horizontal and vertical words crossing that cell, and marks any word
 * whose count reaches zero. isSolved checks whether the question mask has all bitCount low bits
 * set.
 */
package app.alvolia;

import app.answers.AnswerChecker;
import app.gamestate.CellMaskState;
import app.puzzle.Puzzle;

public final class WordPropagator {

    public Puzzle puzzle;
    public CellMaskState state;
    public int[][][] cells;
    public int clueCount;
    public int[] remainingCounts;
    public int bitCount;
    public int solveDepth;
    public int marks;

    public final boolean isSolved() {
        // For example, bitCount 3 needs a mask of 7. bitCount must stay below 32, because Java
        // reduces the shift distance modulo 32.
        return state.questionMask == (1 << bitCount) - 1;
    }

    public final void propagate(int index, String[][] indices) {
        if (AnswerChecker.isRevealed(state, index)) {
            return;
        }
        AnswerChecker.mark(state, index);

        for (int r = puzzle.clues[index].minRow; r <= puzzle.clues[index].maxRow; r++) {
            for (int c = puzzle.clues[index].minCol; c <= puzzle.clues[index].maxCol; c++) {
                if (indices[r][c] == null) {
                    releaseCell(r, c);
                }
            }
        }
    }

    public final void releaseCell(int row, int col) {
        final int[] cellIndices = cells[row][col];
        final int horizontalIndex = cellIndices[0];
        // A negative index means no word runs through the cell in that direction.
        final int verticalIndex = cellIndices[1];
        final int[] remaining = remainingCounts;

        if (horizontalIndex >= 0 && !AnswerChecker.isRevealed(state, horizontalIndex)) {
            if (--remaining[horizontalIndex] <= 0) {
                AnswerChecker.mark(state, horizontalIndex);
            }
        }
        if (verticalIndex >= 0 && !AnswerChecker.isRevealed(state, verticalIndex)) {
            if (--remaining[verticalIndex] <= 0) {
                AnswerChecker.mark(state, verticalIndex);
            }
        }
    }
}
