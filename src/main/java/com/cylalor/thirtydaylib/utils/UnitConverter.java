package com.cylalor.thirtydaylib.utils;

import java.math.BigDecimal;

public class UnitConverter {
    public static double toMeters(double d2, int i2) {
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 == 2) {
                    return d2 / 100.0d;
                }
                if (i2 != 3 && i2 != 4) {
                    return 0.0d;
                }
            }
            return d2 / 2.54d;
        }
        return d2;
    }

    public static double fromMeters(double d2, int i2) {
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 == 2) {
                    return d2 * 100.0d;
                }
                if (i2 != 3 && i2 != 4) {
                    return 0.0d;
                }
            }
            return d2 * 2.54d;
        }
        return d2;
    }

    public static double toKilograms(double d2, int i2) {
        if (i2 != 0) {
            if (i2 != 1) {
                return 0.0d;
            }
            return d2 / 2.2046226218488d;
        }
        return d2;
    }

    public static double toPounds(double d2, int i2) {
        if (i2 != 0) {
            if (i2 != 1) {
                return 0.0d;
            }
            return d2 * 2.2046226218488d;
        }
        return d2;
    }

    public static String formatDecimal(int i2, double d2) {
        BigDecimal scale = new BigDecimal(d2).setScale(i2, 4);
        return scale + "";
    }
}
