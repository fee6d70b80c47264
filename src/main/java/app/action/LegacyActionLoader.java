package app.action;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.FileUtils;

import app.exercise.model.ExerciseVo;

@Deprecated
public class LegacyActionLoader {
    public static List<String> pathList = new CopyOnWriteArrayList();
    public static List<String> codeList = new CopyOnWriteArrayList();

    public static Map<Integer, ExerciseVo> loadFromDir(Context context, String assetPath, String code) {
        // The separator is always inserted, even when assetPath is empty. The text is read through
        // FileUtils.readFile rather than the asset manager, and no result is cached.
        return parseActions(context, readAssetText(assetPath + File.separator + code));
    }

    private static Map<Integer, ExerciseVo> parseActions(Context context, String text) {
        return ActionRepository.INSTANCE.parseActions(context, text);
    }

    public static String readAssetText(String assetPath) {
        return FileUtils.readFile(assetPath);
    }
}
