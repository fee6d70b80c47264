/*
 * Hosts an explore view built from a config of four workouts and passes the fragment's lifecycle
 * calls on to it. initData adds three factory workouts and a locally built cover workout to an
 * ExploreConfig builder. It then attaches a listener that sends workout taps to
 * WorkoutUtils.startWorkout and list taps to WorkoutListActivity, creates the view and adds its
 * content to the container. If creation throws, exploreView stays null, which is why each
 * forwarding method and the search click check it first.
 */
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
import locale.AppContext;
import explore.config.ExploreConfig;
import explore.listener.ExploreListener;
import explore.util.ExploreSession;
import explore.util.ResourceUtils;
import explore.view.ExploreView;
import explore.view.ExploreViewFactory;
import guard.first.SignatureGuardFirst;
import strings.StringDecoder;
import app.calendar2.WorkoutUtils;

import loseweight.weightloss.buttlegsworkout.activity.WorkoutListActivity;
import loseweight.weightloss.buttlegsworkout.fragment.DisSearchAdapter;

public class ExploreFragment extends BaseFragment {

    public final static String exploreKey = StringDecoder.decode("", "");
    private ExploreView exploreView;

    private LinearLayout container;

    private View searchView;

    /**
     * Builds the cover entry in place with a fixed id of 23, a name from a string resource and a
     * cover image made from a drawable.
     */
    private WorkoutData createCoverWorkout() {
        WorkoutData data = new WorkoutData();
        data.setId(23L);
        data.setName(getString(R.string.butt_one_min_workout));
        data.setCoverImage(ResourceUtils.fromDrawable(getActivity(), R.drawable.cover_butt));
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getContext();
        SignatureGuard.verify(context);
        SignatureGuardFirst.verify(context);
    }

    /**
     * The explore view is torn down before the superclass finishes destroying the fragment.
     */
    @Override
    public void onDestroy() {
        if (exploreView != null) {
            exploreView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exploreView != null) {
            exploreView.onPause();
        }
        // Runs even when no explore view was created.
        ExploreSession.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exploreView != null) {
            exploreView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (exploreView != null) {
            exploreView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (exploreView != null) {
            exploreView.onStop();
        }
    }

    @Override
    public void initViews() {
        container = (LinearLayout) getViewById(R.id.dis_rl);
        searchView = getViewById(R.id.ll_search);
        // In right-to-left locales the search bar is mirrored horizontally with scaleX -1. This is
        // skipped when the view is absent or there is no activity.
        if (searchView != null && getActivity() != null && AppContext.isRtl(getActivity())) {
            searchView.setScaleX(-1.0f);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    public void initData() {
        // Returns early when the fragment is not attached, because getActivity supplies the
        // builder's context and each workout below.
        if (!isAdded()) return;

        ExploreConfig.Builder builder = new ExploreConfig.Builder(getActivity());
        builder.add(WorkoutFactory.createSecondaryWorkout(getActivity()));
        builder.add(WorkoutFactory.createTertiaryWorkout(getActivity()));
        builder.add(WorkoutFactory.createMainWorkout(getActivity()));
        builder.add(createCoverWorkout());

        // Each callback that acts checks isAdded again, since it can fire after the fragment
        // detaches. The show, select and position callbacks do nothing.
        builder.setListener(new ExploreListener() {
            @Override
            public void onWorkoutClick(WorkoutData workoutData) {
                if (!isAdded()) return;

                // Makes the same call as onWorkoutItemClick, so both kinds of workout tap start a
                // workout the same way.
                WorkoutUtils.startWorkout(getActivity(), workoutData, 2, false);
            }

            @Override
            public void onWorkoutListSelect(WorkoutListData workoutListData) {
                if (!isAdded()) return;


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
                if (!isAdded()) return;

                // Opens the list screen for the tapped list, passing false for its flag.
                WorkoutListActivity.start(getActivity(), workoutListData, false);
            }

            @Override
            public void onWorkoutItemClick(WorkoutData workoutData) {
                if (!isAdded()) return;

                WorkoutUtils.startWorkout(getActivity(), workoutData, 2, false);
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


        // A failure while building or attaching the view is only printed. The container then stays
        // empty, and the lifecycle forwarding and the search click do nothing.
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
                    // Hands DisSearchAdapter as the class the explore view uses for its search
                    // screen.
                    exploreView.openSearch(DisSearchAdapter.class);
                }
            }
        });


    }
}
