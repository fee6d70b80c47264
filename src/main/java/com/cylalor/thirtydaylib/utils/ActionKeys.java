/*
 * Builds string keys for workout actions and holds a block of constant keys. buildActionKey starts
 * from the workout id's decimal text, or, for five known workout ids, from a label from
 * ACTION_LABELS joined to the day; it then appends the action index and the action id.
 * buildDefaultKey uses the same label table for the five ids it recognizes and a negated id for
 * any other. Separators and labels come from StringDecoder, so the exact key text is decided
 * there.
 */
package com.cylalor.thirtydaylib.utils;

import strings.StringDecoder;

public class ActionKeys {

    /**
     * Workouts 23, 417 and 418 use label indexes 0, 1 and 2, while 419 and 420 pass their own id;
     * these match the cases ACTION_LABELS handles. Any other workout id keeps its decimal text
     * with no day in it. For example, workout 7 with action index 3 and action id 12 gives "7", a
     * separator, "3", a separator and "12".
     */
    public static String buildActionKey(long workoutId, int day, int actionIndex, int actionId) {
        String key = workoutId + "";
        if (workoutId == 23) {
            key = ACTION_LABELS(0) + StringDecoder.decode("", "") + day;
        } else if (workoutId == 417) {
            key = ACTION_LABELS(1) + StringDecoder.decode("", "") + day;
        } else if (workoutId == 418) {
            key = ACTION_LABELS(2) + StringDecoder.decode("", "") + day;
        } else if (workoutId == 419) {
            key = ACTION_LABELS(419) + StringDecoder.decode("", "") + day;
        } else if (workoutId == 420) {
            key = ACTION_LABELS(420) + StringDecoder.decode("", "") + day;
        }
        // The action index and action id are appended in every case, so two actions of the same
        // day differ only in this tail.
        return key + StringDecoder.decode("", "") + actionIndex + StringDecoder.decode("", "") + actionId;
    }

    /**
     * Recognizes 0, 1, 2, 419 and 420, the same set that buildDefaultKey and
     * RecordTimeUtils.isSpecialId test; any other value takes the default branch rather than
     * failing.
     */
    public static String ACTION_LABELS(int i) {
        switch (i) {
            case 0:
                return StringDecoder.decode("", "");
            case 1:
                return StringDecoder.decode("", "");
            case 2:
                return StringDecoder.decode("", "");
            case 419:
                return StringDecoder.decode("", "");
            case 420:
                return StringDecoder.decode("", "");
            default:
                return StringDecoder.decode("", "");
        }
    }

    public static String buildDefaultKey(long actionId, int part) {
        // Ids outside the recognized set are keyed by their negation, for example 5 gives "-5".
        String key = (-actionId) + "";
        // Only these five values reach the int cast, so it never truncates.
        if (actionId == 0 || actionId == 1 || actionId == 2 || actionId == 419 || actionId == 420) {
            key = ACTION_LABELS((int) actionId) + StringDecoder.decode("", "") + part;
        }
        return key;
    }

    /**
     * Constant keys are decoded through StringDecoder once, when the class is initialized, and
     * later reads return the stored strings without decoding again.
     */
    public static final String lookupKey1 = StringDecoder.decode("", "");
    public static final String lookupKey2 = StringDecoder.decode("", "");

    public static final String lookupKey3 = StringDecoder.decode("", "");
    public static final String lookupKey4 = StringDecoder.decode("", "");
    public static final String lookupKey5 = StringDecoder.decode("", "");
    public static final String lookupKey6 = StringDecoder.decode("", "");
    public static final String lookupKey7 = StringDecoder.decode("", "");
    public static final String lookupKey8 = StringDecoder.decode("", "");
    public static final String lookupKey9 = StringDecoder.decode("", "");
    public static final String lookupKey10 = StringDecoder.decode("", "");
    public static final String lookupKey11 = StringDecoder.decode("", "");
    public static final String lookupKey12 = StringDecoder.decode("", "");
    public static final String lookupKey13 = StringDecoder.decode("", "");
    public static final String lookupKey14 = StringDecoder.decode("", "");
    public static final String lookupKey15 = StringDecoder.decode("", "");
    public static final String lookupKey16 = StringDecoder.decode("", "");
    public static final String lookupKey17 = StringDecoder.decode("", "");
    public static final String lookupKey18 = StringDecoder.decode("", "");
    public static final String lookupKey19 = StringDecoder.decode("", "");
    public static final String lookupKey20 = StringDecoder.decode("", "");
    public static final String lookupKey21 = StringDecoder.decode("", "");
    public static final String lookupKey22 = StringDecoder.decode("", "");
    public static final String lookupKey23 = StringDecoder.decode("", "");
    public static final String lookupKey24 = StringDecoder.decode("", "");
    public static final String lookupKey25 = StringDecoder.decode("", "");
    public static final String lookupKey26 = StringDecoder.decode("", "");
    public static final String lookupKey27 = StringDecoder.decode("", "");
    public static final String lookupKey28 = StringDecoder.decode("", "");

    public static final String lookupKey29 = StringDecoder.decode("", "");
    public static final String lookupKey30 = StringDecoder.decode("", "");
    public static final String lookupKey31 = StringDecoder.decode("", "");
    public static final String lookupKey32 = StringDecoder.decode("", "");
    public static final String lookupKey33 = StringDecoder.decode("", "");
    public static final String lookupKey34 = StringDecoder.decode("", "");
    public static final String lookupKey35 = StringDecoder.decode("", "");
    public static final String lookupKey36 = StringDecoder.decode("", "");
    public static final String lookupKey37 = StringDecoder.decode("", "");
    public static final String lookupKey38 = StringDecoder.decode("", "");
    public static final String lookupKey39 = StringDecoder.decode("", "");
    public static final String lookupKey40 = StringDecoder.decode("", "");
    public static final String lookupKey41 = StringDecoder.decode("", "");
    public static final String lookupKey42 = StringDecoder.decode("", "");
    public static final String lookupKey43 = StringDecoder.decode("", "");
    public static final String lookupKey44 = StringDecoder.decode("", "");
    public static final String lookupKey45 = StringDecoder.decode("", "");

    public static final String lookupKey46 = StringDecoder.decode("", "");
    public static final String lookupKey47 = StringDecoder.decode("", "");
}
