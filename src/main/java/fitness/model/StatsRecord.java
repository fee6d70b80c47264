/*
 * Holds distance, a second quantity stored in calories, a time and a start-end pair, and writes
 * them to JSON under five shared static keys. toRoundedJson differs from toJson only in passing
 * calories through UnitConverter.toKilograms with 1 before writing. update overwrites all five
 * fields at once, so a record can be reused rather than rebuilt.
 */
package fitness.model;

import com.cylalor.thirtydaylib.utils.UnitConverter;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class StatsRecord {

    public double distance;
    public double calories;
    public long time;
    public long start;
    public long end;

    /**
     * Both JSON methods read these same static keys, so the two outputs always use matching field
     * names.
     */
    public static String keyDistance = StringDecoder.decode("", "");
    public static String keyWeight = StringDecoder.decode("", "");
    public static String keyTime = StringDecoder.decode("", "");
    public static String keyStart = StringDecoder.decode("", "");
    public static String keyEnd = StringDecoder.decode("", "");

    public StatsRecord(double distance, double calories, long time, long start, long end) {
        this.distance = distance;
        this.calories = calories;
        this.time = time;
        this.start = start;
        this.end = end;
    }

    /**
     * Only the keyWeight value is converted. The other four are written exactly as toJson writes
     * them.
     */
    public JSONObject toRoundedJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(keyDistance, distance);
            json.put(keyWeight, UnitConverter.toKilograms(calories, 1));
            json.put(keyTime, time);
            json.put(keyStart, start);
            json.put(keyEnd, end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(keyDistance, distance);
            json.put(keyWeight, calories);
            json.put(keyTime, time);
            json.put(keyStart, start);
            json.put(keyEnd, end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The weight argument is stored in calories, which is the field both JSON methods write under
     * keyWeight.
     */
    public void update(double distance, double weight, long time, long start, long end) {
        this.distance = distance;
        this.calories = weight;
        this.time = time;
        this.start = start;
        this.end = end;
    }
}
