/*
 * Shows one exercise at a time from a list: its frame animation, title, description, coach tips
 * and an optional video link. The user moves through the list with horizontal flings on the play
 * view or with the left and right controls. initLogic picks the list and the starting index.
 * refreshViews then redraws every part for currentAction and, when a voice item exists, starts a
 * download behind a loading dialog that downloadListener closes. currentIndex and currentAction
 * are the shared state that the navigation methods move together, and currentIndex is carried
 * across recreation through the saved-state bundle.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import app.ads.ActionLookup;
import app.ads.AdDisplayHelper;
import app.exercise.model.ExerciseVo;
import app.exercise.model.GuideTip;
import app.tts.VoiceCatalog;
import app.calendar2.JsonConfig;
import app.ui.base.BaseActivity;
import app.calendar2.WorkoutUtils;
import audio.AdManager;
import download.DownloadManager;
import screen.ScreenUtils;
import frames.ExerciseFramesLoader;
import download.DownloadCallback;
import strings.StringDecoder;
import ui.ThrottledClickListener;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.bumptech.glide.Glide;
import com.google.android.ui.widget.play.ActionPlayView;
import com.google.gson.avo.ActionFrames;
import com.cytevex.widget.LottiePlayer;
import com.cylalor.thirtydaylib.utils.ConfigFactory;
import com.cylalor.thirtydaylib.utils.ToastUtils;
import com.cylalor.workouthelper.utils.YoutubeVideoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Screen logic hangs off the BaseActivity hooks initViews, initLogic and initState, plus the usual
 * lifecycle callbacks.
 */
