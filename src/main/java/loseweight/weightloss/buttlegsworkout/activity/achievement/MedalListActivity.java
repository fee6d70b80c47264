/*
 * Shows every medal in titled sections. initLogic builds four MedalGroup entries, each made of a
 * localized title and a fixed list of MedalType values. It hands them to MedalListOutAdapter on a
 * vertical LinearLayoutManager and then gives the list a MedalItemDecoration built from dimension
 * resources. Companion.start launches the screen with no extras, and the back icon finishes it.
 */
package loseweight.weightloss.buttlegsworkout.activity.achievement;

import app.base.BaseBindingActivity;
import app.base.BaseViewModel;
import app.calendar2.ViewUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import strings.StringDecoder;

import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;

import guide.binding.ActivityMedalListBinding;

import java.util.ArrayList;

import kotlin.Unit;

import model.MedalGroup;
import model.MedalType;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MedalListActivity extends BaseBindingActivity<BaseViewModel, ActivityMedalListBinding> {

    public static final Companion Companion = new Companion(null);

    @Override
    public int getLayoutId() {
        return R.layout.activity_medal_list;
    }

    @Override
    public void initState() {
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public ActivityMedalListBinding createBinding() {
        ActivityMedalListBinding inflate = ActivityMedalListBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode("", ""));
        return inflate;
    }

    @Override
    public void initLogic() {
        // The status bar colour is set to the transparent colour resource; the boolean is passed
        // through as is.
        WindowStatusBarUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.transparent), true);
        ActivityMedalListBinding binding = getBinding();
        // If getBinding returns null, nothing below runs: no adapter, no decoration and no back
        // action.
        if (binding != null) {
            ViewUtils.setClickAction(binding.ivBack, new CloseClickListener());
            binding.rvMedal.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView recyclerView = binding.rvMedal;
            // Groups are added in display order: getting started (TIMES1 to TIMES3), workout days
            // (DAY1 to DAY3), workout points (CALORIE1 to CALORIE3), and subscribe (LOGIN1 to
            // LOGIN4). The adapter shows rows in exactly this list order.
            ArrayList medalGroups = new ArrayList();
            String string = getString(R.string.medal_table_title_getting_started);
            // Each getString result goes through checkNotNullExpressionValue, so a null string
            // throws before its group is created.
            Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode("", ""));
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(MedalType.TIMES1);
            arrayList2.add(MedalType.TIMES2);
            arrayList2.add(MedalType.TIMES3);
            Unit unit = Unit.INSTANCE;
            medalGroups.add(new MedalGroup(string, arrayList2));
            String string2 = getString(R.string.medal_table_title_workout_days);
            Intrinsics.checkNotNullExpressionValue(string2, StringDecoder.decode("", ""));
            ArrayList arrayList3 = new ArrayList();
            arrayList3.add(MedalType.DAY1);
            arrayList3.add(MedalType.DAY2);
            arrayList3.add(MedalType.DAY3);
            medalGroups.add(new MedalGroup(string2, arrayList3));
            String string3 = getString(R.string.medal_table_title_workout_points);
            Intrinsics.checkNotNullExpressionValue(string3, StringDecoder.decode("", ""));
            ArrayList arrayList4 = new ArrayList();
            arrayList4.add(MedalType.CALORIE1);
            arrayList4.add(MedalType.CALORIE2);
            arrayList4.add(MedalType.CALORIE3);
            medalGroups.add(new MedalGroup(string3, arrayList4));
            String string4 = getString(R.string.medal_table_title_subscribe);
            Intrinsics.checkNotNullExpressionValue(string4, StringDecoder.decode("", ""));
            // This group holds four medals while the others hold three, so its counter in the
            // adapter reads out of 4, for example 1/4.
            ArrayList arrayList5 = new ArrayList();
            arrayList5.add(MedalType.LOGIN1);
            arrayList5.add(MedalType.LOGIN2);
            arrayList5.add(MedalType.LOGIN3);
            arrayList5.add(MedalType.LOGIN4);
            medalGroups.add(new MedalGroup(string4, arrayList5));
            // The adapter keeps this list itself rather than a copy, so adding to medalGroups
            // after this line changes what the adapter reports.
            recyclerView.setAdapter(new MedalListOutAdapter(medalGroups));
            // getDimension returns pixel values as floats, and MedalItemDecoration truncates them
            // to int when it applies them.
            float sideSpace = getResources().getDimension(R.dimen.cm_dp_16);
            float bottomSpace = getResources().getDimension(R.dimen.cm_dp_20);
            float topSpace = getResources().getDimension(R.dimen.cm_dp_5);
            // The arguments follow the constructor's side, top, bottom order. Swapping the last
            // two would put the cm_dp_5 value under every section and the cm_dp_20 value only on
            // the item for which j0 returns 0.
            binding.rvMedal.m(new MedalItemDecoration(sideSpace, topSpace, bottomSpace));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Launches the list with a plain Intent that carries no extras; a null context throws
         * before startActivity is called.
         */
        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            context.startActivity(new Intent(context, MedalListActivity.class));
        }
    }

    /**
     * Function1 click lambda for the back icon. invoke casts its argument to View, finishes the
     * activity and returns Unit.INSTANCE.
     */
    private final class CloseClickListener extends Lambda implements Function1 {
        CloseClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onClick((View) obj);
            return Unit.INSTANCE;
        }

        public final void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
            MedalListActivity.this.finish();
        }
    }
}
