package app.gamestate;

import static org.junit.Assert.assertEquals;

import app.alvolia.GridConstants;

import org.junit.Test;

/**
 * The progress step of a level, as the level grid and the game end read it.
 */
public class CellMaskStateTest
{
    @Test
    public void fillPartSteps()
    {
        int steps = GridConstants.gridRects.length;
        assertEquals(steps + 1, CellMaskState.computeFillPart(20, (1L << 20) - 1, 0L, 0L));
        assertEquals(steps + 1, CellMaskState.computeFillPart(0, 0L, 0L, 0L));
        assertEquals(0, CellMaskState.computeFillPart(20, 0L, 0L, 0L));
        // One filled cell counts as a first step even with no solved word.
        assertEquals(1, CellMaskState.computeFillPart(20, 0L, 1L, 0L));
        // 7 of 20 words on 11 steps: 7 / (20 / 11) = 3.85, rounded up.
        assertEquals(4, CellMaskState.computeFillPart(20, 0b1111111L, 0L, 0L));
    }
}
