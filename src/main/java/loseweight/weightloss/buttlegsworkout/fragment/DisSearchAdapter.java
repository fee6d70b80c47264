/*
 * Customises the search screen by building a clickable chip view for each workout module and
 * routing chip taps either to starting a workout or to opening a workout list.
 * getConfigGroupList() supplies the fixed module groups the screen lays out. back() opens the
 * index screen with an int extra before the base class's own back handling. Launches go through
 * the stored activity, not the context given to each method.
 */
package loseweight.weightloss.buttlegsworkout.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.google.android.ui.DisSearchActivity;
import com.google.gson.avo.module.DisSearchConfigAdapter;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

import java.util.ArrayList;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import loseweight.weightloss.buttlegsworkout.activity.WorkoutListActivity;

import app.workout.ModuleGroup;
import app.workout.WorkoutModule;

import strings.StringDecoder;

import app.calendar2.WorkoutUtils;

import analytics.EventLogger;

public class DisSearchAdapter extends DisSearchConfigAdapter {
    /**
     * The activity from the constructor is used for resources, fonts and every launch, so the
     * Context arguments passed to the click methods are ignored.
     */
    private Activity mActivity;

    public DisSearchAdapter(DisSearchActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public View addFlowItemView(final Context context, ViewGroup parent, final WorkoutModule module) {
        // Each chip is a LinearLayout of fixed dp_34 height and wrapped width, with a ripple
        // background and one centred TextView.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.explore_search_flow_item_bg_ripple);
        linearLayout.setGravity(Gravity.CENTER);
        int color = mActivity.getResources().getColor(R.color.black_ff);
        int padding = (int) mActivity.getResources().getDimension(R.dimen.dp_18);
        int height = (int) mActivity.getResources().getDimension(R.dimen.dp_34);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                height));
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.explore_search_flow_item_bg);
        textView.setTextColor(color);
        // getDimension already converts sp to pixels, so COMPLEX_UNIT_PX keeps the size from being
        // scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_16));
        // Flagged modules get the bold face, and all others get the regular one.
        textView.setTypeface(ResourcesCompat.getFont((mActivity), module.isFlagged() ? R.font.hind_siliguri_bold : R.font.hind_siliguri_regular));
        textView.setPadding(padding, 0, padding, 0);
        // If the module is neither a workout nor a list, name stays "" and the chip shows no text.
        String name = "";
        if (module.isWorkoutType()) {
            name = module.getWorkoutData().getName();
            textView.setText(name);
        } else if (module.isListType()) {
            name = module.getWorkoutListData().name;
            textView.setText(name);
        }

        linearLayout.addView(textView);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (module == null) {
                    return;
                }
                // The event is logged under the module's key before routing, so it is recorded
                // even when the module is neither type.
                EventLogger.logEvent(context, module.getKey());
                if (module.isWorkoutType()) {
                    clickWorkout(view.getContext(), module.getWorkoutData());
                } else if (module.isListType()) {
                    clickWorkoutList(view.getContext(), module.getWorkoutListData());
                }
            }
        });
        return linearLayout;
    }

    @Override
    public void back(Activity activity) {
        if (activity == null) {
            return;
        }
        // The index screen is started with extra value 1 before super.back(), so it is launched
        // before the base class's back handling runs.
        Intent intent = new Intent(activity, LWIndexActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), 1);
        activity.startActivity(intent);
        super.back(activity);
    }

    @Override
    public void clickWorkout(Context context, WorkoutData workoutData) {
        // mActivity is used instead of the context argument. The 2 and false are passed through to
        // startWorkout unchanged.
        WorkoutUtils.startWorkout(mActivity, workoutData, 2, false);
    }

    @Override
    public void clickWorkoutList(Context context, WorkoutListData workoutListData) {
        WorkoutListActivity.start(mActivity, workoutListData, true);
    }

    @Override
    public ArrayList<ModuleGroup> getConfigGroupList(Context context) {
        ArrayList<ModuleGroup> moduleGroupList = new ArrayList<>();
        moduleGroupList.add(new ModuleGroup(2131820709, new WorkoutModule[]{WorkoutModule.ofTimestamp(2L),
                WorkoutModule.ofTimestamp(9L), WorkoutModule.ofTimestamp(10L), WorkoutModule.ofTimestamp(11L),
                WorkoutModule.ofTimestamp(12L), WorkoutModule.ofTimestamp(13L)}));
        moduleGroupList.add(new ModuleGroup(2131820706, new WorkoutModule[]{WorkoutModule.ofTimestamp(14L),
                WorkoutModule.ofTimestamp(17L), WorkoutModule.ofTimestamp(15L), WorkoutModule.ofTimestamp(16L)}));
        moduleGroupList.add(new ModuleGroup(2131820707, new WorkoutModule[]{
                WorkoutModule.ofTimestamp(18L), WorkoutModule.ofTimestamp(19L)}));
        moduleGroupList.add(new ModuleGroup(2131820708, new WorkoutModule[]{
                WorkoutModule.ofTimestamp(20L), WorkoutModule.ofTimestamp(21L), WorkoutModule.ofTimestamp(22L)}));

        return moduleGroupList;
    }

}
