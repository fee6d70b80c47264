/*
 * Estimates the calories burned in a workout from its duration, its action count and the user's
 * profile. estimateCalories checks for a positive weight and birth time. If both exist it passes
 * them to the shared formula; otherwise it uses fixed profile values and truncates the result to
 * an int. The formula builds a base from the action count and a gender setting, subtracts age and
 * weight terms, and scales the result down for sessions shorter than expected. It then discounts
 * the result and rounds it to one decimal place.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;

import app.prefs.WeightRecords;

import java.math.BigDecimal;
import java.util.Calendar;

public class CalorieUtils {

    /**
     * This value is public and mutable, so changing it alters every later estimate.
     */
    public static int metFactor = 13;

    public static boolean hasProfileData(Context context) {
        double weight = WeightRecords.getLatestWeight(context);
        long birthTime = PrefsCache.getLongValueOrDefault(context, 0L);
        return birthTime > 0 && weight > 0.0;
    }

    /**
     * Compares calendar years only, so month and day are ignored. Zero input gives 0, and a birth
     * year equal to or after the current year gives 1.
     */
    private static int getAgeYears(long birthTimeMs) {
        if (birthTimeMs == 0) return 0;
        Calendar calendar = DateUtils.newWeekCalendar();
        calendar.setTimeInMillis(birthTimeMs);
        int birthYear = calendar.get(Calendar.YEAR);

        calendar.setTimeInMillis(System.currentTimeMillis());
        int nowYear = calendar.get(Calendar.YEAR);

        int diff = nowYear - birthYear;
        return diff <= 0 ? 1 : diff;
    }

    private static double calculateCalories(Context context, double seconds, double weightKg, long birthTimeMs, int actionCount, int workoutId) {
        int genderVal = PrefsCache.getIntValue(context);
        int age = getAgeYears(birthTimeMs);
        double result = 0.0D;

        // Age is 0 only when the birth time is 0; in that case the result stays 0.0.
        if (age > 0) {
            double minutes = seconds / 60;
            // Expected minutes at 16 actions per minute, computed with int division: 40 actions
            // give 2.0.
            double estMinutes = actionCount / 16;

            float factor = 1.0f;
            // factor drops below 1 only for a session shorter than expected. For example, 90 s
            // (1.5 min) against 2.0 expected minutes gives 0.75.
            if (!(estMinutes == 0.0D || minutes >= estMinutes)) {
                factor = (float) minutes / (float) estMinutes; // 0.0-1.0
            }

            double calcVal;
            // Example with 40 actions: 13*40*8/60 in int math is 69, and 69 × 1.15 gives 79.35 for
            // gender value 1. Any other value scales that by 186/200, to about 73.80.
            if (genderVal == 1) {
                calcVal = (metFactor * actionCount * 8 / 60) * 1.15D;
            } else {
                calcVal = (metFactor * actionCount * 8 / 60) * 1.15D * 186.0D / 200.0D;
            }

            // Continuing the example with age 30, 70 kg and factor 0.75: (79.35 - 9 - 14) × 0.75 =
            // 42.26. Taking 80% gives 33.81, which rounds to 33.8.
            result = (calcVal - age * 0.3D - weightKg * 0.2D) * factor;

            result = result * 80.0D / 100.0D;
            // Two workout codes get a further 15% cut.
            if (WorkoutFactory.isCodeNegativeTwoOrThree(workoutId)) {
                result = result * 85.0D / 100.0D;
            }
        }

        BigDecimal bd = new BigDecimal(result);
        result = bd.setScale(1, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        // A negative estimate is clamped to 0.
        return result < 0.0D ? 0 : result;
    }

    public static double estimateCalories(Context context, long millis, int actionCount, int workoutId) {
        if (!hasProfileData(context)) {
            // default value
            return estimateCaloriesByDefault(context, millis / 1000L, actionCount, workoutId);
        }

        // Fractional seconds are kept on this path, while the fallback path receives whole
        // seconds.
        double seconds = (double) millis / 1000;
        double weightKg = WeightRecords.getLatestWeight(context);
        long birthTime = PrefsCache.getLongValue(context);

        return calculateCalories(context, seconds, weightKg, birthTime, actionCount, workoutId);
    }

    // uses a fixed weight and birth time when the profile is incomplete
    public static int estimateCaloriesByDefault(Context context, long seconds, int actionCount, int workoutId) {
        return (int) calculateCalories(context, seconds, 143.3, 631152000000L, actionCount, workoutId);
    }
}
