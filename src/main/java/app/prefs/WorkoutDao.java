/*
 * Stores and reads workout records in a SQLite database through DatabaseHelper, with every table
 * and column name produced at run time by StringDecoder. Writes insert a new row when a record's
 * status is -1, and otherwise update the row selected by a where clause built from that status.
 * Batch writes run inside one transaction. Reads turn cursor rows into WorkoutLog objects, streak
 * lists keyed by plan and duration, or week buckets, skipping plans that isExcluded rejects and,
 * in some reads, rows whose extra JSON carries a true flag. Each method opens and closes its own
 * helper and database, so no connection is shared between calls.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.avo.module.WorkoutData;
import com.cylalor.thirtydaylib.data.DatabaseHelper;
import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.RecordTimeUtils;
import com.cylalor.thirtydaylib.utils.StubLogger;

import app.security.sign.IntegrityGuard;
import security.integrity.SignatureGuard;
import fitness.model.PeriodTracker;
import fitness.model.StreakEntry;
import fitness.model.WorkoutLog;
import nf.DataInitializer;
import strings.StringDecoder;
import guard.first.SignatureGuardFirst;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Suppresses the lint warning that getColumnIndex can return -1; every getColumnIndex result in
 * this class is passed straight to a cursor getter.
 */
@SuppressLint("Range")
public class WorkoutDao {

