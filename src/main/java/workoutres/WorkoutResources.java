/*
 * Keeps one static int for the bundled resources' version; it is zero until setVersion is called.
 */
package workoutres;

/**
 * The version of the bundled workout resources, set at the app's start.
 */
public final class WorkoutResources {

    private static int version;

    private WorkoutResources() {
    }

    public static void setVersion(int value) {
        version = value;
    }
}
