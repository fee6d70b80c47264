/*
 * Builds the goal cards once, on the first getItems call, and keeps the list for later calls. Each
 * card pairs a goal constant with its title string and icon, and the card whose id equals the
 * saved goal is marked selected.
 */
package app.viewmodel;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseViewModel;
import app.calendar2.SettingsPrefs;
import app.model.GoalItem;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import strings.StringDecoder;

/**
 * The three goal cards of the main-goal question (lose weight, build muscle, keep fit),
 * with the goal saved before marked as selected.
 */
public final class MainGoalViewModel extends BaseViewModel {

    public static final int GOAL_LOSE_WEIGHT = 0;
    public static final int GOAL_BUILD_MUSCLE = 1;
    public static final int GOAL_KEEP_FIT = 2;

    private List<GoalItem> items;

    public MainGoalViewModel(Application application) {
        super(application);
    }

    public final List<GoalItem> getItems() {
        if (items == null) {
            // With no saved goal, the default -1 matches none of 0, 1 and 2, so no card is
            // selected. Because the list is cached, a goal saved later does not show until a new
            // view model is made.
            int saved = SettingsPrefs.getInt2(getAppContext(), StringDecoder.decode("", ""), -1);
            items = new ArrayList<>();
            items.add(new GoalItem(GOAL_LOSE_WEIGHT, getStringById(R.string.guide_goal_lose_weight),
                    R.drawable.icon_goal_lose_weight, saved == GOAL_LOSE_WEIGHT));
            items.add(new GoalItem(GOAL_BUILD_MUSCLE, getStringById(R.string.guide_goal_build_muscle),
                    R.drawable.icon_goal_build_muscle, saved == GOAL_BUILD_MUSCLE));
            items.add(new GoalItem(GOAL_KEEP_FIT, getStringById(R.string.guide_goal_keep_fit),
                    R.drawable.icon_goal_keep_fit, saved == GOAL_KEEP_FIT));
        }
        return items;
    }
}
