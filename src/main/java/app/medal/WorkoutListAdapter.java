/*
 * RecyclerView adapter that shows a list of medal ids, one row per id inflated from
 * MultiMedalItemBinding. Each view holder sets the medal image's O layout value once, at creation,
 * from the screen's width-to-height ratio and then caps it against a 200 dp dimension. bind turns
 * the id into an image, a title and a description through MedalUtils. setItems replaces the whole
 * list and redraws every row.
 */
package app.medal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import guide.binding.MultiMedalItemBinding;

import java.util.ArrayList;
import java.util.List;

import screen.ScreenUtils;

public final class WorkoutListAdapter extends RecyclerView.Adapter<WorkoutListAdapter.ItemViewHolder> {
    private final List<Integer> items = new ArrayList();

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MultiMedalItemBinding binding = MultiMedalItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public final void setItems(List<Integer> items) {
        this.items.clear();
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the adapter until setItems is called again.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final MultiMedalItemBinding binding;

        /**
         * The sizing depends only on the screen, so it runs once per holder here rather than on
         * every bind.
         */
        public ItemViewHolder(MultiMedalItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            Context context = binding.getRoot().getContext();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Example: a 1080 by 1920 screen gives 0.5625, so neither branch runs; 1200 by 1600
            // gives 0.75, which sets 0.35 and one description line.
            double screenRatio = ((double) displayMetrics.widthPixels) / ((double) displayMetrics.heightPixels);
            if (screenRatio >= 0.6) {
                ConstraintLayout.LayoutParams params = binding.ivMedal.getLayoutParams() instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) binding.ivMedal.getLayoutParams() : null;
                if (params != null) {
                    params.O = 0.35F;
                }
                binding.tvDesc.setMaxLines(1);
            }

            // This runs after the 0.6 branch, so ratios of 0.8 or more end with 0.3 and still keep
            // the single line.
            if (screenRatio >= 0.8) {
                ConstraintLayout.LayoutParams params = binding.ivMedal.getLayoutParams() instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) binding.ivMedal.getLayoutParams() : null;
                if (params != null) {
                    params.O = 0.3F;
                }
            }

            float maxSize = context.getResources().getDimension(R.dimen.cm_dp_200);
            ConstraintLayout.LayoutParams params = binding.ivMedal.getLayoutParams() instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) binding.ivMedal.getLayoutParams() : null;
            // When O was reached, the product O times screen width is compared with the dimension;
            // otherwise curSize is 0. Example: width 1440 px and O 0.35 give 504; if the dimension
            // were 400 px, O becomes 400 / 1440, about 0.278, so the product equals the dimension.
            float curSize = (params != null ? params.O : 0.0F) * (float) ScreenUtils.getScreenWidth(context);
            if (curSize >= maxSize) {
                params = binding.ivMedal.getLayoutParams() instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) binding.ivMedal.getLayoutParams() : null;
                if (params != null) {
                    params.O = maxSize / (float) ScreenUtils.getScreenWidth(binding.getRoot().getContext());
                }
            }

        }

        @SuppressLint("RestrictedApi")
        public final void bind(int medalId) {
            // The id is mapped to a medal type first, and that type, not the id, picks the
            // drawable.
            this.binding.ivMedal.setImageResource(MedalUtils.INSTANCE.drawableId(MedalUtils.INSTANCE.getMedalTypeById(medalId), true));
            this.binding.tvDesc.setText(MedalUtils.INSTANCE.getMedalTitle(this.binding.getRoot().getContext(), medalId));
            this.binding.tvTips.setText(MedalUtils.INSTANCE.getMedalDescription(this.binding.getRoot().getContext(), medalId));
        }
    }
}
