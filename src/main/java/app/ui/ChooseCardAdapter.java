/*
 * Shows workout slots as level cards, each with a cover image, colors, title, progress bar and
 * check icon, and reports which card the user taps. Each row's position is turned into a level
 * number, which drives every LevelResources and DayStateResources lookup. The slot at the same
 * position in items supplies the progress text, count and done flag. A tap marks only that slot as
 * done, then either calls the listener in pick mode or returns the position as the activity's
 * result code and finishes the activity.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import startup.StartupInit;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import app.holder.ChooseItemViewHolder;

import app.calendar2.LevelResources;

import com.cylalor.thirtydaylib.utils.DayStateResources;

import app.guard.TamperGuard;

import workout.WorkoutSlot;

import java.util.ArrayList;

public class ChooseCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<WorkoutSlot> items;
    /**
     * When true, a tap goes to the listener and the progress bar is hidden; when false, a tap
     * closes the activity with the chosen index as its result.
     */
    private boolean pickMode = false;
    private OnCardSelectedListener listener = null;

    public interface OnCardSelectedListener {
        void onCardSelected(int index);
    }

    public ChooseCardAdapter(Activity activity, ArrayList<WorkoutSlot> items, boolean pickMode, OnCardSelectedListener listener) {
        // Both calls receive the activity before any field is assigned, so they run once for each
        // adapter that is built.
        TamperGuard.verifyIntegrity(activity);
        StartupInit.init(activity);
        this.activity = activity;
        this.items = items;
        this.pickMode = pickMode;
        this.listener = listener;
    }

    /**
     * Marks the slot at index as done and every other slot as not done; indexOf returns the first
     * equal element, so the comparison relies on each slot being found at its own position. Only
     * the flags change here, so the check icons update when the rows are bound again.
     */
    private void updateSelection(int index) {
        for (WorkoutSlot item : items) {
            item.setDone(index == items.indexOf(item));
        }
    }

    /**
     * A done slot gets the "on" check drawable and any other slot gets the "off" one.
     */
    private Drawable getCheckIcon(boolean done) {
        return activity.getResources().getDrawable(done ? R.drawable.ic_plan_select_check_on : R.drawable.ic_plan_select_check_off);
    }

    // In pick mode the listener is told; otherwise the index is returned as the activity result
    private void notifySelected(int index) {
        if (activity != null) {
            if (pickMode) {
                listener.onCardSelected(index);
            } else {
                activity.setResult(index);
                activity.finish();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChooseItemViewHolder cardHolder = (ChooseItemViewHolder) holder;
        // Positions 3 and 4 stand for the level ids 419 and 420
        int level = position;
        if (position == 3) {
            level = 419;
        }
        if (position == 4) {
            level = 420;
        }
        int visibility = DayStateResources.isSpecialState(level) ? View.VISIBLE : View.GONE;
        cardHolder.getVipTag().setVisibility(visibility);
        cardHolder.getImage().setImageDrawable(LevelResources.getLevelCoverDrawable(activity, level));
        cardHolder.getImage().setBackgroundColor(DayStateResources.getStateColor(cardHolder.getImage().getContext(), level));
        cardHolder.getProgressText().setText(items.get(position).getTitle());
        if (activity != null) {
            cardHolder.getName().setText(LevelResources.getLevelTitle(activity, level));
            cardHolder.getName().setTextColor(LevelResources.getLevelDisplayValue(activity, level));
        }
        cardHolder.getDescription().setText(LevelResources.getLevelTitleId(level));
        // The bar is only hidden, so its progress and drawable are still set below.
        if (pickMode) {
            cardHolder.getProgressBar().setVisibility(View.GONE);
        }
        cardHolder.getProgressBar().setProgress(items.get(position).getCount());
        cardHolder.getProgressBar().setProgressDrawable(LevelResources.getLevelProgressDrawable(cardHolder.getImage().getContext(), level));
        cardHolder.getIconCheck().setImageDrawable(getCheckIcon(items.get(position).isDone()));
        // The click handler keeps the position from this bind and updates the done flags before
        // notifying, so the slots already hold the new selection when the listener runs or the
        // activity finishes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelection(position);
                notifySelected(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_card, parent, false);
        return new ChooseItemViewHolder(view);
    }
}
