/*
 * Checks UnitConverter against fixed values: stored pounds are shown as kilograms for the metric
 * system and left as pounds otherwise, and stored centimetres are shown as centimetres or as
 * inches split into whole feet plus inches rounded to a tenth, with conversions back to the stored
 * unit.
 */
package units;

import static org.junit.Assert.assertEquals;

import androidx.core.util.Pair;

import org.junit.Test;

/** The weight/height input's unit rules: stored lb and cm shown in the user's unit system. */
public class UnitConverterTest {
    /**
     * Unit-system codes passed to the converter; the tests only rely on METRIC giving kilograms
     * and centimetres and IMPERIAL pounds and inches.
     */
    private static final int METRIC = 1;
    private static final int IMPERIAL = 0;

    @Test
    public void storedWeightIsShownInTheUnitSystemsUnit() {
        assertEquals(60.0, UnitConverter.toDisplayWeight(132.277, METRIC), 0.01);
        assertEquals(132.277, UnitConverter.toDisplayWeight(132.277, IMPERIAL), 1e-9);
        assertEquals(132.277, UnitConverter.fromDisplayWeight(60.0, METRIC), 0.01);
        assertEquals(150.0, UnitConverter.fromDisplayWeight(150.0, IMPERIAL), 1e-9);
    }

    @Test
    public void storedHeightIsShownInCmOrFeetAndInches() {
        assertEquals(UnitConverter.HEIGHT_CM, UnitConverter.heightUnitOf(METRIC));
        assertEquals(UnitConverter.HEIGHT_IN, UnitConverter.heightUnitOf(IMPERIAL));
        assertEquals(165.0, UnitConverter.toDisplayHeight(165.0, UnitConverter.heightUnitOf(METRIC)), 1e-9);

        // 165 cm is about 64.96 in, which splits into 5 ft and 4.96 in, shown as 5.0; the
        // unrounded inches still convert back to exactly 165.
        double inches = UnitConverter.toDisplayHeight(165.0, UnitConverter.heightUnitOf(IMPERIAL));
        Pair<Integer, Double> feetInches = UnitConverter.splitFeetInches(inches);
        assertEquals(Integer.valueOf(5), feetInches.first);
        assertEquals(5.0, feetInches.second, 1e-9);
        assertEquals(165.0, UnitConverter.fromDisplayHeight(inches, UnitConverter.HEIGHT_IN), 1e-9);
    }

    @Test
    public void inchesThatRoundUpToAFootCarryOver() {
        // 71.96 in is 5 ft 11.96 in, and those inches round to 12.0, so a foot carries over to
        // give 6 ft 0.0 in; 11.94 rounds only to 11.9 and stays under a foot.
        Pair<Integer, Double> carried = UnitConverter.splitFeetInches(71.96);
        assertEquals(Integer.valueOf(6), carried.first);
        assertEquals(0.0, carried.second, 1e-9);

        Pair<Integer, Double> underAFoot = UnitConverter.splitFeetInches(11.94);
        assertEquals(Integer.valueOf(0), underAFoot.first);
        assertEquals(11.9, underAFoot.second, 1e-9);
    }
}
