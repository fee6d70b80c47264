/*
 * Builds and creates the on-device paths for workout data under the app's files directory, deletes
 * files and folders recursively, and checks whether an unpacked workout version holds its required
 * folders. The data root name, the media subfolders and the choice of completeness check all
 * depend on VariantHelper flags, so each variant keeps its own tree. Path getters join the base
 * path, workout id and version with File.separator, while the getters returning File also create
 * missing folders and empty files as a side effect.
 */
package com.cylalor.workouthelper.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import config.PathConfig;
import config.VariantHelper;

/**
 * 本地数据目录结构：
 * -workouts_data
 * ---workoutId
 * ------version
 * ---------workout
 * ---------language
 * ---------mimages / man
 * ---------wimages / woman
 * <p>
 * 所有跟path相关的都在这里
 */
public class WorkoutFileManager {
    /**
     * The four root folder names that getWorkoutsDataDirName can return, one per variant.
     */
    public static String[] dataDirNames = new String[]{"workouts_data", "workouts_data_liveaction", "workouts_data_3d", "workouts_data_lottie"};

    /**
     * 删除单个文件或整个文件夹
     */
    public static boolean deletePath(String filePath) {
        // Returns false for a missing path; otherwise dispatches by type, so a directory is
        // removed together with all its contents.
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return deleteFile(filePath);
        } else {
            return deleteDirectory(filePath);
        }
    }

    /**
     * 删除文件夹
     */
    public static boolean deleteDirectory(String dir) {
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Children are deleted depth first; the first failure stops the loop and the method
        // returns false, leaving the folder and the entries not yet reached in place.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
            // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        // The folder itself is deleted only after every child is gone, because File.delete fails
        // on a non-empty directory.
        if (!flag) {
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteFile(String filePath) {
        // Returns false for a missing path or a directory, so this never removes a folder.
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    public static String getWorkoutsBasePath(Context context) {
        // Gives e.g. <filesDir>/workouts_data_3d when the 3d variant is active, with no separator
        // at the end.
        return context.getFilesDir() + File.separator + getWorkoutsDataDirName();
    }

    public static File getWorkoutsDir(Context context) {
        File workoutsDir = new File(getWorkoutsBasePath(context));
        // Creates the folder and any missing parents when absent; the File is returned whether or
        // not creation worked.
        if (!workoutsDir.exists()) {
            workoutsDir.mkdirs();
            if (!workoutsDir.isDirectory()) {
                workoutsDir.mkdirs();
            }
        }
        return workoutsDir;
    }

    /**
     * Lays out <base>/<id>/<version>/pet.zip, creating each missing folder and an empty pet.zip so
     * callers get an existing file; createNewFile throws IOException when the file cannot be made.
     */
    public static File getPetZipFile(Context context, long workoutId, int version) throws IOException {
        File siteDir = getWorkoutsDir(context);
        File workoutDir = new File(siteDir + File.separator + workoutId);
        if (!workoutDir.exists()) {
            workoutDir.mkdirs();
            if (!workoutDir.isDirectory()) {
                workoutDir.mkdirs();
            }
        }
        File versionDir = new File(workoutDir + File.separator + version);
        if (!versionDir.exists()) {
            versionDir.mkdirs();
            if (!versionDir.isDirectory()) {
                versionDir.mkdirs();
            }
        }

        File file = new File(versionDir + File.separator + "pet.zip");
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }


    public static File getWorkoutZipFile(Context context, long workoutId, int version) throws IOException {
        File workoutDir = getWorkoutsDir(context);
        // Unlike pet.zip, this zip sits directly in the data root, e.g. 12_3.zip for id 12 and
        // version 3, and is created empty when absent.
        File file = new File(workoutDir + File.separator + (workoutId + "_" + version + ".zip"));
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * Live action and 3d both use man/mp4, lottie uses man/lottie and the default uses mimages;
     * e.g. the default with id 12 and version 3 gives <base>/12/3/mimages/. Nothing is created on
     * disk.
     */
    public static String getMediaDir(Context context, long workoutId, int version) {
        String mediaDir;
        if (VariantHelper.isLiveAction()) {
            mediaDir = "man" + File.separator + "mp4";
        } else if (VariantHelper.is3d()) {
            mediaDir = "man" + File.separator + "mp4";
        } else if (VariantHelper.isLottie()) {
            mediaDir = "man" + File.separator + "lottie";
        } else {
            mediaDir = "mimages";
        }
        return getWorkoutVersionDir(context, workoutId, version) + mediaDir + File.separator;
    }

    /**
     * Mirrors getMediaDir with woman subfolders, or wimages for the default variant.
     */
    public static String getWomanMediaDir(Context context, long workoutId, int version) {
        String mediaDir;
        if (VariantHelper.isLiveAction()) {
            mediaDir = "woman" + File.separator + "mp4";
        } else if (VariantHelper.is3d()) {
            mediaDir = "woman" + File.separator + "mp4";
        } else if (VariantHelper.isLottie()) {
            mediaDir = "woman" + File.separator + "lottie";
        } else {
            mediaDir = "wimages";
        }
        return getWorkoutVersionDir(context, workoutId, version) + mediaDir + File.separator;
    }

    public static String getRemoteZipPath(long workoutId, int version) {
        // The remote path always uses forward slashes, e.g. public_data/<dataVersion>/12_3.zip,
        // and its file name matches the local zip from getWorkoutZipFile.
        String dataVersion = PathConfig.getDataVersion();
        return "public_data/" + dataVersion + "/" + workoutId + "_" + version + ".zip";
    }

    public static String getWorkoutIdDir(Context context, long workoutId) {
        // Ends with a separator so getWorkoutVersionDir can append the version directly.
        return getWorkoutsBasePath(context) + File.separator + workoutId + File.separator;
    }

    public static String getWorkoutVersionDir(Context context, long workoutId, int version) {
        return getWorkoutIdDir(context, workoutId) + version + File.separator;
    }


    /**
     * Ensures the data root exists, then creates an empty config file named by
     * PathConfig.CONFIG_FILE_NAME if absent; getConfigFilePath gives the same location without
     * touching the disk.
     */
    public static File getConfigFile(Context context) throws IOException {
        File file = new File(getWorkoutsBasePath(context));
        if (!file.exists()) {
            file.mkdirs();
        }
        File configFile = new File(getWorkoutsBasePath(context), PathConfig.CONFIG_FILE_NAME);
        if (!configFile.exists()) {
            configFile.createNewFile();
        }
        return configFile;
    }

    public static String getConfigFilePath(Context context) {
        return getWorkoutsBasePath(context) + File.separator + PathConfig.CONFIG_FILE_NAME;
    }

    public static String getWorkoutsDataDirName() {
        // Checks run in the order live action, 3d, lottie, so when several flags are set the first
        // one wins.
        if (VariantHelper.isLiveAction()) {
            return "workouts_data" + "_liveaction";
        }
        if (VariantHelper.is3d()) {
            return "workouts_data" + "_3d";
        }
        if (VariantHelper.isLottie()) {
            return "workouts_data" + "_lottie";
        }
        return "workouts_data";
    }

    /**
     * 只缺少一个图片目录(wimages或mimages)时也算完整
     */
    public static boolean isImageDataComplete(Context context, long workoutId, int version) {
        // Each name found in the version folder is removed from the map, so the entries left over
        // are the missing folders.
        File workoutFile = new File(WorkoutFileManager.getWorkoutVersionDir(context, workoutId, version));
        Map<String, String> requiredFileMap = new HashMap<>();
        requiredFileMap.put("workout", "");
        requiredFileMap.put("language", "");
        requiredFileMap.put("wimages", "");
        requiredFileMap.put("mimages", "");

        boolean complete = false;
        try {
            // list() returns null when the folder does not exist, the loop then throws, and the
            // catch leaves complete false, so a missing folder counts as incomplete.
            String[] files = workoutFile.list();
            for (String file :
                    files) {
                requiredFileMap.remove(file);
            }
            // Example: workout, language and mimages present leaves only wimages, which counts as
            // complete; missing language alone, or both image folders, is incomplete.
            if (requiredFileMap.size() == 0) {
                complete = true;
            } else if (requiredFileMap.size() == 1) {
                if (requiredFileMap.containsKey("wimages") || requiredFileMap.containsKey("mimages")) {
                    complete = true;
                } else {
                    complete = false;
                }
            } else {
                complete = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return complete;
    }

    /**
     * 只缺少一个媒体目录(man或woman)时也算完整
     */
    public static boolean isMediaDataComplete(Context context, long workoutId, int version) {
        File workoutFile = new File(WorkoutFileManager.getWorkoutVersionDir(context, workoutId, version));
        Map<String, String> requiredFileMap = new HashMap<>();
        requiredFileMap.put("workout", "");
        requiredFileMap.put("language", "");
        requiredFileMap.put("man", "");
        requiredFileMap.put("woman", "");

        boolean complete = false;
        try {
            String[] files = workoutFile.list();
            for (String file : files) {
                requiredFileMap.remove(file);
            }
            // Same rule with man and woman, e.g. workout, language and woman present is complete;
            // names must match exactly and extra entries are ignored.
            if (requiredFileMap.size() == 0) {
                complete = true;
            } else if (requiredFileMap.size() == 1) {
                if (requiredFileMap.containsKey("man") || requiredFileMap.containsKey("woman")) {
                    complete = true;
                } else {
                    complete = false;
                }
            } else {
                complete = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return complete;
    }

    public static boolean isWorkoutDataComplete(Context context, long workoutId, int version) {
        // The new data layout is checked for wimages and mimages, and any other layout for man and
        // woman folders.
        if (VariantHelper.hasNewDataLayout()) {
            return isImageDataComplete(context, workoutId, version);
        } else {
            return isMediaDataComplete(context, workoutId, version);
        }
    }
}
