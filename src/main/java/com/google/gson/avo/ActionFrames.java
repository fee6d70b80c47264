/*
 * Holds one exercise's frame paths and its action id. The list is copied on construction, so later
 * changes to the caller's list do not reach it.
 */
package com.google.gson.avo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The animation of one exercise: the paths of its frames (a Lottie JSON, or a folder of images).
 * A path ending in a separator is a folder to which the player appends the action id.
 */
public class ActionFrames implements Serializable {
    private final List<String> frames;
    private int actionId;

    public ActionFrames(List<String> frames) {
        // A null list becomes an empty one, so frames is never null.
        this.frames = frames == null ? new ArrayList<String>() : new ArrayList<String>(frames);
    }

    public ActionFrames(int actionId, List<String> frames) {
        this(frames);
        // actionId stays 0 when the one-argument constructor is used.
        this.actionId = actionId;
    }

    public List<String> getFrames() {
        // Returns the internal list itself, so changes made through it alter this object.
        return frames;
    }

    /** The first frame path, or "" when there is none. */
    public String getCurrentPath() {
        if (frames.isEmpty() || frames.get(0) == null) {
            return "";
        }
        return frames.get(0);
    }

    public int getActionId() {
        return actionId;
    }
}
