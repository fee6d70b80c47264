/*
 * Builds a dm.b_2 from fixed numeric arguments, one fm.b_2, four colors read from the given
 * resources and an em.c_2 made from five seconds and 100. Each call returns a fresh object and
 * keeps no state.
 */
package app.calendar2;

import android.content.res.Resources;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import dm.e_2;

import java.util.concurrent.TimeUnit;

import strings.StringDecoder;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ConfettiFactory {
    public static final ConfettiFactory INSTANCE = new ConfettiFactory();

    private ConfettiFactory() {
    }

    /**
     * The Kotlin null check throws when resources is null. The colors are read at call time, so
     * they follow whichever resources are passed in.
     */
    public static final dm.b_2 createConfetti(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, StringDecoder.decode("", ""));
        return new dm.b_2(90, 360, 10.0f, 15.0f, 0.9f, CollectionsKt.listOf(new fm.b_2(12, 6.0f, 0.0f, 4, null)), CollectionsKt.listOf(new Integer[]{resources.getColor(R.color.lt_yellow), resources.getColor(R.color.lt_orange), resources.getColor(R.color.lt_purple), resources.getColor(R.color.lt_pink)}), null, 2500L, false, new e_2.b_2(0.0d, 0.0d).a(new e_2.b_2(1.0d, 0.0d)), 0, null, new em.c_2(5L, TimeUnit.SECONDS).c(100), 6784, null);
    }
}
