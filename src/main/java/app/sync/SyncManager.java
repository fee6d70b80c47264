/*
 * Builds JSON snapshots of local settings, action records, completed workouts, per-level progress
 * and body metrics, and merges a current snapshot with a remote one, writing the winners back to
 * preferences and stores. Most scalar entries travel with a companion timestamp entry named by
 * PrefKeys.appendSuffix, and the merge helpers keep the side with the larger timestamp, with ties
 * going to the remote side. Workout logs are matched by finish time, action records by action id
 * plus action time, and stats records by their time. Sync runs are started through
 * account.sync.SyncManager with a task class, and their callbacks post SyncState values to a
 * LiveData and update the syncing, restartPending and deferred flags. One shared instance,
 * obtained from getInstance, holds these flags.
 */
package app.sync;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.lg.sync.SyncStatus;
import androidx.lifecycle.MutableLiveData;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.LogHelper;
import com.cylalor.thirtydaylib.utils.PrefKeys;
import com.cylalor.thirtydaylib.utils.PrefsCache;
import com.cylalor.thirtydaylib.utils.UnitConverter;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;

import com.cylalor.workouthelper.utils.NetworkUtils;

import account.sync.SyncLogger;

import app.auth.SyncPrefs;
import app.auth.AuthUtilsKt;
import app.calendar2.PromptPolicy;
import app.calendar2.SettingsPrefs;
import app.fit.GoogleFitPrefs;
import app.prefs.WeightRecords;
import app.prefs.WorkoutDao;
import app.reminder.ReminderManager;
import app.security.sign.IntegrityGuard;
import app.share.ShareIntentHelper;

import state.SyncState;

import fitness.model.ActionRecord;
import fitness.model.StatsRecord;
import fitness.model.WorkoutLog;

import notification.NotificationSettings;

import guard.first.SignatureGuardFirst;

import strings.StringDecoder;

import logging.Logger;

import settings.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so every caller shares the single instance and the flags it carries
 * between sync runs.
 */
public class SyncManager {
    /**
     * Set from the flag argument of startSyncAndCheck and cleared by clearSyncing; the startSync
     * callbacks read it to choose between clearing it and setting deferred.
     */
    private boolean syncing = false;
    public static final String tag = StringDecoder.decode("", "");
    /**
     * Only used by cancelListener, which calls onFinish on it; replaced by setListener.
     */
    private SyncManager.SyncListener listener;
    /**
     * Created lazily by getInstance.
     */
    private static SyncManager instance;
    /**
     * Callbacks use postValue because they may run off the main thread; observers get the last
     * posted state.
     */
    private MutableLiveData<SyncState> statusLiveData = new MutableLiveData<>();
    /**
     * Captured from SyncPrefs.getLastSyncTime each time startSync begins, and reused by
     * requestSync; it stays 0 until startSync has run.
     */
    private long syncId;
    /**
     * Set by markRestartPending and consumed only when a run with syncing set ends: success
     * triggers one requestSync and resets it, error just resets it.
     */
    private boolean restartPending = false;
    /**
     * This class only ever sets it to true, from callbacks that fire for runs without syncing set
     * and from both startBackgroundSync outcomes.
     */
    public boolean deferred;
    /**
     * Appended to a key by putLastUpdated to name that key's timestamp entry.
     */
    private final String suffix = StringDecoder.decode("", "");

    private SyncManager() {
    }

