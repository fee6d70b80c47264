/*
 * Shows a subscription screen with three plans (ids 0, 1, 2) and a timed discount mode. initLogic
 * wires the clicks and the top-bar animation. refreshState runs on every resume and picks either
 * the normal plan layout or a countdown layout, based on a stored elapsed-realtime deadline and
 * the saved discountActive flag. Lazily built runnables are posted to views for delayed reveals,
 * the 100 ms countdown tick and the discount animation, and the same instances are removed in
 * onPause and onDestroy. selectPlan drives the SKU choice, card styling and labels, and
 * startPurchase hands the SKU to PurchaseHelper with a callback that either leaves the screen or
 * replays the discount.
 */
package loseweight.weightloss.buttlegsworkout.activity.iap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import a0.LuckyDrawConfig;

import app.base.BaseBindingActivity;
import app.base.BaseViewModel;

import app.share.ShareHelper;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.android.billing.data.SkuDetail;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.DensityUtils;
import com.cylalor.thirtydaylib.utils.IntentHelper;
import com.cylalor.thirtydaylib.utils.PrefFlags;
import com.cylalor.thirtydaylib.utils.PurchaseHelper;
import com.cylalor.thirtydaylib.utils.SkuPriceParser;
import com.cylalor.thirtydaylib.utils.UnitConverter;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import com.cylalor.thirtydaylib.views.ThemedAlertDialog;

import kotlin.text.StringsKt;

import guide.binding.IapBinding;

import app.debugmenu.IapDiscountDialog;

import buildinfo.BuildFlags;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import loseweight.weightloss.buttlegsworkout.guide.GuideLuckyDrawActivity;
import loseweight.weightloss.buttlegsworkout.guide.view.GuideDiscountAnimView;

import strings.StringDecoder;

import app.calendar2.DraggableTouchListener;
import app.calendar2.IndexActivityHolder;
import app.calendar2.SettingsPrefs;

import locale.AppContext;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import billing.BillingManager;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import billing.purchase.PurchaseStore;

/**
 * Acts as the GuideDiscountAnimView.Callback: ShowDiscountRunnable passes this activity to the
 * view's play, and onPrepare is where the countdown state begins.
 */
public final class IapActivity extends BaseBindingActivity<BaseViewModel, IapBinding> implements GuideDiscountAnimView.Callback {

    public static final String EXTRA_SOURCE = StringDecoder.decode("", "");
    public static final String EXTRA_ORIGIN = StringDecoder.decode("", "");
    public static final String EXTRA_PREFS_KEY = StringDecoder.decode("", "");
    public static final String EXTRA_FLOW = StringDecoder.decode("", "");
    public static final String SOURCE_DEFAULT = StringDecoder.decode("", "");
    /**
     * Single shared launcher; the static launch and launchFromFragment methods forward to it.
     */
    public static final Launcher launcher = new Launcher(null);

    /**
     * Maps plan id to a label that is appended to the event strings sent when a purchase starts.
     */
    private final Map<Integer, String> planLabels;
    /**
     * Maps plan id to a label used in the event strings sent after a successful purchase.
     */
    private final Map<Integer, String> planPriceLabels;
    /**
     * The year card's price and weekly-price texts. showCountdownLayout and showPurchaseLayout
     * rebuild them, and updateTexts applies them. They start empty so updateTexts can run before
     * either layout has been chosen.
     */
    private SpannableStringBuilder priceText;
    private SpannableStringBuilder discountText;
    /**
     * Set to true after a purchase attempt fails or is cancelled. While the countdown runs,
     * getTrackingSuffixValue picks its suffix from this flag.
     */
    private boolean discountShown;
    /**
     * True from the moment the discount animation starts until onPrepare clears it. It is saved
     * across recreation, so refreshState can play the animation again.
     */
    private boolean discountActive;
    /**
     * Elapsed-realtime deadline for the delayed discount reminder. 0 means it has not been
     * scheduled yet, -1 means onPrepare has run and the reminder is off, and any other value is
     * the time to show it.
     */
    private long countdownEndTime;
    /**
     * Stays -1 until initLogic picks plan 1 as the default or onCreate restores a saved value; 0,
     * 1 and 2 are the month, year and season cards.
     */
    private int selectedPlan;
    /**
     * Empty until initLogic reads EXTRA_SOURCE. It is compared with SOURCE_DEFAULT to tell the
     * guide flow apart from the other entry points.
     */
    private String source;
    /**
     * Each runnable is built once, on first access. The instance posted to a view is therefore the
     * same one later passed to removeCallbacks, which matches callbacks by identity.
     */
    private final Lazy revealRunnable;
    private final Lazy hideBarRunnable;
    private final Lazy showBarRunnable;
    private final Lazy showDiscountRunnable;
    private final Lazy countdownRunnable;

