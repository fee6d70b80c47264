/*
 * Keeps dated weight entries as StatsRecord objects in a static list, parsed from a JSON array
 * string in preferences and sorted by time when loaded. loadRecords fills the cache on first use,
 * or whenever it is empty, and every reader and writer goes through it under the class lock. The
 * save methods change that same list in place, write the whole list back as JSON, and, except
 * mergeRecords, also store a timestamp. Lookups read calories as the weight value and fall back to
 * the settings weight or 0.0 when nothing matches.
 */
package app.prefs;

import android.content.Context;

import com.cylalor.thirtydaylib.utils.UnitConverter;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;

import app.calendar2.SettingsPrefs;
import fitness.model.StatsRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import strings.StringDecoder;

public class WeightRecords {
    /**
     * Shared by all methods and guarded by the WeightRecords class monitor, which both the static
     * synchronized methods and the synchronized blocks lock. loadRecords returns this list itself,
     * so callers holding it see later in-place changes.
     */
    private static List<StatsRecord> cachedRecords = new ArrayList<>();

    /**
     * Matches by exact millisecond equality on time, not by calendar day; with no match, including
     * an empty list, it returns SettingsPrefs.getWeight.
     */
    public static double getWeightOnDate(Context context, long date) {
        synchronized (WeightRecords.class) {
            List<StatsRecord> records = loadRecords(context);
            try {
                for (int i = 0; i < records.size(); i++) {
                    StatsRecord record = records.get(i);
                    if (date == record.time) return record.calories;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return SettingsPrefs.getWeight(context);
        }
    }

    /**
     * Each record contributes its toRoundedJson form, in the cached list's current order.
     */
    public static JSONArray getRecordsAsJson(Context context) {
        synchronized (WeightRecords.class) {
            List<StatsRecord> records = loadRecords(context);
            JSONArray array = new JSONArray();
            for (int i = 0; i < records.size(); i++) {
                array.put(records.get(i).toRoundedJson());
            }
            return array;
        }
    }

    /**
     * Returns calories of the last element in the cached list; an empty list or any thrown
     * exception gives 0.0.
     */
    public static double getLatestWeight(Context context) {
        synchronized (WeightRecords.class) {
            try {
                List<StatsRecord> records = loadRecords(context);
                try {
                    if (records.isEmpty()) return 0.0;
                    StatsRecord lastRecord = records.get(records.size() - 1);
                    return lastRecord.calories;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0.0;
            } catch (Exception e) {
                e.printStackTrace();
                return 0.0;
            }
        }
    }

    public static synchronized List<StatsRecord> loadRecords(Context context) {
        // An empty cache counts as not loaded, so when nothing is stored every call re-reads and
        // re-parses preferences.
        if (cachedRecords != null && cachedRecords.size() > 0) return cachedRecords;
        cachedRecords = new ArrayList<>();
        String recordsJson = PreferenceHelper.getString2(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        try {
            // If the stored string does not parse as an array, the catch leaves an empty list. If
            // one element fails mid-loop, the entries read before it are kept.
            JSONArray jsonArray = new JSONArray(recordsJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                long time = object.getLong(StringDecoder.decode("", ""));
                double weight = object.getDouble(StringDecoder.decode("", ""));
                // Height is optional and defaults to 0; start and end likewise default to 0 when
                // their keys are absent.
                double height = 0;
                if (object.has(StringDecoder.decode("", ""))) {
                    height = object.getDouble(StringDecoder.decode("", ""));
                }
                long start = object.optLong(StatsRecord.keyStart, 0L);
                long end = object.optLong(StatsRecord.keyEnd, 0L);
                // Entries whose weight is zero or negative are dropped during load.
                if (weight > 0) {
                    cachedRecords.add(new StatsRecord(height, weight, time, start, end));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorting runs even after a partial parse, so freshly loaded data is always in ascending
        // time order.
        Collections.sort(cachedRecords, new RecordDateComparator());
        return cachedRecords;
    }

    /**
     * Compares year, month and day of month in the default time zone; for example, 23:59 and 00:01
     * the next day are different days although two minutes apart.
     */
    public static boolean isSameDay(long timestamp, long timestamp2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timestamp2);
        return calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Finds a record on the same calendar day as time; if several match, the last one wins. The
     * record is built from weight, the final record's calories and end, and the current time, in
     * the argument order shown. A new record is appended without re-sorting.
     */
    public static synchronized boolean saveWeight(Context context, long time, double weight) {
        List<StatsRecord> records = loadRecords(context);
        int needIndex = -1;
        long startTime = 0;
        try {
            for (int i = 0; i < records.size(); i++) {
                StatsRecord record = records.get(i);
                if (isSameDay(record.time, time)) {
                    needIndex = i;
                    // Keeps the matched record's end value, passed later as update's last
                    // argument.
                    startTime = record.end;
                }
            }
            double lastWeight = 0;
            long lastTime = 0;
            if (records.size() > 0) {
                lastWeight = records.get(records.size() - 1).calories;
                lastTime = records.get(records.size() - 1).end;
            }
            if (needIndex == -1) {
                StatsRecord record = new StatsRecord(weight, lastWeight, time, System.currentTimeMillis(), lastTime);
                records.add(record);
            } else {
                StatsRecord record2 = records.get(needIndex);
                record2.update(weight, lastWeight, time, System.currentTimeMillis(), startTime);
            }
            // records is the cached list itself, so this keeps the field pointing at the list just
            // persisted.
            cachedRecords = records;
            // The full list is rewritten on every save, and a timestamp is recorded under a second
            // key.
            PreferenceHelper.saveString(context, StringDecoder.decode("", ""), toJson(records));
            PreferenceHelper.saveTimestamp(context, StringDecoder.decode("", ""));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false without touching storage when weight is exactly 0.0. Otherwise it updates the
     * first same-day record, stopping at it, or appends a new one, stamping start and end with the
     * current time.
     */
    public static boolean saveWeightIfNonZero(Context context, long time, double weight, double height) {
        synchronized (WeightRecords.class) {
            if (weight == 0.0) return false;
            List<StatsRecord> records = loadRecords(context);
            int needIndex = -1;
            try {
                for (int i = 0; i < records.size(); i++) {
                    StatsRecord record = records.get(i);
                    if (isSameDay(record.time, time)) {
                        needIndex = i;
                        record.update(height, weight, time, System.currentTimeMillis(), System.currentTimeMillis());
                        break;
                    }
                }
                if (needIndex == -1) {
                    records.add(new StatsRecord(height, weight, time, System.currentTimeMillis(), System.currentTimeMillis()));
                }
                cachedRecords = records;
                PreferenceHelper.saveString(context, StringDecoder.decode("", ""), toJson(records));
                PreferenceHelper.saveTimestamp(context, StringDecoder.decode("", ""));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Merges records by exact time match, converting each incoming calories value with
     * UnitConverter.toPounds and writing the result back into the caller's object. Matches are
     * updated in place and the rest are appended as the caller's own instances, then the cache is
     * sorted and saved. No timestamp is stored, and null or empty input returns false.
     */
    public static synchronized boolean mergeRecords(Context context, List<StatsRecord> records) {
        if (records == null || records.isEmpty()) return false;
        try {
            List<StatsRecord> oldRecords = loadRecords(context);
            for (int i = 0; i < records.size(); i++) {
                StatsRecord record = records.get(i);
                record.calories = UnitConverter.toPounds(record.calories, 1);
                int needIndex = -1;
                for (int j = 0; j < oldRecords.size(); j++) {
                    if (oldRecords.get(j).time == record.time) {
                        needIndex = j;
                        break;
                    }
                }
                if (needIndex != -1) {
                    oldRecords.get(needIndex).update(record.distance, record.calories, record.time, record.start, record.end);
                } else {
                    oldRecords.add(record);
                }
            }
            Collections.sort(oldRecords, new RecordDateComparator());
            PreferenceHelper.saveString(context, StringDecoder.decode("", ""), toJson(oldRecords));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same-day lookup keeps the last match's start. The new or updated record takes the final
     * record's distance and start together with weight and the current time, in the argument order
     * shown. An appended record is not re-sorted.
     */
    public static synchronized boolean saveOrUpdateRecord(Context context, long time, double weight) {
        List<StatsRecord> records = loadRecords(context);
        int needIndex = -1;
        long startTime = 0;
        try {
            for (int i = 0; i < records.size(); i++) {
                StatsRecord record = records.get(i);
                if (isSameDay(record.time, time)) {
                    needIndex = i;
                    startTime = record.start;
                }
            }
            double lastWeight = 0;
            long lastTime = 0;
            if (!records.isEmpty()) {
                lastWeight = records.get(records.size() - 1).distance;
                lastTime = records.get(records.size() - 1).start;
            }
            if (needIndex == -1) {
                StatsRecord record = new StatsRecord(lastWeight, weight, time, lastTime, System.currentTimeMillis());
                records.add(record);
            } else {
                StatsRecord record2 = records.get(needIndex);
                record2.update(lastWeight, weight, time, startTime, System.currentTimeMillis());
            }
            cachedRecords = records;
            PreferenceHelper.saveString(context, StringDecoder.decode("", ""), toJson(records));
            PreferenceHelper.saveTimestamp(context, StringDecoder.decode("", ""));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Produces the array string that loadRecords parses back; each element is whatever
     * record.toJson returns.
     */
    private static String toJson(List<StatsRecord> records) throws JSONException {
        JSONStringer writer = new JSONStringer();
        writer.array();
        for (StatsRecord record : records) {
            writer.value(record.toJson());
        }
        writer.endArray();
        return writer.toString();
    }

    /**
     * Orders records by ascending time; equal times compare as 0, and since Collections.sort is
     * stable their existing relative order is kept.
     */
    static class RecordDateComparator implements Comparator<StatsRecord> {

        @Override
        public int compare(StatsRecord lhs, StatsRecord rhs) {
            if (lhs.time > rhs.time) {
                return 1;
            } else if (lhs.time < rhs.time) {
                return -1;
            }
            return 0;
        }

    }
}
