/*
 * Reads and writes the signed-in account's sync state in one private SharedPreferences file,
 * fetched through the app context on every call. Every setter uses apply, so a read right after a
 * write sees the new value from memory while the disk write finishes later. Unset values read as
 * an empty string or 0.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.lg.sync.SyncStatus;

import tracking.AppContextProvider;

/**
 * The signed-in account's stored state: login type, photo URL, the cloud backup generation last
 * seen, the sync status and the time of the last finished sync.
 */
public final class SyncPrefs {
    private static final String FILE = "account_sync_sp";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_PHOTO_URL = "photo_url";
    private static final String KEY_GENERATION = "generation";
    private static final String KEY_STATUS = "sync_status";
    private static final String KEY_STATUS_TIME = "sync_status_time";
    private static final String KEY_LAST_SYNC = "last_sync_time";

    private SyncPrefs() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContextProvider.getContext();
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getLoginType() {
        return prefs().getString(KEY_LOGIN_TYPE, "");
    }

    public static void setLoginType(String loginType) {
        prefs().edit().putString(KEY_LOGIN_TYPE, loginType).apply();
    }

    public static String getPhotoUrl() {
        return prefs().getString(KEY_PHOTO_URL, "");
    }

    public static void setPhotoUrl(String photoUrl) {
        prefs().edit().putString(KEY_PHOTO_URL, photoUrl).apply();
    }

    public static String getGeneration() {
        return prefs().getString(KEY_GENERATION, "");
    }

    public static void setGeneration(String generation) {
        prefs().edit().putString(KEY_GENERATION, generation).apply();
    }

    public static SyncStatus getSyncStatus() {
        SharedPreferences prefs = prefs();
        // Status and its time are stored as two keys and rebuilt into one SyncStatus. With nothing
        // saved, both are 0.
        return new SyncStatus(prefs.getInt(KEY_STATUS, 0), prefs.getLong(KEY_STATUS_TIME, 0L));
    }

    public static void setStatus(SyncStatus status) {
        // Both keys go into one edit, so the status and its time are written together.
        prefs().edit().putInt(KEY_STATUS, status.getStatus()).putLong(KEY_STATUS_TIME, status.getTime()).apply();
    }

    public static long getLastSyncTime() {
        // 0 means no finished sync has been recorded.
        return prefs().getLong(KEY_LAST_SYNC, 0L);
    }

    public static void setLastSync(long time) {
        prefs().edit().putLong(KEY_LAST_SYNC, time).apply();
    }
}
