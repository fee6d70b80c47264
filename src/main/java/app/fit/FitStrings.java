/*
 * Holds the two string ids of the Fit export: the success message, and the app name used as the
 * default workout name.
 */
package app.fit;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * String resources of the Google Fit export.
 */
final class FitStrings {
    static final int syncSuccess = R.string.sync_success;
    static final int defaultWorkoutName = R.string.app_name;

    private FitStrings() {
    }
}
