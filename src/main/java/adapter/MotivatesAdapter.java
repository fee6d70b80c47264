/*
 * Shows MotivateItem rows in a RecyclerView and lets the user toggle each one on its own. setItems
 * swaps the whole list and redraws it. onBindViewHolder paints the selected or unselected icon and
 * background from the item's flag. Its click listener flips that flag on the shared item object,
 * so the caller's list sees the change. After each tap the activity, when it implements
 * Refreshable, is asked to refresh.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.calendar2.VibrationHelper;
import app.guide.Refreshable;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import guide.binding.TextWrapClickItemBinding;

import model.MotivateItem;

/**
 * The motivations list: each tap toggles an answer (several may be chosen) and lets the screen
 * update its Next button.
 */
public final class MotivatesAdapter extends RecyclerView.Adapter<MotivatesAdapter.Holder> {

    private final Activity activity;
    private List<MotivateItem> items = new ArrayList<>();

    public MotivatesAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept by reference, not copied, so selection changes write through to the
     * caller's items.
     */
    public final void setItems(List<MotivateItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(TextWrapClickItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MotivateItem item = items.get(position);
        TextWrapClickItemBinding binding = holder.binding;
        binding.content.setText(item.getTitle());
        binding.startIcon.setVisibility(View.GONE);
        if (item.isSelected()) {
            binding.selectIcon.setImageResource(R.drawable.vector_ic_selected);
            binding.bgImage.setImageResource(R.drawable.item_rect_6b4fef_stroke_20corner);
        } else {
            binding.selectIcon.setImageResource(R.drawable.vector_ic_unselected);
            binding.bgImage.setImageResource(R.drawable.item_rect_black10_20corner);
        }
        binding.getRoot().setOnClickListener(v -> {
            // Only this row toggles: other rows keep their state, unlike the single-choice squats
            // list, and only this position is rebound.
            item.setSelected(!item.isSelected());
            VibrationHelper.vibrateBriefly(activity);
            notifyItemChanged(position);
            // Refresh runs after the flag changes, so the screen reads the new selection.
            if (activity instanceof Refreshable) {
                ((Refreshable) activity).refresh();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextWrapClickItemBinding binding;

        Holder(TextWrapClickItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
