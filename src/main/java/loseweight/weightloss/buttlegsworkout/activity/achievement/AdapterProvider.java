package loseweight.weightloss.buttlegsworkout.activity.achievement;

import app.medal.WorkoutListAdapter;

import uj.a_2;

import vj.m_2;

final class AdapterProvider extends m_2<WorkoutListAdapter> implements a_2<WorkoutListAdapter> {
    public static final AdapterProvider INSTANCE = new AdapterProvider();

    AdapterProvider() {
        super(0);
    }

    @Override
    public final WorkoutListAdapter invoke() {
        return new WorkoutListAdapter();
    }
}
