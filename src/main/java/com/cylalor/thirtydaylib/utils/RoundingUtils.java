/*
 * Rounds doubles half-up to a given number of decimal places, as a double or as text, and returns
 * a fixed fallback when BigDecimal rejects the input.
 */
package com.cylalor.thirtydaylib.utils;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;
import strings.StringDecoder;

public final class RoundingUtils {
    public static final double roundToDouble(double value, int decimals) {
        double doubleValue;
        try {
            // new BigDecimal(double) keeps the exact binary value, so 2.675 rounded to 2 places
            // gives 2.67, not 2.68; NaN or infinity throws here and yields 0.0.
            BigDecimal scale = new BigDecimal(value).setScale(decimals, BigDecimal.ROUND_HALF_UP);
            Intrinsics.checkNotNullExpressionValue(scale, StringDecoder.decode("", ""));
            doubleValue = scale.doubleValue();
        } catch (Exception unused) {
            doubleValue = 0.0d;
        }
        return doubleValue;
    }

    public static final String roundToString(double value, int decimals) {
        String str;
        try {
            BigDecimal scale = new BigDecimal(value).setScale(decimals, BigDecimal.ROUND_HALF_UP);
            Intrinsics.checkNotNullExpressionValue(scale, StringDecoder.decode("", ""));
            // A negative decimals count rounds left of the point and prints in exponent form:
            // 1234.0 with -2 gives 1.2E+3.
            str = scale.toString();
            Intrinsics.checkNotNullExpressionValue(str, StringDecoder.decode("", ""));
        } catch (Exception unused) {
            str = StringDecoder.decode("", "");
        }
        return str;
    }

    public static final String roundFloatToString(float value, int decimals) {
        return roundToString((double) value, decimals);
    }
}
