/*
 * Scales measurements by a unit code using fixed factors, returns 0.0 for codes it does not
 * handle, and formats decimals with half-up rounding.
 */
package com.cylalor.thirtydaylib.utils;

import java.math.BigDecimal;

public class UnitConverter {
    public static double toMeters(double value, int unit) {
        // Code 0 returns the value unchanged, 2 divides by 100, and 1, 3 and 4 divide by 2.54, so
        // toMeters(254, 1) gives about 100; fromMeters does the inverse.
        if (unit != 0) {
            if (unit != 1) {
                if (unit == 2) {
                    return value / 100.0d;
                }
                if (unit != 3 && unit != 4) {
                    return 0.0d;
                }
            }
            return value / 2.54d;
        }
        return value;
    }

    public static double fromMeters(double value, int unit) {
        if (unit != 0) {
            if (unit != 1) {
                if (unit == 2) {
                    return value * 100.0d;
                }
                if (unit != 3 && unit != 4) {
                    return 0.0d;
                }
            }
            return value * 2.54d;
        }
        return value;
    }

    /**
     * Only codes 0 and 1 are handled; code 1 divides by 2.2046226218488, and toPounds multiplies
     * by the same factor.
     */
    public static double toKilograms(double value, int unit) {
        if (unit != 0) {
            if (unit != 1) {
                return 0.0d;
            }
            return value / 2.2046226218488d;
        }
        return value;
    }

    public static double toPounds(double value, int unit) {
        if (unit != 0) {
            if (unit != 1) {
                return 0.0d;
            }
            return value * 2.2046226218488d;
        }
        return value;
    }

    public static String formatDecimal(int decimals, double value) {
        // Unlike RoundingUtils, nothing is caught here, so NaN or infinity throws
        // NumberFormatException to the caller.
        BigDecimal scale = new BigDecimal(value).setScale(decimals, BigDecimal.ROUND_HALF_UP);
        return scale + "";
    }
}
