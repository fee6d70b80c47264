/*
 * Holds the app-wide state for a workout flow in one lazily created singleton. getInstance builds
 * it on first use from stored AppInstanceVo settings and hands them to configure. configure saves
 * those settings back, sets the shared log tag, then builds the workout groups from string-array
 * resources and fills the key map, in that order because loadGroups reads resources through the
 * stored context. Workout history is read through WorkoutDao and turned into GoogleFitWorkout
 * entries. Screens register callbacks through the setters and read the public flags and lists
 * directly.
 */
package app.actionflow;

import android.app.Activity;
import android.content.Context;

import com.cylalor.thirtydaylib.activity.BLDoActionActivity;
import com.cylalor.thirtydaylib.utils.StubLogger;
import com.cylalor.thirtydaylib.vo.AppInstanceVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.fit.GoogleFitWorkout;
import app.prefs.WorkoutDao;
import fitness.model.ActionInfo;
import fitness.model.WorkoutGroup;
import fitness.model.WorkoutItem;
import fitness.model.WorkoutLog;
import frames.ExerciseFramesLoader;
import strings.StringDecoder;
import tracking.AppContextProvider;
import logging.Logger;

public class ActionDataManager {
    /**
     * The single shared instance: created once in getInstance and never replaced afterwards.
     */
    private static ActionDataManager instance;
    /**
     * Static, so each configure call overwrites it for the whole process; it also becomes the
     * StubLogger default tag.
     */
    public static String appName;
    public static final String logTag = StringDecoder.decode("", "");
    private Context context;
    public DoneListener callback;
    public Class doActionClass;
    public BLDoActionActivity.ActivityLifecycleCallback finishListener;
    public Class homeClass;
    public BLDoActionActivity.ContextCallback pauseListener;
    public BLDoActionActivity.ActivityCallback stepListener;
    public ResumeListener resumeListener;
    private final String defaultLabel = StringDecoder.decode("", "");
    /**
     * ready, started and finished are all set to true together by markAllReady.
     */
    public boolean ready = false;
    public boolean started = false;
    public boolean finished = false;
    public int currentDay = 0;
    public boolean paused = false;
    public boolean notifyEnabled = true;
    public Map<Integer, Integer> dayTargets = new HashMap();
    public List<String> tips = Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    public PermissionChecker permissionChecker;
    public List<String> pendingNames = new ArrayList();
    public List<String> titles = Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    public List<String> selectedItems = new ArrayList();
    /**
     * Filled by buildKeyMap, so it holds keys 0 to 114 once configure has run.
     */
    public HashMap<Integer, Integer> keyMap = new HashMap<>();
    /**
     * Built by loadGroups with one group per entry of the name array, in resource order.
     */
    public ArrayList<WorkoutGroup> workoutGroups = new ArrayList<>();

    public static synchronized ActionDataManager getInstance(Context context) {
        ActionDataManager actionDataManager;
        synchronized (ActionDataManager.class) {
            // Only the first call builds and configures the instance; later calls return it
            // unchanged and ignore their context argument.
            if (instance == null) {
                instance = new ActionDataManager();
                AppInstanceVo vo = new AppInstanceVo(context);
                // Keeps the application context rather than the caller's context, which may be an
                // activity. configure writes the settings read here straight back.
                instance.configure(context.getApplicationContext(), vo.prefValue, vo.instanceClass, vo.secondaryClass, vo.flag);
            }
            actionDataManager = instance;
        }
        return actionDataManager;
    }

    private void setupDefaults() { }

    public void markAllReady() {
        // Sets the flags on the static instance rather than on this object; the two are the same
        // when the object came from getInstance.
        ActionDataManager dataManager = instance;
        dataManager.started = true;
        dataManager.ready = true;
        dataManager.finished = true;
    }

    public void clearGroups() {
        // loadGroups skips building while the list has entries, so clearing it lets the next
        // loadGroups call rebuild.
        this.workoutGroups.clear();
    }

    public List<WorkoutLog> getDayList(boolean desc) {
        // Only the desc flag comes from the caller; the other WorkoutDao arguments are fixed at
        // false and null.
        return WorkoutDao.loadRecords(this.context, desc, false, null, null);
    }

    public List<GoogleFitWorkout> getDayItems() {
        List<WorkoutLog> dayList = getDayList(true);
        ArrayList items = new ArrayList();
        // A null or empty history gives an empty list rather than null.
        if (dayList != null && !dayList.isEmpty()) {
            for (int i = 0; i < dayList.size(); i++) {
                WorkoutLog workoutLog = dayList.get(i);
                // Each log keeps its start, end and duration. Its score is computed with the
                // AppContextProvider context, and every entry gets the same defaultLabel.
                items.add(new GoogleFitWorkout(workoutLog.getStartTime(), workoutLog.getEndTime(), workoutLog.getDuration(), workoutLog.calculateScore(AppContextProvider.getContext()), this.defaultLabel));
            }
        }
        Logger.tag(logTag).e(StringDecoder.decode("", "") + items.size());
        return items;
    }

    public WorkoutLog getCurrentDay() {
        return WorkoutDao.loadFirstRecord(this.context);
    }

