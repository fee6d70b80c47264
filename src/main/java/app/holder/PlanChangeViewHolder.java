/*
 * Holds the three action tiles of a plan card, for change plan, discover and restart, exposing
 * their backgrounds and icons as public fields found once by id.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.DrawableFactory;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;

public class PlanChangeViewHolder extends RecyclerView.ViewHolder {
    public View planChangeBg, discoverBg, restartBg;
    public ImageView restartIcon, discoverIcon, planChangeIcon;

    public PlanChangeViewHolder(View item, int workoutPlanId) {
        super(item);
        planChangeBg = item.findViewById(R.id.change_plan_bg);
        discoverBg = item.findViewById(R.id.discover_bg);
        restartBg = item.findViewById(R.id.restart_bg);

        planChangeIcon = item.findViewById(R.id.change_plan_iv);
        discoverIcon = item.findViewById(R.id.dis_iv);
        restartIcon = item.findViewById(R.id.restart_iv);
        // All three icons are tinted once here, each with the same
        // WorkoutUtils.getRowProgress(workoutPlanId) value passed to
        // DrawableFactory.getTintedDrawable; a reused holder keeps that tint even if it is shown
        // for another plan.
        planChangeIcon.setImageDrawable(DrawableFactory.getTintedDrawable(item.getContext(), R.drawable.ic_home_change, WorkoutUtils.getRowProgress(workoutPlanId)));
        discoverIcon.setImageDrawable(DrawableFactory.getTintedDrawable(item.getContext(), R.drawable.ic_home_dis, WorkoutUtils.getRowProgress(workoutPlanId)));
        restartIcon.setImageDrawable(DrawableFactory.getTintedDrawable(item.getContext(), R.drawable.ic_home_restart, WorkoutUtils.getRowProgress(workoutPlanId)));
    }


}
