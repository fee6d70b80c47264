/*
 * Fills one RecyclerView row with three medals taken from a map of medal id to unlocked flag. bind
 * takes the first three keys in the map's iteration order and sets each slot's title and its
 * locked or unlocked image. Each slot's click listener goes through a static helper to
 * openMedalDetail, which starts the detail screen only for unlocked medals. The whole row is also
 * wired to CompactMedalListOpener, so taps elsewhere on the row open the full medal list.
 */
package medal.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import guide.binding.MineAchievementBinding;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import loseweight.weightloss.buttlegsworkout.activity.achievement.UnlockedMedalDetailActivity;

import app.calendar2.ViewUtils;

import app.medal.MedalUtils;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

public final class CompactMedalRowHolder extends RecyclerView.ViewHolder {
    /**
     * Binding whose root is this holder's itemView; its context supplies titles and starts
     * screens.
     */
    private final MineAchievementBinding binding;

    /**
     * All three helpers count a medal as unlocked only when the map holds Boolean TRUE for that
     * id, so a missing key, a false value or a null map opens nothing; a null id falls back to 0.
     */
    private static final void onFirstMedalClick(CompactMedalRowHolder holder, LinkedHashMap<Integer, Boolean> medals, Integer medalId, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode("", ""));
        holder.openMedalDetail(medals != null ? Intrinsics.areEqual(medals.get(medalId), true) : false, medalId != null ? medalId.intValue() : 0);
    }

    private static final void onSecondMedalClick(CompactMedalRowHolder holder, LinkedHashMap<Integer, Boolean> medals, Integer medalId, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode("", ""));
        holder.openMedalDetail(medals != null ? Intrinsics.areEqual(medals.get(medalId), true) : false, medalId != null ? medalId.intValue() : 0);
    }

    private static final void onThirdMedalClick(CompactMedalRowHolder holder, LinkedHashMap<Integer, Boolean> medals, Integer medalId, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode("", ""));
        holder.openMedalDetail(medals != null ? Intrinsics.areEqual(medals.get(medalId), true) : false, medalId != null ? medalId.intValue() : 0);
    }

    public CompactMedalRowHolder(MineAchievementBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, StringDecoder.decode("", ""));
        this.binding = binding;
    }

    /**
     * Locked medals are ignored, and an unlocked one starts its detail screen from the row's own
     * context with the given id.
     */
    public final void openMedalDetail(boolean unlocked, int medalId) {
        if (unlocked) {
            UnlockedMedalDetailActivity.Launcher launcher = UnlockedMedalDetailActivity.launcher;
            Context context = this.binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode("", ""));
            launcher.start(context, medalId);
        }
    }

    /**
     * A non-null map must hold at least three entries, or get(1) or get(2) throws
     * IndexOutOfBoundsException; entries after the third are not shown. Example: {5=true, 7=false,
     * 9=true} shows 5 and 9 unlocked and 7 locked, and only slots 1 and 3 open a detail screen.
     */
    public final void bind(final LinkedHashMap<Integer, Boolean> medals) {
        Context context = this.binding.getRoot().getContext();
        List medalIds = medals != null ? CollectionsKt.toList(medals.keySet()) : null;
        final Integer firstMedalId = medalIds != null ? (Integer) medalIds.get(0) : null;
        final Integer secondMedalId = medalIds != null ? (Integer) medalIds.get(1) : null;
        final Integer thirdMedalId = medalIds != null ? (Integer) medalIds.get(2) : null;
        binding.achievementText1.setText(MedalUtils.INSTANCE.getMedalTitle(context, firstMedalId));
        binding.achievementText2.setText(MedalUtils.INSTANCE.getMedalTitle(context, secondMedalId));
        binding.achievementText3.setText(MedalUtils.INSTANCE.getMedalTitle(context, thirdMedalId));
        binding.achievementImage1.setImageResource(MedalUtils.INSTANCE.drawableId(MedalUtils.INSTANCE.getMedalTypeById(firstMedalId), medals != null ? Intrinsics.areEqual(medals.get(firstMedalId), true) : false));
        binding.achievementImage2.setImageResource(MedalUtils.INSTANCE.drawableId(MedalUtils.INSTANCE.getMedalTypeById(secondMedalId), medals != null ? Intrinsics.areEqual(medals.get(secondMedalId), true) : false));
        binding.achievementImage3.setImageResource(MedalUtils.INSTANCE.drawableId(MedalUtils.INSTANCE.getMedalTypeById(thirdMedalId), medals != null ? Intrinsics.areEqual(medals.get(thirdMedalId), true) : false));
        binding.achievementView1.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CompactMedalRowHolder.onFirstMedalClick(CompactMedalRowHolder.this, medals, firstMedalId, view);
            }
        });
        binding.achievementView2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CompactMedalRowHolder.onSecondMedalClick(CompactMedalRowHolder.this, medals, secondMedalId, view);
            }
        });
        binding.achievementView3.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CompactMedalRowHolder.onThirdMedalClick(CompactMedalRowHolder.this, medals, thirdMedalId, view);
            }
        });
        // Taps on the three slot views, which have their own listeners, are handled by those
        // listeners and not by this row-level action.
        ViewUtils.setClickAction(itemView, new CompactMedalListOpener(context));
    }
}
