/*
 * Shows one workout collection as a collapsing header, with cover image, title and description,
 * above a RecyclerView of its workouts, and starts a workout when a row is tapped. Callers use
 * start(), which checks the data and passes it as a serializable extra; initLogic reads it back,
 * pads views by the status-bar height, fills the header and builds WorkoutAdapter over
 * workoutDataList. The back icon, the back key and the up button all go through goBack. It
 * finishes when the screen was opened from another list, and otherwise opens LWIndexActivity
 * first. headerCollapsed is shared between the scroll listener and initState, so status-bar
 * styling changes only when the header crosses half collapse.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import app.calendar2.WorkoutUtils;
import app.security.sign.IntegrityGuard;
import app.ui.base.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.ui.view.IconView;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import startup.StartupInit;
import common.ImageLoader;
import common.WorkoutTracker;
import strings.StringDecoder;

import java.util.List;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;

public class WorkoutListActivity extends BaseActivity {

    /**
     * Extra keys: EXTRA_WORKOUT_DATA carries the collection, and EXTRA_FROM is set to
     * FROM_WORKOUT_LIST only when start() is called with fromWorkoutList true.
     */
    public static final String EXTRA_WORKOUT_DATA = StringDecoder.decode("", "");
    public static final String EXTRA_FROM = StringDecoder.decode("", "");
    public static final String FROM_WORKOUT_LIST = StringDecoder.decode("", "");
    private WorkoutAdapter adapter;
    /**
     * Stays null until initLogic reads the intent; a missing extra sends the user straight back
     * through goBack.
     */
    private WorkoutListData workoutListData = null;

    private ImageView exploreBgImage;
    private View backgroundView;
    private ImageView backImage;
    private TextView titleText;
    private TextView contentText;
    private RecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    private ConstraintLayout headLayout;
    private View notificationBar;
    private String from = null;
    /**
     * Stays 0 when the dimension resource is not found, so every padding step below then adds
     * nothing.
     */
    private int statusBarHeight = 0;
    /**
     * True once the header has scrolled past half its range; it is compared before each status-bar
     * call, so the call runs only on a change.
     */
    private boolean headerCollapsed = false;

    private void goBack() {
        // from is null when the extra was never set, so this check covers the plain entry path,
        // which falls through to open LWIndexActivity.
        if (from != null && from.equals(FROM_WORKOUT_LIST)) {
            finish();
            return;
        }
        Intent intent = new Intent(WorkoutListActivity.this, LWIndexActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), 4);
        WorkoutListActivity.this.startActivity(intent);
        // These animations slide in the opposite direction to the ones start() uses on entry.
        WorkoutListActivity.this.overridePendingTransition(R.anim.td_slide_in_left, R.anim.td_slide_out_right);
        finish();
    }

    private void updateHeader() {
        if (workoutListData == null) {
            return;
        }
        if (!TextUtils.isEmpty(workoutListData.coverImage)) {
            // A failed cover-image load is printed and skipped, so the title, description and
            // scroll listener below are still set.
            try {
                ImageLoader.load(this, workoutListData.coverImage).into(exploreBgImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only collection id 3 gets this alternate background drawable; all other ids keep the
        // layout's default.
        if (workoutListData.id == 3) {
            backgroundView.setBackgroundResource(R.drawable.bg_workout_list_7min);
        }

        if (!TextUtils.isEmpty(workoutListData.name)) {
            titleText.setText(workoutListData.name);
        }
        if (!TextUtils.isEmpty(workoutListData.content)) {
            contentText.setText(workoutListData.content);
        }
        // updateHeader runs once from initLogic, so exactly one offset listener is registered.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when expanded and goes negative while collapsing; for
                // example, -150 over a range of 300 gives 0.5, which makes both the toolbar and
                // the header half transparent.
                float fraction = Math.abs(verticalOffset / (float) appBarLayout.getTotalScrollRange());
                toolbar.setAlpha(fraction);
                headLayout.setAlpha(1 - fraction);
                // Exactly 0.5 still counts as expanded; headerCollapsed flips only when the
                // fraction crosses this line in either direction.
                if (fraction > 0.5) {
                    if (!headerCollapsed) {
                        headerCollapsed = true;
                        WindowStatusBarUtil.setTransparentStatusBar(WorkoutListActivity.this, headerCollapsed);
                    }
                } else {
                    if (headerCollapsed) {
                        headerCollapsed = false;
                        WindowStatusBarUtil.setTransparentStatusBar(WorkoutListActivity.this, headerCollapsed);
                    }
                }
            }
        });
    }

    public static boolean start(Activity activity, WorkoutListData workoutListData, boolean fromWorkoutList) {
        // Returns false without starting anything when the activity or data is null or isOk()
        // fails, so callers can tell whether navigation happened.
        if (workoutListData == null || activity == null || !workoutListData.isOk()) {
            return false;
        }
        Intent intent = new Intent(activity, WorkoutListActivity.class);
        // WorkoutListData must be Serializable, because initLogic reads it back with
        // getSerializableExtra.
        intent.putExtra(EXTRA_WORKOUT_DATA, workoutListData);
        if (fromWorkoutList) {
            intent.putExtra(EXTRA_FROM, FROM_WORKOUT_LIST);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.td_slide_in_right, R.anim.td_slide_out_left);
        return true;
    }

    @Override
    public void initViews() {
        exploreBgImage = (ImageView) findViewById(R.id.explore_bg_iv);
        backgroundView = findViewById(R.id.bg_view);
        backImage = (ImageView) findViewById(R.id.back_iv);
        titleText = (TextView) findViewById(R.id.explore_title_tv);
        contentText = (TextView) findViewById(R.id.explore_content_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        headLayout = (ConstraintLayout) findViewById(R.id.head_cl);
        notificationBar = findViewById(R.id.notification_bar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_workoutlist;
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void initLogic() {
        workoutListData = (WorkoutListData) getIntent().getSerializableExtra(EXTRA_WORKOUT_DATA);
        from = getIntent().getStringExtra(EXTRA_FROM);
        // With no data, the screen leaves at once, and none of the views, header or adapter below
        // are set up.
        if (workoutListData == null) {
            goBack();
            return;
        }
        WorkoutTracker.trackOpen(this, (int) workoutListData.id);

        // Status bar height, used to pad the toolbar, the notification bar and the list
        int resourceId = getResources().getIdentifier(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // getIdentifier returns 0 when the resource does not exist, and in that case
        // statusBarHeight keeps its value of 0.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        if (toolbar != null) {
            // Posting defers the change until the view is attached, and the current top padding
            // then has the status-bar height added to it once.
            toolbar.post(new Runnable() {
                       @Override
                       public void run() {
                           if (toolbar != null) {
                               toolbar.setPadding(toolbar.getPaddingLeft(),
                                       toolbar.getPaddingTop() + statusBarHeight,
                                       toolbar.getPaddingRight(),
                                       toolbar.getPaddingBottom());
                           }
                       }
                   }
            );
        }
        notificationBar.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = notificationBar.getLayoutParams();
                // The height is applied and the bar made visible only when layout params exist;
                // otherwise it keeps its layout state.
                if (params != null) {
                    params.height = statusBarHeight;
                    notificationBar.setLayoutParams(params);
                    notificationBar.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Adds the status-bar height to the list's existing bottom padding.
                recyclerView.setPadding(recyclerView.getPaddingLeft(),
                        recyclerView.getPaddingTop(),
                        recyclerView.getPaddingRight(),
                        recyclerView.getPaddingBottom() + statusBarHeight);
            }
        });
        // Runs after workoutListData is known to be non-null, which updateHeader needs in order to
        // do anything.
        updateHeader();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkoutAdapter(this, workoutListData.workoutDataList);
        recyclerView.setAdapter(adapter);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    public void initState() {
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitleTextColor(getResources().getColor(R.color.index_title_black));
        }
        // headerCollapsed starts false, so the first styling matches an expanded header until the
        // scroll listener changes it.
        WindowStatusBarUtil.setTransparentStatusBar(this, headerCollapsed);
        try {
            // The back arrow is tinted black; any exception while loading or tinting is printed
            // and the default indicator is kept.
            Drawable back = ContextCompat.getDrawable(this, R.drawable.td_btn_back);
            back.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(back);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title is set only if initLogic has already loaded the data by the time this runs.
        if (workoutListData != null) {
            getSupportActionBar().setTitle(workoutListData.name);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartupInit.init(this);
        IntegrityGuard.verifyIntegrity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the key, so only goBack handles back and the default back
            // handling is skipped.
            case android.view.KeyEvent.KEYCODE_BACK: {
                goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                // goBack finishes the screen, and the call then still reaches
                // super.onOptionsItemSelected after the break.
                goBack();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    class WorkoutViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView tagText;
        TextView contentText;
        IconView icon;
        View rootView;

        public WorkoutViewHolder(View itemView, float iconSize) {
            super(itemView);
            rootView = itemView;
            icon = (IconView) itemView.findViewById(R.id.icon_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            tagText = (TextView) itemView.findViewById(R.id.explore_tag);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
            // A radius of half the icon size gives a circle; for example, a size of 48 gives a
            // radius of 24.
            icon.setRadius(iconSize / 2);
        }
    }

    class WorkoutAdapter extends RecyclerView.Adapter<WorkoutViewHolder> {
        private Context context;
        private List<WorkoutData> workouts;
        private float iconSize;

        public WorkoutAdapter(Context context,
                              List<WorkoutData> workouts) {
            this.context = context;
            this.workouts = workouts;
            // The cast drops the fraction before the value is stored as a float, so 48.6 becomes
            // 48.0.
            iconSize = (int) context.getResources().getDimension(R.dimen.workoutlist_icon_size);
        }

        @Override
        public void onBindViewHolder(WorkoutViewHolder holder, int position) {
            WorkoutData workoutData = null;
            // An out-of-range or failing get is printed and leaves workoutData null, and the early
            // return then leaves the holder's previous contents in place.
            try {
                workoutData = workouts.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (workoutData == null) {
                return;
            }
            holder.nameText.setText(workoutData.getName());
            if (workoutData.getTag() == null) {
                // INVISIBLE rather than GONE keeps the tag's space, so rows with and without a tag
                // keep the same layout.
                holder.tagText.setVisibility(View.INVISIBLE);
            } else {
                holder.tagText.setText(workoutData.getTag().getLabel(WorkoutListActivity.this));
                holder.tagText.setVisibility(View.VISIBLE);
            }

            int mins = 0;
            // Integer division by 60 truncates, so 450 gives 7, and zero or negative values give
            // 0.
            if (workoutData.getTimes() > 0) {
                mins = workoutData.getTimes() / 60;
            }
            String content = getString(2131821238, mins + "");
            if (!TextUtils.isEmpty(workoutData.getLevelString())) {
                // The level text is added after the decoded separator only when it is non-empty;
                // otherwise the line holds just the formatted minutes.
                content += StringDecoder.decode("", "") + workoutData.getLevelString();
            }
            holder.contentText.setText(content);
            holder.icon.setImage(workoutData.getIcon());
            if (workoutData.getIconbgColor() != null) {
                holder.icon.setGradient(workoutData.getIconbgColor());
            }
            final WorkoutData workoutData1 = workoutData;
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Reads the item again from workoutListData by position; this is the same
                        // list the adapter was built over, and any failure here is printed without
                        // blocking the start below.
                        WorkoutData item = workoutListData.workoutDataList.get(position);
                        item.setFromPageInfo(workoutListData.formPageInfo +
                                StringDecoder.decode("", "") + item.getId());
                        WorkoutTracker.trackClick(WorkoutListActivity.this, (int) workoutListData.id, item.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The tag's open action runs only when startWorkoutAt reports that the workout
                    // started.
                    if (WorkoutUtils.startWorkoutAt(WorkoutListActivity.this, position, workoutListData, 4, false)) {
                        if (workoutData1.getTag() != null) {
                            workoutData1.getTag().open(WorkoutListActivity.this);
                        }
                    }
                }
            });
        }

        @Override
        public WorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_workoutlist_content, parent, false);
            return new WorkoutViewHolder(view, iconSize);
        }

        @Override
        public int getItemCount() {
            return workouts.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row returns the same type, and onCreateViewHolder ignores viewType, so all
            // rows share one layout.
            return 2;
        }
    }

}
