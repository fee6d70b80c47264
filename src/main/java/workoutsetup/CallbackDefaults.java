/*
 * Supplies a shared isEnabled answer for callbacks that have no setting of their own.
 */
package workoutsetup;

/**
 * The default of {@link WorkoutHelper.Callback#isEnabled()} (the library's callbacks are on).
 */
public final class CallbackDefaults {

    private CallbackDefaults() {
    }

    /**
     * Returns true for any argument, null included, because the callback is never read.
     */
    public static boolean isEnabled(WorkoutHelper.Callback callback) {
        return true;
    }
}
