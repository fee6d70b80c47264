package medal.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import guide.binding.MineAchievementRtlBinding;

import java.util.LinkedHashMap;
import java.util.List;

import kj.m_2;

import loseweight.weightloss.buttlegsworkout.activity.achievement.UnlockedMedalDetailActivity;

import app.calendar2.ViewUtils;

import app.medal.MedalUtils;

import vj.l_2;

import strings.StringDecoder;

public final class MedalRowHolder extends RecyclerView.ViewHolder {
    private final MineAchievementRtlBinding binding;

    private static final void onFirstMedalClick(MedalRowHolder holder, LinkedHashMap<Integer, Boolean> medals, Integer medalId, View view) {
        l_2.e(holder, StringDecoder.decode("", ""));
        holder.openMedalDetail(medals != null ? l_2.a(medals.get(medalId), true) : false, medalId != null ? medalId.intValue() : 0);
    }

    private static final void onSecondMedalClick(MedalRowHolder holder, LinkedHashMap<Integer, Boolean> medals, Integer medalId, View view) {
        l_2.e(holder, StringDecoder.decode("", ""));
        holder.openMedalDetail(medals != null ? l_2.a(medals.get(medalId), true) : false, medalId != null ? medalId.intValue() : 0);
    }

    private static final void onThirdMedalClick(MedalRowHolder holder, LinkedHashMap<Integer, Boolean> medals, Integer medalId, View view) {
        l_2.e(holder, StringDecoder.decode("", ""));
        holder.openMedalDetail(medals != null ? l_2.a(medals.get(medalId), true) : false, medalId != null ? medalId.intValue() : 0);
    }

    public MedalRowHolder(MineAchievementRtlBinding binding) {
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
        MineAchievementRtlBinding mineAchievementRtlBinding = this.binding;
        List medalIds = medals != null ? m_2.I(medals.keySet()) : null;
        final Integer firstMedalId = medalIds != null ? (Integer) medalIds.get(0) : null;
        final Integer secondMedalId = medalIds != null ? (Integer) medalIds.get(1) : null;
        final Integer thirdMedalId = medalIds != null ? (Integer) medalIds.get(2) : null;
        mineAchievementRtlBinding.tvFirstMedal.setText(MedalUtils.INSTANCE.getMedalTitle(context, firstMedalId));
        mineAchievementRtlBinding.tvSecondMedal.setText(MedalUtils.INSTANCE.getMedalTitle(context, secondMedalId));
        mineAchievementRtlBinding.tvThirdMedal.setText(MedalUtils.INSTANCE.getMedalTitle(context, thirdMedalId));
        mineAchievementRtlBinding.ivFirstMedal.setImageResource(MedalUtils.INSTANCE.getMedalIconResId(MedalUtils.INSTANCE.getMedalTypeById(firstMedalId), medals != null ? l_2.a(medals.get(firstMedalId), true) : false));
        mineAchievementRtlBinding.ivSecondMedal.setImageResource(MedalUtils.INSTANCE.getMedalIconResId(MedalUtils.INSTANCE.getMedalTypeById(secondMedalId), medals != null ? l_2.a(medals.get(secondMedalId), true) : false));
        mineAchievementRtlBinding.ivThirdMedal.setImageResource(MedalUtils.INSTANCE.getMedalIconResId(MedalUtils.INSTANCE.getMedalTypeById(thirdMedalId), medals != null ? l_2.a(medals.get(thirdMedalId), true) : false));
        mineAchievementRtlBinding.firstMedalContainer.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MedalRowHolder.onFirstMedalClick(MedalRowHolder.this, medals, firstMedalId, view);
            }
        });
        mineAchievementRtlBinding.secondMedalContainer.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MedalRowHolder.onSecondMedalClick(MedalRowHolder.this, medals, secondMedalId, view);
            }
        });
        mineAchievementRtlBinding.thirdMedalContainer.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MedalRowHolder.onThirdMedalClick(MedalRowHolder.this, medals, thirdMedalId, view);
            }
        });
        View itemView = this.itemView;
        ViewUtils.setClickAction(itemView, new MedalListOpener(context));
    }
}
