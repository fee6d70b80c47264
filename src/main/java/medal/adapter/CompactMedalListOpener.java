/*
 * Opens the medal list screen when called as a one-argument function. The Context given at
 * construction is kept, and each invoke with a View starts MedalListActivity through its
 * companion's start method using that Context.
 */
package medal.adapter;

import android.content.Context;
import android.view.View;

import kotlin.Unit;

import loseweight.weightloss.buttlegsworkout.activity.achievement.MedalListActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

final class CompactMedalListOpener extends Lambda implements Function1 {
    final Context $context;

    CompactMedalListOpener(Context context) {
        super(1);
        this.$context = context;
    }

    public final void openMedalList(View view) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
        MedalListActivity.Companion companion = MedalListActivity.Companion;
        Context context = this.$context;
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode("", ""));
        companion.start(context);
    }

    @Override
    public Object invoke(Object view) {
        // A non-View argument fails this cast with ClassCastException, and a null view fails the
        // check in openMedalList, so nothing starts.
        openMedalList((View) view);
        return Unit.INSTANCE;
    }
}
