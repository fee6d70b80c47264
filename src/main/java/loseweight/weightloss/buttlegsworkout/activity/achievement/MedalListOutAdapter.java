/*
 * Renders medal groups, one row per MedalGroup. Each row shows the group title, an achieved/total
 * counter and a nested three-column grid of the group's medals filled by MedalListAdapter.
 * ViewHolder sets up the grid, its spacing and the mirrored title and counter layout once, when
 * the holder is created, using AppContext.isRtl. bind only fills in the texts and a fresh nested
 * adapter, so a reused row keeps the layout it got at creation.
 */
package loseweight.weightloss.buttlegsworkout.activity.achievement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import guide.binding.ItemAchievementBinding;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.medal.MedalUtils;

import model.MedalGroup;
import model.MedalType;

import strings.StringDecoder;

import locale.AppContext;

import kotlin.jvm.internal.Intrinsics;

public final class MedalListOutAdapter extends RecyclerView.Adapter<MedalListOutAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference; getItemCount and onBindViewHolder read it directly
     * each time.
     */
    private final List<MedalGroup> items;

    public MedalListOutAdapter(List<MedalGroup> list) {
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode("", ""));
        this.items = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, StringDecoder.decode("", ""));
        // List.get throws if position falls outside 0 to size-1; all per-row work happens in bind.
        viewHolder.bind(this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, StringDecoder.decode("", ""));
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        ItemAchievementBinding inflate = ItemAchievementBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode("", ""));
        return new ViewHolder(inflate);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemAchievementBinding binding;

        public ViewHolder(ItemAchievementBinding itemAchievementBinding) {
            // super must run first, so getRoot is called on the binding before
            // checkNotNullParameter; a null binding therefore fails at getRoot.
            super(itemAchievementBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemAchievementBinding, StringDecoder.decode("", ""));
            this.binding = itemAchievementBinding;
            // The cm_dp_12 dimension, truncated to int, becomes the BottomSpaceDecoration gap
            // under every medal in the nested grid.
            int dimension = (int) itemAchievementBinding.getRoot().getContext().getResources().getDimension(R.dimen.cm_dp_12);
            // Three medals per grid row. isLayoutRTL follows AppContext.isRtl for the row's
            // context instead of the view's own layout direction, so the column order flips with
            // the app's RTL setting.
            itemAchievementBinding.medalList.setLayoutManager(new GridLayoutManager(itemAchievementBinding.getRoot().getContext(), 3) {
                @Override
                protected boolean isLayoutRTL() {
                    Context context = ViewHolder.this.getBinding().getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode("", ""));
                    return AppContext.isRtl(context);
                }
            });
            itemAchievementBinding.medalList.m(new BottomSpaceDecoration(dimension));
            // The cm_dp_14 dimension sets the title and counter padding and the title's margin. In
            // RTL the title takes the full value as start margin; left to right it takes half as
            // end margin, so 29 gives 14 by integer division.
            int dimension2 = (int) itemAchievementBinding.getRoot().getContext().getResources().getDimension(R.dimen.cm_dp_14);
            Context context = itemAchievementBinding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode("", ""));
            // Title and counter swap sides and constraints for right-to-left layouts.
            if (AppContext.isRtl(context)) {
                // RTL: the title pads at its end, with a start margin of dimension2 and no end
                // margin.
                itemAchievementBinding.medalName.setPaddingRelative(0, 0, dimension2, 0);
                ViewGroup.LayoutParams layoutParams = itemAchievementBinding.medalName.getLayoutParams();
                // A layout params object of any other type becomes null here, so the cast below
                // cannot fail and the block is skipped instead.
                if (!(layoutParams instanceof ConstraintLayout.LayoutParams)) {
                    layoutParams = null;
                }
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
                if (layoutParams2 != null) {
                    layoutParams2.setMarginEnd(0);
                    layoutParams2.setMarginStart(dimension2);
                    // RTL title params: s is 0, p is the counter's id, and q and r are -1. The
                    // counter below gets the mirrored values.
                    layoutParams2.s = 0;
                    layoutParams2.p = itemAchievementBinding.medalNum.getId();
                    layoutParams2.q = -1;
                    layoutParams2.r = -1;
                }
                // RTL: the counter pads at its start; its params get q set to 0, r set to the
                // title's id, and s and p set to -1.
                itemAchievementBinding.medalNum.setPaddingRelative(dimension2, 0, 0, 0);
                ViewGroup.LayoutParams layoutParams3 = itemAchievementBinding.medalNum.getLayoutParams();
                ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) (!(layoutParams3 instanceof ConstraintLayout.LayoutParams) ? null : layoutParams3);
                if (layoutParams4 != null) {
                    layoutParams4.q = 0;
                    layoutParams4.s = -1;
                    layoutParams4.p = -1;
                    layoutParams4.r = itemAchievementBinding.medalName.getId();
                    // Returning here keeps the left-to-right setup below from overwriting the RTL
                    // values.
                    return;
                }
                return;
            }
            // Left to right: the title pads at its start, with an end margin of half of dimension2
            // and no start margin.
            itemAchievementBinding.medalName.setPaddingRelative(dimension2, 0, 0, 0);
            ViewGroup.LayoutParams layoutParams5 = itemAchievementBinding.medalName.getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams6 = (ConstraintLayout.LayoutParams) (!(layoutParams5 instanceof ConstraintLayout.LayoutParams) ? null : layoutParams5);
            if (layoutParams6 != null) {
                layoutParams6.setMarginEnd(dimension2 / 2);
                layoutParams6.setMarginStart(0);
                // Left-to-right title params: q is 0, r is the counter's id, and s and p are -1,
                // the reverse of the RTL assignment.
                layoutParams6.s = -1;
                layoutParams6.p = -1;
                layoutParams6.q = 0;
                layoutParams6.r = itemAchievementBinding.medalNum.getId();
            }
            // Left to right: the counter pads at its end; its params get s set to 0, p set to the
            // title's id, and q and r set to -1.
            itemAchievementBinding.medalNum.setPaddingRelative(0, 0, dimension2, 0);
            ViewGroup.LayoutParams layoutParams7 = itemAchievementBinding.medalNum.getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams8 = (ConstraintLayout.LayoutParams) (!(layoutParams7 instanceof ConstraintLayout.LayoutParams) ? null : layoutParams7);
            if (layoutParams8 != null) {
                layoutParams8.q = -1;
                layoutParams8.s = 0;
                layoutParams8.p = itemAchievementBinding.medalName.getId();
                layoutParams8.r = -1;
            }
        }

        /**
         * The grid layout manager's isLayoutRTL reads the row's context through this getter.
         */
        public final ItemAchievementBinding getBinding() {
            return this.binding;
        }

        /**
         * Each call overwrites the title and counter and sets a new nested adapter, so nothing
         * from a group bound earlier stays in a reused row.
         */
        public final void bind(MedalGroup medalGroup) {
            Intrinsics.checkNotNullParameter(medalGroup, StringDecoder.decode("", ""));
            this.binding.medalName.setText(medalGroup.getTitle());
            Iterable medals = medalGroup.getMedals();
            int achievedCount = 0;
            // An empty Collection skips the loop and leaves the count at 0. Otherwise each medal
            // for which MedalUtils.isAchieved returns true adds one.
            if (!(medals instanceof Collection) || !((Collection) medals).isEmpty()) {
                Iterator iterator = medals.iterator();
                while (iterator.hasNext()) {
                    if (MedalUtils.INSTANCE.isAchieved((MedalType) iterator.next())) {
                        achievedCount++;
                    }
                }
            }
            // The counter reads achieved/total. For example, two of LOGIN1 to LOGIN4 achieved
            // shows 2/4, and an empty group shows 0/0.
            this.binding.medalNum.setText(achievedCount + "/" + medalGroup.getMedals().size());
            // A new MedalListAdapter is built on every bind, so each rebind while scrolling
            // creates a fresh adapter over the group's medal list.
            this.binding.medalList.setAdapter(new MedalListAdapter(medalGroup.getMedals()));
        }
    }
}
