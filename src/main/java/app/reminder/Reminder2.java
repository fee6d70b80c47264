/*
 * Holds one reminder's time of day, enabled flag, type code and seven per-day repeat flags, and
 * converts them to and from a JSON object. isDueAt tests a moment against the reminder using its
 * hour, minute and weekday flag. Both constructors start from hour and minute -1 with no days set,
 * so a fresh reminder matches no moment until it is given a time.
 */
package app.reminder;

import android.content.Context;

import com.cylalor.thirtydaylib.utils.DateUtils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class Reminder2 {
    public int hour, minute;
    public boolean enabled;
    /**
     * Seven flags indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday and index 6 is
     * Saturday.
     */
    public boolean[] repeatDays;
    public int type = 0;

    public Reminder2() {
        hour = -1;
        minute = -1;
        repeatDays = new boolean[7];
    }

    public Reminder2(JSONObject json) {
        hour = -1;
        minute = -1;
        repeatDays = new boolean[7];
        parseJson(json);
    }

    public void parseJson(JSONObject json) {
        if (json != null) {
            try {
                hour = json.optInt(StringDecoder.decode("", ""));
                minute = json.optInt(StringDecoder.decode("", ""));
                this.enabled = json.optBoolean(StringDecoder.decode("", ""));
                // The type is replaced only when its key is present, so records without it keep
                // type 0.
                if (json.has(StringDecoder.decode("", ""))) {
                    type = json.optInt(StringDecoder.decode("", ""));
                }
                // A shorter or missing array leaves the remaining days as they were. If getBoolean
                // fails, the fields read before it keep their new values.
                JSONArray repeatJson = json.optJSONArray(StringDecoder.decode("", ""));
                if (repeatJson != null) {
                    for (int j = 0; j < repeatJson.length(); j++) {
                        repeatDays[j] = repeatJson.getBoolean(j);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: a Monday at 07:30 gives DAY_OF_WEEK 2 and day 1, so the result is true only when
     * hour is 7, minute is 30 and repeatDays[1] is set. Seconds and the enabled flag play no part.
     */
    public boolean isDueAt(Context context, long millis) {
        try {
            Calendar cal = DateUtils.newWeekCalendar();
            cal.setTimeInMillis(millis);
            int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
            int h = cal.get(Calendar.HOUR_OF_DAY);
            int m = cal.get(Calendar.MINUTE);
            return this.hour == h && this.minute == m && this.repeatDays[day];

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the same five fields that parseJson reads, with all day flags in index order. If a
     * put fails, the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode("", ""), this.hour);
            jsonObject.put(StringDecoder.decode("", ""), this.minute);
            jsonObject.put(StringDecoder.decode("", ""), this.enabled);
            jsonObject.put(StringDecoder.decode("", ""), this.type);

            JSONArray repeatDaysJson = new JSONArray();
            for (boolean repeatDay : repeatDays) {
                repeatDaysJson.put(repeatDay);
            }
            jsonObject.put(StringDecoder.decode("", ""), repeatDaysJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
