/*
 * Shows SquatsCountItem rows as a single-choice list. setItems keeps the caller's list by
 * reference. onBindViewHolder draws each row from its selected flag. A tap on an unselected row
 * marks it selected, clears every other item in the same list and then redraws all rows. The
 * activity is told through Refreshable after each change, so it can read which item is chosen.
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

import guide.binding.SingleClickItemBinding;

import model.SquatsCountItem;

/**
 * The squats-count list: a tap selects one answer (and clears the others) and lets the screen
 * update its Next button.
 */
public final class SquatsCountAdapter extends RecyclerView.Adapter<SquatsCountAdapter.Holder> {

    private final Activity activity;
    private List<SquatsCountItem> items = new ArrayList<>();

    public SquatsCountAdapter(Activity activity) {
        this.activity = activity;
    }

    public final void setItems(List<SquatsCountItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(SingleClickItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SquatsCountItem item = items.get(position);
        SingleClickItemBinding binding = holder.binding;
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
            // Vibration comes first, so even a tap on the row already chosen gives feedback,
            // although it then changes nothing.
            VibrationHelper.vibrateBriefly(activity);
            if (item.isSelected()) {
                return;
            }
            // The identity comparison leaves exactly one item selected; for example, with three
            // items and a tap on the second, the flags become false, true, false.
            for (SquatsCountItem other : items) {
                other.setSelected(other == item);
            }
            // All rows are rebound because the previously selected row also changed.
            notifyDataSetChanged();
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
        final SingleClickItemBinding binding;

        Holder(SingleClickItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
