/*
 * One workout entry whose display fields are filled in on demand: name, cover image, subtitle,
 * duration text and calorie text. Only level, dayId and duration travel through a Parcel, so the
 * other fields stay null until load runs. load picks the name either from level resources or from
 * a loaded workout map, then calls refresh, which reads the current day's log to set the cover,
 * subtitle, duration text and calories before the listener is told.
 */
package workout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import app.actionflow.ActionDataManager;
import app.calendar2.LevelResources;
import com.google.gson.avo.module.WorkoutData;
import com.cylalor.thirtydaylib.utils.CalorieUtils;
import com.cylalor.thirtydaylib.utils.RecordTimeUtils;
import com.cylalor.thirtydaylib.utils.WorkoutFactory;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;
import fitness.model.WorkoutLog;
import loaders.WorkoutLoader;
import datasource.WorkoutDataLoader;
import strings.StringDecoder;

import java.util.Locale;
import java.util.Map;

public class WorkoutCard implements Parcelable {

    public int level;
    public int dayId;
    /**
     * Milliseconds, since refresh divides it by 1000 to get seconds.
     */
    public long duration;
    private String name;
    private String subtitle;
    private String durationText;
    private String caloriesText;
    private Drawable cover;
    /**
     * Becomes true at the end of load in both branches, even when no name was found.
     */
    private boolean loaded = false;


    public WorkoutCard(int level, int dayId, long duration) {
        this.level = level;
        this.dayId = dayId;
        this.duration = duration;
    }

    /**
     * Reads in the same order writeToParcel writes; changing one order without the other scrambles
     * unparcelled cards.
     */
    protected WorkoutCard(Parcel in) {
        level = in.readInt();
        dayId = in.readInt();
        duration = in.readLong();
    }

    /**
     * Calories are capped at 100 for days matched by isCode31, blanked for days matched by
     * isCode65Or66, and otherwise rounded to a whole number. Example: 137.6 is capped to 100,
     * giving "100"; 42.4 gives "42".
     */
    private void computeCalories(Context context, long endTime, int noteInt) {
        caloriesText = "";
        double calorie = CalorieUtils.estimateCalories(context, endTime,
                noteInt, level);
        if (RecordTimeUtils.isCode31(dayId)) {
            calorie = calorie > 100 ? 100 : calorie;
        }
        caloriesText = Math.round(calorie) + "";
        if (RecordTimeUtils.isCode65Or66(dayId)) {
            caloriesText = "";
        }
    }

    public String getCalories() {
        return caloriesText;
    }

    public String getName() {
        return name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(dayId);
        dest.writeLong(duration);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Drawable getCover() {
        return cover;
    }

    public String getDurationText() {
        return durationText;
    }

    public void load(final Context context, final OnLoadedListener listener) {
        // Valid level ids get their name and refresh immediately, before the listener is called.
        if (LevelResources.isValidLevel(dayId)) {
            name = LevelResources.getLevelTitle(context, dayId) + StringDecoder.decode("", "") +
                    WorkoutUtils.getDayLabel(context, level);
            refresh(context);
            if (listener != null) {
                listener.onLoaded();
            }
        } else {
            WorkoutLoader.loadWorkoutData(context, WorkoutFactory.createWorkoutMap(context), new WorkoutDataLoader.Callback() {
                @Override
                public void onDataLoaded(Map<Long, WorkoutData> workoutDataMap) {
                    // Entries are keyed by the negated dayId, so dayId 7 looks up -7; with no
                    // entry the callback returns without refreshing or calling the listener.
                    WorkoutData workoutData = workoutDataMap.get(new Long(-dayId));
                    if (workoutData == null) return;
                    name = workoutData.getName();
                    refresh(context);
                    if (listener != null) {
                        listener.onLoaded();
                    }
                }
            });
        }
        // Records that load was called, not that the name was set.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void refresh(Context context) {
        if (context == null)
            return;
        // One log read supplies the inputs for cover, subtitle and calories.
        WorkoutLog log = ActionDataManager.getInstance(context).getCurrentDay();
        if (LevelResources.isValidLevel(dayId)) {
            // Level ids get a cover chosen from the log's duration; all other ids share one fixed
            // drawable.
            cover = LevelResources.getLevelCoverDrawable(context, log.getDuration());
        } else {
            cover = context.getResources().getDrawable(R.drawable.cover_dis);
        }

        subtitle = log.getNote();

        // Example: 125000 ms becomes 125 s, then 2 minutes with 5 seconds left over.
        long durationSeconds = duration / 1000;
        long durationMinutes = durationSeconds / 60;
        durationSeconds %= 60;
        durationText = String.format(Locale.ENGLISH, StringDecoder.decode("", ""), durationMinutes) +
                StringDecoder.decode("", "") +
                String.format(Locale.ENGLISH, StringDecoder.decode("", ""), durationSeconds);

        computeCalories(context, log.getStartTime(), log.getNoteInt());

    }

    /**
     * Cards rebuilt here carry only level, dayId and duration; their text and cover fields stay
     * null until load is called.
     */
    public static final Creator<WorkoutCard> CREATOR = new Creator<WorkoutCard>() {
        @Override
        public WorkoutCard createFromParcel(Parcel source) {
            return new WorkoutCard(source);
        }

        @Override
        public WorkoutCard[] newArray(int size) {
            return new WorkoutCard[size];
        }
    };


    /**
     * Called only after the name is set and refresh has run.
     */
    public interface OnLoadedListener {

        void onLoaded();
    }
}
