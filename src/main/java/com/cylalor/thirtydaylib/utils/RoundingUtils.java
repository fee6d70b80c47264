package com.cylalor.thirtydaylib.utils;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;
import strings.StringDecoder;

public final class RoundingUtils {
    public static final double roundToDouble(double d2, int i2) {
        double doubleValue;
        try {
            BigDecimal scale = new BigDecimal(d2).setScale(i2, 4);
            Intrinsics.checkNotNullExpressionValue(scale, StringDecoder.decode("", ""));
            doubleValue = scale.doubleValue();
        } catch (Exception unused) {
            doubleValue = 0.0d;
        }
        return doubleValue;
    }

    public static final String roundToString(double d2, int i2) {
        String str;
        try {
            BigDecimal scale = new BigDecimal(d2).setScale(i2, 4);
            Intrinsics.checkNotNullExpressionValue(scale, StringDecoder.decode("", ""));
            str = scale.toString();
            Intrinsics.checkNotNullExpressionValue(str, StringDecoder.decode("", ""));
        } catch (Exception unused) {
            str = StringDecoder.decode("", "");
        }
        return str;
    }

    public static final String roundFloatToString(float f, int i2) {
        return roundToString((double) f, i2);
    }
}
