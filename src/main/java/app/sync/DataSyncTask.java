/*
 * Merges downloaded remote sync data with the data on the device and writes the merged results to
 * local files, one file per data kind. mergeLocalData first runs syncSettings on the status file,
 * whose flag can stop the whole merge; only when it lets the merge go on are the four other kinds
 * handled, in a fixed order. Each of those builds the current local data as a JSON string and
 * compares it with the remote file text. On any difference it writes a merged result and counts
 * one update. The shared updateCount field decides the returned value.
 */
package app.sync;

import android.text.TextUtils;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.LogHelper;
import com.cylalor.thirtydaylib.utils.PrefKeys;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import model.MedalRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.AuthUtilsKt;
import app.calendar2.WorkoutSyncHolder;

import account.sync.SyncLogger;
import account.sync.ZipSyncUserDataWorker;

import loseweight.weightloss.buttlegsworkout.utils.MedalStore;

import strings.StringDecoder;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import logging.Logger;

public final class DataSyncTask extends ZipSyncUserDataWorker {

    /**
     * Each name locates both the remote copy and the merged copy of one data kind through
     * AuthUtilsKt.
     */
    public static final String questFileName = StringDecoder.decode("", "");
    public static final String tipsFileName = StringDecoder.decode("", "");
    public static final String planFileName = StringDecoder.decode("", "");
    public static final String statusFileName = StringDecoder.decode("", "");
    public static final String exerciseFileName = StringDecoder.decode("", "");
    public static final Companion Companion = new Companion(null);
    /**
     * Number of merged files written; syncSettings and mergeLocalData both add to it, and nothing
     * in this class resets it.
     */
    private int updateCount;

