package medal.adapter;

import android.content.Context;
import android.view.View;

import jj.t_2;

import loseweight.weightloss.buttlegsworkout.activity.achievement.MedalListActivity;

import uj.l_2;

import vj.m_2;

import strings.StringDecoder;

final class CompactMedalListOpener extends m_2 implements l_2 {
    final Context $context;

    CompactMedalListOpener(Context context) {
        super(1);
        this.$context = context;
    }

    public final void openMedalList(View view) {
        vj.l_2.e(view, StringDecoder.decode("", ""));
        MedalListActivity.Companion companion = MedalListActivity.Companion;
        Context context = this.$context;
        vj.l_2.d(context, StringDecoder.decode("", ""));
        companion.start(context);
    }

    @Override
    public Object invoke(Object view) {
        openMedalList((View) view);
        return t_2.a;
    }
}
