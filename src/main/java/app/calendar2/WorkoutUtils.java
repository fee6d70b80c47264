/*
 * Static helpers for a workout app: starting a single workout or one day of a level plan, caching
 * per-level day lists, and assorted screen, storage, network, alarm, intent and dialog utilities.
 * Day lists go from getDayList, which loads them through ExerciseFramesLoader and fills
 * dayListCache, through loadDayListAsync, which loads on a background thread and posts the result
 * to the UI thread, into showDayWorkout. showDayWorkout then builds one WorkoutData and launches
 * LWActionIntroActivity. startWorkoutAt and showDayWorkout both record progress with
 * saveDayProgress before launching. dayListCache is shared by the loader threads and the UI
 * thread.
 */
package app.calendar2;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.DayVo;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import com.cylalor.thirtydaylib.utils.ActivityStack;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.IntentHelper;
import com.cylalor.thirtydaylib.utils.RecordTimeUtils;
import com.cylalor.thirtydaylib.utils.SharePreferenceUtil;
import com.cylalor.thirtydaylib.utils.WorkoutFactory;

import app.prefs.WeightRecords;
import app.security.sign.IntegrityGuard;
import app.actionflow.ActionDataManager;
import app.guard.TamperGuard;

import fitness.model.WorkoutLog;
import frames.ExerciseFramesLoader;
import guard.first.SignatureGuardFirst;
import loaders.WorkoutLoader;
import screen.ScreenUtils;
import images.DrawableLoader;
import datasource.WorkoutDataLoader;
import app.logging.LogSink;
import strings.StringDecoder;
import security.integrity.SignatureGuard;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import loseweight.weightloss.buttlegsworkout.activity.LWActionIntroActivity;
import loseweight.weightloss.buttlegsworkout.activity.LWActionIntroRestActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutUtils {
    /**
     * Keyed by level id. ConcurrentHashMap rejects null values, so a null list from the loader
     * makes put throw. An empty list is stored but counts as not cached, so it is loaded again on
     * the next request.
     */
    private static Map<Integer, ArrayList<DayVo>> dayListCache = new ConcurrentHashMap<>();

    /**
     * Returns false when the activity or list is null or index has no entry; otherwise it saves
     * progress, records the workout and launches the intro screen at that index.
     */
    public static boolean startWorkoutAt(Activity activity, int index, WorkoutListData workoutListData, int pageTag, boolean fromAction) {
        SignatureGuard.verifyIntegrity(activity);
        SignatureGuardFirst.verify(activity);
        if (activity == null || workoutListData == null) {
            return false;
        }
        WorkoutData workoutData = null;
        try {
            // An out-of-range index throws here; the exception is caught and leaves workoutData
            // null, which leads to the false return.
            workoutData = workoutListData.workoutDataList.get(index);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (workoutData == null) {
            return false;
        }
        int caloryDay = 0;
        int workoutId = (int) workoutData.getId();
        // Chooses the progress key and day. Ids 4 and 5 are rebuilt by WorkoutFactory with day -2
        // or -3, and that value is saved. Id 24 is rebuilt with 24 and saves day 0. Any other id
        // is negated and saves its own day, e.g. id 7 on day 3 saves (-7, 3). copy overwrites the
        // list element in place, so the launched activity sees the rebuilt data.
        switch (workoutId) {
            case 4:
                workoutId = (int) -workoutData.getId();
                caloryDay = -2;
                workoutData.copy(WorkoutFactory.buildWorkout(activity, (int) workoutData.getId(), -2));
                break;
            case 5:
                workoutId = (int) -workoutData.getId();
                caloryDay = -3;
                workoutData.copy(WorkoutFactory.buildWorkout(activity, (int) workoutData.getId(), -3));
                break;
            case 24:
                workoutId = -24;
                workoutData.copy(WorkoutFactory.buildWorkout(activity, 24, 24));
                break;
            default:
                workoutId = (int) -workoutData.getId();
                caloryDay = workoutData.getDay();
                break;
        }
        saveDayProgress(activity, workoutId, caloryDay);
        // The time record is keyed by the positive id, while progress was saved under the negated
        // one.
        RecordTimeUtils.saveRecord(activity, (int) (workoutData.getId()), new RecordTimeUtils.ActionRecord(workoutData.getName(), workoutData.getPartid()));
        LWActionIntroActivity.launch(activity, index, workoutListData, pageTag, fromAction, false, false);
        return true;
    }

    /**
     * Wraps the workout in a one-element list so it can go through startWorkoutAt at index 0.
     */
    public static boolean startWorkout(Activity activity, WorkoutData workoutData, int pageTag, boolean fromAction) {
        if (workoutData == null || activity == null) {
            return false;
        }
        WorkoutListData data = new WorkoutListData();
        data.workoutDataList.add(workoutData);
        return startWorkoutAt(activity, 0, data, pageTag, fromAction);
    }

    public static void loadAndShowDays(Activity activity, int levelId, int dayIndex, int pageTag) {
        // The callback runs right away on the caller's thread when the level is cached, otherwise
        // later on the UI thread.
        loadDayListAsync(activity, levelId, new DayListCallback() {
            @Override
            public void onDayListLoaded(ArrayList<DayVo> dayVos) {
                showDayWorkout(activity, dayVos, levelId, dayIndex, pageTag);
            }
        });
    }

    /**
     * Saves progress, then opens the rest screen for a day with no actions, or builds one
     * WorkoutData for the day and opens the intro screen. Empty input or an out-of-range dayIndex
     * returns without doing anything.
     */
    public static void showDayWorkout(Activity activity, ArrayList<DayVo> dayVos, int levelId, int dayIndex, int pageTag) {
        IntegrityGuard.verifyIntegrity(activity);
        app.integrity.SignatureGuard.verifySignature(activity);
        if (activity == null || dayVos == null || dayVos.isEmpty()) {
            return;
        }
        DayVo dayVo = null;
        try {
            dayVo = dayVos.get(dayIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dayVo == null) {
            return;
        }
        // Progress is saved before the rest/exercise split, so rest days are recorded too.
        saveDayProgress(activity, levelId, dayIndex);
        ArrayList<ActionListVo> dayData = dayVo.dayList;
        if (dayData == null || dayData.size() == 0) {
            LWActionIntroRestActivity.start(activity);
        } else {
            WorkoutData workoutData = new WorkoutData();
            workoutData.setId(LevelResources.getLevelCode(levelId));
            workoutData.setDay(dayIndex);
            workoutData.setVideoLockType(0);
            int dayReps = 0;
            // Only a non-negative day passes: day -1 becomes "-1", which is not all digits, so
            // dayReps stays 0.
            if (TextUtils.isDigitsOnly("" + workoutData.getDay())) {
                dayReps = workoutData.getDay();
            }
            workoutData.setTimes(com.cylalor.thirtydaylib.utils.WorkoutUtils.sumActionTimes(dayVo.dayList));
            workoutData.setName(com.cylalor.thirtydaylib.utils.WorkoutUtils.getDayLabel(activity, dayReps));
            workoutData.setCoverImage(DrawableLoader.load(activity, R.drawable.cover_butt));
            try {
                workoutData.setSportsDataList(new ArrayList<>());
                // Adds one entry per day in the plan: that day's action count. A day whose dayList
                // is null throws inside the inner try and is skipped, which moves every later
                // count one position earlier.
                for (DayVo dayVo1 : dayVos) {
                    try {
                        workoutData.getSportsDataList().add(dayVo1.dayList.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            WorkoutListData data = new WorkoutListData();
            data.workoutDataList.add(workoutData);
            LWActionIntroActivity.launch(activity, 0, data, pageTag, false, false, false);
        }


    }

    // Number of whole days since the epoch in the default time zone
    public static long getEpochDay(long currentTime) {
        // The zone offset at that instant is added before dividing by 86,400,000 ms, so days are
        // counted in local time. For example, offset +8 h (28,800,000) at 57,600,000 ms gives
        // 86,400,000 / 86,400,000 = local day 1.
        long offset = TimeZone.getDefault().getOffset(currentTime);
        long currentDay = (offset + currentTime) / 86400000;
        return currentDay;
    }

    /**
     * Adds margin to the current top margin, so calling it twice adds it twice. Views whose params
     * are not one of the three listed types are left unchanged.
     */
    public static void addTopMargin(View view, int margin) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
        } else if (layoutParams instanceof AppBarLayout.LayoutParams) {
            marginLayoutParams = (AppBarLayout.LayoutParams) layoutParams;
        } else if (layoutParams instanceof CollapsingToolbarLayout.LayoutParams) {
            marginLayoutParams = (CollapsingToolbarLayout.LayoutParams) layoutParams;
        } else {
            return;
        }
        if (marginLayoutParams == null) {
            return;
        }
        marginLayoutParams.topMargin += margin;
        // Setting the params again is what makes the view pick up the changed margin.
        view.setLayoutParams(marginLayoutParams);
    }

    public static void clearLocalCache(Context context) {
        // Calls loadGroups on the application context; dayListCache is not touched.
        ActionDataManager.getInstance(context.getApplicationContext()).loadGroups();
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds non-negative results to the nearest pixel: 10 dp at density 2.625 is
        // 26.25 + 0.5 = 26.75, which truncates to 26.
        return (int) (dp * scale + 0.5f);
    }

    public static void releaseManager() {
        try {
            ActivityStack.getInstance().finishAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLabel(Context mContext, float dpi) {
        return mContext.getResources().getString(R.string.commom_day);
    }

    public static float getAvailableStorage() {
        try {
            File internal = Environment.getDataDirectory();
            StatFs stat = new StatFs(internal.getPath());
            // Free bytes on the data partition in MiB: 1,073,741,824 bytes gives 1024.
            return stat.getAvailableBytes() / 1024f / 1024f;
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static double getHeight(Context context) {
        float height= SettingsPrefs.getHeight(context);
        // A stored height of zero or below falls back to defaultHeight.
        if (height <= 0) {
            height = (float) defaultHeight;
        }
        return height;
    }

    public static int randomInt(int bound) {
        // bound must be positive, or nextInt throws IllegalArgumentException. The result is in 0
        // to bound-1.
        Random rand = new Random();
        return rand.nextInt(bound);
    }


    public static ArrayList<DayVo> getDayList(Context context, final int levelId) {
        // The check and the later put are separate steps, so two threads can both load the same
        // level and the last put wins.
        if (isDayListCached(levelId)) {
            return dayListCache.get(levelId);
        }
        ArrayList<DayVo> dayVos;
        // Levels 0, 1 and 2 map to frame sets 23, 417 and 418. Ids 419 and 420 are passed through
        // unchanged. Any other id uses the same call as level 0 but is cached under its own key.
        switch (levelId) {
            case 0:
                dayVos = ExerciseFramesLoader.getInstance().loadFrames(context, 23);
                break;
            case 1:
                dayVos = ExerciseFramesLoader.getInstance().loadFrames(context, 417L);
                break;
            case 2:
                dayVos = ExerciseFramesLoader.getInstance().loadFrames(context, 418L);
                break;
            case 419:
                dayVos = ExerciseFramesLoader.getInstance().loadFrames(context, 419L);
                break;
            case 420:
                dayVos = ExerciseFramesLoader.getInstance().loadFrames(context, 420L);
                break;
            default:
                dayVos = ExerciseFramesLoader.getInstance().loadFrames(context, 23);
        }
        dayListCache.put(levelId, dayVos);

        return dayVos;
    }

    /**
     * Each uncached call starts a new thread. An exception while loading is only printed, and the
     * callback then never runs. A null callback is allowed.
     */
    public static void loadDayListAsync(final Activity activity, final int levelId, final DayListCallback callback) {
        TamperGuard.verifyIntegrity(activity);
        SignatureGuardFirst.verify(activity);
        if (isDayListCached(levelId)) {
            if (callback != null) {
                callback.onDayListLoaded(getDayList(activity, levelId));
            }
            return;
        }
        Thread loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ArrayList<DayVo> dayVos = getDayList(activity, levelId);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDayListLoaded(dayVos);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        loadThread.start();
    }


    /**
     * Fallbacks used by getHeight and getWeight when nothing positive is stored.
     */
    private static double defaultHeight = 165;
    private static double defaultWeight = 143.3d;

    /**
     * Receives the day list for a level from loadDayListAsync.
     */
    public interface DayListCallback {
        void onDayListLoaded(ArrayList<DayVo> dayVos);
    }

    public static double getWeight(Context context) {
        double weight = WeightRecords.getLatestWeight(context);
        // The latest stored weight is used only when positive; otherwise defaultWeight is
        // returned.
        if (weight <= 0) {
            weight = defaultWeight;
        }
        return weight;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(StringDecoder.decode("", ""));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Pixel height of the default display as reported by getMetrics.
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context
                .getSystemService(StringDecoder.decode("", ""));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Reads a stored JSON object that maps day numbers, as strings, to booleans. For example, with
     * stored {"5":true}, day 5 returns true. If the text does not parse or the key is missing,
     * getBoolean throws JSONException and the fixed list decides: only 23, 417, 418, 419 and 420
     * are free.
     */
    public static boolean isFreeDay(Context context, int day) {
        String freeDays = SettingsPrefs.getString3(context, StringDecoder.decode("", ""), "");
        try {
            JSONObject jsonObject = new JSONObject(freeDays);
            return jsonObject.getBoolean("" + day);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (day) {
            case 23:
            case 418:
            case 417:
            case 419:
            case 420:
                return true;
            default:
                return false;
        }
    }

    public static boolean isDayListCached(int levelId) {
        try {
            // An exception, such as a null stored list, is caught and leads to false.
            return dayListCache.containsKey(levelId) && !dayListCache.get(levelId).isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The log's duration field serves as the level id. When it is a valid level, reps is used as
     * the day index. Otherwise the negated duration is the key into the workout map, e.g. duration
     * -7 looks up 7L.
     */
    public static void openWorkout(final Activity activity, WorkoutLog workoutLog, final int pageTag) {
        if (activity == null || workoutLog == null) {
            return;
        }
        if (LevelResources.isValidLevel(workoutLog.getDuration())) {
            loadAndShowDays(activity, workoutLog.getDuration(), workoutLog.getReps(), pageTag);
        } else {
            final WorkoutLog finalWorkoutLog = workoutLog;
            WorkoutLoader.loadWorkoutData(activity, WorkoutFactory.createWorkoutMap(activity), new WorkoutDataLoader.Callback() {
                @Override
                public void onDataLoaded(Map<Long, WorkoutData> map) {
                    WorkoutData workoutData = map.get(new Long(-finalWorkoutLog.getDuration()));
                    if (workoutData == null) {
                        return;
                    }
                    startWorkout(activity, workoutData, pageTag, false);
                }
            });
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode("", ""));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting also counts as available. Any exception leaves
            // the result false.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                isAvailable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAvailable;
    }

    public static boolean canScheduleAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode("", ""));
        // On API 31 and later, exact alarms depend on canScheduleExactAlarms; older versions
        // always report true.
        if (Build.VERSION.SDK_INT >= 31) {
            return alarmManager.canScheduleExactAlarms();
        }
        return true;
    }

    // True when both timestamps fall on the same local calendar day
    public static boolean isSameDay(long timeStamp1, long timeStamp2) {
        // Both conditions must hold: the times must be less than 24 h apart and fall on the same
        // local epoch day. For example, 23:00 and 01:00 the next morning are 2 h apart but on
        // different days, so the result is false.
        long diff = timeStamp1 - timeStamp2;
        boolean withOneDay = diff < 1000 * 60 * 60 * 24 && diff > -1000 * 60 * 60 * 24;
        return withOneDay && WorkoutUtils.getEpochDay(timeStamp1) == WorkoutUtils.getEpochDay(timeStamp2);
    }

    public static boolean isTargetDevice() {
        String curDeviceName = Build.MANUFACTURER;
        String targetDeviceName = StringDecoder.decode("", "");
        boolean flag = false;
        // Build.MANUFACTURER is trimmed and compared without regard to case.
        if (targetDeviceName.equalsIgnoreCase(curDeviceName.trim())) {
            flag = true;
        }
        return flag;
    }

    public static void startActivityWithUri(int requestCode, Fragment fragment, Activity activity, String url) {
        // The URI is a decoded prefix followed by url as given.
        Intent intent = new Intent(StringDecoder.decode("", ""),
                Uri.parse(StringDecoder.decode("", "") + url));
        // Passing both fragment and activity starts the intent twice, once from each.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The key is a base key plus separator plus workoutId, except for id 0, which uses the bare
     * base key. For example, workoutId -7 with day 3 stores 3 under the base key with "-7"
     * appended. The id is then saved as the current level.
     */
    public static void saveDayProgress(Context context, int workoutId, int day) {
        String levelString = StringDecoder.decode("", "");
        if (workoutId != 0) {
            levelString += StringDecoder.decode("", "") + workoutId;
        }
        PreferenceHelper.saveIntValue(context, levelString, day);
        com.cylalor.thirtydaylib.utils.WorkoutUtils.saveLevel(context, workoutId);
    }

    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while this flag is set. The light-status-bar flag
        // then draws dark icons on the white bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(R.color.white));
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setTextOrEmpty(TextView tv, String text) {
        // A null or empty text is shown as an empty string.
        tv.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * Returns RatePromptHelper's result. The anonymous LogSink passed to it serves as the prompt's
     * callback. setLevel opens a URI, stores 10 and reports onAccept. setBufferSize stores 10,
     * shows the feedback dialog and sets mHasResult, which stops any later onAccept or onDismiss.
     * close reports onDismiss only if no result was set.
     */
    public static boolean showRatingDialog(Activity activity, boolean countLaunch, boolean showDialog, DialogCallback callback) {
        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(activity);
        return RatePromptHelper.showRatePrompt(activity, countLaunch, showDialog, new LogSink() {
            private boolean mHasResult = false;

            @Override
            public void open() {

            }

            @Override
            public void write(String tag, String msg1, String msg2) {

            }

            @Override
            public void logException(Throwable throwable) {

            }

            @Override
            public void setLevel(int level) {
                IntentHelper.getInstance().openUri(activity, StringDecoder.decode("", ""));
                sharePreferenceUtil.setValue(10);
                if (callback != null && !mHasResult) {
                    callback.onAccept();
                }
            }

            @Override
            public void close() {
                if (callback != null && !mHasResult) {
                    callback.onDismiss();
                }
            }

            @Override
            public void setBufferSize(int bufferSize) {
                sharePreferenceUtil.setValue(10);
                FeedbackDialog.showFeedbackDialog(activity, callback);
                mHasResult = true;
            }
        });

    }


    public static void showErrorSnackbar(View view, String text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        try {
            // If the text view lookup or styling fails, the snackbar is still shown without the
            // icon.
            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setCompoundDrawablePadding(ScreenUtils.dpToPx(view.getContext(), 12f));
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_loading_failed, 0, 0, 0
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        snackbar.show();
    }

}
