/*
 * Maps each exercise id to an ActionFrames that points at the frame loader's action folder, and
 * the player resolves the id against that folder.
 */
package com.cylalor.workouthelper.utils;

import android.content.Context;

import app.exercise.model.ExerciseVo;

import com.google.gson.avo.ActionFrames;

import frames.ExerciseFramesLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the animation frames of exercises: each exercise plays the file named by its id in the
 * library's action folder.
 */
public final class FadeOutAction {

    private FadeOutAction() {
    }

    /**
     * The frames of every exercise of the map, keyed by its id (null for a null map). The quality,
     * resolution and flags select among frame sets; the assets hold one set.
     */
    public static Map<Integer, ActionFrames> buildActionFrames(Context context, boolean premium, int quality,
                                                               boolean highResolution,
                                                               Map<Integer, ExerciseVo> exerciseMap,
                                                               boolean fromDownload) {
        if (exerciseMap == null) {
            return null;
        }
        // Read once, so every exercise in this call shares the same folder path.
        String folder = ExerciseFramesLoader.getInstance().getActionPath();
        Map<Integer, ActionFrames> frames = new HashMap<>();
        // Only the keys are used; the exercise values and the premium, quality, highResolution and
        // fromDownload arguments do not change the result. For example, keys 5 and 9 give two
        // entries, each holding the folder as its only path plus its own id. An empty map gives an
        // empty map.
        for (Integer id : exerciseMap.keySet()) {
            frames.put(id, new ActionFrames(id, Collections.singletonList(folder)));
        }
        return frames;
    }
}
