/*
 * Immutable set-up for the workout library, built step by step through its Builder. build copies
 * the builder's state, so reusing the builder afterwards does not change a config already built.
 */
package com.cylalor.workouthelper.utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import workoutsetup.WorkoutHelper;

/**
 * The workout library's set-up: the folder names of workouts, languages and actions, the workout
 * ids with their resource folders, the update check and the host callback. Built with
 * {@link Builder} and handed to {@link WorkoutHelper#init}.
 */
public final class WorkoutConfig {

    public final String workoutDir;
    public final String languageDir;
    public final String actionDir;
    public final Map<Long, String> workouts;
    public final boolean checkUpdate;
    public final WorkoutHelper.Callback callback;

    private WorkoutConfig(Builder builder) {
        this.workoutDir = builder.workoutDir;
        this.languageDir = builder.languageDir;
        this.actionDir = builder.actionDir;
        // The copy keeps insertion order and is wrapped read-only. The config cannot be altered
        // through this map, and later addWorkout calls on the builder do not reach it.
        this.workouts = Collections.unmodifiableMap(new LinkedHashMap<>(builder.workouts));
        this.checkUpdate = builder.checkUpdate;
        this.callback = builder.callback;
    }

    public static class Builder {
        /**
         * The folders default to empty strings rather than null, and the update check defaults to
         * on; the callback stays null unless set.
         */
        private String workoutDir = "";
        private String languageDir = "";
        private String actionDir = "";
        private final Map<Long, String> workouts = new LinkedHashMap<>();
        private boolean checkUpdate = true;
        private WorkoutHelper.Callback callback;

        public Builder setWorkoutDir(String dir) {
            this.workoutDir = dir;
            return this;
        }

        public Builder setLanguageDir(String dir) {
            this.languageDir = dir;
            return this;
        }

        public Builder setActionDir(String dir) {
            this.actionDir = dir;
            return this;
        }

        public Builder addWorkout(long workoutId, String folder) {
            // A repeated id replaces its folder but keeps the position of its first insertion, as
            // LinkedHashMap does.
            workouts.put(workoutId, folder);
            return this;
        }

        public Builder setCheckUpdate(boolean checkUpdate) {
            this.checkUpdate = checkUpdate;
            return this;
        }

        public Builder setCallback(WorkoutHelper.Callback callback) {
            this.callback = callback;
            return this;
        }

        public WorkoutConfig build() {
            // Can be called more than once; each call takes a snapshot of the builder at that
            // moment.
            return new WorkoutConfig(this);
        }
    }
}
