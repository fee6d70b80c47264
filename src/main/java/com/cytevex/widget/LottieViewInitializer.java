/*
 * Builds the LottieAnimationView on the first access to LottiePlayer's lazy delegate, using the
 * context the player was constructed with.
 */
package com.cytevex.widget;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class LottieViewInitializer extends Lambda<LottieAnimationView> implements Function0<LottieAnimationView> {
    final Context context;

    LottieViewInitializer(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final LottieAnimationView invoke() {
        return new LottieAnimationView(this.context);
    }
}
