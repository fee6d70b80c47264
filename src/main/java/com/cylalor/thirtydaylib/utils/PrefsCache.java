/*
 * Keeps one int and one long value in static fields so repeated reads skip PreferenceHelper, with
 * MAX_VALUE in each field meaning not yet loaded. The first getter called for a type fixes the
 * cached value, so a later getter's default is ignored. Setters write to preferences before
 * updating the cache.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;

import strings.StringDecoder;

public class PrefsCache {
    /**
     * A stored value equal to the sentinel is never kept, so that value is read from preferences
     * again on every call.
     */
    private static int cachedInt = Integer.MAX_VALUE;
    private static long cachedLong = Long.MAX_VALUE;

    public static long getLongValue(Context context) {
        long j2 = cachedLong;
        if (j2 != Long.MAX_VALUE) {
            return j2;
        }
        long j3 = PreferenceHelper.getLong2(context, StringDecoder.decode("", ""), 631152000000L);
        cachedLong = j3;
        return j3;
    }

    public static long getLongValueOrDefault(Context context, long j2) {
        long j3 = cachedLong;
        if (j3 != Long.MAX_VALUE) {
            return j3;
        }
        // After any earlier load or set, j2 has no effect because the cached value is returned
        // first.
        long j4 = PreferenceHelper.getLong2(context, StringDecoder.decode("", ""), j2);
        cachedLong = j4;
        return j4;
    }

    public static int getIntValue(Context context) {
        int i2 = cachedInt;
        if (i2 != Integer.MAX_VALUE) {
            return i2;
        }
        int readIntSetting = PreferenceHelper.readIntSetting(context, StringDecoder.decode("", ""), 2);
        cachedInt = readIntSetting;
        return readIntSetting;
    }

    public static int getIntValueOrDefault(Context context, int i2) {
        int i3 = cachedInt;
        if (i3 != Integer.MAX_VALUE) {
            return i3;
        }
        int readIntSetting = PreferenceHelper.readIntSetting(context, StringDecoder.decode("", ""), i2);
        cachedInt = readIntSetting;
        return readIntSetting;
    }

    public static void setLongValue(Context context, long j2) {
        PreferenceHelper.saveLong(context, StringDecoder.decode("", ""), j2);
        cachedLong = j2;
    }

    public static void setIntValue(Context context, int i2) {
        PreferenceHelper.saveIntSetting(context, StringDecoder.decode("", ""), i2);
        cachedInt = i2;
    }
}
