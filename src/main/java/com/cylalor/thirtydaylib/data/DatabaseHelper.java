/*
 * Opens a SQLite database through Android's SQLiteOpenHelper at schema version 1, and runs one
 * stored SQL statement to build its table when the database file is first created. The public
 * SCHEMA_NAME constants are decoded once and exposed for other code; nothing in this class reads
 * them. Upgrades do nothing, so raising the version would leave the existing table as it is.
 */
package com.cylalor.thirtydaylib.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import strings.StringDecoder;

/**
 * SQLite helper that creates its schema on first use; upgrades are ignored.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Each constant is computed once, when the class is first initialized, so every access returns
     * the same String.
     */
    public static final String SCHEMA_NAME_1 = StringDecoder.decode("", "");
    public static final String SCHEMA_NAME_2 = StringDecoder.decode("", "");
    public static final String SCHEMA_NAME_3 = StringDecoder.decode("", "");
    public static final String SCHEMA_NAME_4 = StringDecoder.decode("", "");
    public static final String SCHEMA_NAME_5 = StringDecoder.decode("", "");
    public static final String SCHEMA_NAME_6 = StringDecoder.decode("", "");
    public static final String SCHEMA_NAME_7 = StringDecoder.decode("", "");
    public static final String SCHEMA_NAME_8 = StringDecoder.decode("", "");
    public static final String SCHEMA_NAME_9 = StringDecoder.decode("", "");
    public static final String SCHEMA_NAME_10 = StringDecoder.decode("", "");
    public static final String SCHEMA_NAME_11 = StringDecoder.decode("", "");
    public static final String SCHEMA_NAME_12 = StringDecoder.decode("", "");
    public static final String SCHEMA_NAME_13 = StringDecoder.decode("", "");
    public static final String SCHEMA_NAME_14 = StringDecoder.decode("", "");

    /**
     * This is an instance field, so each helper decodes it again; onCreate passes it to execSQL,
     * which runs a single statement.
     */
    private final String createTableSql = StringDecoder.decode("",
            "");

    /**
     * Creates a database helper for the specified context.
     *
     * @param context Application context used for database operations
     */
    public DatabaseHelper(Context context) {
        // 数据库实例化
        super(context, StringDecoder.decode("", ""), null, 1);
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet, on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    /**
     * The constructor fixes the version at 1, so this runs only if that number is raised; because
     * the body is empty, the old schema and data would stay untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
