/*
 * Maps an integer level to colours, strings, drawables, codes and a scale. isValidLevel accepts
 * exactly 0, 1, 2, 419 and 420. Every mapping falls back to a default for other values, so callers
 * get a resource even for unknown levels. Colour lookups are passed straight to DayStateResources;
 * the rest are fixed switch tables.
 */
package app.calendar2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import com.cylalor.thirtydaylib.utils.DayStateResources;

public class LevelResources {

    /**
     * Returns DayStateResources' card background colour for the level, a colour value rather than
     * anything else.
     */
    public static int getLevelValue(Context context, int level) {
        return DayStateResources.getCardBackgroundColor(context, level);
    }

    /**
     * Returns DayStateResources' state tint colour, not a resource id, despite the method name.
     */
    public static int getLevelDescriptionId(Context context, int level) {
        return DayStateResources.getStateTintColor(context, level);
    }


    /**
     * Level 0 has no case here, so it gets the same default id as any unknown level.
     */
    public static int getLevelTitleId(int level) {
        int titleId;
        switch (level) {
            case 1:
                titleId = 2131820606;
                break;
            case 2:
                titleId = 2131821163;
                break;
            case 419:
                titleId = 2131820607;
                break;
            case 420:
                titleId = 2131820889;
                break;
            default:
                titleId = 2131820848;
        }

        return titleId;
    }

    /**
     * Unlike the title and code tables, level 0 has its own icon; only unknown levels get
     * ic_part_butt.
     */
    public static int getLevelIconRes(int level) {
        int iconRes;
        switch (level) {
            case 0:
                iconRes = R.drawable.ic_history_butt;
                break;
            case 1:
                iconRes = R.drawable.ic_history_bigger;
                break;
            case 2:
                iconRes = R.drawable.ic_history_tighter;
                break;
            case 419:
                iconRes = R.drawable.ic_history_bigger_booty;
                break;
            case 420:
                iconRes = R.drawable.ic_history_lose_booty;
                break;
            default:
                iconRes = R.drawable.ic_part_butt;
        }

        return iconRes;
    }

    /**
     * Level 1 maps to 417 and level 2 to 418, while 419 and 420 map to themselves; level 0 and
     * unknown levels both give 23.
     */
    public static int getLevelCode(int level) {
        int code;
        switch (level) {
            case 1:
                code = 417;
                break;
            case 2:
                code = 418;
                break;
            case 419:
                code = 419;
                break;
            case 420:
                code = 420;
                break;
            default:
                code = 23;
        }

        return code;
    }

    /**
     * Levels 419 and 420 join two strings with a single space. Level 420's first part is the same
     * string as level 2's title. Level 0 and unknown levels return the same string.
     */
    public static String getLevelTitle(Context context, int level) {
        Resources resources;

        String title;
        switch (level) {
            case 0:
                resources = context.getResources();
                title = resources.getString(2131820599);
                break;
            case 1:
                resources = context.getResources();
                title = resources.getString(2131820608);
                break;
            case 2:
                title = context.getResources().getString(2131820888);
                break;
            case 419:
                title = context.getResources().getString(2131820605) + " " + context.getResources().getString(2131820590);
                break;
            case 420:
                title = context.getResources().getString(2131820888) + " " + context.getResources().getString(2131820590);
                break;
            default:
                resources = context.getResources();
                title = resources.getString(2131820599);
        }

        return title;
    }

    /**
     * Levels 0–2 share the selectable list background; 419, 420 and any unknown level get
     * bg_r20_f7cf80.
     */
    public static Drawable getLevelBackground(Context context, int level) {
        Drawable drawable;
        Resources resources;
        switch (level) {
            case 0:
            case 1:
            case 2:
                resources = context.getResources();
                drawable = resources.getDrawable(R.drawable.bg_item_level_list_select_btn);
                break;
            default:
                resources = context.getResources();
                drawable = resources.getDrawable(R.drawable.bg_r20_f7cf80);
        }

        return drawable;
    }

    /**
     * Uses the same grouping as getLevelBackground: lw_progressbar for 0–2, and
     * lw_gold_progressbar for everything else.
     */
    public static Drawable getLevelProgressDrawable(Context context, int level) {
        Drawable drawable;
        Resources resources;
        switch (level) {
            case 0:
            case 1:
            case 2:
                resources = context.getResources();
                drawable = resources.getDrawable(R.drawable.lw_progressbar);
                break;
            default:
                resources = context.getResources();
                drawable = resources.getDrawable(R.drawable.lw_gold_progressbar);
        }

        return drawable;
    }

    /**
     * 0.8 for levels 0–2 and 1.0 otherwise, so 419, 420 and unknown levels are drawn at full size.
     */
    public static float getLevelScale(int level) {
        float scale;
        switch (level) {
            case 0:
            case 1:
            case 2:
                scale = 0.8F;
                break;
            default:
                scale = 1.0F;
        }

        return scale;
    }

    /**
     * Returns DayStateResources' secondary colour for the level.
     */
    public static int getLevelDisplayValue(Context context, int level) {
        return DayStateResources.getStateSecondaryColor(context, level);
    }



    /**
     * Level 0 and unknown levels both resolve to cover_butt.
     */
    public static Drawable getLevelCoverDrawable(Context context, int level) {
        Drawable drawable;
        switch (level) {
            case 0:
                drawable = context.getResources().getDrawable(R.drawable.cover_butt);
                break;
            case 1:
                drawable = context.getResources().getDrawable(R.drawable.cover_bigger_normal);
                break;
            case 2:
                drawable = context.getResources().getDrawable(R.drawable.cover_choose_tighter);
                break;
            case 419:
                drawable = context.getResources().getDrawable(R.drawable.bg_bigger_booty);
                break;
            case 420:
                drawable = context.getResources().getDrawable(R.drawable.bg_lose_booty);
                break;
            default:
                drawable = context.getResources().getDrawable(R.drawable.cover_butt);
        }

        return drawable;
    }

    public static boolean isValidLevel(int level) {
        return level == 0 || level == 1 || level == 2 || level == 420 || level == 419;
    }
}
