/*
 * Converts density-independent pixels to whole pixels using the display density of the context's
 * resources.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;
import strings.StringDecoder;

public final class DensityUtils {
    public static final DisplayMetrics getDisplayMetrics2(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, StringDecoder.decode("", ""));
        return displayMetrics;
    }

    public static final int dpToPx(Context context, float dp) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px, and 10 dp at 2.625 gives 26.75, which truncates to
        // 26.
        return (int) ((dp * getDisplayMetrics2(context).density) + ((float) 0.5d));
    }
}
