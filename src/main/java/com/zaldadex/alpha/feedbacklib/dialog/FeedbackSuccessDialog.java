/*
 * Bottom-sheet dialog with no behaviour of its own beyond the base class, plus a stateless
 * companion singleton. The constructor passes the context up and then checks it for null.
 */
package com.zaldadex.alpha.feedbacklib.dialog;

import android.content.Context;

import com.cylalor.thirtydaylib.views.BaseBottomSheetDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackSuccessDialog extends BaseBottomSheetDialog {

    public FeedbackSuccessDialog(Context context) {
        super(context);
        // Throws on a null context, but only after the superclass constructor has already received
        // it.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; it only gives this constructor a signature distinct from
         * the private one.
         */
        public Companion(DefaultConstructorMarker ctorMarker) {
            this();
        }
    }

    public static final Companion companion = new Companion(null);
}
