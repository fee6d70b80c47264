/*
 * Copies color resource ids into camel-case constants, so screens refer to ColorRes fields instead
 * of R.color. Each field holds the same int id as its R.color counterpart, and the class cannot be
 * instantiated.
 */
package app.actionflow;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Colour ids of the workout player (level colours, switches, texts), under the names the screens use.
 */
public final class ColorRes {
    public static final int BACKGROUND = R.color.background;
    public static final int actionButtonText = R.color.action_button_text;
    public static final int colorActive = R.color.color_active;
    public static final int colorInactive = R.color.color_inactive;
    /**
     * This field keeps the resource's own name, color_1eddde, as its name.
     */
    public static final int color_1eddde = R.color.color_1eddde;
    public static final int countDownText = R.color.count_down_text;
    public static final int normalCard = R.color.normal_card;
    public static final int normalTint = R.color.normal_tint;
    public static final int specialCard = R.color.special_card;
    public static final int specialSecondary = R.color.special_secondary;
    public static final int specialState = R.color.special_state;
    public static final int specialStateAccent = R.color.special_state_accent;
    public static final int specialStateBackground = R.color.special_state_background;
    public static final int specialStateBorder = R.color.special_state_border;
    public static final int specialTint = R.color.special_tint;
    /**
     * stateDefault, stateOne and stateTwo form one set, separate from the specialState family
     * above.
     */
    public static final int stateDefault = R.color.state_default;
    public static final int stateOne = R.color.state_one;
    public static final int stateTwo = R.color.state_two;
    /**
     * Thumb and track each have a normal and a disabled id, four ids in all.
     */
    public static final int switchThumb = R.color.switch_thumb;
    public static final int switchThumbDisabled = R.color.switch_thumb_disabled;
    public static final int switchTrack = R.color.switch_track;
    public static final int switchTrackDisabled = R.color.switch_track_disabled;
    public static final int timeTextDefault = R.color.time_text_default;

    private ColorRes() {
    }
}