    public void configure(Context context, String appName, Class doActionClass, Class homeClass, boolean notifyEnabled) {
        // Must come first, since loadGroups reads the string arrays through this context.
        this.context = context;
        ActionDataManager.appName = appName;
        this.doActionClass = doActionClass;
        this.homeClass = homeClass;
        this.notifyEnabled = notifyEnabled;
        // Persists the given settings so a later first getInstance can read them back.
        AppInstanceVo vo = new AppInstanceVo();
        vo.prefValue = appName;
        vo.instanceClass = doActionClass;
        vo.secondaryClass = homeClass;
        vo.flag = notifyEnabled;
        vo.save(context);
        StubLogger.defaultTag = appName;
        // setupDefaults does nothing, so the real work here is loadGroups followed by buildKeyMap.
        setupDefaults();
        loadGroups();
        buildKeyMap();
    }

    public void loadGroups() {
        try {
            String[] names = this.context.getResources().getStringArray(ArrayIds.nameArray);
            String[] parts = this.context.getResources().getStringArray(ArrayIds.partsArray);
            String[] groupTitles = this.context.getResources().getStringArray(ArrayIds.groupArray);
            String[] groupImages = this.context.getResources().getStringArray(ArrayIds.extraArray);
            // Builds only when no groups exist yet, so repeat calls add no duplicates.
            if (this.workoutGroups == null || this.workoutGroups.size() == 0) {
                this.workoutGroups = new ArrayList<>();
                for (int i = 0; i < names.length; i++) {
                    String groupName = names[i];
                    WorkoutGroup group = new WorkoutGroup();
                    group.title = groupName;
                    // order and level both take the array position, so the first group has 0 for
                    // each.
                    group.order = i;
                    group.level = i;
                    ArrayList<ActionInfo> actions = new ArrayList<>();
                    // parts[i] belongs to names[i]. If parts is shorter, the index error is caught
                    // below and the groups added so far stay in the list.
                    String[] split = parts[i].split(StringDecoder.decode("", ""));
                    for (int partIndex = 0; partIndex < split.length; partIndex++) {
                        ActionInfo action = new ActionInfo(split[partIndex], false);
                        // Pieces are paired onto three shared titles and images: pieces 0 and 1
                        // take index 0, pieces 2 and 3 take index 1, and pieces 4 and 5 take index
                        // 2. Any piece from 6 on keeps what the ActionInfo constructor set.
                        // Example: five pieces get title indices 0, 0, 1, 1, 2.
                        if (partIndex == 0 || partIndex == 1) {
                            action.title = groupTitles[0];
                            action.image = groupImages[0];
                        }
                        if (partIndex == 2 || partIndex == 3) {
                            action.title = groupTitles[1];
                            action.image = groupImages[1];
                        }
                        if (partIndex == 4 || partIndex == 5) {
                            action.title = groupTitles[2];
                            action.image = groupImages[2];
                        }
                        actions.add(action);
                    }
                    group.actions = actions;
                    this.workoutGroups.add(group);
                }
            }
        } catch (Exception e) {
            // A missing resource or a short array is only printed, leaving workoutGroups empty or
            // partly built.
            e.printStackTrace();
        }
    }

    public void buildKeyMap() {
        // Keys 0 to 94 map to themselves.
        for (int i = 0; i < 95; i++) {
            this.keyMap.put(Integer.valueOf(i), Integer.valueOf(i));
        }
        // Keys 95 to 105 map to the key plus four; for example, 100 maps to 104.
        this.keyMap.put(95, 99);
        this.keyMap.put(96, 100);
        this.keyMap.put(97, 101);
        this.keyMap.put(98, 102);
        this.keyMap.put(99, 103);
        this.keyMap.put(100, 104);
        this.keyMap.put(101, 105);
        this.keyMap.put(102, 106);
        this.keyMap.put(103, 107);
        this.keyMap.put(104, 108);
        this.keyMap.put(105, 109);
        // Keys 106 to 114 map onto the values 120 to 128 in a fixed, non-sequential order; for
        // example, 106 maps to 124 and 109 maps to 126.
        this.keyMap.put(106, 124);
        this.keyMap.put(107, 123);
        this.keyMap.put(108, 122);
        this.keyMap.put(109, 126);
        this.keyMap.put(110, 125);
        this.keyMap.put(111, 121);
        this.keyMap.put(112, 120);
        this.keyMap.put(113, 127);
        this.keyMap.put(114, 128);
    }

    public boolean hasSavedData() {
        // True when the frames loader returns at least one frame for the app context.
        return ExerciseFramesLoader.getInstance().loadFrames(AppContextProvider.getContext()).size() != 0;
    }

    public void setPermissionChecker(PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    public void setResumeListener(ResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    public void setFinishListener(BLDoActionActivity.ActivityLifecycleCallback finishListener) {
        this.finishListener = finishListener;
    }

    public void setPauseListener(BLDoActionActivity.ContextCallback pauseListener) {
        this.pauseListener = pauseListener;
    }

    public void setStepListener(BLDoActionActivity.ActivityCallback stepListener) {
        this.stepListener = stepListener;
    }

    public void setCallback(DoneListener callback) {
        this.callback = callback;
    }

    public interface DoneListener {
        void onDone();
    }

    public interface PermissionChecker {
        boolean check(Activity activity, WorkoutItem workoutItem, boolean flag, boolean extraFlag);
    }

    public interface ResumeListener {
        void onResume();
    }
}
