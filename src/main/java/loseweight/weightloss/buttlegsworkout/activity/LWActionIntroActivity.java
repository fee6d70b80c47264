/*
 * Shows one workout's intro page. It reads the WorkoutListData and the position that launch put in
 * the intent, then fills a header, a duration and count row, and a list whose row 0 holds the
 * instructions and whose other rows are exercises. The start button's state (0 start, 1 download,
 * 2 downloading, 3 unlock) decides what a tap does, through StartButtonCallback. initData checks
 * whether the exercise frames are on disk. If they are, loadWorkoutPlan fetches a WorkoutVo and
 * fills the list; if not, placeholder rows stay until DownloadCallback reports success. A locked
 * workout blocks list touches until UnlockCallback clears isLocked. Starting passes the loaded
 * WorkoutVo to BLDoActionActivity and finishes this page.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import com.cylalor.explore.util.ExploreEventUtil;
import common.ImageLoader;
import com.cylalor.thirtydaylib.activity.BLDoActionActivity;
import com.cylalor.thirtydaylib.activity.MediaPermissionActivity;
import com.cylalor.thirtydaylib.callback.ShowCallback;
import com.cylalor.thirtydaylib.dialog.DialogExerciseInfo;
import com.cylalor.thirtydaylib.listener.ViewClickListener;
import com.cylalor.thirtydaylib.utils.ActionPlayer;
import com.cylalor.thirtydaylib.utils.ActivityStack;
import com.cylalor.thirtydaylib.utils.DayNumberUtil;
import com.cylalor.thirtydaylib.utils.DrawableFactory;
import com.cylalor.thirtydaylib.utils.ExerciseBookingUtil;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import com.cylalor.thirtydaylib.utils.LocaleUtils;
import com.cylalor.thirtydaylib.utils.MySoundUtil;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.WorkoutCheckUtil;
import com.cylalor.thirtydaylib.utils.WorkoutDisplayUtil;
import com.cylalor.thirtydaylib.utils.WorkoutStartUtil;
import ui.banner.BannerView;
import com.cylalor.thirtydaylib.vo.WorkoutProgress;
import com.cylalor.thirtydaylib.vo.WorkoutStartInfo;
import frames.ExerciseFramesLoader;
import app.workout.download.WorkoutDownloadTask;
import com.google.gson.avo.ActionFrames;
import com.google.gson.avo.ActionListVo;
import app.exercise.model.ExerciseVo;
import com.google.gson.avo.WorkoutVo;
import analytics.EventLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import loseweight.weightloss.buttlegsworkout.dialog.DurationInfoActivity;
import loseweight.weightloss.buttlegsworkout.helper.PageShowHelper;
import loseweight.weightloss.buttlegsworkout.utils.UnlockHelper;
import app.calendar2.WorkoutUtils;
import loseweight.weightloss.buttlegsworkout.utils.WorkoutUiUtil;
import app.reminder.ReminderManager;
import loseweight.weightloss.buttlegsworkout.views.SelectTounchCoordinatorLayout;

public class LWActionIntroActivity extends MediaPermissionActivity {

    /**
     * Intent extra keys shared by launch, initViews and showFeedbackToast. The "page_tag" key is
     * written as a literal in both places instead.
     */
    public static String EXTRA_WORKOUT_DATA = "workoutdata";
    /**
     * The key string is spelled "postion"; launch and initViews both use this constant, so the two
     * stay matched.
     */
    public static String EXTRA_POSITION = "postion";
    public static String EXTRA_FROM_ACTION = "from_action";
    public static String EXTRA_SHOW_FAQ_TOP_MESSAGE = "showFaqTopMessage";
    private AppBarLayout appBarLayout;
    private ConstraintLayout titleLayout;
    private ViewStub headViewStub;
    private RecyclerView actionListView;
    private ImageView headCoverIv;
    private ImageView titleIconIv;
    private SelectTounchCoordinatorLayout actionIntroduction;
    private TextView titleNameTv;
    private TextView titleNumTv;
    private TextView calInfoTv;
    /**
     * This is the WorkoutData at position in workoutData.workoutDataList. If it is null or has no
     * name, initViews and initData leave through navigateBack. It is package-visible so the
     * callback classes can read its id.
     */
    WorkoutData actionInfo;
    private WorkoutListData workoutData;
    private boolean isFreeAction = false;
    private boolean isThirtyDay = false;
    private ImageView backIv;
    private int position;
    private RelativeLayout adBgLayout;
    private ActionListAdapter actionListAdapter;
    /**
     * Set to false by initHeaderAnimation and to true by resetHeader. New exercise rows hide their
     * line view while it is true, and initStatusBar only tints the back icon and adds status-bar
     * margins while it is false.
     */
    private boolean isCollapsed = true;
    private Group countingGroup;
    /**
     * Set once startWorkoutActivity gets past its checks, so repeated start taps cannot launch the
     * workout twice.
     */
    private boolean hasStarted = false;
    private TextView exerciseNumTv;
    private TextView calNumTv;
    View snackbarView;
    /**
     * When true, explore analytics events are skipped, and navigateBack may open another screen
     * before finishing.
     */
    boolean fromAction = false;
    /**
     * Holds one ActionPlayer per exercise row, added by the ActionViewHolder constructor. They are
     * paused in onPause, resumed in onResume and released by releaseVideoTasks.
     */
    public ArrayList<ActionPlayer> videoTasks = new ArrayList<>();
    private int pageTag;
    private RelativeLayout startButtonRl;
    /**
     * Status code sent with the back events. It starts at 1, becomes 2 on an unlock tap, 3 when
     * the unlock video starts, 4 when a download starts, and 5 once the frames are available.
     */
    int actionStatus = 1;
    StartButtonController startButtonController;
    private View countingPointView;
    /**
     * Records whether the app bar is more than half collapsed, so the status bar style is only
     * changed when that halfway point is crossed, not on every offset change.
     */
    private boolean isScrolledPast = false;
    /**
     * Exercise-row holders only, added in onCreateViewHolder; releaseVideoTasks detaches their
     * item views and empties the list.
     */
    private List<ActionViewHolder> actionViewHolders = new ArrayList<>();
    /**
     * True only when the workout has a nonzero video lock type and WorkoutCheckUtil reports it
     * locked. UnlockCallback.onUnlocked clears it.
     */
    boolean isLocked = false;
    /**
     * Created in initData only while the workout is locked, and null otherwise. While its unlocked
     * flag is false, exercise images are dimmed.
     */
    UnlockHelper reminderTask;
    /**
     * True while the exercise frames are not on disk. It decides the start button state and
     * whether unlocking goes on to a download or straight to starting the workout.
     */
    boolean isNeedDownload = false;
    private View durationBg;
    private View countingBg;
    /**
     * Passed to the loader's setUseLocal before every load. Nothing in this class changes it from
     * false.
     */
    private boolean useLocalWorkout = false;
    /**
     * This comes from WorkoutDisplayUtil.getCurrentWorkoutId, not from actionInfo's id. It is read
     * in initData and again when the workout starts, and it picks theme colors and the continue
     * progress.
     */
    private int workoutId;
    /**
     * Set by the loader's onSuccess. startWorkoutActivity and the exercise-row click do nothing
     * while it is still null.
     */
    private WorkoutVo workoutResult;
    private boolean hasShownFeedback = false;
    /**
     * The system status bar's height in pixels, or 0 when the resource is not found. initStatusBar
     * adds it as a top margin to the toolbar and the back icon.
     */
    private int statusBarHeight = 0;
    WorkoutDownloadTask downloadTask;  //下载任务
    private ExerciseFramesLoader.WorkoutTask workoutTask; //加载workout数据的任务

    /**
     * Starts this page and slides it in from the right. isThirtyDay is accepted but not put into
     * the intent; initViews works it out again from the workout id.
     */
    public static void launch(Activity activity, int position, WorkoutListData workoutData, int pageTag,
            boolean fromAction, boolean isThirtyDay, boolean showFaqMessage) {
        Intent intent = new Intent(activity, LWActionIntroActivity.class);
        intent.putExtra(EXTRA_WORKOUT_DATA, workoutData);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra("page_tag", pageTag);
        intent.putExtra(EXTRA_FROM_ACTION, fromAction);
        intent.putExtra(EXTRA_SHOW_FAQ_TOP_MESSAGE, showFaqMessage);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.td_slide_in_right, R.anim.td_slide_out_left);
    }


    /**
     * 点击返回按钮，回到上级菜单
     */
    private void navigateBack() {
        // A screen is opened before finishing only when fromAction is set, and for pageTag 4 only
        // when WorkoutListActivity.start returns false. Without fromAction the page just finishes.
        // For example, fromAction with pageTag 2 opens the index with TAG_TAB 4, pageTag 5 opens
        // it with TAG_TAB 2, and pageTag 6 opens HistoryActivity.
        if (fromAction && (pageTag != 4 || !WorkoutListActivity.start(this, workoutData, false))) {
            if (pageTag == 2 || pageTag == 5) {
                Intent i = new Intent(this, LWIndexActivity.class);
                if (pageTag == 2) {
                    i.putExtra("TAG_TAB", 4);
                } else {
                    i.putExtra("TAG_TAB", 2);
                }
                startActivity(i);
            } else if (pageTag == 6) {
                HistoryActivity.start(this);
            } else {
                startActivity(new Intent(this, LWIndexActivity.class));
            }
        }
        finish();
        overridePendingTransition(R.anim.td_slide_in_left, R.anim.td_slide_out_right);
    }


    /**
     * StartButtonCallback.start calls this entry point. It hands off to tryStartWorkout, which
     * catches any exception thrown by the launch.
     */
    final void startWorkout() {
        tryStartWorkout();
    }


    @Override
    public String getPageName() {
        return "运动开始页面";
    }

    private void showActionList(final List<ActionListVo> actionList,
            Map<Integer, ActionFrames> videoMap,
            Map<Integer, ExerciseVo> detailMap) {
        // A null list leaves the page unchanged. Null maps are allowed and make every exercise row
        // a numbered placeholder.
        if (actionList == null) {
            return;
        }
        // The list and the start area are both hidden in initData and first shown here, so the
        // button only appears once rows exist.
        actionListView.setVisibility(View.VISIBLE);
        startButtonRl.setVisibility(View.VISIBLE);
        // The adapter, layout manager and decoration are set up once. Later calls, such as the
        // placeholder list followed by the loaded plan, only swap data, so the decoration is not
        // added twice.
        if (actionListAdapter == null) {
            actionListAdapter = new ActionListAdapter(this, actionList, videoMap, detailMap);
            actionListView.setAdapter(actionListAdapter);
            actionListView.setLayoutManager(new LinearLayoutManager(this));
            actionListView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view,
                        RecyclerView parent,
                        RecyclerView.State state) {
                    // Adds dp_110 of bottom space when g0's value for the view reaches itemCount
                    // minus one. For example, a list of 5 rows counting the header pads a view
                    // whose value is 4 or more.
                    if (parent.g0(view) >= parent.getAdapter().getItemCount() - 1) {
                        outRect.bottom = (int) getResources().getDimension(R.dimen.dp_110);
                    }
                }
            });
        } else {
            actionListAdapter.updateData(actionList, videoMap, detailMap);
        }
    }

    /**
     * Builds the controller inside startButtonRl for the current workoutId and actionInfo's day.
     * If actionInfo is null the controller stays null, and the null-checked setState calls
     * elsewhere are skipped.
     */
    private void initStartButton() {
        if (actionInfo == null) {
            return;
        }
        startButtonController = new StartButtonController(this, workoutId,
                actionInfo.getDay(), startButtonRl,
                new StartButtonCallback(this));
    }


    private void initDetailInfo() {
        if (actionInfo == null) {
            return;
        }
        int cal = 0;
        // Zero or negative times are shown as 0.
        if (actionInfo.getTimes() > 0) {
            cal = actionInfo.getTimes();
        }
        calNumTv.setText(WorkoutDisplayUtil.formatTime(cal));
        int countingSize = 0;
        if (actionInfo.getSportsDataList() != null) {
            try {
                // The exercise count is the entry at index getDay in the sports data list. An
                // out-of-range index or a non-Integer entry is caught and leaves the count at 0.
                countingSize = (Integer) actionInfo.getSportsDataList().get(actionInfo.getDay());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        exerciseNumTv.setText(countingSize + "");
        // ExerciseBookingUtil.shouldShowPoint decides whether the point next to the count is
        // visible.
        countingPointView.setVisibility(ExerciseBookingUtil.shouldShowPoint(this) ? View.VISIBLE : View.GONE);
        // Thirty-day workouts label the time as net duration, add a detail icon and a tappable
        // area that opens DurationInfoActivity, and show the counting group. Other workouts use
        // the plain duration label and hide that group.
        if (isThirtyDay) {
            calInfoTv.setText(R.string.net_duration);
            calInfoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_duration_detail, 0);
            durationBg.setBackground(
                    DrawableFactory
                            .createRippleRect(0x00FFFFFF,
                                    (int) getResources().getDimension(R.dimen.dp_6),
                                    ContextCompat.getColor(this, R.color.gray_6d)));
            durationBg.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    DurationInfoActivity.start(LWActionIntroActivity.this, workoutId);
                }
            });
            countingGroup.setVisibility(View.VISIBLE);
        } else {
            calInfoTv.setText(R.string.duration);
            countingGroup.setVisibility(View.GONE);
        }

        countingBg.setBackground(
                DrawableFactory
                        .createRippleRect(0x00FFFFFF,
                                (int) getResources().getDimension(R.dimen.dp_6),
                                ContextCompat.getColor(this, R.color.gray_6d)));

        // A tap hides countingPointView through ExerciseBookingUtil first, then opens the booking
        // view flagged as coming from the intro.
        countingBg.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                ExerciseBookingUtil.hidePoint(LWActionIntroActivity.this, countingPointView);
                ExerciseBookingUtil bookingUtil = new ExerciseBookingUtil();
                bookingUtil.setFromIntro(true);
                bookingUtil.show(LWActionIntroActivity.this, null);
            }
        });

    }


    /**
     * Sets up expanded-header mode. The app bar opens fully without animation, the title block
     * shows, and the custom back icon becomes a back control that logs, sends the back event and
     * calls navigateBack.
     */
    private void initHeaderAnimation() {
        isCollapsed = false;
        appBarLayout.setExpanded(true, false);
        titleLayout.setVisibility(View.VISIBLE);
        adBgLayout.setBackgroundColor(getResources().getColor(R.color.white));
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(LWActionIntroActivity.this, "action_intro_start", "点击返回左上角");
                if (actionInfo != null && !fromAction) {
                    ExploreEventUtil.sendBackEvent(LWActionIntroActivity.this, actionInfo.getId(), actionStatus);
                }
                navigateBack();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // alpha is the fraction of the app bar that has collapsed. With a scroll range of
                // 400 px and an offset of -300, alpha is 0.75: the toolbar is drawn at 0.75, the
                // title block at 0.25, and the status bar switches style because 0.75 is greater
                // than 0.5.
                float alpha = Math
                        .abs((float) verticalOffset / (float) appBarLayout
                                .getTotalScrollRange());
                if (alpha > 0.5) {
                    if (!isScrolledPast) {
                        isScrolledPast = true;
                        WindowStatusBarUtil.setTransparentStatusBar(LWActionIntroActivity.this, isScrolledPast);
                    }
                } else {
                    if (isScrolledPast) {
                        isScrolledPast = false;
                        WindowStatusBarUtil.setTransparentStatusBar(LWActionIntroActivity.this, isScrolledPast);
                    }
                }

                toolbar.setAlpha(alpha);
                titleLayout.setAlpha(1 - alpha);
            }
        });
    }


    /**
     * Fills the title, icon, cover and subtitle from the workout. It returns false only for a null
     * workout, which makes initData use resetHeader in place of the expanded header.
     */
    private boolean bindHeaderInfo(WorkoutData actionInfo) {
        if (actionInfo == null) {
            return false;
        }
        titleNameTv.setText(actionInfo.getName());
        // getLineCount is only valid after layout, hence the post. A title of three or more lines
        // is shrunk to sp_20.
        titleNameTv.post(new Runnable() {
            @Override
            public void run() {
                if (titleNameTv.getLineCount() >= 3) {
                    titleNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimension(R.dimen.sp_20));
                }
            }
        });
        try {
            // With no icon, thirty-day layouts remove the icon view (GONE), while the others keep
            // its space (INVISIBLE).
            if (TextUtils.isEmpty(actionInfo.getIcon())) {
                titleIconIv.setVisibility(isThirtyDay ? View.GONE : View.INVISIBLE);
            } else {
                ImageLoader
                        .load(this, actionInfo.getIcon())
                        .into(titleIconIv);
            }
            if (actionInfo.getCoverImage() != null) {
                ImageLoader.load(this, actionInfo.getCoverImage()).into(headCoverIv);
            } else if (TextUtils.isEmpty(actionInfo.getCoverImage())) {
                ImageLoader
                        .load(this, R.drawable.intro_bg)
                        .into(headCoverIv);

            } else {
                headCoverIv.setImageDrawable(WorkoutUiUtil
                        .getCoverDrawable(this, workoutId));
            }
            // Thirty-day covers also get the workout's theme color as a background behind the
            // loaded image.
            if (isThirtyDay) {
                headCoverIv.setBackgroundColor(WorkoutDisplayUtil.getThemeColor(this, workoutId));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Thirty-day workouts take their subtitle from WorkoutUiUtil by workoutId; the others use
        // the workout's short content.
        if (isThirtyDay) {
            titleNumTv.setText(
                    WorkoutUiUtil.getSubtitle(this, workoutId));
        } else {
            titleNumTv.setText(
                    actionInfo.getShortContent());
        }
        return true;
    }


    /**
     * Sets up collapsed-header mode. The app bar is shut without animation, the title block is
     * hidden, the toolbar uses colorPrimary with a white title, and the back icon's click is
     * removed. It also puts the button in state 0, so startButtonController must already exist.
     */
    private void resetHeader() {
        isCollapsed = true;
        appBarLayout.setExpanded(false, false);
        titleLayout.setVisibility(View.GONE);
        adBgLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setBackgroundResource(R.color.colorPrimary);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        backIv.setOnClickListener(null);
        startButtonController.setState(0);
    }

    @Override
    public void initViews() {
        // Reads the launch extras. position defaults to 0 and pageTag to 1.
        workoutData = (WorkoutListData) getIntent().getSerializableExtra(EXTRA_WORKOUT_DATA);
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        pageTag = getIntent().getIntExtra("page_tag", 1);
        fromAction = getIntent().getBooleanExtra(EXTRA_FROM_ACTION, false);
        try {
            // A missing list or an out-of-range position is caught here. That leaves actionInfo
            // null, so the check below leaves the page.
            actionInfo = workoutData.workoutDataList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (actionInfo == null || TextUtils.isEmpty(actionInfo.getName())) {
            navigateBack();
            return;
        }
        isFreeAction = WorkoutCheckUtil.isFreeAction((int) actionInfo.getId());
        headViewStub = (ViewStub) findViewById(R.id.viewStub);
        // isThirtyDay is true only for workout ids 23, 417 and 418. Those get a taller head stub
        // and the left-aligned head layout; all others get the centered layout.
        isThirtyDay = (actionInfo.getId() == 23L)
                | (actionInfo.getId() == 418L)
                | (actionInfo.getId() == 417L);
        if (isThirtyDay) {
            try {
                headViewStub.getLayoutParams().height = (int) this.getResources()
                        .getDimension(R.dimen.workoutlist_height);
            } catch (Exception e) {
                e.printStackTrace();
            }
            headViewStub.setLayoutResource(R.layout.lw_activity_action_intro_head_layout_left);
        } else {
            headViewStub.setLayoutResource(R.layout.lw_activity_action_intro_head_layout_center);
        }
        // The stub is inflated before the findViewById calls below, so the chosen head layout's
        // views are in the hierarchy when they are looked up.
        headViewStub.inflate();
        actionListView = (RecyclerView) findViewById(R.id.ly_actionlist);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        adBgLayout = findViewById(R.id.ad_bg_layout);
        titleLayout = (ConstraintLayout) findViewById(R.id.title_cl);
        headCoverIv = (ImageView) findViewById(R.id.head_cover_iv);
        titleNameTv = (TextView) findViewById(R.id.title_name_tv);
        titleNumTv = (TextView) findViewById(R.id.title_num_tv);
        actionIntroduction = (SelectTounchCoordinatorLayout) findViewById(R.id.cl_action);
        backIv = findViewById(R.id.back_iv);
        snackbarView = findViewById(R.id.snackbar_rl);
        titleIconIv = findViewById(R.id.title_icon_iv);
        startButtonRl = findViewById(R.id.start_button_rl);
        exerciseNumTv = findViewById(R.id.exercise_num_tv);
        calNumTv = findViewById(R.id.cal_num_tv);
        durationBg = findViewById(R.id.duration_click_bg);
        countingBg = findViewById(R.id.counting_click_bg);
        countingGroup = findViewById(R.id.counting_group);
        countingPointView = findViewById(R.id.counting_point_view);
        calInfoTv = findViewById(R.id.cal_info_tv);
    }


    /**
     * Releases every row's ActionPlayer and detaches the row views. Both lists are then emptied,
     * so a second call does nothing.
     */
    public void releaseVideoTasks() {
        if (videoTasks != null) {
            for (ActionPlayer task : videoTasks) {
                if (task != null) {
                    task.release();
                }
            }
            videoTasks.clear();
        }
        if (actionViewHolders != null) {
            for (ActionViewHolder holder : actionViewHolders) {
                removeFromParent(holder.itemView);
            }
            actionViewHolders.clear();
        }
    }

    /**
     * This removes every child of the view's parent, not only the view itself. A
     * ClassCastException or other failure is printed and ignored.
     */
    private void removeFromParent(View view) {
        if (view != null && view.getParent() != null) {
            try {
                ((ViewGroup) view.getParent()).removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 with result 301 passes 301 on to this page's caller and closes. Request 340,
        // the code startWorkoutActivity uses, with result 341 shows the feedback banner over
        // adBgLayout.
        if (requestCode == 100) {
            if (resultCode == 301) {
                setResult(301);
                finish();
            }
        } else if (requestCode == 340) {
            if (resultCode == 341) {
                BannerView
                        .showDefault(LWActionIntroActivity.this, adBgLayout,
                                getString(
                                        R.string.toast_feedback_text,
                                        ""), true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Releases the players, stops any running download and cancels any pending workout load
        // before the base class tears down.
        releaseVideoTasks();
        if (downloadTask != null) {
            downloadTask.stop();
        }
        if (workoutTask != null) {
            workoutTask.cancel();
        }

        super.onDestroy();
    }

    final void updateTouchLock() {
        // While the workout is locked and no download is needed, the coordinator lets touches pass
        // through and the list consumes every touch by returning true. Otherwise both are
        // restored. So a locked workout that still needs its frames stays scrollable.
        if (isLocked && !isNeedDownload) {
            actionIntroduction.setTouchPassThrough(true);
            actionListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            actionIntroduction.setTouchPassThrough(false);
            actionListView.setOnTouchListener(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key sends the explore back event with the current actionStatus (unless
            // fromAction is set), logs, then calls navigateBack. Returning true stops the default
            // back handling.
            if (actionInfo != null && !fromAction) {
                ExploreEventUtil.sendBackEvent(this, actionInfo.getId(), actionStatus);
            }

            EventLogger.logEvent(this, "action_intro_start", "点击返回硬件返回");
            navigateBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow follows the same path as the hardware back key, but logs
            // "app_back".
            case android.R.id.home:
                EventLogger
                        .logEvent(LWActionIntroActivity.this, "action_intro_start", "app_back");
                if (actionInfo != null && !fromAction) {
                    ExploreEventUtil.sendBackEvent(this, actionInfo.getId(), actionStatus);
                }
                navigateBack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        // Pauses every row's player so frames stop while the page is hidden, and forwards the
        // pause to the unlock helper.
        if (videoTasks != null) {
            for (ActionPlayer task : videoTasks) {
                if (task != null) {
                    task.setPaused(true);
                }
            }
        }
        if (reminderTask != null) {
            reminderTask.onPause(this);
        }
        super.onPause();
    }

    final void tryStartWorkout() {
        try {
            startWorkoutActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        if (videoTasks != null) {
            for (ActionPlayer task : videoTasks) {
                if (task != null) {
                    task.setPaused(false);
                }
            }
        }
        if (reminderTask != null) {
            reminderTask.onResume(this);
        }
        // PageShowHelper.tryShow decides whether something is shown for "action_list". The
        // feedback banner comes either straight away when it returns false, or after what it
        // showed closes or fails. hasShownFeedback keeps the banner to one showing.
        if (!PageShowHelper.tryShow(this, "action_list", new ShowCallback() {
            @Override
            public void onClose() {
                showFeedbackToast();
            }

            @Override
            public void onFail() {
                showFeedbackToast();
            }

            @Override
            public void onShow() {

            }
        }, null)) {
            showFeedbackToast();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (reminderTask != null) {
            reminderTask.onStop(this);
        }
    }

    private void showFeedbackToast() {
        // The banner only shows when launch asked for it through EXTRA_SHOW_FAQ_TOP_MESSAGE, and
        // only once per hasShownFeedback reset.
        if (!hasShownFeedback && getIntent().getBooleanExtra(EXTRA_SHOW_FAQ_TOP_MESSAGE, false)) {
            hasShownFeedback = true;
            BannerView.showDefault(this, adBgLayout,
                    getString(R.string.toast_feedback_text, ""), true);
        }
    }

    @Override
    public void initData() {
        if (actionInfo == null || TextUtils.isEmpty(actionInfo.getName())) {
            navigateBack();
            return;
        }

        if (!fromAction) {
            ExploreEventUtil.sendShowEvent(this, actionInfo.getId());
            ExploreEventUtil.sendShowLabelEvent(this, actionInfo.getFromPageInfo());
        }

        // Resets the unlock helper and the banner flag before they are worked out again below.
        reminderTask = null;
        hasShownFeedback = false;
        // The system's status_bar_height dimen is looked up by name. If it is not found (id 0) or
        // the SDK is below Lollipop, statusBarHeight stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int resourceId = getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        workoutId = WorkoutDisplayUtil.getCurrentWorkoutId(this);
        // workoutId must be set before initStartButton, because the controller uses it for its
        // theme color and the continue lookup.
        initStartButton();
        if (bindHeaderInfo(actionInfo)) {
            initHeaderAnimation();
        } else {
            resetHeader();
        }
        // A lock type of 0 means never locked, whatever WorkoutCheckUtil would say.
        isLocked = !(actionInfo.getVideoLockType() == 0)
                && WorkoutCheckUtil.isLocked(this, (int) actionInfo.getId());
        if (isLocked) {
            reminderTask = new UnlockHelper();
        }
        updateTouchLock();
        // The start area stays hidden until showActionList makes it visible with the first rows.
        startButtonRl.setVisibility(View.GONE);
        //音频管理
        MySoundUtil.getInstance(this);
        // When the frames are on disk, the plan loads now and actionStatus becomes 5. Otherwise
        // the list gets as many empty ActionListVo rows as the day's exercise count, for example
        // 12 placeholder rows for a count of 12, and a failed count lookup gives none.
        if (ExerciseFramesLoader.getInstance()
                .isDownloaded(this, actionInfo.getId())) {
            isNeedDownload = false;
            actionStatus = 5;
            loadWorkoutPlan();
        } else {
            isNeedDownload = true;
            List<ActionListVo> list = new ArrayList<>();
            int countingNum = 0;
            try {
                countingNum = (Integer) actionInfo.getSportsDataList().get(actionInfo.getDay());
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < countingNum; i++) {
                list.add(new ActionListVo());
            }
            showActionList(list, null, null);
        }
        // This is called a second time because isNeedDownload was only decided just above; the
        // first call ran with its previous value.
        updateTouchLock();

        if (startButtonController != null) {
            // The lock takes priority over the download: a locked workout shows state 3 even when
            // its frames are missing. Unlocking then starts the download through UnlockCallback.
            if (isLocked) {
                startButtonController.setState(3);
            } else if (isNeedDownload) {
                startButtonController.setState(1);
            } else {
                startButtonController.setState(0);
            }
        }
        initDetailInfo();
    }


    /**
     * Gives the toolbar a white background and a dark title. In expanded-header mode it also tints
     * the back arrow black, sets the status bar from isScrolledPast, and after layout pushes the
     * toolbar and back icon down by statusBarHeight.
     */
    @Override
    public void initStatusBar() {
        if (actionInfo == null) {
            return;
        }
        if (toolbar != null) {
            toolbar.setBackgroundResource(R.color.white);
            toolbar.setTitleTextColor(getResources().getColor(R.color.index_title_black));
        }
        if (!isCollapsed) {

            try {
                Drawable drawable = ContextCompat
                        .getDrawable(this, R.drawable.td_btn_back);
                drawable.setColorFilter(getResources().getColor(R.color.black),
                        PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }

            WindowStatusBarUtil.setTransparentStatusBar(this, isScrolledPast);
            if (toolbar != null) {
                toolbar.post(new Runnable() {
                    @Override
                    public void run() {
                        if (toolbar != null) {
                            WorkoutUtils.addTopMargin(toolbar, statusBarHeight);
                        }
                        if (backIv != null) {
                            WorkoutUtils.addTopMargin(backIv, statusBarHeight);
                        }
                    }
                });
            }
        }
        // The action bar title is always the workout name, in both header modes.
        getSupportActionBar().setTitle(actionInfo.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }


    final void loadWorkoutPlan() {
        if (actionInfo == null) {
            return;
        }
        // The saved language index is applied to the app context before the load starts. The value
        // is -1 if it was never saved.
        LocaleUtils.setLanguage(getApplicationContext(),
                PreferenceHelper
                        .readInt(this, "langage_index", -1));
        ExerciseFramesLoader loader = ExerciseFramesLoader.getInstance();
        loader.setUseLocal(useLocalWorkout);
        // The task is kept in a field so onDestroy can cancel it while it is still loading.
        workoutTask = loader.loadWorkout(LWActionIntroActivity.this,
                actionInfo.getId(), actionInfo.getDay());
        workoutTask.setListener(new ExerciseFramesLoader.WorkoutLoadListener() {
            @Override
            public void onError(String error) {
                try {
                    // A load error leaves the page through navigateBack. An exception from that
                    // call is printed instead of thrown.
                    navigateBack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(WorkoutVo result) {
                // A null result or a result without a list is ignored, so workoutResult stays null
                // and starting stays impossible.
                if (result == null || result.getDataList() == null) {
                    return;
                }
                workoutResult = result;
                try {
                    showActionList(workoutResult.getDataList(), workoutResult.getActionFramesMap(),
                            workoutResult.getExerciseVoMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void startWorkoutActivity() {
        try {
            // Returns early while the plan is not loaded, or after a launch has already begun.
            if (hasStarted || workoutResult == null) {
                return;
            }
            hasStarted = true;
            // For workouts that are not free actions, the reminder day settings are updated on a
            // separate thread so the launch below does not wait for it.
            if (!isFreeAction) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        ReminderManager.getInstance()
                                .updateDaySettings(LWActionIntroActivity.this, 1, true, false, false);
                    }
                }
                        .start();
            }
            // Finishes the index, workout list and history screens on the activity stack before
            // the workout opens.
            ActivityStack.getInstance().finishActivities(LWIndexActivity.class);
            ActivityStack.getInstance().finishActivities(WorkoutListActivity.class);
            ActivityStack.getInstance().finishActivities(HistoryActivity.class);
            // workoutId and day are read again here, so the events and labels use the current
            // values rather than the ones read in initData.
            workoutId = WorkoutDisplayUtil.getCurrentWorkoutId(this);
            int day = WorkoutDisplayUtil.getCurrentDay(this);
            if (WorkoutCheckUtil.isExploreWorkout(workoutId)) {
                // Explore workouts send their start event with the workout id negated, for example
                // 12 is sent as -12.
                ExploreEventUtil.sendStartEvent(this, -workoutId);
            }
            EventLogger.logEvent(this, "workout_start", WorkoutDisplayUtil
                    .getWorkoutLabel(this, workoutId, day));
            if (isThirtyDay) {
                EventLogger.logEvent(this, "exe_plan_start",
                        DayNumberUtil.getPlanName(workoutId)
                                + "_" + WorkoutDisplayUtil.getCurrentDay(this));
            }
            // BLDoActionActivity's shared state is reset before the new launch.
            BLDoActionActivity.resetState();
            WorkoutStartUtil.onWorkoutStart(this);
            Intent nextIntent = new Intent(this, BLDoActionActivity.class);
            nextIntent.putExtra(BLDoActionActivity.EXTRA_WORKOUT_RESULT, workoutResult);
            nextIntent.putExtra(BLDoActionActivity.EXTRA_IS_FREE_ACTION, isFreeAction);
            nextIntent.putExtra("is_thirty_day", isThirtyDay);
            WorkoutStartInfo startInfo = new WorkoutStartInfo();
            startInfo.position = position;
            startInfo.pageTag = pageTag;
            startInfo.workoutData = workoutData;
            nextIntent.putExtra(BLDoActionActivity.EXTRA_START_INFO, startInfo);
            // Request code 340 is the one onActivityResult checks. This page finishes straight
            // after launching the workout.
            startActivityForResult(nextIntent, 340);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lw_activity_action_intro;
    }

    /**
     * Row 0 is the instruction header, and rows 1 to n show items[pos - 1]. With 6 items the
     * adapter reports 7 rows, and row 3 shows items[2]. The maps stay null until the plan loads,
     * which makes rows placeholders.
     */
    class ActionListAdapter extends RecyclerView.Adapter<ActionViewHolder> {

        private ArrayList<ActionListVo> items = new ArrayList<>();
        private Map<Integer, ActionFrames> imageMap;
        private Map<Integer, ExerciseVo> infoMap;
        private boolean isRtl;
        private Context context;

        public ActionListAdapter(Context context, List<ActionListVo> items,
                Map<Integer, ActionFrames> imageMap,
                Map<Integer, ExerciseVo> infoMap) {
            this.context = context;
            this.items.clear();
            // The incoming list is copied into the adapter's own list, so later changes to the
            // caller's list are not seen until updateData.
            this.items.addAll(items);
            this.infoMap = infoMap;
            this.imageMap = imageMap;
            // isRtl is read once and picks the right-aligned row layout and the right-side
            // margins.
            isRtl = LocaleUtils.isRtl(context);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public void updateData(List<ActionListVo> list,
                Map<Integer, ActionFrames> videoMap,
                Map<Integer, ExerciseVo> detailMap) {
            items.clear();
            items.addAll(list);
            this.imageMap = videoMap;
            this.infoMap = detailMap;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;

            }
            return 1;
        }


        @Override
        public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new ActionViewHolder(viewType,
                        (ViewGroup) LayoutInflater.from(context)
                                .inflate(R.layout.lw_item_action_intro_instraution, parent,
                                        false));
            } else {
                ActionViewHolder holder = new ActionViewHolder(viewType,
                        isRtl
                                ? (ViewGroup) LayoutInflater.from(context)
                                .inflate(R.layout.lw_item_action_intro_list_right,
                                        parent, false)
                                : (ViewGroup) LayoutInflater.from(context)
                                        .inflate(R.layout.lw_item_action_intro_list, parent,
                                                false));
                // Only exercise rows are tracked, so releaseVideoTasks can detach them.
                actionViewHolders.add(holder);
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(final ActionViewHolder holder, int pos) {
            if (getItemViewType(pos) == 0) {     // 运动介绍部分
                return;
            }
            // position is the index into items, one less than the adapter position because of the
            // header row.
            final int position = pos - 1;
            final ActionListVo info = items.get(position);
            // Without both maps the row is a placeholder. It shows the td_exercise label followed
            // by position + 1 (adapter row 3 gets number 3), hides the count and the image card,
            // and uses the wider dp_46 name and dp_34 line margins on the reading side.
            if (infoMap == null || imageMap == null) {
                WorkoutDisplayUtil
                        .setFitText(holder.nameTv,
                                getString(R.string.td_exercise) + " " + (position + 1));
                holder.numTv.setVisibility(View.GONE);
                holder.cardView.setVisibility(View.GONE);
                if (isRtl) {
                    ((ConstraintLayout.LayoutParams) holder.nameTv
                            .getLayoutParams()).rightMargin = (int) getResources()
                            .getDimension(R.dimen.dp_46);
                    ((ConstraintLayout.LayoutParams) holder.lineView
                            .getLayoutParams()).rightMargin = (int) getResources()
                            .getDimension(R.dimen.dp_34);
                } else {
                    ((ConstraintLayout.LayoutParams) holder.nameTv
                            .getLayoutParams()).leftMargin = (int) getResources()
                            .getDimension(R.dimen.dp_46);
                    ((ConstraintLayout.LayoutParams) holder.lineView
                            .getLayoutParams()).leftMargin = (int) getResources()
                            .getDimension(R.dimen.dp_34);
                }
                return;
            }
            holder.numTv.setVisibility(View.VISIBLE);
            holder.cardView.setVisibility(View.VISIBLE);

            // Loaded rows go back to the narrower dp_17 and dp_10 margins. A recycled placeholder
            // holder would otherwise keep the wide ones.
            if (isRtl) {
                ((ConstraintLayout.LayoutParams) holder.nameTv
                        .getLayoutParams()).rightMargin = (int) getResources()
                        .getDimension(R.dimen.dp_17);
                ((ConstraintLayout.LayoutParams) holder.lineView
                        .getLayoutParams()).rightMargin = (int) getResources()
                        .getDimension(R.dimen.dp_10);
            } else {
                ((ConstraintLayout.LayoutParams) holder.nameTv
                        .getLayoutParams()).leftMargin = (int) getResources()
                        .getDimension(R.dimen.dp_17);
                ((ConstraintLayout.LayoutParams) holder.lineView
                        .getLayoutParams()).leftMargin = (int) getResources()
                        .getDimension(R.dimen.dp_10);
            }

            // If either map has no entry for this action id, the row keeps its earlier text and
            // its player is not fed.
            if (infoMap.get(info.actionId) == null
                    || imageMap.get(info.actionId) == null) {
                return;
            }

            //返回action的name string
            String name = infoMap.get(info.actionId).name;

            WorkoutDisplayUtil.setFitText(holder.nameTv, name);

            //设置action的数目长度
            StringBuilder num = new StringBuilder(
                    (TextUtils.equals("s", infoMap.get(info.actionId).unit)
                            || isFreeAction) ? ""
                            : "x");
            WorkoutDisplayUtil
                    .setFitText(holder.numTv, num
                            .append(info.time)
                            .append((TextUtils.equals("s",
                                    infoMap.get(info.actionId).unit)
                                    || isFreeAction)
                                    ? " s" : "")
                            .toString());
            // A one-line name gets 2 dp of top padding on the count; a name that wraps gets none.
            // getLineCount reflects the text just set only if the view has already been laid out.
            if (holder.nameTv.getLineCount() > 1) {
                holder.numTv.setPadding(0, 0, 0, 0);
            } else {
                holder.numTv.setPadding(0, WorkoutUtils.dpToPx(LWActionIntroActivity.this,
                        2f), 0, 0);
            }
            /*需要解锁*/
            if (reminderTask != null
                    && !reminderTask.unlocked) {
                // The image is dimmed to 0.244 only while an unlock helper exists and has not
                // unlocked. Otherwise it is set back to full opacity, because holders are
                // recycled.
                holder.imageView.setAlpha(0.244f);
            } else {
                holder.imageView.setAlpha(1.0f);
            }
            if (infoMap == null) {
                return;
            }
            // The holder's player gets this action's frames, starts and is unpaused on every bind,
            // so a recycled row switches to the new action.
            if (holder.task != null) {
                holder.task.setActionFrames(imageMap.get(info.actionId));
                holder.task.play();
                holder.task.setPaused(false);
            }

            holder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The exercise detail dialog only opens when the workout is unlocked and the
                    // plan has loaded. It receives the whole item list and this row's index into
                    // it.
                    if (!isLocked && workoutResult != null) {
                        try {
                            int backgroundColor = WorkoutDisplayUtil
                                    .getThemeColor(LWActionIntroActivity.this, workoutId);
                            DialogExerciseInfo
                                    .start2(LWActionIntroActivity.this, backgroundColor,
                                            workoutResult, items, position, isFreeAction,
                                            1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }


    }

    /**
     * One holder class covers both view types. Type 0 binds the instruction header from
     * actionInfo, and the header is hidden when there is no instruction. Other types find the
     * exercise-row views and create an ActionPlayer sized to the image's layout params,
     * registering it in videoTasks.
     */
    class ActionViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;   //action背景view
        public View lineView;
        public View containerView;
        private ImageView imageView;
        private TextView nameTv;
        private TextView numTv;
        public ConstraintLayout introLayout;
        public ActionPlayer task;     //运动视频缓冲的异步

        public ActionViewHolder(int viewType, ViewGroup itemView) {
            super(itemView);
            if (viewType == 0) {
                introLayout = itemView.findViewById(R.id.introduction_ll);
                TextView instraution = itemView.findViewById(R.id.instructions_tv);
                ImageView arrowIv = itemView.findViewById(R.id.arrow_iv);
                View upView = itemView.findViewById(R.id.up_view);
                if (actionInfo == null || TextUtils.isEmpty(actionInfo.getInstruction())) {
                    introLayout.setVisibility(View.GONE);
                } else {
                    bindInstruction(actionInfo.getInstruction(), instraution, upView, arrowIv);
                }
            } else {
                nameTv = itemView.findViewById(R.id.tv_action_name);
                numTv = itemView.findViewById(R.id.tv_action_num);
                imageView = itemView.findViewById(R.id.tv_action_image);
                cardView = itemView.findViewById(R.id.action_card);
                lineView = itemView.findViewById(R.id.line_view);
                containerView = itemView.findViewById(R.id.ly_container);
                // The divider line is shown only in expanded-header mode, as read at the moment
                // the holder is created.
                if (isCollapsed) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) imageView
                        .getLayoutParams();
                // The player is sized from the image view's layout params, which must be
                // FrameLayout params for this cast to work.
                task =
                        new ActionPlayer(LWActionIntroActivity.this,
                                imageView,
                                param.width,
                                param.height,
                                "Instrcutionadapter");
                videoTasks.add(task);
            }
        }

        //运动要求介绍
        private void bindInstruction(String text, final TextView textView, final View contentView,
                final ImageView arrowView) {
            textView.setText(text);
            // The toggle is posted so it runs after the text has been measured; see
            // InstructionToggleTask.
            textView.post(new InstructionToggleTask(this, LWActionIntroActivity.this, textView,
                    contentView, arrowView));
        }

        /**
         * Lets the text wrap to its full height, hides contentView and shows the up arrow.
         */
        final void collapse(TextView textView, View contentView, ImageView arrowView) {
            try {
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(layoutParams);
                contentView.setVisibility(View.GONE);
                arrowView.setImageResource(R.drawable.ic_text_arrow_up);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Fixes the text at the workoutlist_instraution height, shows contentView and shows the
         * down arrow.
         */
        final void expand(TextView textView, View contentView, ImageView arrowView) {
            try {
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                layoutParams.height = (int) getResources()
                        .getDimension(R.dimen.workoutlist_instraution);
                textView.setLayoutParams(layoutParams);
                contentView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.ic_text_arrow_down);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Inflates the start button into a container and shows its state as a label, an icon, a
     * progress bar and an ad icon. It routes taps on btn_start to the ButtonCallback according to
     * that state. For workouts that support it, a background ContinueStateTask can later replace
     * the button with continue and restart choices.
     */
    public static class StartButtonController implements View.OnClickListener {
        private AppCompatActivity activity;
        private ImageView iconView; //开始按钮右侧icon
        private TextView startText; //开始按钮的文字
        private View adView; //开始按钮右边得 图标
        private ButtonCallback callback;
        private ProgressBar progressBar;    //下载action动画
        /**
         * The values used are 0 start, 1 download, 2 downloading and 3 unlock. Only setState
         * changes it.
         */
        private int state = 0;  //开始按钮的状态

        public StartButtonController(AppCompatActivity activity, int workoutId, int day,
                ViewGroup container, ButtonCallback callback) {

            this.activity = activity;
            this.callback = callback;

            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.activity_action_intro_button, container, false);
            Button button = view.findViewById(R.id.btn_start);
            startText = view.findViewById(R.id.text_start);
            iconView = view.findViewById(R.id.icon_iv);
            progressBar = view.findViewById(R.id.progress_bar);
            adView = view.findViewById(R.id.iv_start_btn_ad);
            // The bar's range is 0 to 100, matching the percentages DownloadCallback.onProgress
            // passes to setProgress.
            progressBar.setMax(100);
            progressBar.setVisibility(View.GONE);
            button.setBackground(DrawableFactory.createRippleRect(
                    WorkoutDisplayUtil.getThemeColor(activity, workoutId),
                    (int) activity.getResources().getDimension(R.dimen.dp_36),
                    ContextCompat.getColor(activity, R.color.gray_6d)));
            button.setOnClickListener(this);
            container.addView(view);
            // Only workouts that support continuing start the background progress lookup; the
            // others keep the single start button.
            if (!WorkoutUiUtil.supportsContinue(workoutId)) {
                return;
            }

            // 读取上次的进度，未完成时显示继续按钮
            new Thread(new ContinueStateTask(this, activity, workoutId, day, view))
                    .start();
        }

        /**
         * Must run on the UI thread, which ContinueProgressTask provides. It hides btn_start and
         * shows the continue group, so taps go to these two views instead of onClick's btn_start
         * case, whatever the state.
         */
        final void showContinueView(final View actionView, WorkoutProgress progress,
                final int workoutId, final int day) {
            View continueView = actionView.findViewById(R.id.continue_view);
            TextView restartTv = actionView.findViewById(R.id.restart_tv);
            actionView.findViewById(R.id.continue_group)
                    .setVisibility(View.VISIBLE);
            actionView.findViewById(R.id.btn_start)
                    .setVisibility(View.GONE);
            continueView
                    .setBackground(DrawableFactory.createRippleRect(
                            WorkoutDisplayUtil
                                    .getThemeColor(activity, workoutId),
                            (int) activity.getResources()
                                    .getDimension(R.dimen.dp_28),
                            ContextCompat.getColor(activity, R.color.gray_6d)));
            restartTv.setTextColor(WorkoutDisplayUtil.getThemeColor(activity, workoutId));
            restartTv.setBackground(DrawableFactory
                    .createRippleStrokeRect(Color.WHITE,
                            (int) activity.getResources().getDimension(R.dimen.dp_28),
                            WorkoutDisplayUtil.getThemeColor(activity, workoutId),
                            (int) activity.getResources().getDimension(R.dimen.dp_1),
                            ContextCompat.getColor(activity, R.color.gray_6d)));
            restartTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restart saves 0 progress for this day, stamped with the current time,
                    // before starting.
                    WorkoutDisplayUtil.saveProgress(v.getContext(), workoutId,
                            day,
                            0, System.currentTimeMillis());
                    if (callback != null) {
                        callback.start();
                    }
                }
            });
            // Continue starts the workout without touching the saved progress.
            continueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.start();
                    }
                }
            });
            ((TextView) actionView
                    .findViewById(R.id.continue_progress_tv))
                    .setText(actionView.getContext()
                            .getString(R.string.X_completed,
                                    progress.percent + "%"));
        }

        public boolean isDownloading() {
            // StartButtonCallback.download uses this to ignore repeat taps while a download runs.
            return state == 2;
        }

        public void setProgress(int progress) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }


        //根据state来展示 button中的 view
        public void setState(int state) {
            // Each call first hides the progress bar and the ad icon, so each case only turns on
            // what it needs.
            if (activity == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
            this.state = state;
            switch (state) {
                case 0:
                    try {
                        iconView.setVisibility(View.GONE);
                        startText.setAllCaps(true);
                        startText.setText(activity.getString(R.string.start));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        /**
                         * 需要下载
                         * */
                        iconView.setVisibility(View.VISIBLE);
                        startText.setAllCaps(true);
                        startText.setText(activity.getString(R.string.action_download));
                        iconView.setImageResource(R.drawable.icon_download);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    /**
                     * 正在执行download任务
                     * */
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        // Entering the downloading state resets the bar to 0, so an earlier failed
                        // attempt's progress does not show.
                        progressBar.setProgress(0);
                        iconView.setVisibility(View.GONE);
                        startText.setAllCaps(false);
                        startText.setText(activity.getString(R.string.downloading));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:
                    /**
                     * 看视频解锁
                     * */
                    try {
                        adView.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.VISIBLE);
                        startText.setAllCaps(true);
                        startText.setText(activity.getString(R.string.watch_video_to_unlock));
                        iconView.setImageResource(R.drawable.ic_play_video_white);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

        //点击开始按钮上的操作
        @Override
        public void onClick(View v) {
            // Only btn_start is routed. In state 2 taps are ignored, as is any unknown state.
            if (this.callback == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_start:
                    switch (state) {
                        case 0:     //start
                            callback.start();
                            break;
                        case 1:     //download
                            callback.download();
                            break;
                        case 2:      //downloading
                            break;

                        case 3:     //unlock
                            callback.unlock();
                            break;
                        default:
                            break;
                    }
            }
        }


        //开始运动按钮上点击动作的回调
        public interface ButtonCallback {

            void start();   //开始运动

            void download();  //开始下载

            void unlock(); //解锁
        }
    }
}
