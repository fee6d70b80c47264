/*
 * Sends download, unzip, load and config events to the event logger held by the
 * ExerciseFramesLoader singleton, and does nothing when that logger is null. Download-phase
 * methods that take isSilent log a general event and then a second one with a _silent or _manual
 * suffix, so each such call yields two events with the same value. Values join the workout id,
 * version and error with underscores, and error values carry a doubled underscore between version
 * and error.
 */
package com.cylalor.workouthelper.utils;

import frames.ExerciseFramesLoader;

/**
 * @Desc 相关埋点在此统一管理
 */
public class WorkoutAnalytics {

    /**
     * The value is the id with a trailing underscore and no version part, e.g. id 12 gives "12_".
     */
    public static void logAwsDownloadBegin(long workoutId, boolean isSilent) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger().logEvent("WorkoutDownload_aws_begin", workoutId + "_");
            if (isSilent) {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("WorkoutDownload_aws_begin_silent", workoutId + "_");
            } else {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("WorkoutDownload_aws_begin_manual", workoutId + "_");
            }
        }
    }

    /**
     * The value is id and version, e.g. id 12 with version 3 gives "12_3", sent under the general
     * name and then the silent or manual one.
     */
    public static void logAwsDownloadSuccess(long workoutId, int version, boolean isSilent) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("WorkoutDownload_aws_success", workoutId + "_" + version);
            if (isSilent) {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("WorkoutDownload_aws_success_silent", workoutId + "_" + version);
            } else {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("WorkoutDownload_aws_success_manual", workoutId + "_" + version);
            }
        }
    }

    /**
     * The value reads id_version__error, e.g. "12_3__timeout" for id 12, version 3 and error
     * timeout; a null error is concatenated as the text null.
     */
    public static void logAwsDownloadError(long workoutId, int version, String error, boolean isSilent) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("WorkoutDownload_aws_error", workoutId + "_" + version + "_" + "_" + error);
            if (isSilent) {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("WorkoutDownload_aws_error_silent", workoutId + "_" + version + "_" + "_" + error);
            } else {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("WorkoutDownload_aws_error_manual", workoutId + "_" + version + "_" + "_" + error);
            }
        }
    }

    /**
     * Same value layout and silent or manual split as logAwsDownloadError, under the
     * WorkoutDownload_error names without the aws part.
     */
    public static void logDownloadError(long workoutId, int version, String error, boolean isSilent) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("WorkoutDownload_error", workoutId + "_" + version + "_" + "_" + error);
            if (isSilent) {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("WorkoutDownload_error_silent", workoutId + "_" + version + "_" + "_" + error);
            } else {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("WorkoutDownload_error_manual", workoutId + "_" + version + "_" + "_" + error);
            }
        }
    }

    /**
     * Sends a single event with no silent or manual split; the value has the id_version__error
     * layout.
     */
    public static void logZipError(long workoutId, int version, String error) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("WorkoutDownload_zip_error", workoutId + "_" + version + "_" + "_" + error);
        }
    }

    /**
     * Sends a single event whose value is id_version, e.g. "12_3".
     */
    public static void logZipSuccess(long workoutId, int version) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("WorkoutDownload_zip_success", workoutId + "_" + version);
        }
    }

    /**
     * Sends a single event whose value is the id with a trailing underscore, as in
     * logAwsDownloadBegin.
     */
    public static void logLoadBegin(long workoutId) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger().logEvent("WorkoutLoad_begin", workoutId + "_");
        }
    }

    /**
     * Sends a single event with the id_version__error layout, e.g. "12_3__timeout".
     */
    public static void logLoadError(long workoutId, int version, String error) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("WorkoutLoad_error", workoutId + "_" + version + "_" + "_" + error);
        }
    }

    /**
     * Sends a single event whose value is id_version.
     */
    public static void logLoadSuccess(long workoutId, int version) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("WorkoutLoad_success", workoutId + "_" + version);
        }
    }

    /**
     * The suffixed event names here are all lower case while the general one starts with
     * WorkoutDownload_storage, so they are reported under names spelled differently from the other
     * storage events.
     */
    public static void logStorageBegin(long workoutId, boolean isSilent) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("WorkoutDownload_storage_begin", workoutId + "_");
            if (isSilent) {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("workoutdownload_storage_begin_silent", workoutId + "_");
            } else {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("workoutdownload_storage_begin_manual", workoutId + "_");
            }
        }
    }

    /**
     * The general event builds "_" + "_" and the suffixed ones "__", which give the same text,
     * e.g. "12_3__timeout".
     */
    public static void logStorageError(long workoutId, int version, String error, boolean isSilent) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("WorkoutDownload_storage_error", workoutId + "_" + version + "_" + "_" + error);
            if (isSilent) {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("WorkoutDownload_storage_error_silent", workoutId + "_" + version + "__" + error);
            } else {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("WorkoutDownload_storage_error_manual", workoutId + "_" + version + "__" + error);
            }
        }
    }

    /**
     * Sends the general event and the silent or manual one, both with value id_version.
     */
    public static void logStorageSuccess(long workoutId, int version, boolean isSilent) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("WorkoutDownload_storage_success", workoutId + "_" + version);
            if (isSilent) {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("WorkoutDownload_storage_success_silent", workoutId + "_" + version);
            } else {
                ExerciseFramesLoader.getInstance().getEventLogger()
                        .logEvent("WorkoutDownload_storage_success_manual", workoutId + "_" + version);
            }

        }
    }

    /**
     * Begin and success both send the fixed value "config from aws" instead of any workout id.
     */
    public static void logAwsConfigBegin() {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("workout_update_aws_config_begin", "config from aws");
        }
    }

    public static void logAwsConfigSuccess() {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("workout_update_aws_config_success", "config from aws");
        }
    }

    /**
     * The error text is the whole value, with no id or version part.
     */
    public static void logAwsConfigFailed(String error) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("workout_update_aws_config_failed", error);
        }
    }

    /**
     * Same single-event shape as logAwsConfigFailed, under the name without aws.
     */
    public static void logConfigFailed(String error) {
        if (ExerciseFramesLoader.getInstance().getEventLogger() != null) {
            ExerciseFramesLoader.getInstance().getEventLogger()
                    .logEvent("workout_update_config_failed", error);
        }
    }
}
