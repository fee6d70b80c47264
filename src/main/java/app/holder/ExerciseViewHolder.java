/*
 * Shows one workout level as a list card. The level fixed at construction picks the title,
 * colours, cover image, progress drawable and VIP tag visibility through LevelResources and
 * DayStateResources. bind fills those views each time the row is bound and passes the calorie text
 * and remaining-day count to updateProgress. Tapping the cover image calls the DayListListener's
 * onRefresh, with clicks throttled by ThrottledClickListener.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar2.LevelResources;
import app.ui.DayListAdapter;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import com.cylalor.thirtydaylib.utils.DayStateResources;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;
import strings.StringDecoder;
import ui.ThrottledClickListener;

public class ExerciseViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ProgressBar progressBar;
    private TextView className, progressLabel, dayLeftText, levelText;
    private ImageView image;
    private AppCompatTextView vipTag;
    private int level;
    private ConstraintLayout header;
    private final int colorIndex;
    private DayListAdapter.DayListListener listener;

    public ExerciseViewHolder(View itemView, int level, DayListAdapter.DayListListener listener, int colorIndex) {
        super(itemView);
        this.listener = listener;
        this.context = itemView.getContext();
        this.level = level;
        this.colorIndex = colorIndex;

        className = itemView.findViewById(R.id.class_name);
        progressLabel = itemView.findViewById(R.id.tv_progress);
        dayLeftText = itemView.findViewById(R.id.tv_day_left);
        progressBar = itemView.findViewById(R.id.progress);
        levelText = itemView.findViewById(R.id.level_content_text);
        vipTag = itemView.findViewById(R.id.vip_tag);
        image = itemView.findViewById(R.id.image_workout);
        header = itemView.findViewById(R.id.cl_header);
    }

    /**
     * Replaces the image click listener on each bind, so listeners never stack; nothing here
     * changes level, so showing another level needs a new holder.
     */
    public void bind(String calorie, int leftDays) {
        vipTag.setVisibility(DayStateResources.isSpecialState(level) ? View.VISIBLE : View.GONE);
        dayLeftText.setAlpha(LevelResources.getLevelScale(level));
        progressLabel.setAlpha(LevelResources.getLevelScale(level));
        levelText.setText(LevelResources.getLevelTitleId(level));
        className.setText(LevelResources.getLevelTitle(itemView.getContext(), level));
        className.setTextColor(LevelResources.getLevelDisplayValue(context, level));

        image.setImageDrawable(LevelResources.getLevelCoverDrawable(itemView.getContext(), level));
        image.setBackgroundColor(DayStateResources.getStateBackgroundColor(itemView.getContext(), level));
        image.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // listener may be null, in which case taps do nothing.
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });

        updateProgress(calorie, leftDays);
    }


    /**
     * The progress drawable is set before parsing, so it updates even when parsing fails.
     */
    private void updateProgress(String calorie, int leftDays) {
        progressBar.setProgressDrawable(LevelResources.getLevelProgressDrawable(context, level));
        try {
            // calorie must parse as a number: "12.7" gives progress 12 after truncation, while an
            // unparsable value such as "abc" throws, is printed, and leaves progress, label and
            // day text unchanged.
            double f = Double.parseDouble(calorie);
            progressBar.setProgress((int) f);
            WorkoutUtils.setTextOrEmpty(progressLabel, calorie + StringDecoder.decode("", ""));
            // Counts above 1 use the plural label; 1, 0 and negatives use the singular one, so 0
            // shows as "0 " plus the singular text.
            if (leftDays > 1) {
                WorkoutUtils.setTextOrEmpty(dayLeftText, leftDays + " " + context.getString(R.string.tt_day_list_left_number_plural));
            } else {
                WorkoutUtils.setTextOrEmpty(dayLeftText, leftDays + " " + context.getString(R.string.tt_day_list_left_number_singular));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
