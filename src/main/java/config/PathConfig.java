/*
 * Holds the names that locate workout data: the saved config file name and the data version folder
 * used in storage paths.
 */
package config;

/**
 * Where the workout data lives remotely: the data version folder of the storage paths, and the
 * name of the saved remote config file.
 */
public final class PathConfig {
    /** The config file kept in the workouts folder. */
    public static final String CONFIG_FILE_NAME = "workout_config.json";
    private static String dataVersion = "v1";

    private PathConfig() {
    }

    /** The version folder of the storage paths ("public_data/<version>/..."). */
    public static String getDataVersion() {
        return dataVersion;
    }
}
