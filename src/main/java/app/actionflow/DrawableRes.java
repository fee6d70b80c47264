/*
 * Copies drawable resource ids into named constants; each field's value is the same int as its
 * R.drawable id. Nothing here loads an image, it only names ids, and the class cannot be
 * instantiated.
 */
package app.actionflow;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Drawable ids of the workout player (level, like/dislike, category and workout images), under the names the screens use.
 */
public final class DrawableRes {
    public static final int bannerIcon = R.drawable.banner_icon;
    /**
     * bg_action_info_sign_white keeps its resource name as the field name.
     */
    public static final int bg_action_info_sign_white = R.drawable.bg_action_info_sign_white;
    /**
     * Only categories 0, 1, 2, 3, 4, 7, 8 and 19 have their own image field; categoryDefaultImage
     * is a separate id alongside them.
     */
    public static final int category0Image = R.drawable.category0_image;
    public static final int category19Image = R.drawable.category19_image;
    public static final int category1Image = R.drawable.category1_image;
    public static final int category2Image = R.drawable.category2_image;
    public static final int category3Image = R.drawable.category3_image;
    public static final int category4Image = R.drawable.category4_image;
    public static final int category7Image = R.drawable.category7_image;
    public static final int category8Image = R.drawable.category8_image;
    public static final int categoryDefaultImage = R.drawable.category_default_image;
    public static final int checkIcon = R.drawable.check_icon;
    /**
     * Main, secondary and tertiary workouts each get a cover and an icon, matched by name.
     */
    public static final int coverMainWorkout = R.drawable.cover_main_workout;
    public static final int coverSecondaryWorkout = R.drawable.cover_secondary_workout;
    public static final int coverTertiaryWorkout = R.drawable.cover_tertiary_workout;
    public static final int crossIcon = R.drawable.cross_icon;
    public static final int dialogBackground = R.drawable.dialog_background;
    /**
     * The dislike images come as idle, default, level 1, level 2 and special, the same five steps
     * as the like images below.
     */
    public static final int dislikeIdle = R.drawable.dislike_idle;
    public static final int dislikedDefault = R.drawable.disliked_default;
    public static final int dislikedLevel1 = R.drawable.disliked_level1;
    public static final int dislikedLevel2 = R.drawable.disliked_level2;
    public static final int dislikedSpecial = R.drawable.disliked_special;
    public static final int iconMainWorkout = R.drawable.icon_main_workout;
    public static final int iconSecondaryWorkout = R.drawable.icon_secondary_workout;
    public static final int iconTertiaryWorkout = R.drawable.icon_tertiary_workout;
    public static final int likeIdle = R.drawable.like_idle;
    public static final int likedDefault = R.drawable.liked_default;
    public static final int likedLevel1 = R.drawable.liked_level1;
    public static final int likedLevel2 = R.drawable.liked_level2;
    public static final int likedSpecial = R.drawable.liked_special;
    public static final int numberPickerDrawable = R.drawable.number_picker_drawable;
    public static final int playIcon = R.drawable.play_icon;
    public static final int scrollBackground = R.drawable.scroll_background;
    /**
     * Normal and special states each have a plain drawable and an Alt drawable.
     */
    public static final int stateNormal = R.drawable.state_normal;
    public static final int stateNormalAlt = R.drawable.state_normal_alt;
    public static final int stateSpecial = R.drawable.state_special;
    public static final int stateSpecialAlt = R.drawable.state_special_alt;

    private DrawableRes() {
    }
}
