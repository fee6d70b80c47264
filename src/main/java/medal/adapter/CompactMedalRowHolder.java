package medal.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import guide.binding.MineAchievementBinding;

import java.util.LinkedHashMap;
import java.util.List;

import kj.m_2;

import loseweight.weightloss.buttlegsworkout.activity.achievement.UnlockedMedalDetailActivity;

import app.calendar2.ViewUtils;

import app.medal.MedalUtils;

import vj.l_2;

import strings.StringDecoder;

public final class CompactMedalRowHolder extends RecyclerView.ViewHolder {
    private final MineAchievementBinding binding;

    private static final void onFirstMedalClick(CompactMedalRowHolder holder, LinkedHashMap<Integer, Boolean> medals, Integer medalId, View view) {
        l_2.e(holder, StringDecoder.decode("", ""));
        holder.openMedalDetail(medals != null ? l_2.a(medals.get(medalId), true) : false, medalId != null ? medalId.intValue() : 0);
    }

    private static final void onSecondMedalClick(CompactMedalRowHolder holder, LinkedHashMap<Integer, Boolean> medals, Integer medalId, View view) {
        l_2.e(holder, StringDecoder.decode("", ""));
        holder.openMedalDetail(medals != null ? l_2.a(medals.get(medalId), true) : false, medalId != null ? medalId.intValue() : 0);
    }

    private static final void onThirdMedalClick(CompactMedalRowHolder holder, LinkedHashMap<Integer, Boolean> medals, Integer medalId, View view) {
        l_2.e(holder, StringDecoder.decode("", ""));
        holder.openMedalDetail(medals != null ? l_2.a(medals.get(medalId), true) : false, medalId != null ? medalId.intValue() : 0);
    }

    public CompactMedalRowHolder(MineAchievementBinding binding) {
        super(binding.getRoot());
        l_2.e(binding, StringDecoder.decode("", ""));
        this.binding = binding;
    }

    public final void openMedalDetail(boolean unlocked, int medalId) {
        if (unlocked) {
            UnlockedMedalDetailActivity.Launcher launcher = UnlockedMedalDetailActivity.launcher;
            Context context = this.binding.getRoot().getContext();
            l_2.d(context, StringDecoder.decode("", ""));
            launcher.start(context, medalId);
        }
    }

    public final void bind(final LinkedHashMap<Integer, Boolean> medals) {
        Context context = this.binding.getRoot().getContext();
        MineAchievementBinding mineAchievementBinding = this.binding;
        List medalIds = medals != null ? m_2.I(medals.keySet()) : null;
        final Integer firstMedalId = medalIds != null ? (Integer) medalIds.get(0) : null;
        final Integer secondMedalId = medalIds != null ? (Integer) medalIds.get(1) : null;
        final Integer thirdMedalId = medalIds != null ? (Integer) medalIds.get(2) : null;
        mineAchievementBinding.tvFirstMedal.setText(MedalUtils.INSTANCE.getMedalTitle(context, firstMedalId));
        mineAchievementBinding.tvSecondMedal.setText(MedalUtils.INSTANCE.getMedalTitle(context, secondMedalId));
        mineAchievementBinding.tvThirdMedal.setText(MedalUtils.INSTANCE.getMedalTitle(context, thirdMedalId));
        mineAchievementBinding.ivFirstMedal.setImageResource(MedalUtils.INSTANCE.getMedalIconResId(MedalUtils.INSTANCE.getMedalTypeById(firstMedalId), medals != null ? l_2.a(medals.get(firstMedalId), true) : false));
        mineAchievementBinding.ivSecondMedal.setImageResource(MedalUtils.INSTANCE.getMedalIconResId(MedalUtils.INSTANCE.getMedalTypeById(secondMedalId), medals != null ? l_2.a(medals.get(secondMedalId), true) : false));
        mineAchievementBinding.ivThirdMedal.setImageResource(MedalUtils.INSTANCE.getMedalIconResId(MedalUtils.INSTANCE.getMedalTypeById(thirdMedalId), medals != null ? l_2.a(medals.get(thirdMedalId), true) : false));
        mineAchievementBinding.firstMedalContainer.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CompactMedalRowHolder.onFirstMedalClick(CompactMedalRowHolder.this, medals, firstMedalId, view);
            }
        });
        mineAchievementBinding.secondMedalContainer.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CompactMedalRowHolder.onSecondMedalClick(CompactMedalRowHolder.this, medals, secondMedalId, view);
            }
        });
        mineAchievementBinding.thirdMedalContainer.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CompactMedalRowHolder.onThirdMedalClick(CompactMedalRowHolder.this, medals, thirdMedalId, view);
            }
        });
        View itemView = this.itemView;
        ViewUtils.setClickAction(itemView, new CompactMedalListOpener(context));
    }
}
