/*
 * Asserts UnitConverter's conversions: a pounds-to-kilograms round trip with code 1 returns 100,
 * 100 kg is about 220.46 lb, 170 with code 2 gives 1.7, code 7 gives 0, and formatDecimal(1,
 * 65.45) reads 65.5.
 */
package com.cylalor.thirtydaylib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitConverterTest {
    @Test
    public void weightAndHeightConvertBetweenUnits() {
        assertEquals(100.0, UnitConverter.toKilograms(UnitConverter.toPounds(100.0, 1), 1), 1e-9);
        assertEquals(220.46, UnitConverter.toPounds(100.0, 1), 0.01);
        assertEquals(1.7, UnitConverter.toMeters(170.0, 2), 1e-9);
        assertEquals(0.0, UnitConverter.toKilograms(5.0, 7), 0.0);
        assertEquals("65.5", UnitConverter.formatDecimal(1, 65.45));
    }
}
