package app.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.guard.two.SignatureGuard;
import app.ui.base.BaseFragment;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import com.cylalor.thirtydaylib.utils.WorkoutFactory;
import common.AppContext;
import explore.config.ExploreConfig;
import explore.listener.ExploreListener;
import explore.util.ExploreSession;
import explore.util.ResourceUtils;
import explore.view.ExploreView;
import explore.view.ExploreViewFactory;
import guard.secondary.IntegrityChecker;
import strings.StringDecoder;
import util.WorkoutUtils;

import loseweight.weightloss.buttlegsworkout.activity.WorkoutListActivity;
import loseweight.weightloss.buttlegsworkout.fragment.DisSearchAdapter;

public class ExploreFragment extends BaseFragment {

    public final static String exploreKey = StringDecoder.decode("", "");
    private ExploreView exploreView;

    private LinearLayout container;

    private View searchView;

    private WorkoutData createCoverWorkout() {
        WorkoutData data = new WorkoutData();
        data.setId(23L);
        data.setName(a0(R.string.butt_one_min_workout));
        data.setCoverImage(ResourceUtils.fromDrawable(q(), R.drawable.cover_butt));
        return data;
    }

    @Override
    public void A0(Bundle savedInstanceState) {
        super.A0(savedInstanceState);
        final Context context = z();
        SignatureGuard.verify(context);
        IntegrityChecker.verify(context);
    }

    @Override
    public void F0() {
        if (exploreView != null) {
            exploreView.onDestroy();
        }
        super.F0();
    }

    @Override
    public void Q0() {
        super.Q0();
        if (exploreView != null) {
            exploreView.onPause();
        }
        ExploreSession.pause();
    }

    @Override
    public void V0() {
        super.V0();
        if (exploreView != null) {
            exploreView.onResume();
        }
    }

    @Override
    public void X0() {
        super.X0();
        if (exploreView != null) {
            exploreView.onStart();
        }
    }

    @Override
    public void Y0() {
        super.Y0();
        if (exploreView != null) {
            exploreView.onStop();
        }
    }

    @Override
    public void initViews() {
        container = (LinearLayout) getViewById(R.id.dis_rl);
        searchView = getViewById(R.id.ll_search);
        if (searchView != null && q() != null && AppContext.isRtl(q())) {
            searchView.setScaleX(-1.0f);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    public void initData() {
        if (!i0()) return;

        ExploreConfig.Builder builder = new ExploreConfig.Builder(q());
        builder.add(WorkoutFactory.createSecondaryWorkout(q()));
        builder.add(WorkoutFactory.createTertiaryWorkout(q()));
        builder.add(WorkoutFactory.createMainWorkout(q()));
        builder.add(createCoverWorkout());

        builder.setListener(new ExploreListener() {
            @Override
            public void onWorkoutClick(WorkoutData workoutData) {
                if (!i0()) return;

                WorkoutUtils.startWorkout(q(), workoutData, 2, false);
            }

            @Override
            public void onWorkoutListSelect(WorkoutListData workoutListData) {
                if (!i0()) return;


            }

            @Override
            public void onPositionClick(int position) {

            }

            @Override
            public void onPositionShow(int position) {

            }

            @Override
            public void onPositionSelect(int position) {

            }

            @Override
            public void onWorkoutListClick(WorkoutListData workoutListData) {
                if (!i0()) return;

                WorkoutListActivity.start(q(), workoutListData, false);
            }

            @Override
            public void onWorkoutItemClick(WorkoutData workoutData) {
                if (!i0()) return;

                WorkoutUtils.startWorkout(q(), workoutData, 2, false);
            }

            @Override
            public void onWorkoutListShow(WorkoutListData workoutListData) {

            }

            @Override
            public void onWorkoutShow(WorkoutData workoutData) {

            }

            @Override
            public void onPositionChange(int position) {

            }
        });


        try {

            exploreView = ExploreViewFactory.create(builder.build());
            container.addView(exploreView.getContentView());

        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 页面跳到搜索页面
                if (exploreView != null) {
                    exploreView.openSearch(DisSearchAdapter.class);
                }
            }
        });


    }
}