    public IapActivity() {
        this.planLabels = MapsKt.mapOf(TuplesKt.to(1, StringDecoder.decode("", "")),
                TuplesKt.to(0, StringDecoder.decode("", "")),
                TuplesKt.to(2, StringDecoder.decode("", "")));
        this.planPriceLabels = MapsKt.mapOf(TuplesKt.to(1, StringDecoder.decode("", "")),
                TuplesKt.to(0, StringDecoder.decode("", "")),
                TuplesKt.to(2, StringDecoder.decode("", "")));
        this.priceText = new SpannableStringBuilder();
        this.discountText = new SpannableStringBuilder();
        this.selectedPlan = -1;
        this.source = "";

        // Shows the close button again after it was hidden for a while.
        final class RevealRunnable extends Lambda<Runnable> implements Function0<Runnable> {
            RevealRunnable() {
                super(0);
            }

            /**
             * Runs after the timeout set in initLogic. By then the binding or the button may be
             * gone, so both are checked for null before the close button is shown.
             */
            private static final void reveal(IapActivity activity) {
                IapBinding binding = activity.getBinding();
                View closeButton = binding != null ? binding.flClose : null;
                if (closeButton != null) {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final Runnable invoke() {
                IapActivity activity = IapActivity.this;
                return () -> reveal(activity);
            }
        }
        this.revealRunnable = LazyKt.lazy(new RevealRunnable());

        // Slides the top bar up out of view, then hides it.
        final class HideBarRunnable extends Lambda<Runnable> implements Function0<Runnable> {
            HideBarRunnable() {
                super(0);
            }

            /**
             * Moves the bar up by its own height. The bar becomes GONE only when the animation
             * ends, and scheduleBanner(true) checks that state to skip a second hide.
             */
            private static final void hideBar(IapActivity activity) {
                IapBinding binding = activity.getBinding();
                if (binding != null) {
                    LinearLayoutCompat topBar = binding.llyPop;
                    if (topBar != null) {
                        ViewPropertyAnimator animator = topBar.animate();
                        if (animator != null) {
                            ViewPropertyAnimator translation = animator.translationY(-(float) topBar.getHeight());
                            if (translation != null) {
                                translation.withEndAction(() -> onBarHidden(topBar));
                            }
                        }
                    }
                }
            }

            private static final void onBarHidden(LinearLayoutCompat topBar) {
                topBar.setVisibility(View.GONE);
            }

            @Override
            public final Runnable invoke() {
                IapActivity activity = IapActivity.this;
                return () -> hideBar(activity);
            }
        }
        this.hideBarRunnable = LazyKt.lazy(new HideBarRunnable());
        this.showBarRunnable = LazyKt.lazy(new BarAnimator(this));

        final class ShowDiscountRunnable extends Lambda<Runnable> implements Function0<Runnable> {
            ShowDiscountRunnable() {
                super(0);
            }

            /**
             * Marks the discount as active before playing. If the activity is recreated during the
             * animation, refreshState restores the flag and posts this runnable again.
             */
            private static final void showDiscount(IapActivity activity) {
                IapActivity.setDiscountActive(activity, true);
                IapBinding binding = activity.getBinding();
                if (binding != null) {
                    GuideDiscountAnimView discountAnimView = binding.viewDiscountAnim;
                    if (discountAnimView != null) {
                        discountAnimView.play(activity);
                    }
                }
            }

            @Override
            public final Runnable invoke() {
                IapActivity activity = IapActivity.this;
                return () -> showDiscount(activity);
            }
        }
        this.showDiscountRunnable = LazyKt.lazy(new ShowDiscountRunnable());

        final class CountdownRunnable extends Lambda<Runnable> implements Function0<Runnable> {
            CountdownRunnable() {
                super(0);
            }

            /**
             * Redraws the timer once; while time remains, updateCountdownViews posts this same
             * runnable again after 100 ms, which forms the tick loop.
             */
            private static final void tick(IapActivity activity) {
                IapActivity.startCountdownTimer(activity);
            }

            @Override
            public final Runnable invoke() {
                IapActivity activity = IapActivity.this;
                return () -> tick(activity);
            }
        }
        this.countdownRunnable = LazyKt.lazy(new CountdownRunnable());
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_iap;
    }

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    public void initLogic() {
        // Reads the source from the intent only while it is still empty, so a value that is
        // already set is kept.
        if (source.length() == 0) {
            String stringExtra = getIntent().getStringExtra(EXTRA_SOURCE);
            source = stringExtra == null ? source : stringExtra;
        }
        // Debug builds in the guide flow get a draggable button that plays the discount animation
        // on demand.
        if (BuildFlags.isDebug() && isFromSource()) {
            setupDebugButton();
        }
        BillingManager billingManager = BillingManager.Companion.getInstance();
        billingManager.init(getApplicationContext());
        Paint paint = null;
        // In the guide flow, when IntentHelper reports the target installed and PrefFlags gives a
        // positive timeout, the close button starts hidden. The reveal runnable shows it after
        // that many milliseconds, and onDestroy cancels a reveal that is still pending.
        if (isFromSource() && IntentHelper.getInstance().isTargetInstalled(this) && PrefFlags.getTimeoutMillis(this) > 0L) {
            IapBinding binding = getBinding();
            View flClose = null;
            if (binding != null) {
                flClose = binding.flClose;
            }
            if (flClose != null) {
                flClose.setVisibility(View.GONE);
            }
            binding = getBinding();
            if (binding != null) {
                View view = binding.flClose;
                if (view != null) {
                    view.postDelayed(getRevealRunnable(), PrefFlags.getTimeoutMillis(this));
                }
            }
        }

        IapBinding binding = getBinding();
        TextView tvCountMinute = null;
        if (binding != null) {
            tvCountMinute = binding.countDownMin;
        }
        if (tvCountMinute != null) {
            String minLabel = getString(2131820900);
            tvCountMinute.setText(minLabel.toLowerCase());
        }
        binding = getBinding();
        if (binding != null) {
            View selectionYear = binding.clSelectionYear;
            if (selectionYear != null) {
                // Card clicks map to plan ids: the year card selects 1, the month card 0 and the
                // season card 2.
                selectionYear.setOnClickListener(view -> IapActivity.selectPlanOne(IapActivity.this, view));
            }
        }
        binding = getBinding();
        if (binding != null) {
            View selectionMonth = binding.clSelectionMonth;
            if (selectionMonth != null) {
                selectionMonth.setOnClickListener(view -> IapActivity.selectPlanZero(IapActivity.this, view));
            }
        }
        binding = getBinding();
        if (binding != null) {
            View selectionSeason = binding.clSelectionSeason;
            if (selectionSeason != null) {
                selectionSeason.setOnClickListener(view -> IapActivity.selectPlanTwo(IapActivity.this, view));
            }
        }
        binding = getBinding();
        if (binding != null) {
            View btnAction = binding.btnAction;
            if (btnAction != null) {
                btnAction.setOnClickListener(view -> IapActivity.onContinueClick(IapActivity.this, view));
            }
        }
        // The status bar height is added as a top margin to the close and restore buttons and as
        // extra top padding on the top bar. The margin is changed only when the layout params are
        // MarginLayoutParams.
        int layoutTopMarginOffset = WindowStatusBarUtil.getStatusBarHeight(this);
        binding = getBinding();
        if (binding != null) {
            View view = binding.flClose;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.setMargins(marginLayoutParams.leftMargin, layoutTopMarginOffset, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                }
                // The close button runs onRestoreClick, which sends an event string and leaves the
                // screen through handleBack.
                view.setOnClickListener(view1 -> IapActivity.onRestoreClick(IapActivity.this, view1));
            }
        }
        binding = getBinding();
        if (binding != null) {
            View view = binding.flRestore;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.setMargins(marginLayoutParams.leftMargin, layoutTopMarginOffset, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                }
                AppCompatTextView tvRestore = view.findViewById(R.id.tv_restore);
                if (tvRestore != null) {
                    paint = tvRestore.getPaint();
                }
                // setFlags replaces the paint's whole flag set rather than adding to it, so any
                // flags already on the paint are dropped.
                if (paint != null) {
                    // underline + anti-alias
                    paint.setFlags(9);
                }
                // The restore button runs onPurchaseButtonClicked, which asks billing for existing
                // purchases and passes the result to PurchaseListener.
                view.setOnClickListener(view1 -> IapActivity.onPurchaseButtonClicked(IapActivity.this, view1));
            }
        }
        binding = getBinding();
        if (binding != null) {
            View view = binding.llyPop;
            if (view != null) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + layoutTopMarginOffset, view.getPaddingRight(), view.getPaddingBottom());
            }
        }
        binding = getBinding();
        if (binding != null) {
            View view2 = binding.llyPop;
            if (view2 != null) {
                // The top bar is shown at first and slides away 200 ms after setup; onDestroy
                // removes this callback if it is still pending.
                view2.postDelayed(getHideBarRunnable(), 200L);
            }
        }
        // -1 means onCreate restored no plan, so the year plan (1) becomes the default; selectPlan
        // then styles the cards and sets the labels.
        if (selectedPlan == -1) {
            selectedPlan = 1;
        }
        selectPlan(selectedPlan);
    }

    @Override
    public void initState() {
        WindowStatusBarUtil.setTransparentStatusBar(this, false);
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public IapBinding createBinding() {
        IapBinding binding = IapBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void onBackPressed() {
        // In the guide flow, back presses are ignored. Leaving that flow goes through handleBack
        // instead.
        if (!Intrinsics.areEqual(source, SOURCE_DEFAULT)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are restored before super.onCreate, so anything the base class triggers during
        // creation already sees the saved plan and timer state. initLogic's -1 check relies on
        // this.
        if (savedInstanceState != null) {
            discountActive = savedInstanceState.getBoolean(StringDecoder.decode("", ""), discountActive);
            countdownEndTime = savedInstanceState.getLong(StringDecoder.decode("", ""), countdownEndTime);
            selectedPlan = savedInstanceState.getInt(StringDecoder.decode("", ""), selectedPlan);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed bar and reveal runnables so they do not run against views after the
        // activity is gone.
        IapBinding binding = getBinding();
        if (binding != null) {
            View view2 = binding.llyPop;
            if (view2 != null) {
                view2.removeCallbacks(getHideBarRunnable());
            }
        }
        binding = getBinding();
        if (binding != null) {
            View view3 = binding.llyPop;
            if (view3 != null) {
                view3.removeCallbacks(getShowBarRunnable());
            }
        }
        binding = getBinding();
        if (binding != null) {
            View view4 = binding.flClose;
            if (view4 != null) {
                view4.removeCallbacks(getRevealRunnable());
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stops the discount animation and cancels both the timer tick and any pending discount
        // run. onResume and refreshState post them again when the state calls for it.
        IapBinding binding = getBinding();
        if (binding != null) {
            GuideDiscountAnimView guideDiscountAnimView = binding.viewDiscountAnim;
            if (guideDiscountAnimView != null) {
                guideDiscountAnimView.stop();
            }
        }
        super.onPause();

        binding = getBinding();
        if (binding != null) {
            View view2 = binding.llyTimer;
            if (view2 != null) {
                view2.removeCallbacks(getCountdownRunnable());
            }
        }

        binding = getBinding();
        if (binding != null) {
            View view3 = binding.llyPop;
            if (view3 != null) {
                view3.removeCallbacks(getShowDiscountRunnable());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends event strings built from the source and the tracking values on every resume.
        // refreshState then rebuilds the layout for the current time.
        ShareHelper.sendText(this, StringDecoder.decode("", "") + source);
        ShareHelper.sendTextToApp(this, getTrackingPrefixValue() + StringDecoder.decode("", ""));
        ShareHelper.sendTextViaChannel(this, getTrackingActionValue() + StringDecoder.decode("", "") + getTrackingSuffixValue());
        refreshState();
        // The tick is posted again here because onPause removed it. After that,
        // updateCountdownViews keeps it going.
        if (isCountdownActive()) {
            IapBinding binding = getBinding();
            if (binding != null) {
                View view2 = binding.llyTimer;
                if (view2 != null) {
                    view2.post(getCountdownRunnable());
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the same three fields that onCreate restores.
        bundle.putBoolean(StringDecoder.decode("", ""), discountActive);
        bundle.putLong(StringDecoder.decode("", ""), countdownEndTime);
        bundle.putInt(StringDecoder.decode("", ""), selectedPlan);
    }

    @Override
    public void onPrepare() {
        // Starts the countdown. Setting countdownEndTime to -1 turns the reminder off, and a
        // deadline of now plus getDiscountDuration is stored (for example 180000 ms with no
        // override). The year plan is forced, and the countdown layout starts the tick.
        discountActive = false;
        countdownEndTime = -1L;
        SettingsPrefs.putLong2(this, StringDecoder.decode("", ""), SystemClock.elapsedRealtime() + getDiscountDuration());
        selectPlan(1);
        showCountdownLayout();
        ShareHelper.sendTextViaChannel(this, getTrackingActionValue() + StringDecoder.decode("", "") + getTrackingSuffixValue());
    }

    @Override
    public void onFinish() {
    }

    @Override
    public View getAnchorView() {
        // Returns the year plan card, or null when no binding exists.
        IapBinding binding = getBinding();
        return binding != null ? binding.selectionYear : null;
    }

    public final int getSelectedPlan() {
        return selectedPlan;
    }

    public final String getSource() {
        return source;
    }

    /**
     * Static forwards to private members. Most are called from the lambda classes, the purchase
     * callback, BarAnimator and PurchaseListener.
     */
    public static final void startCountdownTimer(IapActivity activity) {
        activity.updateCountdownViews();
    }

    public static final Runnable getDiscountRunnable(IapActivity activity) {
        return activity.getShowDiscountRunnable();
    }

    public static final String getTrackingPrefix(IapActivity activity) {
        return activity.getTrackingPrefixValue();
    }

    public static final String getTrackingAction(IapActivity activity) {
        return activity.getTrackingActionValue();
    }

    public static final String getTrackingSuffix(IapActivity activity) {
        return activity.getTrackingSuffixValue();
    }

    public static final boolean isFirstTimeSession(IapActivity activity) {
        return activity.isFirstTimeSession();
    }

    public static final Map getPlanPriceLabels(IapActivity activity) {
        return activity.planPriceLabels;
    }

    public static final void onPurchaseDone(IapActivity activity) {
        activity.handleBack();
    }

    public static final void onGuideFinished(IapActivity activity) {
        activity.completeAndExit();
    }

    public static final void scheduleBannerStatic(IapActivity activity, boolean dismiss) {
        activity.scheduleBanner(dismiss);
    }

    public static final void setDiscountShown(IapActivity activity, boolean shown) {
        activity.discountShown = shown;
    }

    public static final void setDiscountActive(IapActivity activity, boolean active) {
        activity.discountActive = active;
    }

    public static final void launch(Context context, String str, boolean flag) {
        launcher.launch(context, str, flag);
    }

    public static final void launchFromFragment(FragmentActivity activity, String str) {
        launcher.launchFromFragment(activity, str);
    }

    private final void setupDebugButton() {
        // Expects btn_debug in the layout. The view is made draggable with a 20 dp argument, and
        // each click posts the discount runnable.
        View debugView = findViewById(R.id.btn_debug);
        DraggableTouchListener.INSTANCE.attach(debugView, DensityUtils.dpToPx(this, 20.0F), true);
        debugView.setVisibility(View.VISIBLE);
        debugView.setOnClickListener(view2 -> onDebugButtonClick(debugView, IapActivity.this, view2));
    }

    private static final void onDebugButtonClick(View view, IapActivity activity, View clicked) {
        view.post(activity.getShowDiscountRunnable());
    }

    private static final void selectPlanOne(IapActivity activity, View view) {
        activity.selectPlan(1);
    }

    private static final void selectPlanZero(IapActivity activity, View view) {
        activity.selectPlan(0);
    }

    private static final void selectPlanTwo(IapActivity activity, View view) {
        activity.selectPlan(2);
    }

    private static final void onContinueClick(IapActivity activity, View view) {
        activity.startPurchase();
    }

    private static final void onRestoreClick(IapActivity activity, View view) {
        // Bound to the close button: sends an event string, then leaves the screen through
        // handleBack.
        ShareHelper.sendTextViaChannel(activity, activity.getTrackingActionValue() + StringDecoder.decode("", ""));
        activity.handleBack();
    }

    private static final void onPurchaseButtonClicked(IapActivity activity, View view) {
        // Outside the guide flow, an event string with the source is sent first. PurchaseListener
        // then either finishes the guide or schedules the top bar to show.
        if (!activity.isFromSource()) {
            ShareHelper.sendText(activity, StringDecoder.decode("", "") + activity.source);
        }
        BillingManager billingManager = BillingManager.Companion.getInstance();
        billingManager.queryPurchases(activity.getApplicationContext(), new PurchaseListener(activity));
    }

    /**
     * True only when plan 1 is selected, its SKU is one of three accepted ids, and either a debug
     * preference forces it or the store's product details report at least one free-trial day.
     */
    private final boolean isPurchasable() {
        if (!isPlanOneSelected()) {
            return false;
        }
        String skuId = getSkuId();
        if (isPlanOneSelected() && !Intrinsics.areEqual(skuId, StringDecoder.decode("", ""))
                && !Intrinsics.areEqual(skuId, StringDecoder.decode("", ""))
                && !Intrinsics.areEqual(skuId, StringDecoder.decode("", ""))) {
            return false;
        }
        // In debug builds, a stored boolean can force true, which skips the store lookup.
        if (BuildFlags.isDebug() && PreferenceHelper.getBoolean2(this, StringDecoder.decode("", ""), false)) {
            return true;
        }
        SkuDetail detail = PurchaseStore.INSTANCE.getSkuDetail(getSkuId());
        // Returns false when PurchaseStore has no details for the SKU yet, for example before
        // prices are loaded.
        if (detail == null) {
            return false;
        }
        return SkuPriceParser.INSTANCE.getFreeTrialDays(detail.getProductDetails()) > 0;
    }

    private final boolean isFromSource() {
        return Intrinsics.areEqual(source, SOURCE_DEFAULT);
    }

    private final boolean isCountdownActive() {
        // Active only when the stored deadline lies ahead of now by less than getDiscountDuration.
        // For example, with 180000 ms, a deadline 60000 ms ahead is active, while a deadline
        // 200000 ms ahead, one already passed, or -1 (never stored) is not.
        Long endTime = SettingsPrefs.getLong3(this, StringDecoder.decode("", ""), -1L);
        if (endTime == null || endTime.longValue() != -1L) {
            if (endTime > SystemClock.elapsedRealtime() && endTime - SystemClock.elapsedRealtime() < getDiscountDuration()) {
                return true;
            }
        }
        return false;
    }

    private final boolean isPlanZeroSelected() {
        return selectedPlan == 0;
    }

    private final boolean isPlanTwoSelected() {
        return selectedPlan == 2;
    }

    private final boolean isPlanOneSelected() {
        return selectedPlan == 1;
    }

    private final void startPurchase() {
        // Sends event strings that include the plan label before anything else, so an attempt is
        // recorded even when the target is not installed.
        ShareHelper.sendText(this, planLabels.get(selectedPlan) + "_" + source);
        ShareHelper.sendTextToApp(this, getTrackingPrefixValue() + "_" + planLabels.get(selectedPlan));
        ShareHelper.sendTextViaChannel(this, getTrackingActionValue() + "_" + planLabels.get(selectedPlan) + getTrackingSuffixValue());
        // In a first-time guide session, a pending discount run is cancelled so it does not fire
        // during the purchase flow.
        if (isFirstTimeSession()) {
            IapBinding binding = getBinding();
            if (binding != null) {
                View topBar = binding.llyPop;
                if (topBar != null) {
                    topBar.removeCallbacks(getShowDiscountRunnable());
                }
            }
        }
        // A purchase is launched only when IntentHelper reports the target installed; otherwise
        // the error dialog is shown.
        if (IntentHelper.getInstance().isTargetInstalled(this)) {
            final class PurchaseCallback extends Lambda implements Function2 {
                PurchaseCallback() {
                    super(2);
                }

                public final void onResult(boolean success, boolean canceled) {
                    // On success, sends event strings with the price label, shows a toast, and
                    // leaves through handleBack.
                    if (success) {
                        ShareHelper.sendText(IapActivity.this,
                                (String) IapActivity.getPlanPriceLabels(IapActivity.this).get(IapActivity.this.getSelectedPlan()) + "_"
                                + IapActivity.this.getSource());
                        ShareHelper.sendTextToApp(IapActivity.this,
                                IapActivity.getTrackingPrefix(IapActivity.this) + "_"
                                + (String) IapActivity.getPlanPriceLabels(IapActivity.this).get(IapActivity.this.getSelectedPlan()));
                        ShareHelper.sendTextViaChannel(IapActivity.this,
                                IapActivity.getTrackingAction(IapActivity.this) + "_"
                                + (String) IapActivity.getPlanPriceLabels(IapActivity.this).get(IapActivity.this.getSelectedPlan())
                                + IapActivity.getTrackingSuffix(IapActivity.this));
                        Context context = IapActivity.this;
                        Toast.makeText(context, context.getString(2131820988), Toast.LENGTH_SHORT).show();
                        IapActivity.onPurchaseDone(IapActivity.this);
                    } else {
                        // Any failure sets discountShown. Only a cancellation in a first-time
                        // guide session, without pro unlocked, posts the discount animation.
                        IapActivity.setDiscountShown(IapActivity.this, true);
                        if (canceled && IapActivity.isFirstTimeSession(IapActivity.this) && !PurchaseHelper.INSTANCE.isProUnlocked(IapActivity.this)) {
                            IapBinding binding = IapActivity.this.getBinding();
                            if (binding != null) {
                                View topBar = binding.llyPop;
                                if (topBar != null) {
                                    topBar.post(IapActivity.getDiscountRunnable(IapActivity.this));
                                }
                            }
                        }
                    }
                }

                @Override
                public Object invoke(Object success, Object canceled) {
                    onResult((Boolean) success, (Boolean) canceled);
                    return Unit.INSTANCE;
                }
            }
            PurchaseHelper.launchPurchase(this, getSkuId(), new PurchaseCallback());
        } else {
            showErrorDialog();
        }
    }

    private final void handleBack() {
        // In the guide flow, finishes the guide through completeAndExit; from any other source
        // this acts as a normal back press.
        if (Intrinsics.areEqual(source, SOURCE_DEFAULT)) {
            completeAndExit();
        } else {
            super.onBackPressed();
        }
    }

    private final void completeAndExit() {
        // When pro is not unlocked, the lucky draw is enabled and the target is installed, the
        // lucky-draw screen opens next. Otherwise a one-time preference is set, the activity is
        // registered with IndexActivityHolder, and LWIndexActivity starts with a slide transition.
        if (!PurchaseHelper.INSTANCE.isProUnlocked(this) && LuckyDrawConfig.isEnabled(this) && IntentHelper.getInstance().isTargetInstalled(this)) {
            GuideLuckyDrawActivity.Companion.start6(this);
        } else {
            markOneTimeShown();
            logEvent();
            Intent intent = new Intent(this, LWIndexActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), true);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right_true, R.anim.slide_out_left_true);
        }
        // finish runs on both branches, so this screen closes whichever screen follows.
        finish();
    }

    /**
     * true posts the hide runnable after 3000 ms unless the bar is already GONE; false posts the
     * show runnable after 200 ms unless the bar is already VISIBLE. For example, BarAnimator calls
     * this with true as the bar appears, and PurchaseListener calls it with false when no purchase
     * is found.
     */
    private final void scheduleBanner(final boolean dismiss) {
        View topBar;
        Runnable runnable;
        long delay;
        if (dismiss) {
            IapBinding binding = getBinding();
            View bar;
            if (binding != null && (bar = binding.llyPop) != null && bar.getVisibility() == View.GONE) {
                return;
            }
            binding = getBinding();
            if (binding == null) {
                return;
            }
            topBar = binding.llyPop;
            if (topBar == null) {
                return;
            }
            runnable = getHideBarRunnable();
            delay = 3000L;
        } else {
            IapBinding binding = getBinding();
            View bar;
            if (binding != null && (bar = binding.llyPop) != null && bar.getVisibility() == View.VISIBLE) {
                return;
            }
            binding = getBinding();
            if (binding == null) {
                return;
            }
            topBar = binding.llyPop;
            if (topBar == null) {
                return;
            }
            runnable = getShowBarRunnable();
            delay = 200L;
        }
        topBar.postDelayed(runnable, delay);
    }

    private final void showCountdownLayout() {
        // Switches the views to the countdown state: the year tag, year title and timer become
        // visible, while the season title, top banner and the three content rows are hidden.
        IapBinding binding = getBinding();
        View view = binding != null ? binding.bgYear : null;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        binding = getBinding();
        view = binding != null ? binding.yearTitle : null;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        binding = getBinding();
        view = binding != null ? binding.bgMonth3Title : null;
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        binding = getBinding();
        view = binding != null ? binding.clTopBanner : null;
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        binding = getBinding();
        TextView tvTitle = binding != null ? binding.tvTitle : null;
        if (tvTitle != null) {
            tvTitle.setGravity(17);
        }

        binding = getBinding();
        view = binding != null ? binding.llyContent0 : null;
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        binding = getBinding();
        view = binding != null ? binding.llyContent1 : null;
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        binding = getBinding();
        view = binding != null ? binding.llyContent2 : null;
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        binding = getBinding();
        view = binding != null ? binding.llyTimer : null;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        // The year price text has two lines: the discounted year price, then the original year
        // price. From the original price to the end of the text, it is struck through.
        priceText = new SpannableStringBuilder(getString(2131820550, PurchaseHelper.getDiscountYearPrice(this)));
        String origin = PurchaseHelper.getYearPrice(this);
        priceText.append("\n").append(getString(2131821205, origin));
        // strike through the original price
        int start = StringsKt.indexOf(priceText, origin, 0, false);
        priceText.setSpan(new StrikethroughSpan(), start, priceText.length(), 33);
        // Weekly price of the discounted year plan: the price value times 7 divided by 365. For
        // example, 29.99 gives about 0.575 before two-decimal formatting.
        discountText = new SpannableStringBuilder(getString(2131820903, formatPrice(PurchaseHelper.getDiscountYearPrice(this), PurchaseHelper.getDiscountYearPriceValue(this), 7, 365)));

        binding = getBinding();
        if (binding != null) {
            View countdownView = binding.llyTimer;
            if (countdownView != null) {
                // Removes any running tick first, so the conditional start below cannot leave two
                // ticks posted on the timer view.
                countdownView.removeCallbacks(getCountdownRunnable());
            }
        }

        binding = getBinding();
        if (binding != null) {
            View titleView = binding.tvTitle;
            if (titleView != null) {
                ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
                // The cast assumes tvTitle's parent gives it MarginLayoutParams; otherwise it
                // throws ClassCastException.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.setMargins(marginLayoutParams.getMarginStart(), getResources().getDimensionPixelSize(R.dimen.cm_dp_27), marginLayoutParams.getMarginEnd(), marginLayoutParams.bottomMargin);
            }
        }

        // The tick starts only when the stored deadline is still ahead; after that,
        // updateCountdownViews reposts itself.
        if (SettingsPrefs.getLong3(this, StringDecoder.decode("", ""), -1L) - SystemClock.elapsedRealtime() > 0L) {
            updateCountdownViews();
        }
        updateTexts();
    }

    private final void markOneTimeShown() {
        // Writes the flag only when it is not already set, so repeated exits do not write it
        // again.
        if (!SettingsPrefs.getBool(this, StringDecoder.decode("", ""), false)) {
            SettingsPrefs.putBool(this, StringDecoder.decode("", ""), true);
        }
    }

    private final void showPurchaseLayout() {
        // The reverse of showCountdownLayout: the timer is hidden and its tick cancelled, the
        // content rows return, and the year card shows the regular year price with no strike.
        IapBinding binding = getBinding();
        View view = binding != null ? binding.bgYear : null;
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        binding = getBinding();
        view = binding != null ? binding.yearTitle : null;
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        binding = getBinding();
        view = binding != null ? binding.bgMonth3Title : null;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        binding = getBinding();
        view = binding != null ? binding.clTopBanner : null;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        binding = getBinding();
        TextView tvTitle = binding != null ? binding.tvTitle : null;
        if (tvTitle != null) {
            tvTitle.setGravity(8388611);
        }

        binding = getBinding();
        view = binding != null ? binding.llyContent0 : null;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        binding = getBinding();
        view = binding != null ? binding.llyContent1 : null;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        binding = getBinding();
        view = binding != null ? binding.llyContent2 : null;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        binding = getBinding();
        view = binding != null ? binding.llyTimer : null;
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        binding = getBinding();
        if (binding != null) {
            View countdownView = binding.llyTimer;
            if (countdownView != null) {
                countdownView.removeCallbacks(getCountdownRunnable());
            }
        }

        priceText = new SpannableStringBuilder(getString(2131820550, PurchaseHelper.getYearPrice(this)));
        // Weekly price of the regular year plan, computed the same way as in the countdown layout
        // (value × 7 / 365).
        discountText = new SpannableStringBuilder(getString(2131820903, formatPrice(PurchaseHelper.getYearPrice(this), PurchaseHelper.INSTANCE.getYearPriceValue(this), 7, 365)));
        binding = getBinding();
        if (binding != null) {
            View titleView = binding.tvTitle;
            if (titleView != null) {
                ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.setMargins(marginLayoutParams.getMarginStart(), getResources().getDimensionPixelSize(R.dimen.cm_dp_14), marginLayoutParams.getMarginEnd(), marginLayoutParams.bottomMargin);
            }
        }

        updateTexts();
    }

    // Right-to-left layouts swap the tick icons and move the trial icon to the end.
    private final void showCheckedFeatures() {
        IapBinding binding = getBinding();
        if (binding != null) {
            binding.tvContent0Left.setVisibility(View.GONE);
            binding.tvContent1Left.setVisibility(View.GONE);
            binding.tvContent2Left.setVisibility(View.GONE);
            binding.ivWaringLeft.setVisibility(View.GONE);
            binding.tvContent0Right.setVisibility(View.VISIBLE);
            binding.tvContent1Right.setVisibility(View.VISIBLE);
            binding.tvContent2Right.setVisibility(View.VISIBLE);
            binding.ivWaringRight.setVisibility(View.VISIBLE);

            Drawable drawable = ContextCompat.getDrawable(binding.noPayment.getContext(), R.drawable.vector_ic_iap_whitetick);
            Context context = binding.noPayment.getContext();
            int size = DensityUtils.dpToPx(context, 16.0f);
            if (drawable != null) {
                // setCompoundDrawables uses the drawable's bounds as they are, so they are set to
                // 16 dp square first; a drawable with no bounds would not show.
                drawable.setBounds(new Rect(0, 0, size, size));
            }
            binding.noPayment.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private final void refreshState() {
        Long endTime = SettingsPrefs.getLong3(this, StringDecoder.decode("", ""), -1L);
        // cooldown is true when no deadline has ever been stored (-1), meaning onPrepare has not
        // run yet.
        boolean cooldown = endTime != null && endTime.longValue() == -1L;
        // The branches are checked in order: an active discount, then a first-time guide session,
        // then a running countdown, then the plain layout. An active discount also posts the
        // animation again.
        if (discountActive) {
            showPurchaseLayout();
            IapBinding binding = getBinding();
            if (binding != null) {
                View view = binding.llyPop;
                if (view != null) {
                    view.post(getShowDiscountRunnable());
                }
            }
        } else if (cooldown && isFromSource()) {
            showPurchaseLayout();
            // The first guide visit shows plans and arms the delayed discount reminder.
            scheduleReminder();
        } else if (isCountdownActive()) {
            showCountdownLayout();
        } else {
            showPurchaseLayout();
        }
        // Labels are refreshed after the layout change because isPurchasable and getSkuId depend
        // on whether the countdown is active.
        updatePriceLabels();
        updateFreeTrialLabel();
        if (AppContext.isRtl(this)) {
            showCheckedFeatures();
        }
    }

    private final void showErrorDialog() {
        // Any exception while building or showing the dialog is only printed, and the screen
        // continues.
        try {
            ThemedAlertDialog.Builder builder = new ThemedAlertDialog.Builder(this);
            builder.setMessage(2131820940);
            builder.setPositiveButton(2131821182, null);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void updatePriceLabels() {
        // When the selected plan qualifies as isPurchasable, the free-trial note is shown and the
        // action button uses the formatted variant of its text.
        boolean purchasable = isPurchasable();
        IapBinding binding = getBinding();
        View freeTrialView = binding != null ? binding.noPayment : null;
        if (freeTrialView != null) {
            freeTrialView.setVisibility(purchasable ? View.VISIBLE : View.GONE);
        }
        binding = getBinding();
        TextView textView = binding != null ? binding.tvAction : null;
        if (textView != null) {
            textView.setText(isPurchasable() ? getString(2131821220, StringDecoder.decode("", "")) : getString(2131820678));
        }
    }

    private final void updateTexts() {
        IapBinding binding = getBinding();
        TextView yearTagText = binding != null ? binding.yearTitle : null;
        if (yearTagText != null) {
            // Both tags use the purple colour only for their own plan: the year tag for plan 1 and
            // the season tag for plan 2. Otherwise they are black.
            yearTagText.setText(getString(2131820983, StringDecoder.decode("", "")));
        }

        int selectedColor = R.color.color_6b4fef;
        binding = getBinding();
        if (binding != null) {
            View yearTag = binding.bgYear;
            if (yearTag != null) {
                yearTag.setBackgroundColor(ContextCompat.getColor(this, isPlanOneSelected() ? R.color.color_6b4fef : R.color.black));
            }
        }
        binding = getBinding();
        if (binding != null) {
            View quarterTag = binding.bgMonth3Title;
            if (quarterTag != null) {
                quarterTag.setBackgroundColor(ContextCompat.getColor(this, !isPlanTwoSelected() ? R.color.black : selectedColor));
            }
        }

        // Weekly prices use the plan length: month value × 7 / 30 and season value × 7 / 90. For
        // example, 9.99 a month gives about 2.331 before formatting.
        String monthPrice = getString(2131820549, PurchaseHelper.getMonthPrice(this));
        String monthWeeklyPrice = getString(2131820903, formatPrice(PurchaseHelper.getMonthPrice(this), PurchaseHelper.INSTANCE.getMonthPriceValue(this), 7, 30));
        String quarterPrice = getString(2131820548, PurchaseHelper.getQuarterPrice(this));
        String quarterWeeklyPrice = getString(2131820903, formatPrice(PurchaseHelper.getQuarterPrice(this), PurchaseHelper.INSTANCE.getQuarterPriceValue(this), 7, 90));

        binding = getBinding();
        TextView textView = binding != null ? binding.tvMonthPriceWeek : null;
        if (textView != null) {
            textView.setText(monthWeeklyPrice);
        }

        binding = getBinding();
        textView = binding != null ? binding.tvMonthPrice : null;
        if (textView != null) {
            textView.setText(monthPrice);
        }

        binding = getBinding();
        textView = binding != null ? binding.tvYearPriceWeek : null;
        if (textView != null) {
            textView.setText(discountText);
        }

        binding = getBinding();
        textView = binding != null ? binding.tvYearPrice : null;
        if (textView != null) {
            textView.setText(priceText);
        }

        binding = getBinding();
        textView = binding != null ? binding.tvSeasonPriceWeek : null;
        if (textView != null) {
            textView.setText(quarterWeeklyPrice);
        }

        binding = getBinding();
        textView = binding != null ? binding.tvSeasonPrice : null;
        if (textView != null) {
            textView.setText(quarterPrice);
        }
    }

    private final void updateFreeTrialLabel() {
        AppCompatTextView appCompatTextView = null;
        // The tip is shown only for plan 1, and only when it either qualifies as isPurchasable or
        // the countdown is running; otherwise it is hidden.
        if (isPlanOneSelected() && (isPurchasable() || isCountdownActive())) {
            IapBinding binding = getBinding();
            View labelView = binding != null ? binding.tvSubscriptionTips : null;
            if (labelView != null) {
                labelView.setVisibility(View.VISIBLE);
            }
            TextView typefaceTarget;
            int fontId;
            if (isCountdownActive()) {
                // During the countdown, a 16 dp tick icon goes on the start side, or on the end
                // side in right-to-left layouts, with larger text and a medium font.
                Drawable drawable = getDrawable(R.drawable.ic_iap_whitetick);
                if (drawable != null) {
                    drawable.setBounds(0, 0,
                            getResources().getDimensionPixelSize(R.dimen.cm_dp_16),
                            getResources().getDimensionPixelSize(R.dimen.cm_dp_16));
                }
                if (AppContext.isRtl(this)) {
                    binding = getBinding();
                    if (binding != null) {
                        AppCompatTextView label = binding.tvSubscriptionTips;
                        if (label != null) {
                            label.setCompoundDrawables(null, null, drawable, null);
                        }
                    }
                } else {
                    binding = getBinding();
                    if (binding != null) {
                        AppCompatTextView label = binding.tvSubscriptionTips;
                        if (label != null) {
                            label.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                }
                binding = getBinding();
                if (binding != null) {
                    appCompatTextView = binding.tvSubscriptionTips;
                }
                if (appCompatTextView != null) {
                    appCompatTextView.setText(getString(2131820932));
                }
                binding = getBinding();
                if (binding != null) {
                    AppCompatTextView label = binding.tvSubscriptionTips;
                    if (label != null) {
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel size read
                        // from the dimension.
                        label.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.cm_sp_14));
                    }
                }
                binding = getBinding();
                // If the binding or the label is missing at this point, the method returns before
                // setting the font.
                if (binding == null) {
                    return;
                }
                typefaceTarget = binding.tvSubscriptionTips;
                if (typefaceTarget == null) {
                    return;
                }
                fontId = R.font.hind_siliguri_medium;
            } else {
                binding = getBinding();
                if (binding != null) {
                    AppCompatTextView label = binding.tvSubscriptionTips;
                    if (label != null) {
                        label.setCompoundDrawables(null, null, null, null);
                    }
                }
                binding = getBinding();
                if (binding != null) {
                    appCompatTextView = binding.tvSubscriptionTips;
                }
                if (appCompatTextView != null) {
                    // Outside the countdown, the tip shows the year price line plus a second
                    // string, with no icon, smaller text and the regular font.
                    appCompatTextView.setText(getString(2131820794, PurchaseHelper.getYearPrice(this)) + "\n" + getString(2131820976));
                }
                binding = getBinding();
                if (binding != null) {
                    AppCompatTextView label = binding.tvSubscriptionTips;
                    if (label != null) {
                        label.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.cm_sp_12));
                    }
                }
                binding = getBinding();
                if (binding == null) {
                    return;
                }
                typefaceTarget = binding.tvSubscriptionTips;
                if (typefaceTarget == null) {
                    return;
                }
                fontId = R.font.hind_siliguri_regular;
            }
            typefaceTarget.setTypeface(ResourcesCompat.getFont(this, fontId));
        } else {
            IapBinding binding = getBinding();
            if (binding != null) {
                appCompatTextView = binding.tvSubscriptionTips;
            }
            if (appCompatTextView != null) {
                appCompatTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Styles one plan card: a selected card gets the highlighted stroke background with a purple
     * price colour, and an unselected one a grey stroke with black text. A null price view skips
     * the text steps.
     */
    private final void setPlanStyle(boolean selected, View view, AppCompatTextView textView) {
        int backgroundColor;
        if (selected) {
            if (view != null) {
                view.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_r12_stroke8_6b4fef_c347fd));
            }
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_6d4ff0));
            }
            if (textView == null) {
                return;
            }
            backgroundColor = R.color.color_146d4ff0;
        } else {
            if (view != null) {
                view.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_r12_stroke2_e5e5e5));
            }
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            if (textView == null) {
                return;
            }
            backgroundColor = R.color.color_80e6e6e6;
        }
        textView.setBackgroundColor(ContextCompat.getColor(this, backgroundColor));
    }

    private final void selectPlan(int plan) {
        // selectedPlan is set first because every styling and label step below reads it, including
        // getSkuId inside isPurchasable.
        selectedPlan = plan;
        boolean selected = isPlanOneSelected();
        IapBinding binding = getBinding();
        View card = binding != null ? binding.selectionYear : null;
        binding = getBinding();
        setPlanStyle(selected, card, binding != null ? binding.tvYearPrice : null);

        selected = isPlanZeroSelected();
        binding = getBinding();
        card = binding != null ? binding.selectionMonth : null;
        binding = getBinding();
        setPlanStyle(selected, card, binding != null ? binding.tvMonthPrice : null);

        selected = isPlanTwoSelected();
        binding = getBinding();
        card = binding != null ? binding.selectionSeason : null;
        binding = getBinding();
        setPlanStyle(selected, card, binding != null ? binding.tvSeasonPrice : null);

        updatePriceLabels();
        updateFreeTrialLabel();
        updateTexts();
    }

    private final void updateCountdownViews() {
        // Time left is the stored deadline minus elapsedRealtime. A deadline that is missing or
        // already passed gives zero or less.
        long remaining = SettingsPrefs.getLong3(this, StringDecoder.decode("", ""), -1L) - SystemClock.elapsedRealtime();
        TextView tvMs = null;
        if (remaining <= 0L) {
            IapBinding binding = getBinding();
            TextView tvHour = binding != null ? binding.tvHour : null;
            if (tvHour != null) {
                tvHour.setText(StringDecoder.decode("", ""));
            }
            binding = getBinding();
            TextView tvMin = binding != null ? binding.tvMin : null;
            if (tvMin != null) {
                tvMin.setText(StringDecoder.decode("", ""));
            }
            binding = getBinding();
            TextView tvSec = binding != null ? binding.tvSec : null;
            if (tvSec != null) {
                tvSec.setText(StringDecoder.decode("", ""));
            }
            binding = getBinding();
            if (binding != null) {
                tvMs = binding.tvCs;
            }
            if (tvMs != null) {
                tvMs.setText(StringDecoder.decode("", ""));
            }
            // At zero, the countdown is over: refreshState switches to the purchase layout, an
            // event is sent, and no further tick is posted.
            refreshState();
            ShareHelper.sendTextViaChannel(this, getTrackingActionValue() + StringDecoder.decode("", "") + getTrackingSuffixValue());
        } else {
            long hourMillis = 3600000;
            // Splits the remaining milliseconds into fields. For example, 3725000 ms gives hours 1
            // ("01"), then 125000 ms left gives minutes 2 ("02"), then 5000 ms gives seconds 5
            // ("05").
            long hours = remaining / hourMillis;
            IapBinding binding = getBinding();
            TextView tvHour = binding != null ? binding.tvHour : null;
            if (tvHour != null) {
                tvHour.setText(hours < 10L ? "0" + hours : String.valueOf(hours));
            }
            long minuteRemainder = remaining % hourMillis;
            long minuteMillis = 60000;
            long minutes = minuteRemainder / minuteMillis;
            binding = getBinding();
            TextView tvMin = binding != null ? binding.tvMin : null;
            if (tvMin != null) {
                tvMin.setText(minutes < 10L ? "0" + minutes : String.valueOf(minutes));
            }
            long secondRemainder = minuteRemainder % minuteMillis;
            long secondMillis = 1000;
            long seconds = secondRemainder / secondMillis;
            binding = getBinding();
            TextView tvSec = binding != null ? binding.tvSec : null;
            if (tvSec != null) {
                tvSec.setText(seconds < 10L ? "0" + seconds : String.valueOf(seconds));
            }
            long millis = remaining % 3600 % 60 % secondMillis;
            binding = getBinding();
            if (binding != null) {
                tvMs = binding.tvCs;
            }
            if (tvMs != null) {
                tvMs.setText(String.valueOf(millis));
            }
            binding = getBinding();
            if (binding != null) {
                View view = binding.llyTimer;
                if (view != null) {
                    // Posts the next tick after 100 ms, so the display updates about ten times a
                    // second until onPause or the zero branch stops it.
                    view.postDelayed(getCountdownRunnable(), 100L);
                }
            }
        }
    }

    // Shows the discount animation 15 seconds after the guide page was first opened.
    private final void scheduleReminder() {
        // Runs only in the guide flow; other entry points never get the reminder.
        if (!isFromSource()) {
            return;
        }
        long endTime = countdownEndTime;
        View topBar;
        // 0 means this is the first visit: the deadline is set to now plus 15000 ms unless pro is
        // already unlocked.
        if (endTime == 0L) {
            if (PurchaseHelper.INSTANCE.isProUnlocked(this)) {
                return;
            }
            countdownEndTime = SystemClock.elapsedRealtime() + 15000;
            IapBinding binding = getBinding();
            if (binding == null) {
                return;
            }
            topBar = binding.llyPop;
            if (topBar == null) {
                return;
            }
        } else {
            // -1 means onPrepare has already run, so the reminder is not armed again.
            if (endTime == -1L) {
                return;
            }
            // A deadline that passed while the screen was paused or recreated plays the discount
            // at once.
            if (endTime <= SystemClock.elapsedRealtime()) {
                IapBinding binding = getBinding();
                if (binding != null) {
                    View bar = binding.llyPop;
                    if (bar != null) {
                        bar.post(getShowDiscountRunnable());
                        return;
                    }
                }
                return;
            }
            IapBinding binding = getBinding();
            if (binding == null) {
                return;
            }
            topBar = binding.llyPop;
            if (topBar == null) {
                return;
            }
        }
        // Waits for the time left. For example, a deadline 9000 ms ahead posts the discount
        // runnable after 9000 ms; onPause removes it.
        topBar.postDelayed(getShowDiscountRunnable(), countdownEndTime - SystemClock.elapsedRealtime());
    }

    private final long getDiscountDuration() {
        // Debug builds always use 180000 ms. Release builds read a stored value, with 180000 ms
        // when none is stored.
        if (!BuildFlags.isDebug()) {
            Number duration = PreferenceHelper.getLong2(this, StringDecoder.decode("", ""), 180000L);
            return duration.longValue();
        }
        return 180000L;
    }

    private final Runnable getHideBarRunnable() {
        return (Runnable) hideBarRunnable.getValue();
    }

    private final Runnable getShowBarRunnable() {
        return (Runnable) showBarRunnable.getValue();
    }

    private final Runnable getRevealRunnable() {
        return (Runnable) revealRunnable.getValue();
    }

    private final Runnable getShowDiscountRunnable() {
        return (Runnable) showDiscountRunnable.getValue();
    }

    private final String getTrackingPrefixValue() {
        String encoded;
        String key;
        // Picks between two encoded strings, depending on whether the discount dialog has been
        // shown outside the guide flow.
        if (!isFromSource() && IapDiscountDialog.Companion.hasShown(this)) {
            encoded = "";
            key = "";
        } else {
            encoded = "";
            key = "";
        }
        return StringDecoder.decode(encoded, key);
    }

    private final String getTrackingActionValue() {
        String encoded;
        String key;
        // Picks one of three encoded strings: countdown in the guide flow, the guide flow
        // otherwise, or any other source.
        if (isCountdownActive() && isFromSource()) {
            encoded = "AGESMQ==";
            key = "";
        } else if (isFromSource()) {
            encoded = "";
            key = "";
        } else {
            encoded = "";
            key = "";
        }
        return StringDecoder.decode(encoded, key);
    }

    private final String getTrackingSuffixValue() {
        String actionValue;
        // A suffix exists only while the countdown runs in the guide flow, and discountShown
        // chooses which one; otherwise the suffix is empty.
        if (isCountdownActive() && isFromSource()) {
            String encoded;
            String key;
            if (discountShown) {
                encoded = "";
                key = "";
            } else {
                encoded = "";
                key = "";
            }
            actionValue = StringDecoder.decode(encoded, key);
        } else {
            actionValue = "";
        }
        return actionValue;
    }

    private final boolean isFirstTimeSession() {
        // A first-time session means the guide flow with no deadline ever stored (-1), the same
        // state refreshState treats as cooldown.
        if (isFromSource()) {
            Long endTime = SettingsPrefs.getLong3(this, StringDecoder.decode("", ""), -1L);
            if (endTime != null && endTime.longValue() == -1L) {
                return true;
            }
        }
        return false;
    }

    // Builds the price per given number of days, keeping the currency on the side the store uses.
    private final String formatPrice(String originPrice, String priceValue, int days, int periodDays) {
        SkuPriceParser parser = SkuPriceParser.INSTANCE;
        String currency = parser.getLeadingText(originPrice);
        boolean currencyAfter = true;
        // Text before the number is taken as the currency, placed in front. If there is none, the
        // text from getTrailingDigits is used and placed after the amount.
        if (currency.length() == 0) {
            currency = parser.getTrailingDigits(originPrice);
        } else {
            currencyAfter = false;
        }
        // Scales the plan price to the given days; for example, 59.99 × 7 / 365 ≈ 1.1505. A
        // priceValue that is not a number makes parseDouble throw NumberFormatException.
        String amount = UnitConverter.formatDecimal(2, Double.parseDouble(priceValue) * days / periodDays);
        // The amount gets a string replacement only when the store price contains the marker
        // string.
        if (StringsKt.contains(originPrice, StringDecoder.decode("", ""), false)) {
            amount = StringsKt.replace(amount, StringDecoder.decode("", ""), StringDecoder.decode("", ""), false);
        }
        StringBuilder builder = new StringBuilder();
        if (currencyAfter) {
            builder.append(amount);
            builder.append(currency);
        } else {
            builder.append(currency);
            builder.append(amount);
        }
        return builder.toString();
    }

    /**
     * Plan 1 uses a different SKU while the countdown is active. Plan 0 has its own id, and every
     * other value, including 2, falls to the last id.
     */
    private final String getSkuId() {
        String encoded;
        String key;
        if (isPlanOneSelected()) {
            if (isCountdownActive()) {
                encoded = "";
                key = "";
            } else {
                encoded = "";
                key = "";
            }
        } else if (isPlanZeroSelected()) {
            encoded = "";
            key = "";
        } else {
            encoded = "";
            key = "";
        }
        return StringDecoder.decode(encoded, key);
    }

    private final Runnable getCountdownRunnable() {
        return (Runnable) countdownRunnable.getValue();
    }

    private final void logEvent() {
        // Registers this activity with IndexActivityHolder just before LWIndexActivity is started.
        IndexActivityHolder.INSTANCE.registerActivity(this);
    }

    /**
     * Starts either IapReviewActivity or this activity, depending on PrefFlags, and passes the
     * source as an extra.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Default-argument bridge: when bit 4 of mask is set, the flag argument was left out and
         * false is used instead.
         */
        public static void launch$default(Launcher launcher, Context context, String source, boolean flag, int mask, Object marker) {
            launcher.launch(context, source, (mask & 4) != 0 ? false : flag);
        }

        public final void launch(Context context, String source, boolean flag) {
            Intent intent;
            if (PrefFlags.useReviewPage(context)) {
                intent = new Intent(context, IapReviewActivity.class);
            } else {
                intent = new Intent(context, IapActivity.class);
            }
            intent.putExtra(StringDecoder.decode("", ""), source);
            context.startActivity(intent);
        }

        public final void launchFromFragment(FragmentActivity activity, String source) {
            // The first time, only the discount dialog is shown and no paywall opens. Once the
            // dialog has been shown, later calls open the paywall directly.
            if (!IapDiscountDialog.Companion.hasShown(activity)) {
                IapDiscountDialog dialog = new IapDiscountDialog();
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                dialog.show(supportFragmentManager, StringDecoder.decode("", ""));
                return;
            }
            Intent intent;
            if (PrefFlags.useReviewPage(activity)) {
                intent = new Intent(activity, IapReviewActivity.class);
            } else {
                intent = new Intent(activity, IapActivity.class);
            }
            intent.putExtra(StringDecoder.decode("", ""), source);
            activity.startActivity(intent);
        }
    }
}