public final class ActionPreviewActivity extends BaseActivity {
    private ActionPlayView actionPlayView;
    private LottiePlayer lottiePlayer;
    private TextView introTitleView;
    private TextView introContentView;
    private LinearLayout videoLayout;
    private ScrollView scrollView;
    private LinearLayout tipsContainer;
    private ExerciseVo currentAction;
    /**
     * Position of currentAction in actionList; showNextAction and showPrevAction clamp it back to
     * 0 or size - 1 when it runs past either end.
     */
    private int currentIndex;
    /**
     * Starts empty and is replaced in initLogic by the helper's cached list, or by the full
     * exercise list when the cache is empty.
     */
    private ArrayList<ExerciseVo> actionList;
    /**
     * Emptied by recycleBitmaps during onDestroy, and each bitmap in it is recycled first.
     */
    private final HashMap<String,Bitmap> bitmapCache = new HashMap<>();
    private boolean isDestroyed;
    private ProgressDialog loadingDialog;
    /**
     * True only when onCreate received saved state; initLogic then keeps the restored index and
     * ignores the intent extra.
     */
    private boolean isRestored;
    private TextView unitView;
    /**
     * Built by setupGestureDetector and fed touch events by ActionTouchListener on the play view.
     */
    private GestureDetector gestureDetector;
    // Hides the loading dialog once the download has finished or failed
    private final DownloadCallback downloadListener = new DownloadCallback() {
        // Progress is ignored; only the non-null url and name arguments are checked.
        @Override
        public void onProgress(long id, String url, String name, int progress, int total) {
            Intrinsics.checkNotNullParameter(url, StringDecoder.decode("", ""));
            Intrinsics.checkNotNullParameter(name, StringDecoder.decode("", ""));
        }

        @Override
        public void onError(long id, String message) {
            dismissLoading();
        }

        @Override
        public void onComplete(long id) {
            dismissLoading();
        }
    };
    /**
     * An empty list lets size checks run safely before initLogic assigns the real list.
     */
    public ActionPreviewActivity(){ actionList = new ArrayList<>(); }
    /**
     * Shared entry point for opening this screen at a given list position.
     */
    public static final ActionPreviewActivity.Launcher LAUNCHER = new ActionPreviewActivity.Launcher(null);
    /**
     * Key for the starting index in the launch intent and for currentIndex in the saved-state
     * bundle.
     */
    public static final String EXTRA_INDEX = StringDecoder.decode("", "");
    /**
     * Of the callbacks, only a fling has an effect: a mostly horizontal fling moves to the next or
     * previous exercise.
     */
    private final void setupGestureDetector(){
        this.gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener(){
            // Minimum horizontal fling speed, compared with velocityX, which GestureDetector
            // reports in pixels per second.
            private final float THRESHOLD = 50.0F;
            // Largest allowed vertical drift, in dp, converted to pixels with ScreenUtils.dpToPx
            // before it is compared.
            private final float OFF_PATH = 100.0F;
            @Override
            public boolean onDown(MotionEvent e){
                Intrinsics.checkNotNullParameter(e, StringDecoder.decode("", ""));
                return true;
            }
            @Override
            public void onShowPress(MotionEvent e){
                Intrinsics.checkNotNullParameter(e, StringDecoder.decode("", ""));
            }
            @Override
            public boolean onSingleTapUp(MotionEvent e){
                Intrinsics.checkNotNullParameter(e, StringDecoder.decode("", ""));
                return false;
            }
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
                Intrinsics.checkNotNullParameter(e2, StringDecoder.decode("", ""));
                return false;
            }
            @Override
            public void onLongPress(MotionEvent e){
                Intrinsics.checkNotNullParameter(e, StringDecoder.decode("", ""));
            }
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
                Intrinsics.checkNotNullParameter(e2, StringDecoder.decode("", ""));
                if (e1 == null) return true;
                if (Math.abs(e1.getY() - e2.getY()) > ScreenUtils.dpToPx(ActionPreviewActivity.this, OFF_PATH)) return false;
                if (e1.getX() > e2.getX() && Math.abs(velocityX) > THRESHOLD) showNextAction();
                if (e1.getX() < e2.getX() && Math.abs(velocityX) > THRESHOLD) showPrevAction();
                return true;
            }
        });
    }


    /**
     * Increments first and clamps afterwards. With 5 actions and index 4, the index becomes 5,
     * exceeds 4 and is reset to 4. A toast is shown and the views are not redrawn.
     */
    private final void showNextAction(){
        this.currentIndex++;
        if (this.currentIndex > this.actionList.size() - 1){
            this.currentIndex = this.actionList.size() - 1;
            ToastUtils.companion.showToast(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT);
        } else {
            this.currentAction = this.actionList.get(this.currentIndex);
            this.refreshViews();
        }
    }

    /**
     * Mirror of showNextAction: from index 0 the index drops to -1, is reset to 0, and a toast is
     * shown with no redraw.
     */
    private final void showPrevAction(){
        this.currentIndex--;
        if (this.currentIndex < 0){
            this.currentIndex = 0;
            ToastUtils.companion.showToast(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT);
        } else {
            this.currentAction = this.actionList.get(this.currentIndex);
            this.refreshViews();
        }
    }

    /**
     * TextUtils.equals tolerates nulls, so when currentAction is null the unit compared is null
     * and no exception is thrown.
     */
    private final boolean matchesEmptyLabel() {
        String label = StringDecoder.decode("", "");
        ExerciseVo action = this.currentAction;
        return TextUtils.equals(label, action != null ? action.unit : null);
    }

    /**
     * If the exercise map has no entry for the current id, the method returns after the animation,
     * title and description are set. The video row, unit text, action bar, tips and download are
     * then left as they were for the previous action.
     */
    private final void refreshViews(){
        if (currentAction == null) return;
        if (lottiePlayer != null){
            ExerciseFramesLoader loader = ExerciseFramesLoader.getInstance();
            // Frames are looked up by action id; an id with no entry passes null to setFrames.
            Map<Integer, ActionFrames> framesAllAction = loader.load(this);
            ExerciseVo action = currentAction;
            ActionFrames frames = framesAllAction.get(action != null ? action.id : null);
            lottiePlayer.setFrames(frames);
        }
        // Title joins id and name with an underscore, e.g. id 12 and name Squat give 12_Squat.
        WorkoutUtils.setTextOrEmpty(introTitleView, "" + (currentAction != null ? currentAction.id : null) + '_' + (currentAction != null ? currentAction.name : null));
        String introduce = currentAction != null ? currentAction.introduce : null;
        WorkoutUtils.setTextOrEmpty(introContentView, introduce);
        // Second source of data: the helper's full exercise map supplies the video url, and in
        // refreshTips the coach tips.
        Map<Integer, ExerciseVo> allActionsMap = AllExerciseActivity.helper.loadExerciseMap(this);
        ExerciseVo exerciseVo = allActionsMap.get(currentAction != null ? currentAction.id : null);
        if (exerciseVo == null) {
            return;
        }

        String videoUrl = exerciseVo.videoUrl;
        // The video row is visible only when JsonConfig.hasConfigEntry accepts this exercise id
        // and url.
        if (!JsonConfig.hasConfigEntry(exerciseVo.id, videoUrl)) {
            Intrinsics.checkNotNull(videoLayout);
            videoLayout.setVisibility(View.GONE);
        } else {
            Intrinsics.checkNotNull(videoLayout);
            videoLayout.setVisibility(View.VISIBLE);
        }

        if (this.matchesEmptyLabel()) {
            TextView unit = this.unitView;
            if (unit != null) {
                unit.setText(StringDecoder.decode("", ""));
            }
        } else {
            TextView unit = this.unitView;
            if (unit != null) {
                unit.setText("");
            }
        }

        // The download starts last, so its loading dialog appears only after the title bar and
        // tips show the new action.
        this.initState();
        this.refreshTips();
        this.prepareDownload(this.currentAction);
    }

    /**
     * Clears the container first, because refreshViews and initLogic both call this method, and
     * without the clear tips would pile up. An empty map or an unknown id leaves the container
     * empty.
     */
    private final void refreshTips() {
        Intrinsics.checkNotNull(this.tipsContainer);
        this.tipsContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(this);
        List<GuideTip> coachTips = new ArrayList<>();
        Map<Integer, ExerciseVo> allActionsMap = AllExerciseActivity.helper.loadExerciseMap(this);
        if (allActionsMap.size() > 0) {
            Intrinsics.checkNotNull(this.currentAction);
            ExerciseVo vo = allActionsMap.get(this.currentAction.id);
            if (vo != null) {
                List<GuideTip> tips = vo.coachTips;
                // Throws if the exercise has a null coachTips list rather than treating it as
                // empty.
                Intrinsics.checkNotNullExpressionValue(tips, StringDecoder.decode("", ""));
                coachTips.addAll(tips);
            }
        }

        Iterator<GuideTip> tipIterator = coachTips.iterator();

        while(tipIterator.hasNext()) {
            GuideTip tip = tipIterator.next();
            // Each tip row is inflated on its own with no parent and added to the container below.
            View itemTipView = inflater.inflate(R.layout.ly_item_debug_coach_tip, null);
            Intrinsics.checkNotNullExpressionValue(itemTipView, StringDecoder.decode("", ""));
            View tipView = itemTipView.findViewById(R.id.tv_tip);
            Intrinsics.checkNotNull(tipView, StringDecoder.decode("", ""));
            ((TextView)tipView).setText(tip.getTips());
            View speakView = itemTipView.findViewById(R.id.btn_speak);
            Intrinsics.checkNotNull(speakView, StringDecoder.decode("", ""));
            ((Button)speakView).setOnClickListener(view -> onSpeakClicked(this, tip, view));
            Intrinsics.checkNotNull(this.tipsContainer);
            this.tipsContainer.addView(itemTipView);
        }

    }

    /**
     * Looks up every view this screen uses; none is null-checked here, and later code checks them
     * where needed.
     */
    @Override
    public void initViews() {
        this.introTitleView = (TextView)this.findViewById(R.id.tv_introduce_title);
        this.introContentView = (TextView)this.findViewById(R.id.tv_introduce_content);
        this.actionPlayView = (ActionPlayView)this.findViewById(R.id.action_play_view);
        this.videoLayout = (LinearLayout)this.findViewById(R.id.ly_video);
        this.scrollView = (ScrollView)this.findViewById(R.id.scroll);
        this.tipsContainer = (LinearLayout)this.findViewById(R.id.ly_tips);
        this.unitView = (TextView)this.findViewById(R.id.tv_unit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_action_preview;
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    /**
     * Index example: an intent index of 9 with 6 exercises is clamped to 5. The list itself comes
     * from the cache when it holds any item, else from getAllExercises when that is non-null.
     */
    @Override
    public void initLogic() {
        AllExerciseActivity.ExerciseHelper helper = AllExerciseActivity.helper;
        this.actionList = helper.getCachedExercises();
        if (this.actionList.size() <= 0) {
            ArrayList<ExerciseVo> allExercises = helper.getAllExercises(this);
            if (allExercises != null) {
                this.actionList = allExercises;
            }
        }

        if (!this.isRestored) {
            this.currentIndex = this.getIntent().getIntExtra(EXTRA_INDEX, 0);
            if (this.currentIndex >= this.actionList.size()) {
                this.currentIndex = this.actionList.size() - 1;
            }
        }

        // The detector must exist before ActionTouchListener is built below, since the listener
        // keeps the detector reference it is given.
        this.setupGestureDetector();
        // currentAction must be set before refreshViews, which returns at once when it is null.
        this.currentAction = this.actionList.get(this.currentIndex);
        this.lottiePlayer = new LottiePlayer(this);
        if (this.actionPlayView != null) {
            Intrinsics.checkNotNull(this.actionPlayView);
            this.lottiePlayer.attachView(this.actionPlayView);
        }

        this.refreshViews();
        Intrinsics.checkNotNull(this.videoLayout);
        // Opens the video only when the current action has a non-empty url; a null action falls
        // back to id 0.
        this.videoLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (ActionPreviewActivity.this.currentAction == null) {
                    return;
                }
                String videoUrl = ActionPreviewActivity.this.currentAction != null ? ActionPreviewActivity.this.currentAction.videoUrl : null;
                if (!TextUtils.isEmpty(videoUrl)) {
                    ActionPreviewActivity activity = ActionPreviewActivity.this;
                    ExerciseVo action = ActionPreviewActivity.this.currentAction;
                    int actionId = action != null ? action.id : 0;
                    YoutubeVideoUtil videoUtil = new YoutubeVideoUtil(activity, actionId, videoUrl, StringDecoder.decode("", ""));
                    videoUtil.openInYoutube();
                }

            }
        });
        if (this.actionPlayView != null) {
            // Every touch on the play view goes to the gesture detector and is consumed there.
            this.actionPlayView.setOnTouchListener(new ActionTouchListener(this.gestureDetector));
        }

        this.findViewById(R.id.ly_left).setOnClickListener(view -> onPrevClicked(this, view));
        this.findViewById(R.id.ly_right).setOnClickListener(view -> onNextClicked(this, view));
        this.refreshTips();
    }

    /**
     * Puts the exercise name in the action bar and turns on the up arrow, which
     * onOptionsItemSelected handles.
     */
    @Override
    public void initState() {
        if (this.currentAction == null) {
            return;
        }

        String actionName = this.currentAction.name;
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(actionName);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * Recycles every cached bitmap, then clears the map. Any exception is printed and swallowed so
     * that onDestroy still goes on.
     */
    private final synchronized void recycleBitmaps() {
        try {
            Iterator<String> keyIterator = this.bitmapCache.keySet().iterator();

            while(keyIterator.hasNext()) {
                String key = keyIterator.next();
                Bitmap bitmap = this.bitmapCache.get(key);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }

            this.bitmapCache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Frees Glide's memory cache, the cached bitmaps and the player before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        this.isDestroyed = true;
        Glide.get(this).clearMemory();
        this.recycleBitmaps();
        if (this.lottiePlayer != null) {
            this.lottiePlayer.release();
        }

        super.onDestroy();
    }

    /**
     * The home item finishes the screen, and the item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode("", ""));
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The restored index and flag are set before super.onCreate, so initLogic sees them instead of
     * the intent value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.isRestored = true;
            this.currentIndex = savedInstanceState.getInt(EXTRA_INDEX, 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, StringDecoder.decode("", ""));
        // Saving currentIndex lets a recreated screen reopen on the same exercise.
        outState.putInt(EXTRA_INDEX, this.currentIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * The loading dialog is shown and a download started only when ActionLookup finds a
     * VoiceCatalog item for the action. The config is built from this context and AdManager's
     * male-voice setting.
     */
    private final void prepareDownload(ExerciseVo action) {
        VoiceCatalog item = ActionLookup.lookup(action);
        if (item != null) {
            this.showLoadingDialog();
            DownloadManager.download(ConfigFactory.INSTANCE.createConfigWithContext(this, AdManager.INSTANCE.isMaleVoice()), item, this.downloadListener);
        }
    }

    /**
     * Passes the tip's text to AdDisplayHelper.speak for the given activity.
     */
    public static final void onSpeakClicked(ActionPreviewActivity activity, GuideTip tip, View view) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(tip, StringDecoder.decode("", ""));
        AdDisplayHelper.INSTANCE.speak(activity, tip.getTips(), true);
    }

    /**
     * Dismisses any earlier dialog first so that only one is tracked. The new one can be cancelled
     * by the user.
     */
    private final void showLoadingDialog() {
        this.dismissLoading();
        this.loadingDialog = ProgressDialog.show(this, null, this.getString(R.string.please_wait_amp));
        ProgressDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.setCancelable(true);
        }

    }

    /**
     * The field is cleared only when a dialog was showing. Exceptions from dismiss are printed
     * rather than thrown.
     */
    private final void dismissLoading() {
        try {
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static target of the left control's click lambda set up in initLogic.
     */
    private static final void onPrevClicked(ActionPreviewActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        activity.showPrevAction();
    }

    /**
     * Static target of the right control's click lambda set up in initLogic.
     */
    private static final void onNextClicked(ActionPreviewActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        activity.showNextAction();
    }
    /**
     * Forwards each event to the detector when it is non-null and always returns true.
     */
    public static final class ActionTouchListener implements View.OnTouchListener {
        private final GestureDetector gestureDetector;
        public ActionTouchListener(GestureDetector gestureDetector){ this.gestureDetector = gestureDetector; }
        @Override
        public boolean onTouch(View view, MotionEvent event){
            Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
            Intrinsics.checkNotNullParameter(event, StringDecoder.decode("", ""));
            if (this.gestureDetector != null) this.gestureDetector.onTouchEvent(event);
            return true;
        }
    }

    /**
     * The private constructor is reached only through the marker constructor, which LAUNCHER calls
     * with null.
     */
    public static final class Launcher {
        private Launcher(){}
        /**
         * Puts the index in the intent and starts this activity from the given context.
         */
        public final void start(Context context, int index){
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            Intent intent = new Intent(context, ActionPreviewActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), index);
            context.startActivity(intent);
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
