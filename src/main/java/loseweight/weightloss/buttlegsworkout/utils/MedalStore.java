/*
 * Persists medal achievements in the MedalDBHelper table and rebuilds MedalUtils' achieved-medal
 * list from them. saveRecord writes one record, updating by id or inserting a new row, and opens
 * and closes its own helper on each call. loadRecords reads every row in the query's ordering,
 * then refills the shared MedalUtils list so that it holds one record per level: the one with the
 * smallest time. It returns that shared list, not a fresh copy.
 */
package loseweight.weightloss.buttlegsworkout.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cylalor.thirtydaylib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import model.MedalRecord;

import strings.StringDecoder;

import kotlin.io.CloseableKt;

import app.medal.MedalUtils;

public final class MedalStore {

    public static final MedalStore INSTANCE = new MedalStore();

    private MedalStore() {
    }

    public final boolean saveRecord(Context context, MedalRecord record) {
        if (record == null || context == null) {
            return false;
        }
        long result;
        SQLiteOpenHelper helper = null;
        SQLiteDatabase db = null;
        try {
            helper = new MedalDBHelper(context);
            db = helper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // Both the column key and the value depend on the time. A positive time is stored as
            // is under one key. Otherwise the current DateUtils timestamp is stored under another
            // key. For example, a record with time 0 is saved with the present timestamp.
            contentValues.put(record.getTime() > 0 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), Long.valueOf(record.getTime() > 0 ? record.getTime() : DateUtils.getTimestamp()));
            contentValues.put(StringDecoder.decode("", ""), Integer.valueOf(record.getLevel()));
            // An id of -1 marks a record not yet in the table, so it is inserted. Any other id
            // updates the row picked by a where clause made by appending the id to a decoded
            // prefix.
            if (record.getId() != -1) {
                result = db.update(MedalDBHelper.Companion.getTableName(), contentValues, StringDecoder.decode("", "") + record.getId(), null);
            } else {
                result = db.insert(MedalDBHelper.Companion.getTableName(), null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure maps to -1, the same value insert returns on error, so the method then
            // reports false.
            result = -1;
        } finally {
            if (db != null) {
                db.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
        // For an update, result is the number of changed rows. An update that matches no row gives
        // 0 and still counts as success.
        return result != -1;
    }

    public final List<MedalRecord> loadRecords(Context context) {
        if (context == null) {
            return null;
        }
        ArrayList<MedalRecord> records = new ArrayList<>();
        // Only the database is kept, not the helper. The database is closed through closeFinally
        // below, including when the query throws.
        SQLiteDatabase db = new MedalDBHelper(context).getReadableDatabase();
        try {
            // The last argument is the orderBy clause. It sets the order in which rows reach the
            // merge below, and so decides which record wins a tie.
            Cursor cursor = db.query(MedalDBHelper.Companion.getTableName(), null, null, null, null, null, StringDecoder.decode("", ""));
            try {
                if (cursor != null) {
                    int levelColumn = cursor.getColumnIndex(StringDecoder.decode("", ""));
                    int timeColumn = cursor.getColumnIndex(StringDecoder.decode("", ""));
                    int idColumn = cursor.getColumnIndex(StringDecoder.decode("", ""));
                    // Column indexes are looked up once before the loop. Each row becomes a
                    // MedalRecord of id, time and level.
                    while (cursor.moveToNext()) {
                        int level = cursor.getInt(levelColumn);
                        long time = cursor.getLong(timeColumn);
                        records.add(new MedalRecord(cursor.getInt(idColumn), time, level));
                    }
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable t) {
                CloseableKt.closeFinally(cursor, t);
                throw t;
            }
            CloseableKt.closeFinally(cursor, null);
        } catch (Throwable t) {
            CloseableKt.closeFinally(db, t);
            throw t;
        }
        CloseableKt.closeFinally(db, null);
        // With no rows, the shared list is not cleared and is returned as it already was.
        if (records.size() > 0) {
            MedalUtils.INSTANCE.getAchievedMedals().clear();
            for (MedalRecord medalRecord : records) {
                MedalUtils medalUtils = MedalUtils.INSTANCE;
                Iterable<MedalRecord> iterable = medalUtils.getAchievedMedals();
                // The list of kept levels is rebuilt on every pass, so records added earlier in
                // this loop are seen. The cost grows with the square of the row count.
                ArrayList levels = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (MedalRecord achieved : iterable) {
                    levels.add(achieved.getLevel());
                }
                if (!levels.contains(medalRecord.getLevel())) {
                    medalUtils.getAchievedMedals().add(medalRecord);
                } else {
                    // Keep the earliest record for each level
                    int indexOf = levels.indexOf(medalRecord.getLevel());
                    MedalUtils medalUtils2 = MedalUtils.INSTANCE;
                    // A later row replaces the kept one only when its time is strictly smaller, so
                    // a tie keeps the row read first. For example, level 3 read with times 500 and
                    // then 200 keeps 200.
                    if (medalUtils2.getAchievedMedals().get(indexOf).getTime() > medalRecord.getTime()) {
                        medalUtils2.getAchievedMedals().set(indexOf, medalRecord);
                    }
                }
            }
        }
        return MedalUtils.INSTANCE.getAchievedMedals();
    }
}
