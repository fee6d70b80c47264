/*
 * Copies layout resource ids into named constants for the workout player's activities, fragments
 * and dialogs; each value equals its R.layout id.
 */
package app.actionflow;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Layout ids of the workout player and its dialogs, under the names the screens use.
 */
public final class LayoutRes {
    public static final int actionFragmentLayout = R.layout.action_fragment_layout;
    public static final int activityDislikeFeedback = R.layout.activity_dislike_feedback;
    public static final int activityPause = R.layout.activity_pause;
    public static final int activitySoundOptions = R.layout.activity_sound_options;
    public static final int activityWorkoutBack = R.layout.activity_workout_back;
    public static final int bannerLayout = R.layout.banner_layout;
    public static final int countdownFragment = R.layout.countdown_fragment;
    /**
     * dialogExerciseInfo points at debug_dialog_exercise_info, a different layout from
     * dialog_exercise_info below, so the two fields are not interchangeable.
     */
    public static final int dialogExerciseInfo = R.layout.debug_dialog_exercise_info;
    public static final int dialogSound = R.layout.dialog_sound;
    public static final int dialog_exercise_info = R.layout.dialog_exercise_info;
    public static final int feedbackDialog = R.layout.feedback_dialog;
    public static final int layoutMain = R.layout.layout_main;
    public static final int messageDialogContent = R.layout.message_dialog_content;
    public static final int overlayActivity = R.layout.overlay_activity;
    /**
     * progressSegment and progressSegmentLayout name two separate layouts, progress_segment and
     * progress_segment_layout.
     */
    public static final int progressSegment = R.layout.progress_segment;
    public static final int progressSegmentLayout = R.layout.progress_segment_layout;
    public static final int shareDialog = R.layout.share_dialog;
    public static final int stepItem = R.layout.step_item;

    private LayoutRes() {
    }
}
