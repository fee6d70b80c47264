/*
 * Gathers every exercise from a chain of workout loads plus a separately loaded action map, sorts
 * them by id and shows them in a list. initLogic shows a progress dialog, starts a background
 * thread and sets an adapter over the current static list. The thread walks workoutIds one id at a
 * time through ExerciseFramesLoader, and WorkoutLoadCallback calls loadNext on success or error,
 * so each id is requested only after the previous one answers. Past the last index,
 * buildExerciseList merges, sorts and checks the exercises, stores them in static fields,
 * dismisses the dialog on the UI thread and posts to the handler, which rebuilds the adapter. The
 * static fields outlive any single activity and are shared with ExerciseHelper.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import app.exercise.model.ExerciseVo;
import app.action.ActionRepository;
import app.calendar2.LogUtils;
import app.ui.base.BaseActivity;
import widgets.adapter.ItemListAdapter;
import widgets.adapter.ViewHolder;
import android.widget.TextView;
import frames.ExerciseFramesLoader;
import strings.StringDecoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.avo.ActionFrames;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.WorkoutVo;
import com.cylalor.thirtydaylib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class AllExerciseActivity extends BaseActivity {

    /**
     * Replaced as a whole by buildExerciseList and read through getExerciseList and
     * ExerciseHelper.getCachedExercises; it stays empty until the first load finishes.
     */
    private static ArrayList<ExerciseVo> exerciseList = new ArrayList<>();

    /**
     * Built with a null marker, which only forwards to the private constructor.
     */
    public static final ExerciseHelper helper = new ExerciseHelper(null);

    /**
     * Merged workout with id 1, built at the end of buildExerciseList from the deduplicated
     * actions, frames and exercises of every loaded workout.
     */
    private static WorkoutVo workout;

    /**
     * Ids walked in order by loadWorkouts; as declared it is empty, so the chain goes straight to
     * buildExerciseList with no workouts.
     */
    private static long[] workoutIds = new long[0];

    /**
     * Ids that must appear in the sorted list; absent ones are reported in a toast. As declared it
     * is empty, so no toast is shown.
     */
    private static int[] requiredIds = new int[]{};

    /**
     * Handler's no-argument constructor binds to the looper of the thread that creates it, here
     * the activity's, so the adapter rebuild runs on that thread even though buildExerciseList ran
     * on a worker thread.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, StringDecoder.decode("", ""));
            super.handleMessage(msg);
            reloadAdapter(AllExerciseActivity.this);
        }
    };

    private ListView listView;

    private LinearLayout progressBar;

    private ProgressDialog progressDialog;

    private ItemListAdapter<ExerciseVo> adapter;

    /**
     * Lets WorkoutLoadCallback continue the chain at the next index, since loadWorkouts is
     * private.
     */
    public static final void loadNext(AllExerciseActivity activity, Activity activityContext, long[] workoutIdArray, int index, List workoutVoList) {
        activity.loadWorkouts(activityContext, workoutIdArray, index, workoutVoList);
    }

    public static final ArrayList getExerciseList() {
        return AllExerciseActivity.exerciseList;
    }

    public static final void reloadAdapter(AllExerciseActivity activity) {
        activity.setupAdapter();
    }

    /**
     * One step of a callback-driven chain rather than a loop. For ids {5, 9}: index 0 requests 5,
     * its callback calls loadNext with 1, which requests 9, whose callback calls loadNext with 2,
     * and 2 >= 2 builds the list. A failed id is skipped, not retried, so only workouts that
     * loaded are merged.
     */
    private final void loadWorkouts(Activity activityContext, long[] workoutIdArray, int index, List<WorkoutVo> workoutVoList) {
        if (index >= workoutIdArray.length) {
            this.buildExerciseList(activityContext, workoutVoList);
            return;
        }
        long currentId = workoutIdArray[index];
        // The next step starts only from the listener, so ids are never requested in parallel.
        ExerciseFramesLoader.getInstance().loadWorkout(activityContext, currentId, 0)
                .setListener(new WorkoutLoadCallback(currentId, workoutVoList, this, activityContext, workoutIdArray, index));
    }

    private static final void loadInBackground(AllExerciseActivity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        activity.loadAllWorkouts(activity);
    }

    private final void loadAllWorkouts(Activity activity) {
        List<WorkoutVo> workoutVoList = new ArrayList<>();
        this.loadWorkoutsFrom(activity, workoutIds, workoutVoList);
    }

    private final void loadWorkoutsFrom(Activity activityContext, long[] workoutIdArray, List<WorkoutVo> workoutVoList) {
        this.loadWorkouts(activityContext, workoutIdArray, 0, workoutVoList);
    }

    /**
     * Creates a new adapter on every call over the list from getCachedExercises. initLogic calls
     * it with the list as it stands, and the handler calls it again after loading. Each row shows
     * the id and name joined by an underscore.
     */
    private final void setupAdapter() {
        ArrayList exercises = helper.getCachedExercises();
        this.adapter = new ItemListAdapter<ExerciseVo>(this, (ArrayList) exercises, R.layout.td_item_exercise_list_2) {

            @Override
            public void bindView(ViewHolder holder, ExerciseVo exerciseVo, int position) {
                if (holder != null && exerciseVo != null) {
                    ((TextView) holder.findView(R.id.tv_title)).setText(new StringBuilder().append(exerciseVo.id).append('_').append(exerciseVo.name).toString());
                }
            }

        };
        // While the adapter is empty the progress bar is shown instead, so the first call over an
        // empty list shows it until the reload.
        if (this.listView != null) {
            this.listView.setEmptyView(this.progressBar);
        }
        if (this.listView != null) {
            this.listView.setAdapter(this.adapter);
        }
        if (this.listView != null) {
            final AllExerciseActivity activityRef = this;
            this.listView.setOnItemClickListener((parent, view, position, id) -> {
                onExerciseClicked(activityRef, parent, view, position, id);
            });
        }
    }

    /**
     * Passes the row position, not the exercise id; the position matches an index in the sorted
     * exerciseList.
     */
    private static final void onExerciseClicked(AllExerciseActivity activity, AdapterView<?> parent, View view, int position, long id) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        ActionPreviewActivity.LAUNCHER.start(activity, position);
    }

    /**
     * Runs on the background thread once every id has been tried; workoutVoList holds only the
     * workouts that loaded.
     */
    private final void buildExerciseList(Activity activityContext, List<? extends WorkoutVo> workoutVoList) {
        ArrayList exercises = new ArrayList();
        Iterator<? extends WorkoutVo> workoutIterator = workoutVoList.iterator();
        while (workoutIterator.hasNext()) {
            WorkoutVo workoutVo = workoutIterator.next();
            // Takes every exercise of every workout, so the same id can be added more than once;
            // sortExercises later keeps one per id.
            Map exerciseMap = workoutVo.getExerciseVoMap();
            Iterator exerciseIterator = ((Set) exerciseMap.keySet()).iterator();
            while (exerciseIterator.hasNext()) {
                Integer exerciseKey = (Integer) exerciseIterator.next();
                exercises.add(exerciseMap.get(exerciseKey));
            }
        }
        // Repository exercises are added after the workout ones, so on a shared id the repository
        // entry is the one sortExercises keeps.
        Map additionalExercises = helper.loadExerciseMap(activityContext);
        Iterator additionalIterator = ((Set) additionalExercises.keySet()).iterator();
        while (additionalIterator.hasNext()) {
            Number exerciseId = (Number) additionalIterator.next();
            exercises.add(additionalExercises.get(Integer.valueOf(exerciseId.intValue())));
        }
        // The sort keeps the last entry seen for each id and orders ids ascending.
        exerciseList = AllExerciseActivity.ExerciseHelper.sortExercises(helper, exercises);
        int[] requiredIdArray = requiredIds;
        String missingString = "";
        int idIndex = 0;
        int arrayLength = requiredIdArray.length;
        // Linear scan of the sorted list for each required id; foundCount becomes 1 at the first
        // match.
        while (idIndex < arrayLength) {
            int exerciseId = requiredIdArray[idIndex];
            Iterator exerciseListIter = exerciseList.iterator();
            int foundCount = 0;
            while (true) {
                if (!exerciseListIter.hasNext()) {
                    break;
                }
                ExerciseVo exerciseVo2 = (ExerciseVo) exerciseListIter.next();
                if (exerciseVo2.id == exerciseId) {
                    foundCount = 1;
                    break;
                }
            }
            if (foundCount == 0) {
                // For required ids {3, 7} with only 7 absent, the result is "7," with the trailing
                // comma kept.
                missingString += String.valueOf(exerciseId) + ",";
            }
            idIndex++;
        }
        final AllExerciseActivity activityRef = this;
        final String finalMissingString = missingString;
        // The dialog and toast touch views, so they are posted to the UI thread; this happens
        // before the merged workout below is built.
        activityContext.runOnUiThread(() -> {
            dismissDialogAndToast(activityRef, finalMissingString);
        });
        // Merge rules: actions are deduplicated by action id, exercises by exercise id and frames
        // by action id, always keeping the first seen, so later workouts never overwrite earlier
        // ones. A workout with a null data list adds nothing.
        Set actionIdSet = new HashSet();
        List dataList = new ArrayList();
        Map actionFramesMap = new HashMap();
        Map exerciseVoMap = new HashMap();
        Iterator<? extends WorkoutVo> workoutListIterator = workoutVoList.iterator();
        while (workoutListIterator.hasNext()) {
            WorkoutVo workoutVo2 = workoutListIterator.next();
            LogUtils.logError$default(LogUtils.INSTANCE, new StringBuilder().append(StringDecoder.decode("", "")).append(workoutVo2.getWorkoutId()).toString(), null, 2, null);
            List workoutDataList = workoutVo2.getDataList();
            if (workoutDataList != null) {
                Map workoutActionFramesMap = workoutVo2.getActionFramesMap();
                Map workoutExerciseVoMap = workoutVo2.getExerciseVoMap();
                Iterator dataIterator = workoutDataList.iterator();
                while (dataIterator.hasNext()) {
                    ActionListVo actionVo = (ActionListVo) dataIterator.next();
                    if (!actionIdSet.contains(Integer.valueOf(actionVo.actionId))) {
                        Intrinsics.checkNotNullExpressionValue(actionVo, StringDecoder.decode("", ""));
                        dataList.add(actionVo);
                        actionIdSet.add(Integer.valueOf(actionVo.actionId));
                    }
                }
                Iterator workoutExerciseIterator = workoutExerciseVoMap.keySet().iterator();
                while (workoutExerciseIterator.hasNext()) {
                    Integer exerciseKey = (Integer) workoutExerciseIterator.next();
                    ExerciseVo exerciseVo3 = (ExerciseVo) workoutExerciseVoMap.get(exerciseKey);
                    if (exerciseVo3 != null && !exerciseVoMap.containsKey(exerciseVo3.id)) {
                        exerciseVoMap.put(exerciseVo3.id, exerciseVo3);
                    }
                }
                Iterator workoutFrameIterator = workoutActionFramesMap.keySet().iterator();
                while (workoutFrameIterator.hasNext()) {
                    Integer frameKey = (Integer) workoutFrameIterator.next();
                    ActionFrames actionFrames = (ActionFrames) workoutActionFramesMap.get(frameKey);
                    if (actionFrames != null && !actionFramesMap.containsKey(actionFrames.getActionId())) {
                        actionFramesMap.put(actionFrames.getActionId(), actionFrames);
                    }
                }
            }
        }
        // Stored before the handler message is sent, so the merged workout exists by the time the
        // adapter is rebuilt.
        workout = new WorkoutVo(1L, dataList, actionFramesMap, exerciseVoMap);
        handler.sendEmptyMessage(0);
    }

    /**
     * Each step is conditional: nothing is dismissed when no dialog exists, and no toast appears
     * for an empty string.
     */
    private static final void dismissDialogAndToast(AllExerciseActivity activity, String missingIds) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(missingIds, StringDecoder.decode("", ""));
        if (activity.progressDialog != null) {
            Dialog dialog = activity.progressDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(missingIds)) {
            ToastUtils.companion.showToast(activity, missingIds, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void initViews() {
        this.listView = findViewById(R.id.listview);
        this.progressBar = findViewById(R.id.progressbar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_exercise_list;
    }

    @Override
    public String getScreenName() {
        return "";
    }

    /**
     * The dialog is shown before the thread starts, and setupAdapter runs right away with whatever
     * the static list holds, empty or left from an earlier run.
     */
    @Override
    public void initLogic() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(StringDecoder.decode("", ""));
        }
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.show();
        }
        final AllExerciseActivity activityRef = this;
        new Thread(() -> {
            loadInBackground(activityRef);
        }).start();
        setupAdapter();
    }

    @Override
    public void initState() {

    }

    /**
     * Static helper that sorts, loads and caches exercises for the activity and starts it.
     */
    public static final class ExerciseHelper {

        private ExerciseHelper() {
        }

        public ExerciseHelper(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Static bridge to the private sort, so buildExerciseList can call it through the shared
         * instance.
         */
        public static final ArrayList sortExercises(ExerciseHelper helper, ArrayList exercises) {
            return helper.sortExercisesById(exercises);
        }

        /**
         * Drops null entries, keeps the last exercise seen for each id and returns them in
         * ascending id order. For input ids [9, 3, 9], the map ends with the second 9, the order
         * list is [9, 3], sorted to [3, 9], and the result is [exercise 3, second exercise 9].
         */
        private final ArrayList<ExerciseVo> sortExercisesById(ArrayList<ExerciseVo> exercises) {
            ArrayList result = new ArrayList();
            HashMap exerciseMap = new HashMap();
            List orderList = new ArrayList();
            int exerciseCount = exercises.size();
            for (int i = 0; i < exerciseCount; i++) {
                ExerciseVo exerciseVo = exercises.get(i);
                if (exerciseVo != null) {
                    exerciseMap.put(exerciseVo.id, exerciseVo);
                    if (!orderList.contains(exerciseVo.id)) {
                        orderList.add(Integer.valueOf(exerciseVo.id));
                    }
                }
            }
            CollectionsKt.sortWith(orderList, (Comparator<Integer>) (o1, o2) -> {
                return compareIds(o1, o2);
            });
            Iterator orderIterator = orderList.iterator();
            while (orderIterator.hasNext()) {
                Number id = (Number) orderIterator.next();
                ExerciseVo exerciseVo2 = (ExerciseVo) exerciseMap.get(id.intValue());
                if (exerciseVo2 != null) {
                    result.add(exerciseVo2);
                }
            }
            return result;
        }

        /**
         * Negative, zero or positive as id1 is below, equal to or above id2, giving ascending
         * order.
         */
        private static final int compareIds(Integer id1, Integer id2) {
            int id1Value = id1.intValue();
            Intrinsics.checkNotNullExpressionValue(id2, StringDecoder.decode("", ""));
            return Intrinsics.compare(id1Value, id2.intValue());
        }

        /**
         * Repository exercises alone, with no workout data, sorted by id.
         */
        public final ArrayList<ExerciseVo> getAllExercises(Context context) {
            Map exerciseMap = this.loadExerciseMap(context);
            ArrayList result = new ArrayList();
            Iterator exerciseIterator = ((Set) exerciseMap.keySet()).iterator();
            while (exerciseIterator.hasNext()) {
                Number key = (Number) exerciseIterator.next();
                result.add(exerciseMap.get(key.intValue()));
            }
            return sortExercisesById(result);
        }

        /**
         * Loads actions for the repository's current locale code; checkNotNull throws if context
         * is null.
         */
        public final Map<Integer, ExerciseVo> loadExerciseMap(Context context) {
            String localeCode = ActionRepository.INSTANCE.getLocaleCode();
            Intrinsics.checkNotNull(context);
            return ActionRepository.INSTANCE.loadActionsByCode(context, StringDecoder.decode("", ""), localeCode);
        }

        public final ArrayList<ExerciseVo> getCachedExercises() {
            return exerciseList;
        }

        /**
         * Starts the activity with a plain intent and no extras.
         */
        public final void launch(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            Intent intent = new Intent(context, AllExerciseActivity.class);
            context.startActivity(intent);
        }

    }

}
