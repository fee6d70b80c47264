/*
 * Holds preference key names as public static strings, decoded once when the class loads. A helper
 * forms a derived key by appending a decoded suffix to a base key. The fields are not final, so
 * any code can reassign them.
 */
package com.cylalor.thirtydaylib.utils;

import strings.StringDecoder;

public class PrefKeys {
    public static String reminderSwitchKey = StringDecoder.decode("", "");
    public static String serviceSwitchKey = StringDecoder.decode("", "");
    public static String featureSwitchKey = StringDecoder.decode("", "");
    public static String selectedPlanKey = StringDecoder.decode("", "");
    public static String googleFitEnabledKey = StringDecoder.decode("", "");
    public static String googleFitUpdateTimeKey = StringDecoder.decode("", "");
    public static String workoutLogsKey = StringDecoder.decode("", "");
    public static String levelDataKey = StringDecoder.decode("", "");
    public static String syncFlagKey = StringDecoder.decode("", "");

    /**
     * Adds the same decoded suffix to whatever base key is passed in.
     */
    public static String appendSuffix(String base){
        return base + StringDecoder.decode("", "");
    }
}
