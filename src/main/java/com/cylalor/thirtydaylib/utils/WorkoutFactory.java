/*
 * Builds three fixed WorkoutData definitions and a map of them keyed by 4, 5 and 24. Each creator
 * calls buildWorkout with the id to store and a second code, 24, -2 or -3, which the getter
 * methods use to pick icon, cover, name, short text, colors, times and sports type.
 * createWorkoutMap builds fresh objects on every call, loading their drawables again.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;

import com.google.gson.avo.module.WorkoutData;

import app.actionflow.DrawableRes;
import app.actionflow.StringRes;
import images.DrawableLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkoutFactory {

    public static WorkoutData createMainWorkout(Context context) {
        return buildWorkout(context, 24, 24);
    }

    public static WorkoutData createSecondaryWorkout(Context context) {
        return buildWorkout(context, 4, -2);
    }

    /**
     * The first id is stored and decides the level fields, while the second code drives every
     * lookup. For example, createSecondaryWorkout passes 4 and -2, giving times 355, sports type
     * 10 and video lock type 0. Day is always 0 and part id always 7.
     */
    public static WorkoutData buildWorkout(Context context, int id, int id2) {
        WorkoutData workoutData = new WorkoutData();
        workoutData.setId(id);
        workoutData.setDay(0);
        workoutData.setIcon(DrawableLoader.load(context, getIconRes(id2)));
        workoutData.setCoverImage(DrawableLoader.load(context, getCoverImageRes(id2)));
        workoutData.setName(context.getString(getNameRes(id2)));
        workoutData.setShortContent(getShortContent(context, id2));
        workoutData.setIconbgColor(getIconBgColors(id2));
        workoutData.setTimes(getTimes(id2));
        workoutData.setVideoLockType(getVideoLockType(id2));
        workoutData.setPartid(getPartId());
        // Only the main workout, id 24, gets a level text and level type 1; the other two are not
        // given these fields here.
        if (id == 24) {
            workoutData.setLevelString(context.getString(StringRes.levelText));
            workoutData.setLevelType(1);
        }
        List<Integer> sportList = new ArrayList<>();
        sportList.add(getSportsType(id2));
        workoutData.setSportsDataList(sportList);
        return workoutData;
    }

    public static WorkoutData createTertiaryWorkout(Context context) {
        return buildWorkout(context, 5, -3);
    }

    public static Map<Long, WorkoutData> createWorkoutMap(Context context) {
        Map<Long, WorkoutData> map = new HashMap<>();
        map.put(4L, createSecondaryWorkout(context));
        map.put(5L, createTertiaryWorkout(context));
        map.put(24L, createMainWorkout(context));
        return map;
    }

    /**
     * A new three-element array is built on each call; codes other than 24, -2 and -3 return null.
     */
    public static int[] getIconBgColors(int id) {
        if (id == 24) {
            return new int[]{1, -31400, -19889};
        } else if (id == -2) {
            return new int[]{1, -226477, -226477};
        } else if (id == -3) {
            return new int[]{1, -12243800, -12243800};
        }
        return null;
    }

    public static int getCoverImageRes(int id) {
        if (id == 24) {
            return DrawableRes.coverMainWorkout;
        } else if (id == -2) {
            return DrawableRes.coverSecondaryWorkout;
        } else if (id == -3) {
            return DrawableRes.coverTertiaryWorkout;
        }
        // -1 marks an unknown code, as it does in getIconRes, getSportsType and getTimes.
        return -1;
    }

    public static int getIconRes(int id) {
        if (id == 24) {
            return DrawableRes.iconMainWorkout;
        } else if (id == -2) {
            return DrawableRes.iconSecondaryWorkout;
        } else if (id == -3) {
            return DrawableRes.iconTertiaryWorkout;
        }
        return -1;
    }

    public static String getShortContent(Context context, int id) {
        // A null context or an unknown code yields an empty string instead of a resource lookup.
        if (context == null) {
            return "";
        }
        int resId;
        if (id == 24) {
            resId = StringRes.shortContentMainWorkout;
        } else if (id == -2) {
            resId = StringRes.shortContentSecondaryWorkout;
        } else if (id == -3) {
            resId = StringRes.shortContentTertiaryWorkout;
        } else {
            return "";
        }
        return context.getString(resId);
    }

    public static int getNameRes(int id) {
        if (id == 24) {
            return StringRes.nameMainWorkout;
        } else if (id == -2) {
            return StringRes.nameSecondaryWorkout;
        } else if (id == -3) {
            return StringRes.nameTertiaryWorkout;
        }
        // Unknown codes fall back to the secondary workout's name, so the name lookup is given a
        // string resource id rather than -1.
        return StringRes.nameSecondaryWorkout;
    }

    public static int getSportsType(int id) {
        if (id == 24) {
            return 13;
        } else if (id == -2) {
            return 10;
        } else if (id == -3) {
            return 13;
        }
        return -1;
    }

    public static int getTimes(int id) {
        if (id == 24) {
            return 420;
        } else if (id == -2) {
            return 355;
        } else if (id == -3) {
            return 520;
        }
        return -1;
    }

    public static int getVideoLockType(int id) {
        // Video lock type is 0 for the three known codes and 1 for any other value.
        if (id == 24 || id == -2 || id == -3) {
            return 0;
        }
        return 1;
    }

    public static int getPartId() {
        return 7;
    }

    /**
     * True for the two codes used by the secondary and tertiary workouts.
     */
    public static boolean isCodeNegativeTwoOrThree(int a) {
        return a == -2 || a == -3;
    }
}
