package app.sync;

import android.text.TextUtils;

import com.cylalor.thirtydaylib.utils.AppPrefs;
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

import text.StringDecoder;

import fileio.FileIo;

import logging.Logger;

public final class DataSyncTask extends ZipSyncUserDataWorker {

    public static final String questFileName = StringDecoder.decode("", "");
    public static final String tipsFileName = StringDecoder.decode("", "");
    public static final String planFileName = StringDecoder.decode("", "");
    public static final String statusFileName = StringDecoder.decode("", "");
    public static final String exerciseFileName = StringDecoder.decode("", "");
    public static final Companion Companion = new Companion(null);
    private int updateCount;

    // Returns false when the remaining files must not be merged now.
    private boolean syncSettings() throws IOException, JSONException {
        File remoteFile = AuthUtilsKt.getRemoteDataFile(getContext(), statusFileName);
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), statusFileName);

        String remoteContent = FileIo.readText(remoteFile, null, 1, null);
        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + remoteContent);
        boolean enable = AppPrefs.getBoolean2(getContext(), StringDecoder.decode("", ""), false);
        if (!TextUtils.isEmpty(remoteContent)) {

            JSONObject jsonObject = new JSONObject(remoteContent);
            boolean needLoadDb = jsonObject.optBoolean(PrefKeys.syncFlagKey);
            if (needLoadDb) {
                if (SyncManager.getInstance().isSyncing()) {
                    SyncManager.getInstance().markRestartPending();
                    return false;
                }
                if (enable) {
                    // Clear the remote flag and store the status locally
                    jsonObject.put(PrefKeys.syncFlagKey, false);
                    String s = jsonObject.toString();
                    FileIo.writeText(localFile, s, null, 2, null);
                    AppPrefs.saveBoolean(getContext(), StringDecoder.decode("", ""), false);
                    this.updateCount++;
                    return true;
                } else {
                    SyncManager.getInstance().cancelListener();
                    return false;
                }
            } else {
                FileIo.writeText(localFile, remoteContent, null, 2, null);
                return true;
            }
        }
        return true;
    }

    private int syncMealPlan() throws IOException {
        File remoteFile = AuthUtilsKt.getRemoteDataFile(getContext(), planFileName);
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), planFileName);
        String localData = SyncManager.getInstance().buildMetricsJson(getContext());
        String remoteData = FileIo.readText(remoteFile, null, 1, null);

        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + localData);
        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + remoteData);

        if (Intrinsics.areEqual(localData, remoteData)) {
            Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""));
            return 0;
        }
        String mergeString = SyncManager.getInstance().mergeMetrics(getContext(), remoteData, localData);

        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + mergeString);
        FileIo.writeText(localFile, mergeString, null, 2, null);
        return 1;
    }

    private int syncQuestData() throws IOException {
        File remoteFile = AuthUtilsKt.getRemoteDataFile(getContext(), questFileName);
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), questFileName);
        String localData = SyncManager.getInstance().buildPayloadForQuest(getContext());
        String remoteData = FileIo.readText(remoteFile, null, 1, null);

        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + localData);
        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + remoteData);

        if (Intrinsics.areEqual(localData, remoteData)) {
            Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""));
            return 0;
        }
        String mergeString = SyncManager.getInstance().mergeRemoteSettings(getContext(), remoteData, localData);

        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + mergeString);
        FileIo.writeText(localFile, mergeString, null, 2, null);
        return 1;
    }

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
            try {
                for (MedalRecord model : list) {
                    localArray.put(model.toJson());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        String localData = localArray.toString();
        String remoteData = FileIo.readText(remoteFile, null, 1, null);
        if (Intrinsics.areEqual(localData, remoteData)) {
            SyncLogger.INSTANCE.log(StringDecoder.decode("", ""));
            return 0;
        }
        if (remoteData.length() > 0) {
            SyncLogger.INSTANCE.log(StringDecoder.decode("", ""));
            FileIo.writeText(localFile, String.valueOf(WorkoutSyncHolder.merger.merge(getContext(), new JSONArray(remoteData), localArray)), null, 2, null);
        } else {
            SyncLogger.INSTANCE.log(StringDecoder.decode("", ""));
            FileIo.writeText(localFile, localData, null, 2, null);
        }
        return 1;
    }

    private int syncTips() throws IOException {
        File remoteFile = AuthUtilsKt.getRemoteDataFile(getContext(), tipsFileName);
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), tipsFileName);
        String localData = SyncManager.getInstance().buildDataJson(getContext());
        String remoteData = FileIo.readText(remoteFile, null, 1, null);

        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + localData);
        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + remoteData);
        LogHelper.logInfo(StringDecoder.decode("", "") + localData);
        LogHelper.logInfo(StringDecoder.decode("", "") + remoteData);
        if (Intrinsics.areEqual(localData, remoteData)) {
            Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""));
            return 0;
        }
        String mergeString = SyncManager.getInstance().mergeSyncData(getContext(), remoteData, localData);

        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + mergeString);
        LogHelper.logInfo(StringDecoder.decode("", "") + mergeString);
        FileIo.writeText(localFile, mergeString, null, 2, null);
        return 1;
    }

    // Returns 1 when at least one merged file was written
    @Override
    public int mergeLocalData() throws IOException, JSONException {
        boolean canContinue = syncSettings();
        if (canContinue) {
            this.updateCount += syncQuestData();
            this.updateCount += syncTips();
            this.updateCount += syncMealPlan();
            this.updateCount += syncExerciseList();
        } else {
            return 0;
        }
        if (this.updateCount > 0) {
            return 1;
        }
        return 0;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
