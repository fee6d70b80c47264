// Stand-in for the vendor Explore library (explore.*, not served by Maven Central): the Explore tab's content, a row (name and text) per workout list of the library's default data (the asset named in explore.ExploreConfig.init, a JSON array of WorkoutListData), then one row (cover and name) per configured workout; a tap opens the list or the workout through the listener. openSearch opens the search stand-in (com.google.android.ui.DisSearchActivity); the library's downloaded workout lists are not part of this stand-in.
package explore.view;

import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

import explore.config.ExploreConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExploreView {
    private final ExploreConfig config;
    private final LinearLayout contentView;
    private final List<WorkoutListData> workoutLists;
    private boolean resumed;

    ExploreView(ExploreConfig config) {
        this.config = config;
        contentView = new LinearLayout(config.activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        workoutLists = loadDefaultLists();
        for (WorkoutListData list : workoutLists) {
            contentView.addView(createListRow(list));
        }
        int position = 0;
        for (WorkoutData workout : config.workouts) {
            contentView.addView(createRow(workout, position++));
        }
    }

    /** The workout lists of the library's default data; none when it is missing or unreadable. */
    private List<WorkoutListData> loadDefaultLists() {
        String name = explore.ExploreConfig.getDefaultConfigName();
        if (name == null || name.length() == 0) {
            return new ArrayList<>();
        }
        try (InputStream in = config.activity.getAssets().open(name);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            WorkoutListData[] lists = new Gson().fromJson(reader, WorkoutListData[].class);
            return lists == null ? new ArrayList<WorkoutListData>() : new ArrayList<>(Arrays.asList(lists));
        } catch (Exception e) {
            Log.w("ExploreView", "no default workout lists in " + name, e);
            return new ArrayList<>();
        }
    }

    /** A tappable row whose views stack from the top, with its bold name. */
    private LinearLayout newRow(String title, int textSizeSp) {
        float density = config.activity.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(config.activity);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        TextView name = new TextView(config.activity);
        name.setText(title);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        name.setGravity(Gravity.START);
        row.addView(name);
        return row;
    }

    private View createListRow(final WorkoutListData list) {
        LinearLayout row = newRow(list.name, 18);
        TextView content = new TextView(config.activity);
        content.setText(list.content);
        row.addView(content);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.listener != null) {
                    config.listener.onWorkoutListClick(list);
                }
            }
        });
        return row;
    }

    private View createRow(final WorkoutData workout, final int position) {
        float density = config.activity.getResources().getDisplayMetrics().density;
        LinearLayout row = newRow(workout.getName(), 16);
        ImageView cover = new ImageView(config.activity);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (workout.getCoverImage() != null && workout.getCoverImage().length() > 0) {
            cover.setImageURI(Uri.parse(workout.getCoverImage()));
        }
        row.addView(cover, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (150 * density)));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.listener != null) {
                    config.listener.onPositionClick(position);
                    config.listener.onWorkoutClick(workout);
                }
            }
        });
        return row;
    }

    public View getContentView() {
        return contentView;
    }

    public void onStart() {
    }

    public void onResume() {
        explore.util.ExploreSession.resume();
        if (!resumed && config.listener != null) {
            for (WorkoutListData list : workoutLists) {
                config.listener.onWorkoutListShow(list);
            }
            for (int i = 0; i < config.workouts.size(); i++) {
                config.listener.onPositionShow(i);
                config.listener.onWorkoutShow(config.workouts.get(i));
            }
        }
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        contentView.removeAllViews();
    }

    public void openSearch(Class<?> searchConfigAdapter) {
        com.google.android.ui.DisSearchActivity.start(config.activity, searchConfigAdapter);
    }
}
