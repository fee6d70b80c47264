/*
 * Stores one workout session's times, counts and text fields, and converts it to and from a
 * JSONObject using keys from StringDecoder. fromJson fills every field from the object and
 * defaults note, extraJson and remarks to empty strings when their keys are absent. toJson writes
 * the same fields back, with nulls replaced by empty strings. calculateScore passes endTime, the
 * note read as a number, and reps to CalorieUtils. isFlagged reads one boolean out of the nested
 * extraJson text.
 */
package fitness.model;

import android.content.Context;
import android.text.TextUtils;

import com.cylalor.thirtydaylib.utils.CalorieUtils;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

/**
 * A single workout record that can be read from and written to JSON.
 */

public class WorkoutLog {

    /**
     * Stays -1 unless the first constructor, setStatus or fromJson assigns it.
     */
    private int status = -1;
    private int planId;

    private long startTime;
    private long endTime;
    private long finishTime;
    private long elapsed;
    private int calories;
    private int duration;
    private int reps;
    private int restSeconds;
    private int sets;

    private String note;
    private String extraJson;
    private String remarks;

    /**
     * Boolean key that isFlagged looks up inside the parsed extraJson.
     */
    public static final String flagKey = StringDecoder.decode("", "");

    public WorkoutLog() {
    }

    public WorkoutLog(int status, int planId, long startTime, long finishTime, long endTime, int calories, int duration,
                      int reps, int restSeconds, int sets, String note) {
        this.status = status;
        this.planId = planId;
        this.finishTime = finishTime;
        setStartTime(startTime);
        setEndTime(endTime);
        this.calories = calories;
        this.duration = duration;
        this.reps = reps;
        this.restSeconds = restSeconds;
        this.sets = sets;
        this.note = note;
    }

    /**
     * This constructor leaves status at -1 and planId at 0. Because note is concatenated onto an
     * empty string, a null note is stored as the text "null" rather than as null.
     */
    public WorkoutLog(long startTime, long finishTime, long endTime, int calories, int duration, int reps, int restSeconds,
                      int sets, String note) {
        setStartTime(startTime);
        setEndTime(endTime);
        this.finishTime = finishTime;
        this.calories = calories;
        this.duration = duration;
        this.reps = reps;
        this.restSeconds = restSeconds;
        this.sets = sets;
        this.note = "" + note;
    }

    /**
     * Example: a note of "3" makes getNoteInt return 3, while a non-numeric note passes 0 to the
     * estimate.
     */
    public double calculateScore(Context context) {
        return CalorieUtils.estimateCalories(context, endTime, getNoteInt(), reps);
    }

    public int getCalories() {
        return calories;
    }

    public int getRestSeconds() {
        return restSeconds;
    }

    public long getEndTime() {
        return startTime;
    }

    public int getReps() {
        return reps;
    }

    public long getStartTime() {
        return endTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public int getStatus() {
        return status;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Computed on each call as finishTime minus endTime, without reading the elapsed field. For
     * example, 5000 and 2000 give 3000.
     */
    public long getElapsed() {
        return finishTime - endTime;
    }

    /**
     * Any additional JSON that is included with the workout
     */

    public String getExtraJson() {
        return extraJson;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getSets() {
        return sets;
    }

    public String getNote() {
        return note;
    }

    /**
     * A null or empty note gives 0. isDigitsOnly rejects signs, so "-5" also gives 0. A digit
     * string beyond int range makes parseInt throw, and this method does not catch that.
     */
    public int getNoteInt() {
        if (!TextUtils.isEmpty(note) && TextUtils.isDigitsOnly(note)) {
            return Integer.parseInt(note);
        }

        return 0;
    }

    public int getPlanId() {
        return planId;
    }

    /**
     * Returns false when extraJson is null, empty, not valid JSON, or lacks the flag key. It
     * returns true only when the parsed object maps flagKey to true.
     */
    public boolean isFlagged() {
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                JSONObject json = new JSONObject(extraJson);
                return json.optBoolean(flagKey, false);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * Null input leaves the object unchanged. The required reads run in order, and getInt or
     * getLong throw when a key is missing or not numeric. The catch then stops all later reads, so
     * earlier fields are updated while later ones keep their old values.
     */
    public void fromJson(JSONObject json) {
        if (json != null) {
            try {
                this.status = json.getInt(StringDecoder.decode("", ""));
                this.planId = json.getInt(StringDecoder.decode("", ""));

                this.startTime = json.getLong(StringDecoder.decode("", ""));
                this.endTime = json.getLong(StringDecoder.decode("", ""));
                this.calories = json.getInt(StringDecoder.decode("", ""));
                this.duration = json.getInt(StringDecoder.decode("", ""));
                this.reps = json.getInt(StringDecoder.decode("", ""));
                this.finishTime = json.getLong(StringDecoder.decode("", ""));
                this.restSeconds = json.getInt(StringDecoder.decode("", ""));
                this.sets = json.getInt(StringDecoder.decode("", ""));
                // These three keys are optional. An absent key resets the field to an empty string
                // rather than keeping its previous value.
                if (json.has(StringDecoder.decode("", ""))) {
                    this.note = json.getString(StringDecoder.decode("", ""));
                } else {
                    this.note = "";
                }

                if (json.has(StringDecoder.decode("", ""))) {
                    extraJson = json.getString(StringDecoder.decode("", ""));
                } else {
                    extraJson = "";
                }

                if (json.has(StringDecoder.decode("", ""))) {
                    remarks = json.getString(StringDecoder.decode("", ""));
                } else {
                    remarks = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Concatenates decoded labels with each numeric field and ends with a closing brace.
        // Status, planId and the text fields are left out.
        return StringDecoder.decode("", "") + startTime + StringDecoder.decode("", "") + endTime +
                StringDecoder.decode("", "") + calories + StringDecoder.decode("", "") + duration +
                StringDecoder.decode("", "") + reps + StringDecoder.decode("", "") + finishTime +
                StringDecoder.decode("", "") + elapsed + StringDecoder.decode("", "") + restSeconds +
                StringDecoder.decode("", "") + sets + "}";
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    /**
     * A null text field is written as an empty string, matching the defaults fromJson applies, so
     * a round trip never brings back null text. Exceptions are only printed, so the result may be
     * partly filled.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode("", ""), status);
            json.put(StringDecoder.decode("", ""), planId);

            json.put(StringDecoder.decode("", ""), startTime);
            json.put(StringDecoder.decode("", ""), endTime);
            json.put(StringDecoder.decode("", ""), calories);
            json.put(StringDecoder.decode("", ""), duration);
            json.put(StringDecoder.decode("", ""), reps);
            json.put(StringDecoder.decode("", ""), finishTime);
            json.put(StringDecoder.decode("", ""), restSeconds);
            json.put(StringDecoder.decode("", ""), sets);
            json.put(StringDecoder.decode("", ""), note == null ? "" : note);
            json.put(StringDecoder.decode("", ""), extraJson == null ? "" : extraJson);
            json.put(StringDecoder.decode("", ""), remarks == null ? "" : remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
