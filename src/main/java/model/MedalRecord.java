/*
 * A mutable record with two constructors, one that takes a level and one that copies the id into
 * it. There is also a masked form that picks between the two. toJson writes id, time and level
 * under fixed keys, and fromJson reads them back into an existing record, keeping old values where
 * keys are missing.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One earned medal: the medal id (see {@link MedalType#getId()}), when it was earned, and its level,
 * which is the medal id unless given. Stored by MedalStore and synced as JSON.
 */
public final class MedalRecord {

    private static final String KEY_ID = "id";
    private static final String KEY_TIME = "time";
    private static final String KEY_LEVEL = "level";

    private int id;
    private long time;
    private int level;
    /**
     * status is never written by toJson or read by fromJson, so it lives only in memory.
     */
    private int status;

    public MedalRecord(int id, long time, int level) {
        this.id = id;
        this.time = time;
        this.level = level;
    }

    public MedalRecord(int id, long time) {
        this(id, time, id);
    }

    public MedalRecord(int id, long time, int level, int mask, DefaultConstructorMarker marker) {
        // Bit value 4 in mask means no level was given, so the id is used instead. With mask 4 and
        // id 7 the level is 7, and with mask 0 the passed level stands.
        this(id, time, (mask & 4) != 0 ? id : level);
    }

    public final int getId() {
        return id;
    }

    public final int getMedalId() {
        return id;
    }

    public final int getSortKey() {
        return id;
    }

    public final long getTime() {
        return time;
    }

    public final long getAchievedTime() {
        return time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void updateTime(long time) {
        this.time = time;
    }

    public final int getLevel() {
        return level;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_ID, id);
        json.put(KEY_TIME, time);
        json.put(KEY_LEVEL, level);
        return json;
    }

    public final void fromJson(JSONObject json) {
        // A missing id or time keeps the current value. A missing level takes the id just read,
        // not the old level, so {"id":9} yields level 9.
        id = json.optInt(KEY_ID, id);
        time = json.optLong(KEY_TIME, time);
        level = json.optInt(KEY_LEVEL, id);
    }
}
