/*
 * A zero-argument Kotlin function object that, when invoked, opens the index activity with an
 * integer extra of 4 under a decoded key, without a transition animation, and then dismisses the
 * debug dialog it was given.
 */
package app.debugmenu;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import strings.StringDecoder;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;

/**
 * Extends Lambda with arity 0 and implements Function0, so Kotlin code can call it as a
 * no-argument function.
 */
final class OpenIndexAction extends Lambda implements Function0 {
    final Activity activity;
    final Activity sourceActivity;
    final AlertDialog dialog;

    /**
     * The argument order puts sourceActivity before activity; DebugMenu passes the same activity
     * for both.
     */
    OpenIndexAction(Activity sourceActivity, Activity activity, AlertDialog dialog) {
        super(0);
        this.sourceActivity = sourceActivity;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * sourceActivity serves as the Intent's context and the target of overridePendingTransition,
     * while activity performs startActivity.
     */
    public final void openIndex() {
        Intent intent = new Intent(this.sourceActivity, LWIndexActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), 4);
        activity.startActivity(intent);
        this.sourceActivity.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        dialog.dismiss();
    }

    /**
     * Returns Unit.INSTANCE, as a Kotlin () -> Unit function requires.
     */
    @Override
    public Object invoke() {
        openIndex();
        return Unit.INSTANCE;
    }
}