    /**
     * First check skips locking once the instance exists; the second check inside the lock stops
     * two threads that both saw null from each creating an instance.
     */
    public static SyncManager getInstance() {
        if (instance == null) {
            synchronized (SyncManager.class) {
                if (instance == null) {
                    instance = new SyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the settings snapshot that mergeRemoteSettings reads back; most entries are written
     * as a value plus a timestamp from PreferenceHelper.getTimestamp. Any exception ends the
     * filling early, and the object built so far is still returned, which is "{}" if the first put
     * fails.
     */
    public String buildSyncPayload(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode("", ""), PrefsCache.getIntValue(context));
            json.put(PrefKeys.appendSuffix(StringDecoder.decode("", "")), PreferenceHelper.getTimestamp(context, StringDecoder.decode("", "")));

            json.put(StringDecoder.decode("", ""), PrefsCache.getLongValue(context));
            json.put(PrefKeys.appendSuffix(StringDecoder.decode("", "")), PreferenceHelper.getTimestamp(context, StringDecoder.decode("", "")));

            boolean reminderSwitch = NotificationSettings.isEnabled(context);
            boolean startServiceSwitch = NotificationSettings.getInstance().isEnabledFor(context.getApplicationContext());
            // Defaults to true when never stored; mergeRemoteSettings reads it with the same
            // default.
            boolean mGif = PreferenceHelper.getBoolean2(context, StringDecoder.decode("", ""), true);

            json.put(PrefKeys.reminderSwitchKey, reminderSwitch);
            json.put(PrefKeys.appendSuffix(PrefKeys.reminderSwitchKey), PreferenceHelper.getTimestamp(context, PrefKeys.reminderSwitchKey));

            json.put(PrefKeys.serviceSwitchKey, startServiceSwitch);
            json.put(PrefKeys.appendSuffix(PrefKeys.serviceSwitchKey), PreferenceHelper.getTimestamp(context, PrefKeys.serviceSwitchKey));

            json.put(PrefKeys.featureSwitchKey, mGif);
            json.put(PrefKeys.appendSuffix(PrefKeys.featureSwitchKey), PreferenceHelper.getTimestamp(context, PrefKeys.featureSwitchKey));

            // The selected plan defaults to 1 when unset, matching the default used when
            // mergeRemoteSettings compares against the stored value.
            json.put(PrefKeys.selectedPlanKey, PreferenceHelper.readInt(context, StringDecoder.decode("", ""), 1));
            json.put(PrefKeys.appendSuffix(PrefKeys.selectedPlanKey), PreferenceHelper.getTimestamp(context, PrefKeys.selectedPlanKey));

            // Stored reminders are a JSONArray string
            String remindersJson = PreferenceHelper.getString2(context, StringDecoder.decode("", ""), "");
            // An empty string leaves out both the reminders entry and its timestamp; a non-empty
            // string that is not a JSON array throws and skips every entry after it.
            if (!TextUtils.isEmpty(remindersJson)) {
                json.put(StringDecoder.decode("", ""), new JSONArray(remindersJson));
                json.put(PrefKeys.appendSuffix(StringDecoder.decode("", "")), PreferenceHelper.getTimestamp(context, StringDecoder.decode("", "")));
            }

            json.put(PrefKeys.googleFitEnabledKey, GoogleFitPrefs.isOptionEnabled(context));
            json.put(PrefKeys.appendSuffix(PrefKeys.googleFitEnabledKey), PreferenceHelper.getTimestamp(context, PrefKeys.googleFitEnabledKey));
            // The update time is written without a timestamp entry; mergeRemoteSettings merges it
            // by taking a maximum instead of by timestamp.
            json.put(PrefKeys.googleFitUpdateTimeKey, GoogleFitPrefs.getLastUpdateTime(context));

            int flag = PreferenceHelper.getFlag(context);
            int mode = PreferenceHelper.getMode(context);
            json.put(StringDecoder.decode("", ""), flag);
            json.put(PrefKeys.appendSuffix(StringDecoder.decode("", "")), PreferenceHelper.getTimestamp(context, StringDecoder.decode("", "")));
            json.put(StringDecoder.decode("", ""), mode);
            json.put(PrefKeys.appendSuffix(StringDecoder.decode("", "")), PreferenceHelper.getTimestamp(context, StringDecoder.decode("", "")));

            PromptPolicy.PromptRules helper = PromptPolicy.instance;
            // The stored value is a numeric string and is only sent when it parses above zero,
            // e.g. "2.5" is sent while "0" and "-1" are not; a non-numeric string throws
            // NumberFormatException, caught below, which ends the payload there.
            if (!helper.getStoredValue(context).isEmpty() && Double.parseDouble(helper.getStoredValue(context)) > 0) {
                json.put(StringDecoder.decode("", ""), helper.getStoredValue(context));
                // These timestamp entries are named with the suffix field through putLastUpdated,
                // not with PrefKeys.appendSuffix.
                putLastUpdated(context, json, StringDecoder.decode("", ""));
            }
            // Only a positive count is sent, so zero never reaches the merge.
            if (helper.getStoredInt(context) > 0) {
                json.put(StringDecoder.decode("", ""), helper.getStoredInt(context));
                putLastUpdated(context, json, StringDecoder.decode("", ""));
            }

            boolean enableCalendar = SettingsPrefs.getBool(context, StringDecoder.decode("", ""), false);
            // The flag is written only when true, so a false setting is simply absent from the
            // payload.
            if (enableCalendar) {
                json.put(StringDecoder.decode("", ""), enableCalendar);
                putLastUpdated(context, json, StringDecoder.decode("", ""));
            }
        } catch (final Exception e) {
            e.printStackTrace();
            LogHelper.logException(e);
        }
        return json.toString();
    }

    /**
     * Stores the last update time of {@code key} under {@code key + suffix}.
     * @param context Context
     * @param json payload
     * @param key key
     */
    private void putLastUpdated(Context context, JSONObject json, String key){
        // Failures here are swallowed so buildSyncPayload carries on with its remaining entries.
        try {
            json.put(key + suffix, PreferenceHelper.getTimestamp(context, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the stored action records of types 0, 1, 2, 419 and 420, the completed workout logs
     * and the per-level progress into one object. The same five types are merged in mergeSyncData,
     * so a new type must be added in both places.
     */
    public String buildDataJson(Context context){
        JSONObject json = new JSONObject();
        try {
            int i;
            String key = WorkoutUtils.getRecordKey(0);
            String datasString = PreferenceHelper.getString2(context, key, "");
            // Each type's records are stored as a JSON array string; an empty string leaves that
            // type's key out, and a malformed one throws and ends the method with a partial
            // object.
            if (!TextUtils.isEmpty(datasString)) {
                json.put(key, new JSONArray(datasString));
            }

            key = WorkoutUtils.getRecordKey(1);
            datasString = PreferenceHelper.getString2(context, key, "");
            if (!TextUtils.isEmpty(datasString)) {
                json.put(key, new JSONArray(datasString));
            }

            key = WorkoutUtils.getRecordKey(2);
            datasString = PreferenceHelper.getString2(context, key, "");
            if (!TextUtils.isEmpty(datasString)) {
                json.put(key, new JSONArray(datasString));
            }

            key = WorkoutUtils.getRecordKey(419);
            datasString = PreferenceHelper.getString2(context, key, "");
            if (!TextUtils.isEmpty(datasString)) {
                json.put(key, new JSONArray(datasString));
            }

            key = WorkoutUtils.getRecordKey(420);
            datasString = PreferenceHelper.getString2(context, key, "");
            if (!TextUtils.isEmpty(datasString)) {
                json.put(key, new JSONArray(datasString));
            }

            // The key for logs is added only when at least one log loads; each log is written
            // through its own toJson.
            List<WorkoutLog> entries = WorkoutDao.loadRecords(context, true,false, null, null);
            if (null != entries && !entries.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (WorkoutLog en : entries) {
                    jsonArray.put(en.toJson());
                }
                json.put(PrefKeys.workoutLogsKey, jsonArray);
            }

            // For each index of AppSettings.PREF_KEYS_EXTRA one level key is built, and up to
            // three entries are written for it: the level value, a saved time under addSuffixKey,
            // and a timestamp under appendSuffix; e.g. a length of 3 gives three level keys and up
            // to nine entries.
            JSONObject finalObject = new JSONObject();
            int length = AppSettings.PREF_KEYS_EXTRA.length;
            for (i = 0; i < length; i++) {
                String k = WorkoutUtils.buildKey(WorkoutUtils.getStubValue(context), i);
                // An unset level is sent as -1, not left out, so every level key is always present
                // in the level object.
                int value = PreferenceHelper.readInt(context, k, -1);
                finalObject.put(k, value);
                String lastUpdatedName = WorkoutUtils.addSuffixKey(k);
                long lastUpdatedValue = WorkoutUtils.getSavedTimeForLevel(context, i);
                finalObject.put(lastUpdatedName, lastUpdatedValue);
                String timeName = PrefKeys.appendSuffix(k);
                long timeValue = PreferenceHelper.getTimestamp(context, k);
                finalObject.put(timeName, timeValue);

            }
            json.put(PrefKeys.levelDataKey, finalObject);
        } catch (final Exception e) {
            e.printStackTrace();
            LogHelper.logException(e);
        }
        return json.toString();
    }

    /**
     * Builds the metrics snapshot for mergeMetrics: the stored weight records, height and current
     * weight, each with a timestamp. Height and weight are written only inside the branch for a
     * non-empty records string, so with no records the result is "{}".
     */
    public String buildMetricsJson(Context context){

        JSONObject json = new JSONObject();
        try {
            String records = PreferenceHelper.getString2(context, StringDecoder.decode("", ""), "");
            if (!TextUtils.isEmpty(records)) {
                JSONArray oldJsonArray = new JSONArray(records);
                JSONObject jsonObject;
                // Each record's numeric field is rewritten in place through
                // UnitConverter.toKilograms(value, 1) before the array is sent; mergeMetrics
                // applies toPounds with the same argument when writing weight back.
                for (int i = 0; i < oldJsonArray.length(); i++) {
                    jsonObject = oldJsonArray.getJSONObject(i);
                    double value = jsonObject.optDouble(StringDecoder.decode("", ""));
                    value = UnitConverter.toKilograms(value, 1);
                    jsonObject.put(StringDecoder.decode("", ""), value);
                }
                json.put(StringDecoder.decode("", ""), oldJsonArray);

                json.put(StringDecoder.decode("", ""), SettingsPrefs.getHeight(context));
                json.put(PrefKeys.appendSuffix(StringDecoder.decode("", "")), PreferenceHelper.getTimestamp(context, StringDecoder.decode("", "")));

                json.put(StringDecoder.decode("", ""), UnitConverter.toKilograms(SettingsPrefs.getWeight(context), 1));
                json.put(PrefKeys.appendSuffix(StringDecoder.decode("", "")), PreferenceHelper.getTimestamp(context, StringDecoder.decode("", "")));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Takes effect only if a run started with syncing set later succeeds; an error clears it
     * instead.
     */
    public void markRestartPending(){
        restartPending = true;
    }

    /**
     * Merges the data snapshot built by buildDataJson: action records, completed workout logs and
     * per-level progress. Side effects happen while merging (records saved, totals adjusted,
     * levels written), and the returned string holds the merged snapshot; a parse failure of
     * either input leaves the result at "{}".
     */
    public String mergeSyncData(Context context, String current, String remote) {
        JSONObject result = new JSONObject();
        try {
            // An empty current string is replaced with a fixed default so the JSONObject
            // constructor still gets input.
            final String currentJson = TextUtils.isEmpty(current) ? StringDecoder.decode("", "") : current;
            JSONObject localObj = new JSONObject(currentJson);
            JSONObject remoteObj = new JSONObject(remote);

            // Each call merges one type's records from the current object with those stored on the
            // device, saves them and adds them to result.
            mergeTypedRecords(context, 0, localObj, result);
            mergeTypedRecords(context, 1, localObj, result);
            mergeTypedRecords(context, 2, localObj, result);
            mergeTypedRecords(context, 419, localObj, result);
            mergeTypedRecords(context, 420, localObj, result);

            // Completed workouts
            Map<Long, WorkoutLog> localWorkoutLog = null;
            Map<Long, WorkoutLog> remoteWorkoutLog = null;
            // Logs are put into maps keyed by finish time, so two logs with the same finish time
            // collapse into one.
            if (localObj.has(PrefKeys.workoutLogsKey)) {
                JSONArray datasJson = localObj.getJSONArray(PrefKeys.workoutLogsKey);
                localWorkoutLog = parseEntries(datasJson);
            }

            if (remoteObj.has(PrefKeys.workoutLogsKey)) {
                JSONArray newDatasJson = remoteObj.getJSONArray(PrefKeys.workoutLogsKey);
                remoteWorkoutLog = parseEntries(newDatasJson);
            }

            Map<Long, WorkoutLog> mergedWorkoutLog = new HashMap<>();
            if (localWorkoutLog != null && !localWorkoutLog.isEmpty()) {
                // Local logs go in first and remote ones overwrite them, so for a shared finish
                // time the merged output carries the remote object.
                mergedWorkoutLog.putAll(localWorkoutLog);
                if (remoteWorkoutLog != null && !remoteWorkoutLog.isEmpty()) {
                    mergedWorkoutLog.putAll(remoteWorkoutLog);
                    Iterator<Map.Entry<Long, WorkoutLog>> iterator = localWorkoutLog.entrySet().iterator();
                    List<WorkoutLog> toSave = new ArrayList<>();
                    List<WorkoutLog> toUpdate = new ArrayList<>();
                    while (iterator.hasNext()) {
                        Map.Entry<Long, WorkoutLog> entry = iterator.next();
                        // A log only the local side has gets status -1 and is queued for saving;
                        // unless flagged, its duration is added to the total time and the counter
                        // is raised by one.
                        if (!remoteWorkoutLog.containsKey(entry.getKey())) {
                            WorkoutLog localLog = entry.getValue();
                            localLog.setStatus(-1);
                            toSave.add(localLog);
                            if (!localLog.isFlagged()) {
                                PreferenceHelper.addTime(context, localLog.getDuration());
                                PreferenceHelper.incrementCounter(context);
                            }
                            continue;
                        }
                        WorkoutLog localLog = entry.getValue();
                        WorkoutLog remoteLog = remoteWorkoutLog.get(entry.getKey());
                        // Local flagged but remote not: the remote copy, which is the one in the
                        // merged map, gets the flag in its extra JSON and is queued for
                        // markRecordsDone, and its duration and one count are taken off the
                        // totals, e.g. a 300 duration lowers the time total by 300.
                        if (localLog.isFlagged() && !remoteLog.isFlagged()) {
                            remoteLog.setExtraJson(new JSONObject().put(WorkoutLog.flagKey, true).toString());
                            PreferenceHelper.subtractTime(context, remoteLog.getDuration());
                            PreferenceHelper.decrementCounter(context);
                            toUpdate.add(remoteLog);
                            continue;
                        }
                        // Remote flagged but local not: only the local object is changed, and it
                        // has already been replaced in the merged map by the flagged remote copy;
                        // no store or total changes here.
                        if (!localLog.isFlagged() && remoteLog.isFlagged()) {
                            localLog.setExtraJson(new JSONObject().put(WorkoutLog.flagKey, true).toString());
                        }
                    }
                    // Both batches are written once after the loop, so a JSONException thrown
                    // mid-loop skips the writes.
                    WorkoutDao.saveRecords(context, toSave);
                    WorkoutDao.markRecordsDone(context, toUpdate);
                } else {
                    // With no remote logs every local log takes the local-only path: status -1,
                    // saved, and counted in the totals unless flagged.
                    Iterator<WorkoutLog> iterator = localWorkoutLog.values().iterator();
                    List<WorkoutLog> toSave = new ArrayList<>();
                    while (iterator.hasNext()) {
                        WorkoutLog localLog = iterator.next();
                        localLog.setStatus(-1);
                        toSave.add(localLog);
                        if (!localLog.isFlagged()) {
                            PreferenceHelper.addTime(context, localLog.getDuration());
                            PreferenceHelper.incrementCounter(context);
                        }
                    }
                    WorkoutDao.saveRecords(context, toSave);
                }
            } else if (remoteWorkoutLog != null && !remoteWorkoutLog.isEmpty()) {
                // When only the remote side has logs they are copied to the result as they are,
                // without saving or changing totals.
                mergedWorkoutLog.putAll(remoteWorkoutLog);
            }
            // The logs key is left out of the result when both sides had none.
            if (!mergedWorkoutLog.isEmpty()) {
                result.put(PrefKeys.workoutLogsKey, toJsonArray(mergedWorkoutLog));
            }

            // Per-level progress and its saved times
            JSONObject localLevels = localObj.optJSONObject(PrefKeys.levelDataKey);
            // A missing local level object is treated as empty so the has and opt calls below have
            // an object to work on.
            JSONObject localLevelData = localLevels == null ? new JSONObject() : localLevels;
            JSONObject remoteLevelData = remoteObj.optJSONObject(PrefKeys.levelDataKey);
            JSONObject mergedLevelData = new JSONObject();
            for (int i = 0; i < AppSettings.PREF_KEYS_EXTRA.length; i++) {
                String levelKey = WorkoutUtils.buildKey(WorkoutUtils.getStubValue(context), i);
                String savedTimeKey = WorkoutUtils.addSuffixKey(levelKey);
                // The level value with the newer timestamp wins and is written to preferences;
                // when neither side has it, optInt yields 0 and 0 is written.
                mergeAndSaveField(context, mergedLevelData, localLevelData, remoteLevelData, levelKey);
                PreferenceHelper.saveIntValue(context, levelKey, mergedLevelData.optInt(levelKey));
                long localSavedTime = localLevelData.optLong(savedTimeKey);
                long remoteSavedTime = remoteLevelData.optLong(savedTimeKey);
                long savedTime;
                // The larger saved time wins and ties go to the remote side, e.g. local 500 and
                // remote 500 keep remote 500; the winner is always written to preferences, 0 when
                // both are missing.
                if (localSavedTime > remoteSavedTime) {
                    mergedLevelData.put(savedTimeKey, localSavedTime);
                    savedTime = localSavedTime;
                } else {
                    mergedLevelData.put(savedTimeKey, remoteSavedTime);
                    savedTime = remoteSavedTime;
                }
                PreferenceHelper.saveLong(context, savedTimeKey, savedTime);
            }
            result.put(PrefKeys.levelDataKey, mergedLevelData);
        } catch (final JSONException e) {
            e.printStackTrace();
            LogHelper.logException(e);
        }
        return result.toString();
    }

    /**
     * Merges the records of one type from the given JSON with the stored ones, saves them and adds them to the result JSON.
     */
    private void mergeTypedRecords(Context context, int type, JSONObject current, JSONObject result) {
        try {
            final HashMap<String, ActionRecord> newRecords = new HashMap<>();
            final String key = WorkoutUtils.getRecordKey(type);
            if (current.has(key)) {
                JSONArray actionJsonArray = current.getJSONArray(key);
                for (int i = 0; i < actionJsonArray.length(); i++) {
                    JSONObject object = actionJsonArray.getJSONObject(i);
                    // Missing fields read as 0 through optInt and optLong, so a record without a
                    // timestamp loses to any stored record with one.
                    int actionId = object.optInt(StringDecoder.decode("", ""));
                    int actionTime = object.optInt(StringDecoder.decode("", ""));
                    int actionCount = object.optInt(StringDecoder.decode("", ""));
                    long timestamp = object.optLong(StringDecoder.decode("", ""));
                    ActionRecord actionRecord = new ActionRecord(actionId, actionTime, actionCount, timestamp);
                    // The key joins action id and action time with a fixed string; records sharing
                    // both collapse, and the last in the array wins.
                    newRecords.put(actionId + StringDecoder.decode("", "") + actionTime, actionRecord);
                }
            }
            final HashMap<String, ActionRecord> toSaveRecords = new HashMap<>();
            final HashMap<String, ActionRecord> localRecords = WorkoutUtils.loadRecords(context, type);
            if (!newRecords.isEmpty()) {
                toSaveRecords.putAll(newRecords);
                for (String id : localRecords.keySet()) {
                    ActionRecord old = localRecords.get(id);
                    if (newRecords.containsKey(id)) {
                        ActionRecord newRecord = newRecords.get(id);
                        long oldTimestamp = old.timestamp;
                        long newTimestamp = newRecord.timestamp;
                        // Only a strictly newer incoming timestamp replaces the stored record,
                        // e.g. stored 100 and incoming 100 keep the stored one.
                        if (newTimestamp > oldTimestamp) {
                            toSaveRecords.put(id, newRecord);
                            continue;
                        }
                    } else {
                        // A stored-only record without a timestamp gets the current time, so it
                        // will win a later equal comparison against records sent without one.
                        if (old.timestamp == 0) {
                            old.timestamp = System.currentTimeMillis();
                        }
                    }
                    toSaveRecords.put(id, old);
                }
            } else {
                for (ActionRecord value : localRecords.values()) {
                    if (value.timestamp == 0) {
                        value.timestamp = System.currentTimeMillis();
                    }
                }
                toSaveRecords.putAll(localRecords);
            }
            // When both sides are empty nothing is written, so neither the result key nor the
            // stored string changes.
            if (!toSaveRecords.isEmpty()) {
                final String string = WorkoutUtils.serializeRecords(toSaveRecords);
                JSONArray jsonArray = new JSONArray(string);
                result.put(key, jsonArray);
                PreferenceHelper.saveString(context, key, string);
            }
        } catch (final JSONException e) {
            LogHelper.logException(e);
            e.printStackTrace();
        }

    }

    /**
     * Picks one field and its timestamp into result but does not persist the value itself; callers
     * read the winner back from result and store it. When both sides have the key the newer
     * timestamp wins, ties going to remote, and a remote win returns before any write. A local win
     * or a local-only key saves the local timestamp. A remote-only key with timestamp 0 gets the
     * current time, which is saved. When neither side has the key, result is left untouched.
     */
    private void mergeAndSaveField(Context context, JSONObject result, JSONObject local, JSONObject remote, String key) {
        try {
            if (local.has(key)) {
                Object oldValue = local.opt(key);
                long oldLastUpdated = local.optLong(PrefKeys.appendSuffix(key));
                if (remote.has(key)) {
                    Object newValue = remote.opt(key);
                    long newLastUpdated = remote.optLong(PrefKeys.appendSuffix(key));
                    // E.g. local timestamp 200 and remote 150 keep the local value and save 200;
                    // local 150 and remote 150 take the remote value.
                    if (oldLastUpdated <= newLastUpdated) {
                        result.put(key, newValue);
                        result.put(PrefKeys.appendSuffix(key), newLastUpdated);
                        return;
                    } else {
                        result.put(key, oldValue);
                        result.put(PrefKeys.appendSuffix(key), oldLastUpdated);
                    }
                } else {
                    result.put(key, oldValue);
                    result.put(PrefKeys.appendSuffix(key), oldLastUpdated);
                }
                PreferenceHelper.saveTimestampFor(context, key, oldLastUpdated);
            } else if (remote.has(key)) {
                long newLastUpdated = remote.optLong(PrefKeys.appendSuffix(key));
                Object newValue = remote.opt(key);

                if (newLastUpdated == 0) {
                    newLastUpdated = System.currentTimeMillis();
                    PreferenceHelper.saveTimestampFor(context, key, newLastUpdated);
                }
                result.put(key, newValue);
                result.put(PrefKeys.appendSuffix(key), newLastUpdated);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges the settings snapshot from buildSyncPayload. Each setting follows one pattern:
     * mergeAndSaveField picks a winner into rst, the winner is read back with an opt call, and it
     * is written to its store only when it differs from the value stored now. When neither side
     * has a key, the opt call gives its default (0, false, empty or null) and that default is
     * compared the same way.
     */
    public String mergeRemoteSettings(Context context, String current, String remote) {
        JSONObject rst = new JSONObject();
        try {
            // An empty current string is replaced with a fixed default so parsing can go ahead; a
            // remote string that is not a JSON object throws, and the method returns "{}".
            String currentJson = TextUtils.isEmpty(current) ? StringDecoder.decode("", "") : current;
            JSONObject localSettings = new JSONObject(currentJson);
            JSONObject remoteSettings = new JSONObject(remote);

            mergeAndSaveField(context, rst, localSettings, remoteSettings, StringDecoder.decode("", ""));
            int newTotalDateKey = rst.optInt(StringDecoder.decode("", ""));
            int oldTotalDateKey = PrefsCache.getIntValue(context);
            if (newTotalDateKey != oldTotalDateKey) {
                PrefsCache.setIntValue(context, newTotalDateKey);
            }

            mergeAndSaveField(context, rst, localSettings, remoteSettings, StringDecoder.decode("", ""));
            long newTotalTimeKey = rst.optLong(StringDecoder.decode("", ""));
            long oldTotalTimeKey = PrefsCache.getLongValue(context);
            if (newTotalTimeKey != oldTotalTimeKey) {
                PrefsCache.setLongValue(context, newTotalTimeKey);
            }

            String key = PrefKeys.reminderSwitchKey;
            mergeAndSaveField(context, rst, localSettings, remoteSettings, key);
            boolean newNotificationEnabled = rst.optBoolean(key);
            boolean oldNotificationEnabled = NotificationSettings.isEnabled(context);
            // Written through NotificationSettings only when changed, so an equal value never
            // triggers its setter.
            if (newNotificationEnabled != oldNotificationEnabled) {
                NotificationSettings.setEnabled(context, newNotificationEnabled);
            }

            key = PrefKeys.serviceSwitchKey;
            mergeAndSaveField(context, rst, localSettings, remoteSettings, key);
            boolean newStartServiceEnabled = rst.optBoolean(key);
            boolean oldStartServiceEnabled =  NotificationSettings.getInstance().isEnabledFor(context.getApplicationContext());
            if (newStartServiceEnabled != oldStartServiceEnabled) {
                NotificationSettings.getInstance().setEnabledFor(context.getApplicationContext(), newStartServiceEnabled);
            }

            key = PrefKeys.featureSwitchKey;
            mergeAndSaveField(context, rst, localSettings, remoteSettings, key);
            boolean newMgif = rst.optBoolean(key);
            boolean oldMgif = PreferenceHelper.getBoolean2(context, StringDecoder.decode("", ""), true);
            if (newMgif != oldMgif) {
                PreferenceHelper.saveBoolean(context, StringDecoder.decode("", ""), newMgif);
            }

            key = PrefKeys.selectedPlanKey;
            mergeAndSaveField(context, rst, localSettings, remoteSettings, key);
            int newSelectPlanNum = rst.optInt(key);
            int oldSelectPlanNum = PreferenceHelper.readInt(context, StringDecoder.decode("", ""), 1);
            if (newSelectPlanNum != oldSelectPlanNum) {
                PreferenceHelper.saveIntValue(context, StringDecoder.decode("", ""), newSelectPlanNum);
            }

            key = StringDecoder.decode("", "");
            mergeAndSaveField(context, rst, localSettings, remoteSettings, key);
            // Only an array winner is applied; the store is rewritten and reminders are refreshed
            // through ReminderManager only when its string form differs from the stored string, so
            // an identical array causes no refresh.
            JSONArray newRemindersJsonArray = rst.optJSONArray(key);
            if (newRemindersJsonArray != null) {
                boolean needUpdateReminder = true;
                if (!TextUtils.equals(newRemindersJsonArray.toString(), PreferenceHelper.getString2(context, StringDecoder.decode("", ""), ""))) {
                    PreferenceHelper.saveString(context, StringDecoder.decode("", ""), newRemindersJsonArray.toString());
                } else {
                    needUpdateReminder = false;
                }
                if (needUpdateReminder){
                    ReminderManager.getInstance().refreshReminders(context, true, 2);
                }
            }

            key = PrefKeys.googleFitEnabledKey;
            mergeAndSaveField(context, rst, localSettings, remoteSettings, key);
            boolean newGoogleFitValue = rst.optBoolean(key);
            boolean lastGoogleFitValue = GoogleFitPrefs.isOptionEnabled(context);
            if (newGoogleFitValue != lastGoogleFitValue) {
                GoogleFitPrefs.setOptionEnabled(context, newGoogleFitValue);
            }

            // The later of the two update times wins
            key = PrefKeys.googleFitUpdateTimeKey;
            // Not merged by timestamp: the larger of the current payload's value (0 if missing)
            // and the stored value is kept, e.g. payload 1000 and stored 1500 give 1500, written
            // to both rst and preferences.
            long newGoogleFitUpdateToken = Math.max(localSettings.optLong(key, 0), GoogleFitPrefs.getLastUpdateTime(context));
            rst.put(key, newGoogleFitUpdateToken);
            GoogleFitPrefs.setLastUpdateTime(context, newGoogleFitUpdateToken);

            key = StringDecoder.decode("", "");
            mergeAndSaveField(context, rst, localSettings, remoteSettings, key);
            // Flag and mode are written through saveIntSetting only when they differ from what
            // getFlag and getMode return.
            int newFlagValue = rst.optInt(key);
            int lastFlagValue = PreferenceHelper.getFlag(context);
            if (newFlagValue != lastFlagValue) {
                PreferenceHelper.saveIntSetting(context, StringDecoder.decode("", ""), newFlagValue);
            }

            key = StringDecoder.decode("", "");
            mergeAndSaveField(context, rst, localSettings, remoteSettings, key);
            int newModeValue = rst.optInt(key);
            int lastModeValue = PreferenceHelper.getMode(context);
            if (newModeValue != lastModeValue) {
                PreferenceHelper.saveIntSetting(context, StringDecoder.decode("", ""), newModeValue);
            }

            PromptPolicy.PromptRules helper = PromptPolicy.instance;
            key = StringDecoder.decode("", "");
            mergeAndSaveField(context, rst, localSettings, remoteSettings, key);
            final String newValueStr = rst.optString(key);
            final String oldValueStr = helper.getStoredValue(context);
            // optString returns an empty string for a missing winner, so with a stored value
            // present the empty string differs and is saved.
            if (!newValueStr.equals(oldValueStr)) {
                helper.saveValue(context, newValueStr, true);
            }

            key = StringDecoder.decode("", "");
            mergeAndSaveField(context, rst, localSettings, remoteSettings, key);
            int newValueCount = rst.optInt(key);

            // The count only ever goes up in the store, e.g. stored 3 and winner 5 save 5, while a
            // winner of 2 keeps 3 stored even though rst still holds 2.
            if (newValueCount != 0 && newValueCount > helper.getStoredInt(context)) {
                rst.put(key, newValueCount);
                helper.setStoredCount(context, newValueCount);

            }
            key = StringDecoder.decode("", "");
            mergeAndSaveField(context, rst,localSettings, remoteSettings, key);
            boolean enableCalendar = rst.optBoolean(key);
            // Only a true winner has an effect, marking it shown; false leaves the calendar
            // settings alone.
            if (enableCalendar){
                SettingsPrefs.markShown(context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogHelper.logException(e);
        }
        return rst.toString();
    }

    /**
     * Merges the metrics snapshot: weight records are combined by time, and height and weight are
     * merged by timestamp and applied to SettingsPrefs. A TreeMap keeps the merged records ordered
     * by time when they are handed to WeightRecords.mergeRecords. A parse failure of either input
     * leaves the result at "{}".
     */
    public String mergeMetrics(Context context, String current, String remote) {
        JSONObject result = new JSONObject();
        try {
            final String currentJson = TextUtils.isEmpty(current) ? StringDecoder.decode("", "") : current;
            JSONObject localObj = new JSONObject(currentJson);
            JSONObject remoteObj = new JSONObject(remote);

            Map<Long, StatsRecord> finalStatsRecord = new TreeMap<>();
            final Map<Long, StatsRecord> localStatsRecord = parseRecords(context, localObj);
            final Map<Long, StatsRecord> remoteStatsRecord = parseRecords(context, remoteObj);

            if (!localStatsRecord.isEmpty()) {
                finalStatsRecord.putAll(localStatsRecord);
                if (!remoteStatsRecord.isEmpty()) {
                    for (long key : remoteStatsRecord.keySet()) {
                        StatsRecord remoteRecord = remoteStatsRecord.get(key);
                        // 找到远程的数据保存的时间，和本地保存的时间做比较
                        if (localStatsRecord.containsKey(key)) {
                            StatsRecord localRecord = localStatsRecord.get(key);
                            // The two halves of a shared record are decided on their own: calories
                            // follow the later end time and distance follows the later start time.
                            // E.g. local end 10 and start 50 against remote end 20 and start 40
                            // take remote calories and keep local distance.
                            if (localRecord.end < remoteRecord.end) {
                                localRecord.calories = remoteRecord.calories;
                                localRecord.end = remoteRecord.end;
                            }
                            if (localRecord.start < remoteRecord.start) {
                                localRecord.distance = remoteRecord.distance;
                                localRecord.start = remoteRecord.start;
                            }
                        } else {
                            // Remote-only records with zero times are stamped with the current
                            // time before joining the result; local-only records keep their times
                            // as parsed.
                            if (remoteRecord.end == 0) {
                                remoteRecord.end = System.currentTimeMillis();
                            }
                            if (remoteRecord.start == 0) {
                                remoteRecord.start = System.currentTimeMillis();
                            }
                            finalStatsRecord.put(key, remoteRecord);
                        }
                    }
                }
            } else {
                if (!remoteStatsRecord.isEmpty()) {
                    for (StatsRecord statsRecord : remoteStatsRecord.values()) {
                        if (statsRecord.end == 0) {
                            statsRecord.end = System.currentTimeMillis();
                        }
                        if (statsRecord.start == 0) {
                            statsRecord.start = System.currentTimeMillis();
                        }
                    }
                    finalStatsRecord.putAll(remoteStatsRecord);
                }
            }

            if (!finalStatsRecord.isEmpty()) {
                // The result array is read back from WeightRecords after its merge, so it reflects
                // the store, not just the map built here.
                WeightRecords.mergeRecords(context, new ArrayList<>(finalStatsRecord.values()));
                JSONArray newMetricsJson = WeightRecords.getRecordsAsJson(context);
                result.put(StringDecoder.decode("", ""), newMetricsJson);
            }

            // The two metric fields are merged without writing timestamps; they are written by the
            // two blocks below, and only when present.
            mergeTimestampedField(result, localObj, remoteObj, StringDecoder.decode("", ""));
            mergeTimestampedField(result, localObj, remoteObj, StringDecoder.decode("", ""));

            if(result.has(StringDecoder.decode("", ""))){
                long timeMs = result.optLong(PrefKeys.appendSuffix(StringDecoder.decode("", "")));
                // Height is saved as a float together with the timestamp chosen in the merge.
                SettingsPrefs.setHeight(context, (float) result.optDouble(StringDecoder.decode("", "")));
                PreferenceHelper.saveTimestampFor(context, StringDecoder.decode("", ""), timeMs);
            }
            if (result.has(StringDecoder.decode("", ""))){
                long timeMs = result.optLong(PrefKeys.appendSuffix(StringDecoder.decode("", "")));
                // Weight goes back through UnitConverter.toPounds(value, 1), the reverse of the
                // toKilograms call in buildMetricsJson, before it is saved.
                float weightConverted = (float) UnitConverter.toPounds(result.optDouble(StringDecoder.decode("", "")), 1);
                SettingsPrefs.setWeight(context, weightConverted);
                PreferenceHelper.saveTimestampFor(context, StringDecoder.decode("", ""), timeMs);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            LogHelper.logException(e);
        }
        return result.toString();
    }

    /**
     * Same choice rules as mergeAndSaveField, newer timestamp wins and ties go to remote, but
     * nothing is written to preferences; a remote-only field with timestamp 0 gets the current
     * time in result only.
     */
    private void mergeTimestampedField(JSONObject result,
                                       JSONObject localObj,
                                       JSONObject remoteObj,
                                       String field) {
        try {
            if (localObj.has(field)) {
                Object oldValue = localObj.opt(field);
                long oldLastUpdated = localObj.optLong(PrefKeys.appendSuffix(field));
                if (remoteObj.has(field)) {
                    Object newValue = remoteObj.opt(field);
                    long newLastUpdated = remoteObj.optLong(PrefKeys.appendSuffix(field));
                    if (oldLastUpdated <= newLastUpdated) {
                        result.put(field, newValue);
                        result.put(PrefKeys.appendSuffix(field), newLastUpdated);
                    } else {
                        result.put(field, oldValue);
                        result.put(PrefKeys.appendSuffix(field), oldLastUpdated);
                    }
                } else {
                    result.put(field, oldValue);
                    result.put(PrefKeys.appendSuffix(field), oldLastUpdated);
                }
            } else if (remoteObj.has(field)) {
                long newLastUpdated = remoteObj.optLong(PrefKeys.appendSuffix(field));
                Object newValue = remoteObj.opt(field);
                if (newLastUpdated == 0) {
                    newLastUpdated = System.currentTimeMillis();
                }
                result.put(field, newValue);
                result.put(PrefKeys.appendSuffix(field), newLastUpdated);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each log is keyed by its finish time, so later duplicates replace earlier ones; a
     * JSONException stops the loop and returns the logs parsed up to that point.
     */
    private Map<Long, WorkoutLog> parseEntries(JSONArray datasJson) {
        Map<Long, WorkoutLog> entries = new HashMap<>();
        try {
            for (int i = 0; i < datasJson.length(); i++) {
                WorkoutLog entry = new WorkoutLog();
                entry.fromJson(datasJson.getJSONObject(i));
                entries.put(entry.getFinishTime(), entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entries;
    }

    /**
     * The array order follows HashMap iteration, not finish time.
     */
    private JSONArray toJsonArray(Map<Long, WorkoutLog> entries) {
        JSONArray jsonArray = new JSONArray();
        for (WorkoutLog r : entries.values()) {
            jsonArray.put(r.toJson());
        }
        return jsonArray;
    }

    /**
     * A missing or JSON-null records key yields an empty map. Records are keyed by their time
     * field, which reads as 0 when missing, so such records collapse onto key 0. Missing start and
     * end read as 0 and are stamped later by mergeMetrics only for remote-only records.
     */
    private Map<Long, StatsRecord> parseRecords(Context context, JSONObject metricsObj) {
        final Map<Long, StatsRecord> statsRecord = new HashMap<>();
        if (metricsObj != null && !metricsObj.isNull(StringDecoder.decode("", ""))) {
            try {
                JSONArray recordsArray = metricsObj.getJSONArray(StringDecoder.decode("", ""));
                for (int i = 0; i < recordsArray.length(); i++) {
                    JSONObject jsonObject = recordsArray.getJSONObject(i);
                    double distance = jsonObject.optDouble(StatsRecord.keyDistance);
                    double weight = jsonObject.optDouble(StatsRecord.keyWeight);
                    long time = jsonObject.optLong(StatsRecord.keyTime);
                    long end = jsonObject.optLong(StatsRecord.keyEnd, 0);
                    long start = jsonObject.optLong(StatsRecord.keyStart, 0);
                    statsRecord.put(time, new StatsRecord(distance, weight, time, start, end));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return statsRecord;
    }

    /**
     * Saves syncId as the last sync and stores a status with code 2 for it; syncId is whatever the
     * latest startSync captured.
     */
    public void requestSync(){
        SyncStatus status = new SyncStatus(2, syncId);
        SyncPrefs.setLastSync(syncId);
        SyncPrefs.setStatus(status);
    }

    /**
     * Does nothing unless logged in. It runs ResetDataTask through account.sync.SyncManager;
     * success and error both set deferred and post RESET, and onStart does nothing. Exceptions
     * thrown while starting are printed and swallowed.
     */
    public void startBackgroundSync(Context context) {
        try {
            if (AuthUtilsKt.isLoggedIn()) {
                ShareIntentHelper.sendTextTo(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                account.sync.SyncManager.INSTANCE.syncUserData(context, ResetDataTask.class, new account.sync.SyncManager.SyncCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess() {
                        ShareIntentHelper.sendTextTo(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        deferred = true;
                        statusLiveData.postValue(SyncState.RESET);
                    }

                    @Override
                    public void onError(Exception e) {
                        ShareIntentHelper.sendTextTo(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        deferred = true;
                        statusLiveData.postValue(SyncState.RESET);

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startSync(Context context) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            // Offline, only a short toast from a string resource is shown; no sync starts and no
            // state changes.
            Toast.makeText(context, context.getString(2131821174), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // When not logged in nothing happens and no callback runs.
                if (AuthUtilsKt.isLoggedIn()) {
                    SyncLogger logger = SyncLogger.INSTANCE;
                    logger.setActive(false);

                    // Captured before the run starts so a restart through requestSync uses this
                    // run's value.
                    syncId = SyncPrefs.getLastSyncTime();
                    account.sync.SyncManager.INSTANCE.syncUserData(context, DataSyncTask.class, new account.sync.SyncManager.SyncCallback() {
                        @Override
                        public void onStart() {
                            Logger.tag(StringDecoder.decode("", "")).e(StringDecoder.decode("", ""));
                            ShareIntentHelper.sendTextTo(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                            // A run started without syncing set marks deferred as soon as it
                            // begins.
                            if (!isSyncing()) {
                                deferred = true;
                            }
                            statusLiveData.postValue(SyncState.STARTED);
                        }

                        @Override
                        public void onSuccess() {
                            Logger.tag(StringDecoder.decode("", "")).e(StringDecoder.decode("", ""));
                            ShareIntentHelper.sendTextTo(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            // A run with syncing set clears it and, if a restart was asked for,
                            // requests one sync and drops the request; other runs set deferred.
                            // SUCCESS is posted in both cases.
                            if (isSyncing()) {
                                clearSyncing(); // 清除当前标志位
                                if (restartPending) {
                                    requestSync(); // 重启一次同步操作
                                    restartPending = false;
                                }
                            } else {
                                deferred = true;
                            }
                            statusLiveData.postValue(SyncState.SUCCESS);
                        }

                        @Override
                        public void onError(Exception e) {
                            Logger.tag(StringDecoder.decode("", "")).e(StringDecoder.decode("", "") + e);
                            // On error a run with syncing set clears it and discards any pending
                            // restart, so failed runs are never restarted.
                            if (isSyncing()) {
                                clearSyncing(); // 清除当前标志位
                                restartPending = false;
                            } else {
                                deferred = true;
                            }
                            statusLiveData.postValue(SyncState.FAILED);
                            // The error detail is only sent for a non-null exception; the log line
                            // above turns a null into the text "null".
                            if (e != null) {
                                ShareIntentHelper.sendTextTo(context, StringDecoder.decode("", ""), e.getClass() + StringDecoder.decode("", "")+ e.getMessage());
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearSyncing() {
        syncing = false;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setListener(SyncManager.SyncListener listener) {
        this.listener = listener;
    }

    /**
     * Runs IntegrityGuard and SignatureGuardFirst checks first, then returns quietly when not
     * logged in. Otherwise syncing is set from flag before startSync so the callbacks of this run
     * see it; passing true makes the run eligible for a restart after markRestartPending.
     */
    public void startSyncAndCheck(Context context, boolean flag) {
        IntegrityGuard.verifyIntegrity(context);
        SignatureGuardFirst.verify(context);

        if (!AuthUtilsKt.isLoggedIn()) {
            return;
        }

        syncing = flag;
        startSync(context);
    }

    /**
     * Calls onFinish on the current listener, if any, and leaves the listener set, so repeated
     * calls notify it again.
     */
    public void cancelListener() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface SyncListener {
        void onFinish();
    }

    /**
     * Returns the mutable LiveData itself, so callers can observe it and also post to it.
     */
    public MutableLiveData<SyncState> getStatusLiveData() {
        return statusLiveData;
    }
}
