/*
 * Pins the level-to-code table that LevelResources uses and the rule for which inputs count as
 * valid levels.
 */
package app.calendar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The plan levels the main screen offers and the workout ids (registered at start) they start. */
public class LevelResourcesTest {

    @Test
    public void eachLevelStartsItsOwnWorkoutAndUnknownOnesFallBackToTheBeginnerPlan() {
        // Indices 0, 1 and 2 map to 23, 417 and 418; 419 and 420 come back unchanged; anything
        // else, such as 3, falls back to 23.
        assertEquals(23, LevelResources.getLevelCode(0));
        assertEquals(417, LevelResources.getLevelCode(1));
        assertEquals(418, LevelResources.getLevelCode(2));
        assertEquals(419, LevelResources.getLevelCode(419));
        assertEquals(420, LevelResources.getLevelCode(420));
        assertEquals(23, LevelResources.getLevelCode(3));

        // Validity is judged on the input, not on the mapped code: 0, 419 and 420 pass, while 3
        // and even 23, the fallback's own code, do not.
        assertTrue(LevelResources.isValidLevel(0));
        assertTrue(LevelResources.isValidLevel(419));
        assertTrue(LevelResources.isValidLevel(420));
        assertFalse(LevelResources.isValidLevel(3));
        assertFalse(LevelResources.isValidLevel(23));
    }
}
