/*
 * Supplies a stateless factory that builds a new WorkoutListAdapter on each invoke; its single
 * INSTANCE feeds the lazy adapter holder in UnlockMultiMedalActivity.
 */
package loseweight.weightloss.buttlegsworkout.activity.achievement;

import app.medal.WorkoutListAdapter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AdapterProvider extends Lambda<WorkoutListAdapter> implements Function0<WorkoutListAdapter> {
    public static final AdapterProvider INSTANCE = new AdapterProvider();

    AdapterProvider() {
        super(0);
    }

    @Override
    public final WorkoutListAdapter invoke() {
        return new WorkoutListAdapter();
    }
}
