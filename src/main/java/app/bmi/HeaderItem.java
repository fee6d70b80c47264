/*
 * A result-screen header card that shows a workout's cover, name, duration, subtitle and, when
 * present, calories from a WorkoutCard. createView inflates and finds the views, then asks the
 * card to load; when loading finishes, an optional external listener is told first and then
 * bindData fills the views. refresh asks the card to refresh and rebinds straight away. The card
 * is marked always visible, and its lifecycle hooks do nothing.
 */
package app.bmi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import app.ads2.AdProvider;
import strings.StringDecoder;
import workout.WorkoutCard;

public class HeaderItem extends AdProvider {
    private ImageView coverImage;
    private TextView contentText;
    private TextView exerciseNumText;
    private TextView timeText;
    private TextView calText;
    private Group calGroup;
    /**
     * Optional; set through setUpdateListener and called each time the card finishes loading,
     * before the views are filled.
     */
    private WorkoutCard.OnLoadedListener updateListener = null;

    private WorkoutCard data;
    public HeaderItem(WorkoutCard workoutVo) {
        data = workoutVo;
    }

    /**
     * Needs the views from createView; any exception while filling them is printed, so a
     * half-filled header is possible.
     */
    private void bindData() {
        if (data == null) {
            return;
        }
        try {
            contentText.setText(data.getName());
            coverImage.setImageDrawable(data.getCover());
            timeText.setText(data.getDurationText());
            exerciseNumText.setText(data.getSubtitle());
            // TextUtils.isEmpty treats null as empty, so a missing calorie value hides the whole
            // calorie group rather than showing blank text.
            if (TextUtils.isEmpty(data.getCalories())) {
                calGroup.setVisibility(View.GONE);
            } else {
                calGroup.setVisibility(View.VISIBLE);
                calText.setText(data.getCalories());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode("BV8ZZVZk", "lilq7l98");
    }

    @Override
    public View createView(Activity activity, ViewGroup rootView) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.result_head_layout, rootView, false);
        coverImage = (ImageView) itemView.findViewById(R.id.cover_image);
        contentText = (TextView) itemView.findViewById(R.id.content_tv);
        exerciseNumText = (TextView) itemView.findViewById(R.id.exercise_num_tv);
        timeText = (TextView) itemView.findViewById(R.id.time_iv);

        calText = (TextView) itemView.findViewById(R.id.cal_num_tv);
        calGroup = (Group) itemView.findViewById(R.id.cal_group);
        // Without a card the view is returned with the layout's default content and no load is
        // started.
        if (data == null) {
            return itemView;
        }
        data.load(activity, new WorkoutCard.OnLoadedListener() {
            @Override
            public void onLoaded() {
                if (updateListener != null) {
                    updateListener.onLoaded();
                }
                bindData();
            }
        });
        return itemView;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isAlwaysVisible() {
        return true;
    }

    public void setUpdateListener(WorkoutCard.OnLoadedListener listener) {
        updateListener = listener;
    }

    /**
     * Does nothing until both the card and the inherited activity are set; the card's refresh runs
     * before the views are rebound.
     */
    public void refresh() {
        if (data == null || activity == null) {
            return;
        }
        data.refresh(activity);
        bindData();
    }
}
