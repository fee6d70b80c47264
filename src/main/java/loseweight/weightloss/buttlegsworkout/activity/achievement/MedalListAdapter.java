/*
 * Feeds a RecyclerView of medals, where each row shows a medal's icon and title and, once the
 * medal is achieved, the date it was earned. The adapter inflates one MedalListChildBinding per
 * holder, and bind gets achievement state, icons, titles and records from MedalUtils. Tapping a
 * row opens UnlockedMedalDetailActivity for an achieved medal or LockMedalDetailActivity for a
 * locked one, passing the medal id to either.
 */
package loseweight.weightloss.buttlegsworkout.activity.achievement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.MedalRecord;
import model.MedalType;
import guide.binding.MedalListChildBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.medal.MedalUtils;
import app.calendar2.ViewUtils;

import java.util.List;

public final class MedalListAdapter extends RecyclerView.Adapter<MedalListAdapter.MedalViewHolder> {

    private final List<MedalType> items;

    public MedalListAdapter(List<? extends MedalType> items) {

        // The caller's list is stored as is, not copied. The unchecked cast only widens the
        // element type, which holds because the adapter only reads from the list.
        this.items = (List<MedalType>) items;
    }

    @Override
    public MedalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MedalListChildBinding binding = MedalListChildBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new MedalViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MedalViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {


        return items.size();
    }

    public static final class MedalViewHolder extends RecyclerView.ViewHolder {

        private final MedalListChildBinding binding;

        public MedalViewHolder(MedalListChildBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        public final void bind(MedalType item) {

            MedalUtils medalUtils = MedalUtils.INSTANCE;


            // Achievement is read once here and decides both the icon variant and whether the
            // earned-date row is shown.
            boolean isCompleted = medalUtils.isAchieved(item);

            int iconRes = medalUtils.drawableId(item,isCompleted);
            binding.medalImage.setImageResource(iconRes);


            binding.descText.setText(medalUtils.getMedalTitle(binding.getRoot().getContext(), item.getId()));
            if(isCompleted){
                MedalRecord record = medalUtils.findMedalById(item.getId());
                // An achieved medal with no stored record still shows a date, formatted from
                // timestamp 0.
                binding.getTimeText.setText(medalUtils.formatDate(record != null ? record.getTime() : 0L));
                binding.getTimeText.setVisibility(View.VISIBLE);
            }else{
                binding.getTimeText.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind, so a recycled row always opens the medal
            // it currently shows.
            ViewUtils.setClickAction(binding.getRoot(), new MedalItemClickListener(item, this));


        }

        public final MedalListChildBinding getBinding() {
            return binding;
        }


        static final class MedalItemClickListener implements Function1<View, Unit> {
            private final MedalType medal;
            private final MedalViewHolder holder;

            MedalItemClickListener(MedalType item, MedalViewHolder holder) {
                this.medal = item;
                this.holder = holder;
            }

            @Override
            public Unit invoke(View it) {
                // Achievement is checked again at tap time instead of reusing the value from bind,
                // so the screen that opens follows the current state.
                if (MedalUtils.INSTANCE.isAchieved(medal)) {
                    UnlockedMedalDetailActivity.Launcher launcher = UnlockedMedalDetailActivity.launcher;
                    Context context = holder.getBinding().getRoot().getContext();
                    launcher.start(context, medal.getId());
                } else {
                    Context context = holder.getBinding().getRoot().getContext();
                    LockMedalDetailActivity.Companion.start(context,medal.getId());
                }
                return Unit.INSTANCE;
            }
        }


    }
}
