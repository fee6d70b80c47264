/*
 * Opens a version-1 SQLite database for medal records and creates its one table the first time the
 * file is made. The database and table names are exposed through static getters and through the
 * nested Companion, which forwards to them. MedalStore reads and writes the table by these names
 * and by the column constants declared here.
 */
package loseweight.weightloss.buttlegsworkout.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import strings.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MedalDBHelper extends SQLiteOpenHelper {

    public static final String COLUMN_ID = StringDecoder.decode("", "");
    public static final String COLUMN_TIME = StringDecoder.decode("", "");
    public static final String COLUMN_LEVEL = StringDecoder.decode("", "");
    public static final String COLUMN_DATE = StringDecoder.decode("", "");
    public static final String COLUMN_COUNT = StringDecoder.decode("", "");
    public static final String COLUMN_NAME = StringDecoder.decode("", "");
    public static final String COLUMN_STATUS = StringDecoder.decode("", "");
    public static final String COLUMN_VALUE = StringDecoder.decode("", "");
    /**
     * Set in the constructor by placing TABLE_NAME between a decoded prefix and suffix, so it only
     * holds the statement after construction.
     */
    private final String CREATE_SQL;
    public static final Companion Companion = new Companion(null);
    private static final String DB_NAME = StringDecoder.decode("", "");
    private static final String TABLE_NAME = StringDecoder.decode("", "");

    public static final String getDbName() {
        return DB_NAME;
    }

    public static final String getTableName() {
        return TABLE_NAME;
    }

    public MedalDBHelper(Context context) {
        // The schema version is fixed at 1, so onUpgrade only runs if this number is raised above
        // the version stored on the device.
        super(context, DB_NAME, null, 1);
        CREATE_SQL = StringDecoder.decode("", "") + TABLE_NAME + StringDecoder.decode("", "");
    }

    public void onCreate(SQLiteDatabase db) {
        // The table is created here once, when the database file is first created, and never again
        // on later opens.
        if (db != null) {
            db.execSQL(CREATE_SQL);
        }
    }

    /**
     * Left empty, so raising the version number would keep the existing table and rows unchanged.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument exists only to give a public way to build the single Companion held
         * in the static field.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getDbName() {
            return MedalDBHelper.getDbName();
        }

        public final String getTableName() {
            return MedalDBHelper.getTableName();
        }
    }
}
