/*
 * Maps the string resource ids used by the workout player, its dialogs and the share screen onto
 * static fields, so callers read StringRes names instead of reaching into the generated R class.
 * The class holds no state beyond these ids and cannot be instantiated. Each field takes its value
 * when the class is first loaded and keeps it for the whole run.
 */
package app.actionflow;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * String ids of the workout player and its dialogs, under the names the screens use.
 */
public final class StringRes {
    /**
     * Every field only copies one R.string id. Renaming or deleting a string resource therefore
     * stops this class from compiling, which is where such a change shows up first, before any
     * screen that reads the field.
     */
    public static final int actionButtonLabel = R.string.action_button_label;
    public static final int adPlacement = R.string.ad_placement;
    public static final int alternateLabel = R.string.alternate_label;
    public static final int alternateSuffix = R.string.alternate_suffix;
    public static final int bannerPlacement = R.string.banner_placement;
    public static final int dayLabel = R.string.day_label;
    public static final int defaultPrimaryText = R.string.default_primary_text;
    public static final int defaultSecondaryText = R.string.default_secondary_text;
    public static final int dialogContent = R.string.dialog_content;
    public static final int dialogTitle = R.string.dialog_title;
    public static final int durationLabel = R.string.duration_label;
    public static final int feedbackTitle = R.string.feedback_title;
    public static final int firstActionLabel = R.string.first_action_label;
    /**
     * These three keep the resource's snake_case naming while their neighbours use camel case.
     * Callers must use the names exactly as written here.
     */
    public static final int label_duration = R.string.label_duration;
    public static final int label_each_side = R.string.label_each_side;
    public static final int label_repeats = R.string.label_repeats;
    public static final int levelText = R.string.level_text;
    public static final int loadingMessage = R.string.loading_message;
    public static final int messagePrimaryText = R.string.message_primary_text;
    public static final int nameMainWorkout = R.string.name_main_workout;
    public static final int nameSecondaryWorkout = R.string.name_secondary_workout;
    public static final int nameTertiaryWorkout = R.string.name_tertiary_workout;
    /**
     * ok and start are short names for plain texts, read the same way as the longer ids around
     * them.
     */
    public static final int ok = R.string.ok;
    public static final int openButtonText = R.string.open_button_text;
    public static final int progressLabel = R.string.progress_label;
    public static final int repsLabel = R.string.reps_label;
    public static final int repsUnit = R.string.reps_unit;
    public static final int restLabel = R.string.rest_label;
    public static final int screenshotToast = R.string.screenshot_toast;
    public static final int shareBodyFormat = R.string.share_body_format;
    public static final int shareDialogAction = R.string.share_dialog_action;
    public static final int shareDialogMessage = R.string.share_dialog_message;
    public static final int shareDialogTitle = R.string.share_dialog_title;
    public static final int shareTitleArgument = R.string.share_title_argument;
    public static final int shareTitleFormat = R.string.share_title_format;
    public static final int shortContentMainWorkout = R.string.short_content_main_workout;
    public static final int shortContentSecondaryWorkout = R.string.short_content_secondary_workout;
    public static final int shortContentTertiaryWorkout = R.string.short_content_tertiary_workout;
    public static final int speedLimitMessage = R.string.speed_limit_message;
    public static final int start = R.string.start;
    public static final int startLabel = R.string.start_label;
    /**
     * statusOff and statusOn are two separate resources. A screen that shows a switch state picks
     * one of them.
     */
    public static final int statusOff = R.string.status_off;
    public static final int statusOn = R.string.status_on;
    /**
     * td_day_label, td_day_label_en and td_day_label_format are three distinct resources, so
     * changing the text of one leaves the others as they are.
     */
    public static final int td_day_label = R.string.td_day_label;
    public static final int td_day_label_en = R.string.td_day_label_en;
    public static final int td_day_label_format = R.string.td_day_label_format;
    public static final int tipCount = R.string.tip_count;
    public static final int tipEachSide = R.string.tip_each_side;
    public static final int tipTime = R.string.tip_time;

    /**
     * The constructor is private, so the class serves only through its static ids and cannot be
     * instantiated from outside.
     */
    private StringRes() {
    }
}