    // Returns false when the remaining files must not be merged now.
    private boolean syncSettings() throws IOException, JSONException {
        File remoteFile = AuthUtilsKt.getRemoteDataFile(getContext(), statusFileName);
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), statusFileName);

        // The remote status file is read whole; empty text skips all handling below and lets the
        // merge continue without writing the local status file.
        String remoteContent = FilesKt.readText(remoteFile, Charsets.UTF_8);
        Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + remoteContent);
        boolean enable = PreferenceHelper.getBoolean2(getContext(), StringDecoder.decode("", ""), false);
        if (!TextUtils.isEmpty(remoteContent)) {

            JSONObject jsonObject = new JSONObject(remoteContent);
            boolean needLoadDb = jsonObject.optBoolean(PrefKeys.syncFlagKey);
            if (needLoadDb) {
                // A sync already running defers this one: the restart is recorded and the other
                // files are left untouched.
                if (SyncManager.getInstance().isSyncing()) {
                    SyncManager.getInstance().markRestartPending();
                    return false;
                }
                if (enable) {
                    // Clear the remote flag and store the status locally
                    jsonObject.put(PrefKeys.syncFlagKey, false);
                    FilesKt.writeText(localFile, jsonObject.toString(), Charsets.UTF_8);
                    PreferenceHelper.saveBoolean(getContext(), StringDecoder.decode("", ""), false);
                    // Writing the cleared status counts as an update even if no other file
                    // changes.
                    this.updateCount++;
                    return true;
                } else {
                    // Without the preference the load is refused: the listener is cancelled and
                    // nothing else is merged.
                    SyncManager.getInstance().cancelListener();
                    return false;
                }
            } else {
                // Flag not set: the remote status is copied as is, and this write is not counted
                // in updateCount.
                FilesKt.writeText(localFile, remoteContent, Charsets.UTF_8);
                return true;
            }
        }
        return true;
    }

    /**
     * syncMealPlan, syncQuestData and syncTips share one pattern with different SyncManager
     * builders and mergers. Identical strings return 0 without touching the local file; otherwise
     * the merger gets the remote text, then the local text, and its result is written and 1
     * returned. The comparison is an exact string match, so any formatting difference counts as a
     * change.
     */
    private int syncMealPlan() throws IOException {
        File remoteFile = AuthUtilsKt.getRemoteDataFile(getContext(), planFileName);
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), planFileName);
        String localData = SyncManager.getInstance().buildMetricsJson(getContext());
        String remoteData = FilesKt.readText(remoteFile, Charsets.UTF_8);

        Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + localData);
        Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + remoteData);

        if (Intrinsics.areEqual(localData, remoteData)) {
            Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""));
            return 0;
        }
        // Arguments go remote first, local second, the same order the other mergers use.
        String mergeString = SyncManager.getInstance().mergeMetrics(getContext(), remoteData, localData);

        Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + mergeString);
        FilesKt.writeText(localFile, mergeString, Charsets.UTF_8);
        return 1;
    }

    private int syncQuestData() throws IOException {
        File remoteFile = AuthUtilsKt.getRemoteDataFile(getContext(), questFileName);
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), questFileName);
        String localData = SyncManager.getInstance().buildSyncPayload(getContext());
        String remoteData = FilesKt.readText(remoteFile, Charsets.UTF_8);

        Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + localData);
        Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + remoteData);

        if (Intrinsics.areEqual(localData, remoteData)) {
            Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""));
            return 0;
        }
        String mergeString = SyncManager.getInstance().mergeRemoteSettings(getContext(), remoteData, localData);

        Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + mergeString);
        FilesKt.writeText(localFile, mergeString, Charsets.UTF_8);
        return 1;
    }

    /**
     * Serializes the stored records into a JSON array sorted by getSortKey, so the local string is
     * stable enough to compare with the remote text. A record whose toJson throws is logged and
     * left out. When the list is null the local data is the empty array text.
     */
    private int syncExerciseList() throws IOException, JSONException {
        File remoteFile = AuthUtilsKt.getRemoteDataFile(getContext(), exerciseFileName);
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), exerciseFileName);
        JSONArray localArray = new JSONArray();
        List<MedalRecord> list = MedalStore.INSTANCE.loadRecords(getContext());
        if (list != null) {
            // Null entries keep their relative position
            Collections.sort(list, (first, second) -> {
                if (first == null || second == null) {
                    return 0;
                }
                return Intrinsics.compare(first.getSortKey(), second.getSortKey());
            });
            for (MedalRecord model : list) {
                try {
                    localArray.put(model.toJson());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        String localData = localArray.toString();
        String remoteData = FilesKt.readText(remoteFile, Charsets.UTF_8);
        if (Intrinsics.areEqual(localData, remoteData)) {
            SyncLogger.INSTANCE.log(StringDecoder.decode("", ""));
            return 0;
        }
        // Unlike the other steps, an empty remote file is not passed to a merger, since new
        // JSONArray throws on empty text; the local array is written as is. For example, local []
        // against an empty remote file differs, so [] is written and 1 returned.
        if (remoteData.length() > 0) {
            SyncLogger.INSTANCE.log(StringDecoder.decode("", ""));
            FilesKt.writeText(localFile, String.valueOf(WorkoutSyncHolder.merger.mergeWorkouts(getContext(), new JSONArray(remoteData), localArray)), Charsets.UTF_8);
        } else {
            SyncLogger.INSTANCE.log(StringDecoder.decode("", ""));
            FilesKt.writeText(localFile, localData, Charsets.UTF_8);
        }
        return 1;
    }

    /**
     * Same flow as syncMealPlan, built with buildDataJson and merged by mergeSyncData; the local,
     * remote and merged text also go to LogHelper.
     */
    private int syncTips() throws IOException {
        File remoteFile = AuthUtilsKt.getRemoteDataFile(getContext(), tipsFileName);
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), tipsFileName);
        String localData = SyncManager.getInstance().buildDataJson(getContext());
        String remoteData = FilesKt.readText(remoteFile, Charsets.UTF_8);

        Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + localData);
        Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + remoteData);
        LogHelper.logInfo(StringDecoder.decode("", "") + localData);
        LogHelper.logInfo(StringDecoder.decode("", "") + remoteData);
        if (Intrinsics.areEqual(localData, remoteData)) {
            Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""));
            return 0;
        }
        String mergeString = SyncManager.getInstance().mergeSyncData(getContext(), remoteData, localData);

        Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + mergeString);
        LogHelper.logInfo(StringDecoder.decode("", "") + mergeString);
        FilesKt.writeText(localFile, mergeString, Charsets.UTF_8);
        return 1;
    }

    // Returns 1 when at least one merged file was written
    @Override
    public int mergeLocalData() throws IOException, JSONException {
        // The status step runs first; when it returns false, none of the other files are read or
        // written and 0 is returned.
        boolean canContinue = syncSettings();
        if (canContinue) {
            // Order is quest, tips, meal plan, then exercise list; an exception from any step
            // stops the remaining ones.
            this.updateCount += syncQuestData();
            this.updateCount += syncTips();
            this.updateCount += syncMealPlan();
            this.updateCount += syncExerciseList();
        } else {
            return 0;
        }
        // Any nonzero count, including the one added when syncSettings cleared the flag, yields 1.
        if (this.updateCount > 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Has no members; the static Companion field is its only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