    /**
     * Writes one record and reports whether it was stored. DataInitializer.initialize and
     * IntegrityGuard.verifyIntegrity run before any database access. A status other than -1
     * selects update mode, with that status appended to a decoded prefix to form the where clause;
     * -1 selects insert. Any exception is printed and swallowed, so the result depends only on
     * what reached rdid.
     */
    public static boolean insertRecord(Context context, WorkoutLog data) {
        DataInitializer.initialize(context);
        IntegrityGuard.verifyIntegrity(context);
        SQLiteDatabase dbW = null;
        DatabaseHelper dbHelper = null;
        long rdid = -1;
        try {
            dbHelper = new DatabaseHelper(context);
            dbW = dbHelper.getWritableDatabase();
            ContentValues cvs = new ContentValues();
            cvs.put(StringDecoder.decode("", ""), data.getStartTime());
            cvs.put(StringDecoder.decode("", ""), data.getPlanId());
            cvs.put(StringDecoder.decode("", ""), data.getEndTime());
            cvs.put(StringDecoder.decode("", ""), data.getCalories());
            cvs.put(StringDecoder.decode("", ""), data.getDuration());
            cvs.put(StringDecoder.decode("", ""), data.getReps());
            cvs.put(StringDecoder.decode("", ""), data.getFinishTime());
            cvs.put(StringDecoder.decode("", ""), data.getRestSeconds());
            cvs.put(StringDecoder.decode("", ""), data.getSets());
            cvs.put(StringDecoder.decode("", ""), data.getNote());
            cvs.put(StringDecoder.decode("", ""), data.getExtraJson());
            cvs.put(StringDecoder.decode("", ""), data.getRemarks());
            if (data.getStatus() != -1) {
                rdid = dbW.update(StringDecoder.decode("", ""), cvs,
                        StringDecoder.decode("", "") + data.getStatus(),
                        null);
            } else {
                rdid = dbW.insert(StringDecoder.decode("", ""), null, cvs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbW != null) {
                dbW.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        // insert returns the new row id, or -1 on failure, while update returns the affected row
        // count. In update mode, therefore, any call that does not throw yields true, including
        // one that matches zero rows.
        return rdid != -1;
    }

    /**
     * Batch form of insertRecord without the initializer or integrity calls. A null or empty list
     * returns at once without opening the database.
     */
    public static void saveRecords(Context context, List<WorkoutLog> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase dbW = null;
        DatabaseHelper dbHelper = null;
        try {
            dbHelper = new DatabaseHelper(context);
            dbW = dbHelper.getWritableDatabase();
            // All inserts and updates share one transaction. If any of them throws,
            // setTransactionSuccessful is skipped and endTransaction in the finally block rolls
            // back every row of the batch.
            dbW.beginTransaction();
            // One ContentValues object is reused for every record, and the clear at the end of
            // each pass keeps one record's values from leaking into the next.
            ContentValues cv = new ContentValues();
            for (int i = 0; i < data.size(); i++) {
                WorkoutLog log = data.get(i);
                cv.put(StringDecoder.decode("", ""), log.getStartTime());
                cv.put(StringDecoder.decode("", ""), log.getPlanId());
                cv.put(StringDecoder.decode("", ""), log.getEndTime());
                cv.put(StringDecoder.decode("", ""), log.getCalories());
                cv.put(StringDecoder.decode("", ""), log.getDuration());
                cv.put(StringDecoder.decode("", ""), log.getReps());
                cv.put(StringDecoder.decode("", ""), log.getFinishTime());
                cv.put(StringDecoder.decode("", ""), log.getRestSeconds());
                cv.put(StringDecoder.decode("", ""), log.getSets());
                cv.put(StringDecoder.decode("", ""), log.getNote());
                cv.put(StringDecoder.decode("", ""), log.getExtraJson());
                cv.put(StringDecoder.decode("", ""), log.getRemarks());
                if (log.getStatus() != -1) {
                    dbW.update(StringDecoder.decode("", ""), cv,
                            StringDecoder.decode("", "") + log.getStatus(),
                            null);
                } else {
                    dbW.insert(StringDecoder.decode("", ""), null, cv);
                }
                cv.clear();
            }
            dbW.setTransactionSuccessful();
        } catch (Exception e) {
            // Errors are sent to StubLogger as well as printed. The method returns nothing, so
            // callers cannot tell a rolled-back batch from a stored one.
            StubLogger.logError(context, StringDecoder.decode("", ""), e, false);
            e.printStackTrace();
        } finally {
            if (dbW != null) {
                dbW.endTransaction();
                dbW.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }

    /**
     * Flags each listed record in place, selecting its row by the same status-based where clause
     * used for updates. A null or empty list is ignored.
     */
    public static void markRecordsDone(Context context, List<WorkoutLog> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase dbW = null;
        DatabaseHelper dbHelper = null;
        try {
            dbHelper = new DatabaseHelper(context);
            dbW = dbHelper.getWritableDatabase();
            dbW.beginTransaction();
            ContentValues cv = new ContentValues();
            for (int i = 0; i < data.size(); i++) {
                WorkoutLog log = data.get(i);
                String where = StringDecoder.decode("", "") + log.getStatus();
                // The extra JSON column is replaced by a single flag
                JSONObject json = new JSONObject();
                json.put(StringDecoder.decode("", ""), true);
                // The whole JSON string is overwritten rather than merged, so any earlier content
                // of that column is lost.
                cv.put(StringDecoder.decode("", ""), json.toString());
                dbW.update(StringDecoder.decode("", ""), cv, where, null);
                cv.clear();
            }
            // As in saveRecords, a single failure rolls back the flags for the whole list.
            dbW.setTransactionSuccessful();
        } catch (Exception e) {
            StubLogger.logError(context, StringDecoder.decode("", ""), e, false);
            e.printStackTrace();
        } finally {
            if (dbW != null) {
                dbW.endTransaction();
                dbW.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }

    /**
     * Returns records in the order chosen by desc, optionally limited to a time window and
     * optionally skipping flagged rows. The SignatureGuard and SignatureGuardFirst checks run
     * before the query.
     */
    public static List<WorkoutLog> loadRecords(Context context, boolean desc, boolean filterDone, Long startTime, Long endTime) {
        SignatureGuard.verifyIntegrity(context);
        SignatureGuardFirst.verify(context);
        List<WorkoutLog> datas = new ArrayList<>();
        SQLiteDatabase dbR = null;
        DatabaseHelper dbHelper = null;
        Cursor cursor = null;
        String selection = null;
        // The window applies only when both bounds are non-null and positive. For example, a
        // startTime of 0 or a null endTime leaves selection null, and every row is returned. The
        // bounds are joined into the SQL text directly rather than passed as arguments.
        if (startTime != null && endTime != null && startTime > 0 && endTime > 0) {
            selection = StringDecoder.decode("", "") + startTime + StringDecoder.decode("", "")
                    + StringDecoder.decode("", "") + StringDecoder.decode("", "") + endTime;
        }
        try {
            dbHelper = new DatabaseHelper(context);
            dbR = dbHelper.getReadableDatabase();
            cursor = dbR.query(StringDecoder.decode("", ""),
                    null,
                    selection,
                    null,
                    null,
                    null,
                    desc ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int _id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int status = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    long startMs = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    long endTs = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    long finTs = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int cal = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int actualDurSec = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int pId = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int restDur = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int numSets = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    String noteStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    String extraJson = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    // A null or empty extra JSON counts as not flagged. Invalid JSON makes the
                    // constructor throw, which leaves the loop through the catch block, so only
                    // the rows read before it are returned.
                    boolean isDeleted = false;
                    if (!TextUtils.isEmpty(extraJson)) {
                        JSONObject json = new JSONObject(extraJson);
                        isDeleted = json.optBoolean(StringDecoder.decode("", ""), false);
                        // When filterDone is false, flagged rows are still returned with their
                        // JSON, so callers can check the flag themselves.
                        if (filterDone && isDeleted) {
                            continue;
                        }
                    }
                    WorkoutLog data = new WorkoutLog(_id, status, endTs, finTs, startMs, cal, actualDurSec, pId, restDur, numSets, noteStr);
                    // The extra JSON is not a constructor argument, so it is set separately to
                    // travel with the record.
                    data.setExtraJson(extraJson);
                    datas.add(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbR != null) {
                dbR.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        // The result is never null: on error it holds the rows read so far, and with no matching
        // rows it is empty.
        return datas;
    }

    /**
     * Groups records into lists keyed by plan id, a decoded separator and duration. Entries in
     * each list are numbered with a streak counter that restarts after the last entry reaches its
     * streakLimit. Rows that isExcluded rejects are left out, and the extra JSON flag is not
     * checked here.
     */
    public static Map<String, List<StreakEntry>> loadStreaks(Context context, Map<Long, WorkoutData> map) {
        Map<String, List<StreakEntry>> data = new HashMap<>();
        SQLiteDatabase dbR = null;
        DatabaseHelper dbHelper = null;
        List<StreakEntry> tmp = null;
        Cursor cursor = null;
        try {
            dbHelper = new DatabaseHelper(context);
            dbR = dbHelper.getReadableDatabase();
            cursor = dbR.query(StringDecoder.decode("", ""),
                    null,
                    null,
                    null,
                    null,
                    null,
                    StringDecoder.decode("", ""));
            if (cursor != null) {
                // Walk the rows from last to first
                cursor.moveToLast();
                // Because this is a do-while loop, a continue jumps to moveToPrevious, so an
                // excluded row still moves the walk toward the first row.
                do {
                    long startMs = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int actualDurSec = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int cal = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int reps = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int pId = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    if (isExcluded(pId, map)) {
                        continue;
                    }
                    // For example, if streakLimit is 3 and five rows share a key, the list gets
                    // streaks 1, 2, 3, 1, 2. The first entry for a new key always starts at 1.
                    if (data.containsKey(pId + StringDecoder.decode("", "") + actualDurSec)) {
                        int streak = 0;
                        StreakEntry endData = data.get(pId + StringDecoder.decode("", "") + actualDurSec)
                                .get(data.get(pId + StringDecoder.decode("", "") + actualDurSec).size() - 1);
                        if (endData.streak == endData.streakLimit) {
                            streak = 1;
                            data.get(pId + StringDecoder.decode("", "") + actualDurSec)
                                    .add(new StreakEntry(startMs, actualDurSec, pId, streak, cal, reps));
                        } else {
                            streak = endData.streak + 1;
                            data.get(pId + StringDecoder.decode("", "") + actualDurSec)
                                    .add(new StreakEntry(startMs, actualDurSec, pId, streak, cal, reps));
                        }
                    } else {
                        tmp = new ArrayList<>();
                        tmp.add(new StreakEntry(startMs, actualDurSec, pId, 1, cal, reps));
                        data.put(pId + StringDecoder.decode("", "") + actualDurSec, tmp);
                    }
                } while (cursor.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbR != null) {
                dbR.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        // Lists are built in reverse cursor order, so the first element of each list comes from
        // the last row in the query's ordering.
        return data;
    }

    /**
     * Splits records into PeriodTracker buckets of one week each, skipping excluded plans and
     * every row whose extra JSON carries a true flag; there is no argument to keep flagged rows.
     */
    public static List<PeriodTracker> loadWeeks(Context context, Map<Long, WorkoutData> map) {
        List<PeriodTracker> weeks = new ArrayList<>();
        SQLiteDatabase db = null;
        DatabaseHelper helper = null;
        Cursor cursor = null;
        try {
            helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.query(StringDecoder.decode("", ""),
                    null,
                    null,
                    null,
                    null,
                    null,
                    StringDecoder.decode("", ""));
            PeriodTracker currentWeek = null;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int sets = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int status = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    long durationMillis = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    long startTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    long endTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int calories = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int planId = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    if (isExcluded(planId, map)) {
                        continue;
                    }
                    int restSeconds = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int status1 = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    int status2 = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    String note = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    String extraJson = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    boolean isDeleted = false;
                    if (!TextUtils.isEmpty(extraJson)) {
                        JSONObject json = new JSONObject(extraJson);
                        isDeleted = json.optBoolean(StringDecoder.decode("", ""), false);
                        if (isDeleted) {
                            continue;
                        }
                    }
                    WorkoutLog data = new WorkoutLog(sets, status, startTime, endTime, durationMillis, calories, planId, restSeconds, status1, status2, note);
                    // Week bounds: from Sunday to Saturday of the record's week
                    Calendar startCalendar = DateUtils.newWeekCalendar();
                    startCalendar.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
                    startCalendar.setTimeInMillis(startTime);
                    // Example: a record on a Wednesday has DAY_OF_WEEK 4, so the first add moves
                    // it 1 - 4 = -3 days back to Sunday. The second add then moves Sunday 7 - 1 =
                    // 6 days forward to Saturday. Both bounds keep the record's time of day rather
                    // than midnight.
                    startCalendar.add(Calendar.DAY_OF_MONTH,
                            Calendar.SUNDAY - startCalendar.get(Calendar.DAY_OF_WEEK));
                    long start = startCalendar.getTimeInMillis();
                    startCalendar.add(Calendar.DAY_OF_MONTH,
                            Calendar.SATURDAY - startCalendar.get(Calendar.DAY_OF_WEEK));
                    long end = startCalendar.getTimeInMillis();
                    // Only the most recent bucket is compared, so records of one week share a
                    // bucket only when they arrive one after another in cursor order. A record
                    // that isInRange rejects always opens a new bucket.
                    if (currentWeek == null || !currentWeek.isInRange(startTime)) {
                        currentWeek = new PeriodTracker(start, end);
                        weeks.add(currentWeek);
                    }
                    currentWeek.addEntry(context, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
        return weeks;
    }

    /**
     * Returns the first record in the ascending order used when desc is false, with flagged rows
     * filtered out and no time window. When nothing is found it returns a default-constructed
     * WorkoutLog rather than null, so callers must inspect its fields to tell the two cases apart.
     */
    public static WorkoutLog loadFirstRecord(Context context) {
        List<WorkoutLog> records = loadRecords(context, false, true, null, null);
        if (records != null && records.size() > 0) {
            return records.get(0);
        }
        return new WorkoutLog();
    }

    /**
     * Reads one integer column from the first row that matches a fixed decoded selection and
     * ordering; the loop breaks after that one row. It returns -1 when no row matches or the query
     * throws.
     */
    public static int getFirstIntValue(Context context) {
        int firstDay = -1;
        SQLiteDatabase db = null;
        DatabaseHelper helper = null;
        Cursor cursor = null;
        try {
            helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.query(StringDecoder.decode("", ""),
                    null,
                    StringDecoder.decode("", ""),
                    null,
                    null,
                    null,
                    StringDecoder.decode("", ""));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    firstDay = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
        return firstDay;
    }

    /**
     * Returns false, meaning keep, in two cases: RecordTimeUtils.isNegative accepts the id and the
     * map holds its negation as a long key, or isSpecialId accepts the id. Every other id returns
     * true, including a negative one paired with a null or empty map. Example: planId -12 is kept
     * when the map contains the key 12L.
     */
    public static boolean isExcluded(int planId, Map<Long, WorkoutData> map) {
        if (RecordTimeUtils.isNegative(planId)) {
            // Negative ids are kept only when the map holds the matching workout
            if (map != null && !map.isEmpty() && map.containsKey((long) -planId)) {
                return false;
            }
        } else if (RecordTimeUtils.isSpecialId(planId)) {
            return false;
        }
        return true;
    }
}
