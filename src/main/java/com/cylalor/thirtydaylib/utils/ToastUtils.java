/*
 * Shows toasts through a companion object, with a static helper that fills in the default duration
 * when the caller's mask marks it as omitted.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.widget.Toast;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import strings.StringDecoder;

public final class ToastUtils {
    public static final ToastUtilsCompanion companion = new ToastUtilsCompanion(null);

    public static final class ToastUtilsCompanion {
        private ToastUtilsCompanion() {
        }

        public ToastUtilsCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        // bit 4 of the mask means the duration argument was left at its default
        public static void showToastDefault(ToastUtilsCompanion toastUtilsCompanion, Context context, String str, int i2, int i3, Object obj) {
            if ((i3 & 4) != 0) {
                // Duration 0 is Toast.LENGTH_SHORT.
                i2 = 0;
            }
            toastUtilsCompanion.showToast(context, str, i2);
        }

        public final void showToast(Context context, String text, int duration) {
            // A null text throws NullPointerException here, while a null context, or one with no
            // application context, makes the call do nothing.
            Intrinsics.checkNotNullParameter(text, StringDecoder.decode("", ""));
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    // Using the application context means the toast keeps no reference to the
                    // caller's activity.
                    Toast.makeText(applicationContext, text, duration).show();
                }
            }
        }
    }
}
