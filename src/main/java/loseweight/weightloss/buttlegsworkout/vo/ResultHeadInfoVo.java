/*
 * Holds the header data for a workout result: day index, workout id and elapsed time, plus display
 * fields derived from them. load sets the title, straight away for preset workouts or through an
 * asynchronous explore lookup for others. It then calls bindInfo, which fills the cover, subtitle,
 * mm:ss duration and calories from the app's current workout. Only the three public fields are
 * parcelled, so a receiver must call load again to rebuild the display fields.
 */
package loseweight.weightloss.buttlegsworkout.vo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.explore.util.WorkoutInfoLoader;
import com.cylalor.explore.vo.ActionInfo;
import com.cylalor.thirtydaylib.ThirtyDayData;
import com.cylalor.thirtydaylib.utils.CaloriesUtils;
import com.cylalor.thirtydaylib.utils.WorkoutCheckUtil;
import com.cylalor.thirtydaylib.utils.LanguageUtils;
import com.cylalor.thirtydaylib.utils.WorkoutDisplayUtil;
import com.cylalor.thirtydaylib.vo.WorkoutVo;

import java.util.Locale;
import java.util.Map;

import loseweight.weightloss.buttlegsworkout.utils.WorkoutUtils;

public class ResultHeadInfoVo implements Parcelable {
    public int dayIndex;
    public int workoutId;
    public long durationMillis;

    private Drawable cover;
    private String title;
    private String subtitle;
    private String durationText;
    private String calories;

    /**
     * Set by load as soon as loading starts, not when the display fields are filled.
     */
    private boolean loaded = false;

    public ResultHeadInfoVo(int dayIndex,
                            int workoutId,
                            long durationMillis) {
        this.dayIndex = dayIndex;
        this.workoutId = workoutId;
        this.durationMillis = durationMillis;
    }

    /**
     * The computed value is used only when neither flag applies; e.g. c = 123.6 gives "124".
     * Default-calorie workouts show "100", and hidden-calorie workouts show an empty string even
     * when the default also applies.
     */
    private void computeCalories(Context context, long duration, int action_count) {
        calories = "";
        // 计算Calories

        double c =  CaloriesUtils.calculateCalories(context, duration, action_count, dayIndex);
        calories = Math.round(WorkoutCheckUtil.useDefaultCalories(workoutId) ? 100 : c )+"";
        if (WorkoutCheckUtil.hideCalories(workoutId)) {
            calories="";
        }
    }

    public String getCalories() {
        return calories;
    }

    public String getTitle() {
        return title;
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

    /**
     * Preset workouts are filled and the callback runs before this returns. Others are filled
     * later in the listener, and if their entry is absent, the callback never runs and the display
     * fields stay null.
     */
    public void load(final Context context, final LoadCallback callback) {
        if (WorkoutUtils.isPresetWorkout(workoutId)) {
            title = WorkoutUtils.getWorkoutName(context, workoutId) + " -\n" + WorkoutDisplayUtil.getDayText(context, dayIndex);
            bindInfo(context);
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            // custom workouts are stored under the negated workout id
            com.cylalor.explore.ExploreManager.loadWorkoutInfos(context, LanguageUtils.getLanguage(context), new WorkoutInfoLoader.OnLoadedListener() {
                @Override
                public void onLoaded(Map<Long, ActionInfo> actionInfoMap) {
                    ActionInfo customInfo = actionInfoMap.get(new Long(-workoutId));
                    if (customInfo == null) {
                        return;
                    }
                    title = customInfo.getName();
                    bindInfo(context);
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
        }
        // This can be true while an asynchronous lookup is still pending or after it found
        // nothing.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Uses the app's current workout rather than a row looked up by workoutId; a null context
     * leaves every display field unchanged.
     */
    public void bindInfo(Context context) {
        if (context == null) {
            return;
        }
        WorkoutVo row = ThirtyDayData.getInstance(context).getCurrentWorkout();
        if (WorkoutUtils.isPresetWorkout(workoutId)) {
            cover = WorkoutUtils.getCover(context, row.getCoverId());
        } else {
            cover = context.getResources().getDrawable(R.drawable.cover_dis);
        }
        subtitle = row.getName();
        // Formats elapsed time as mm:ss; e.g. 125500 ms is 125 s, giving "02:05", and past 99
        // minutes the minutes part grows beyond two digits.
        long totalSecond = durationMillis / 1000;
        long minutes = (totalSecond / 60);
        long seconds = totalSecond % 60;
        durationText = String.format(Locale.ENGLISH,"%02d",minutes) + ":" + String.format(Locale.ENGLISH,"%02d",seconds);

        // Calories come from the current workout's planned duration and action count, not from
        // durationMillis.
        computeCalories(context, row.getDuration(), row.getActionCount());
    }

    public interface LoadCallback {
        void onComplete();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor, or the fields would be
     * read into the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dayIndex);
        dest.writeInt(this.workoutId);
        dest.writeLong(this.durationMillis);
    }

    protected ResultHeadInfoVo(Parcel in) {
        this.dayIndex = in.readInt();
        this.workoutId = in.readInt();
        this.durationMillis = in.readLong();
    }

    public static final Parcelable.Creator<ResultHeadInfoVo> CREATOR = new Parcelable.Creator<ResultHeadInfoVo>() {
        @Override
        public ResultHeadInfoVo createFromParcel(Parcel source) {
            return new ResultHeadInfoVo(source);
        }

        @Override
        public ResultHeadInfoVo[] newArray(int size) {
            return new ResultHeadInfoVo[size];
        }
    };
}
