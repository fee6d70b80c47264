/*
 * Bundles a workout's step list with per-action frames and exercise details, and derives lookups
 * from the exercise map. The constructor swaps null arguments for empty collections, so the
 * getters never return null. Non-null arguments are kept by reference, not copied. getActionMap,
 * isHasTips, getTip and getVideoUrl read only exerciseVoMap.
 */
package com.google.gson.avo;

import android.text.TextUtils;

import app.exercise.model.ExerciseVo;
import app.exercise.model.GuideTip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A loaded workout: its steps, the animation frames and the exercise details of every action in it.
 */
public class WorkoutVo implements Serializable {
    private long workoutId;
    private List<ActionListVo> dataList;
    private Map<Integer, ActionFrames> actionFramesMap;
    private Map<Integer, ExerciseVo> exerciseVoMap;

    public WorkoutVo(long workoutId, List<ActionListVo> dataList, Map<Integer, ActionFrames> actionFramesMap,
                     Map<Integer, ExerciseVo> exerciseVoMap) {
        this.workoutId = workoutId;
        this.dataList = dataList == null ? new ArrayList<ActionListVo>() : dataList;
        this.actionFramesMap = actionFramesMap == null ? new HashMap<Integer, ActionFrames>() : actionFramesMap;
        this.exerciseVoMap = exerciseVoMap == null ? new HashMap<Integer, ExerciseVo>() : exerciseVoMap;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public List<ActionListVo> getDataList() {
        return dataList;
    }

    public Map<Integer, ActionFrames> getActionFramesMap() {
        return actionFramesMap;
    }

    public Map<Integer, ExerciseVo> getExerciseVoMap() {
        return exerciseVoMap;
    }

    /** The player's short form of every exercise, keyed by action id. */
    public HashMap<Integer, ActionVo> getActionMap() {
        // Built afresh on each call and keyed by the map entry's key, not by exercise.id; null
        // exercises are left out.
        HashMap<Integer, ActionVo> map = new HashMap<>();
        for (Map.Entry<Integer, ExerciseVo> entry : exerciseVoMap.entrySet()) {
            ExerciseVo exercise = entry.getValue();
            if (exercise == null) {
                continue;
            }
            ActionVo action = new ActionVo();
            action.id = exercise.id;
            action.name = exercise.name;
            action.unit = exercise.unit;
            action.alternation = exercise.alternation;
            map.put(entry.getKey(), action);
        }
        return map;
    }

    /** True when any exercise of the workout carries coach tips. */
    public boolean isHasTips() {
        for (ExerciseVo exercise : exerciseVoMap.values()) {
            // Returns at the first exercise whose tip list is non-empty.
            if (exercise != null && exercise.coachTips != null && !exercise.coachTips.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public List<GuideTip> getTip(int actionId) {
        ExerciseVo exercise = exerciseVoMap.get(actionId);
        if (exercise == null || exercise.coachTips == null) {
            // A new empty list when there is nothing, so callers never get null; otherwise the
            // exercise's own list is returned, not a copy.
            return new ArrayList<>();
        }
        return exercise.coachTips;
    }

    public String getVideoUrl(int actionId) {
        ExerciseVo exercise = exerciseVoMap.get(actionId);
        // Both a null URL and an empty URL give "".
        if (exercise == null || TextUtils.isEmpty(exercise.videoUrl)) {
            return "";
        }
        return exercise.videoUrl;
    }
}
