package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import runtime.NullChecks;
import strings.StringDecoder;

public final class DensityUtils {
    public static final DisplayMetrics getDisplayMetrics2(Context context) {
        NullChecks.checkParameter(context, StringDecoder.decode("", ""));
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        NullChecks.checkExpression(displayMetrics, StringDecoder.decode("", ""));
        return displayMetrics;
    }

    public static final int dpToPx(Context context, float f) {
        NullChecks.checkParameter(context, StringDecoder.decode("", ""));
        return (int) ((f * getDisplayMetrics2(context).density) + ((float) 0.5d));
    }
}
