/*
 * Holds reps, sets, seconds and a timestamp for one action entry and writes them as a four-field
 * JSON object. The int constructor copies its arguments as given. The string constructor leaves
 * reps or sets at 0 when the text is null or not all digits.
 */
package fitness.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class ActionRecord {
    public int reps;
    public int sets;
    public int seconds;
    public long timestamp;

    public ActionRecord(int repsDone, int setsDone, int planId, long workoutId) {
        this.reps = repsDone;
        this.sets = setsDone;
        this.seconds = planId;
        this.timestamp = workoutId;
    }

    /**
     * The digit check keeps signs and letters away from parseInt. Any exception is caught: if the
     * reps text fails to parse, the sets text is never read. Example: "12" and "4" give 12 and 4,
     * while "-3" leaves reps at 0.
     */
    public ActionRecord(String repsDone, String setsDone, int planId, long workoutId) {
        this.seconds = planId;
        this.timestamp = workoutId;
        try {
            if (repsDone != null && TextUtils.isDigitsOnly(repsDone)) {
                this.reps = Integer.parseInt(repsDone);
            }
            if (setsDone != null && TextUtils.isDigitsOnly(setsDone)) {
                this.sets = Integer.parseInt(setsDone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A JSONException from put is only printed, so the caller may receive a partly filled object.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode("", ""), reps);
            json.put(StringDecoder.decode("", ""), sets);
            json.put(StringDecoder.decode("", ""), seconds);
            json.put(StringDecoder.decode("", ""), timestamp);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
