/*
 * Runs a one-screen lucky-draw guide: a title and draw button slide in while a Lottie view springs
 * up, and tapping the button plays that animation. An update listener records the played fraction
 * in progress. Once the fraction reaches 0.95, startAnimation fades the guide views out, plays a
 * second light animation and shows the IapDiscountDialog built in initLogic. The close icon and
 * the back key skip straight to that end by setting progress to 1. progress survives recreation,
 * so initLogic can resume a half-played animation or restore the finished state, while
 * initFragment keeps a single dialog instance attached and reportPage leaves for LWIndexActivity.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import com.cylalor.thirtydaylib.utils.LogHelper;

import guide.binding.LuckyDrawGuideBinding;

import app.debugmenu.IapDiscountDialog;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;

import app.calendar2.SettingsPrefs;
import app.calendar2.ViewUtils;

import logging.LogWriter;

import app.base.BaseViewModel;
import app.guide.GuideLuckyDrawRunnable;
import app.guide.ToolbarActivity;
import app.share.ShareHelper;
import app.anim2.AnimUtils;
import screen.ScreenUtils;
import strings.StringDecoder;
import locale.AppContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import kotlin.text.StringsKt;

/**
 * Page state lives in the five fields below, and every access to the layout re-reads getBinding
 * and null-checks it.
 */
public final class GuideLuckyDrawActivity extends ToolbarActivity<BaseViewModel, LuckyDrawGuideBinding> {

    /**
     * Holds start6, the entry point that opens this page.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Set on the first initFragment call, so the lookup-and-show runs at most once per activity
     * instance.
     */
    private boolean fragmentChecked;
    private boolean isSmallScreen;
    /**
     * Created in initLogic, but replaced by the instance the FragmentManager already holds under
     * the dialog tag, so later calls reach the dialog actually attached.
     */
    private IapDiscountDialog animationFragment;
    /**
     * Guards startAnimation so the fade-out, light animation and dialog happen once, even though
     * the update listener calls it on every frame at or past 0.95.
     */
    private boolean animationStarted;
    /**
     * Played fraction of lottieView, from 0 to 1. A value of 0 means not started, 1 means played
     * or skipped to the end, and anything between is a point to resume from.
     */
    private float progress;

    public static void access$closeLuckyDrawFragment(GuideLuckyDrawActivity activity) {
        closeLuckyDrawFragment(activity);
    }

    /**
     * Used by the close-icon click handler to reach the private playEndAnimation.
     */
    public static final void access$playEndAnimation(GuideLuckyDrawActivity activity, boolean end) {
        activity.playEndAnimation(end);
    }

    /**
     * Runs on every lottieView frame through the listener added in setupLottie. Example: at
     * fraction 0.96, progress becomes 0.96 and startAnimation runs; later frames only update
     * progress because animationStarted is already true.
     */
    private static final void onLottieUpdate(GuideLuckyDrawActivity activity, ValueAnimator animator) {
        activity.progress = animator.getAnimatedFraction();
        if (animator.getAnimatedFraction() >= 0.95f) {
            startAnimation$default(activity, false, 1, null);
        }
    }

    /**
     * Attaches the dialog at most once. If no fragment holds the tag, the stored dialog is shown.
     * If one does, for example after the FragmentManager restored it on recreation, that instance
     * is adopted instead, so a second copy is not shown.
     */
    private final void initFragment() {
        if (this.fragmentChecked) {
            return;
        }
        // Set before the try, so a failure below is not retried on later calls.
        this.fragmentChecked = true;
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("", ""));
            if (fragment == null) {
                IapDiscountDialog iapDiscountDialog = this.animationFragment;
                if (iapDiscountDialog != null) {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    iapDiscountDialog.show(supportFragmentManager, StringDecoder.decode("", ""));
                }
            } else {
                // A fragment of another type under the tag is left alone, and the stored dialog is
                // kept.
                IapDiscountDialog existingDialog = fragment instanceof IapDiscountDialog ? (IapDiscountDialog) fragment : null;
                if (existingDialog != null) {
                    this.animationFragment = existingDialog;
                }
            }
        } catch (Exception e) {
            // Showing failed: re-add the dialog through a fresh transaction
            try {
                IapDiscountDialog iapDiscountDialog = this.animationFragment;
                if (iapDiscountDialog != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("", ""));
                    if (fragment != null) {
                        transaction.remove(fragment);
                    }
                    // The dialog is removed before it is added, so the same instance can go back
                    // in under the tag; both removals and the add are applied by one commit.
                    transaction.remove(iapDiscountDialog);
                    transaction.add(iapDiscountDialog, StringDecoder.decode("", ""));
                    transaction.commit();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The first failure is logged after the fallback has run, whether or not the fallback
            // worked.
            LogHelper.logWarning(StringDecoder.decode("", "")
                    + e.getMessage());
        }
    }

    /**
     * Plays the end-of-draw sequence once. It loads and plays lottieLight, then fades out the
     * title, button, lottieView and close icon over 400 ms. Next it shows the dialog with
     * showForLuckyDraw(false), and finally it records the stored flag.
     */
    private final void startAnimation(boolean hideViews) {
        if (this.animationStarted) {
            return;
        }
        this.animationStarted = true;
        LuckyDrawGuideBinding binding = getBinding();
        if (binding != null) {
            LottieAnimationView lottieLight = binding.lottieLight;
            if (lottieLight != null) {
                lottieLight.setImageAssetsFolder(StringDecoder.decode("", ""));
                // The composition is read synchronously from a file; if that gives null,
                // setAnimation loads by name instead, so one source is set before playAnimation.
                LottieComposition composition = LottieComposition.Factory.fromFileSync(this, StringDecoder.decode("", ""));
                if (composition != null) {
                    lottieLight.setComposition(composition);
                }
                if (composition == null) {
                    lottieLight.setAnimation(StringDecoder.decode("", ""));
                }
                lottieLight.playAnimation();
                LuckyDrawGuideBinding binding2 = getBinding();
                if (binding2 != null) {
                    AppCompatTextView tvTitle = binding2.tvTitle;
                    if (tvTitle != null) {
                        AnimUtils.INSTANCE.fadeOut(tvTitle, 400L);
                    }
                }
                LuckyDrawGuideBinding binding3 = getBinding();
                if (binding3 != null) {
                    AppCompatTextView btnLuckyDraw = binding3.btnLuckyDraw;
                    if (btnLuckyDraw != null) {
                        AnimUtils.INSTANCE.fadeOut(btnLuckyDraw, 400L);
                    }
                }
                LuckyDrawGuideBinding binding4 = getBinding();
                if (binding4 != null) {
                    LottieAnimationView lottieView = binding4.lottieView;
                    if (lottieView != null) {
                        AnimUtils.INSTANCE.fadeOut(lottieView, 400L);
                    }
                }
                LuckyDrawGuideBinding binding5 = getBinding();
                if (binding5 != null) {
                    AppCompatImageView ivClose = binding5.ivClose;
                    if (ivClose != null) {
                        AnimUtils.INSTANCE.fadeOut(ivClose, 400L);
                    }
                }
                // With true, the four views leave the layout at once instead of only fading.
                if (hideViews) {
                    hideViews();
                }
                IapDiscountDialog iapDiscountDialog = this.animationFragment;
                // If the dialog is not attached yet, initFragment attaches it and the
                // showForLuckyDraw call is posted to lottieView's queue. Posting defers the call
                // to a later main-thread message; an attached dialog is updated directly.
                if (!(iapDiscountDialog != null && iapDiscountDialog.isAdded())) {
                    initFragment();
                    lottieLight.post(() -> animateOutDialog(this));
                } else {
                    IapDiscountDialog iapDiscountDialog2 = this.animationFragment;
                    if (iapDiscountDialog2 != null) {
                        iapDiscountDialog2.showForLuckyDraw(false);
                    }
                }
                saveDrawFlagOnce();
            }
        }
    }

    /**
     * Default-argument form: bit 0 of the mask forces z to false. Example: mask 1 with z true
     * still calls startAnimation(false).
     */
    static void startAnimation$default(GuideLuckyDrawActivity guideLuckyDrawActivity, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        guideLuckyDrawActivity.startAnimation(z);
    }

    /**
     * Posted from startAnimation after initFragment. It reads animationFragment when it runs, so
     * it uses whatever instance initFragment adopted.
     */
    private static final void animateOutDialog(GuideLuckyDrawActivity guideLuckyDrawActivity) {
        IapDiscountDialog iapDiscountDialog = guideLuckyDrawActivity.animationFragment;
        if (iapDiscountDialog != null) {
            iapDiscountDialog.showForLuckyDraw(false);
        }
    }

    /**
     * Sets GONE on the title, draw button, close icon and lottieView, leaving lottieLight as it
     * is; the restored finished state uses this so the guide views do not reappear.
     */
    private final void hideViews() {
        LuckyDrawGuideBinding binding = getBinding();
        View view = binding != null ? binding.tvTitle : null;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        LuckyDrawGuideBinding binding2 = getBinding();
        View view2 = binding2 != null ? binding2.btnLuckyDraw : null;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        LuckyDrawGuideBinding binding3 = getBinding();
        View view3 = binding3 != null ? binding3.ivClose : null;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
        LuckyDrawGuideBinding binding4 = getBinding();
        View view4 = binding4 != null ? binding4.lottieView : null;
        if (view4 == null) {
            return;
        }
        view4.setVisibility(View.GONE);
    }

    /**
     * Prepares lottieView without playing it: composition, font, text replacement and the frame
     * listener are set, then the title and button slide in and the view springs up. Playback
     * starts later, from playEndAnimation(false) or the restore in initLogic.
     */
    private final void setupLottie() {
        LuckyDrawGuideBinding binding = getBinding();
        if (binding != null) {
            LottieAnimationView lottieView = binding.lottieView;
            if (lottieView != null) {
                LottieComposition composition = LottieComposition.Factory.fromFileSync(this, StringDecoder.decode("", ""));
                if (composition != null) {
                    lottieView.setComposition(composition);
                }
                if (composition == null) {
                    lottieView.setAnimation(StringDecoder.decode("", ""));
                }
                lottieView.setFontAssetDelegate(new FontAssetDelegate() {
                    @Override
                    public Typeface fetchFont(String fontFamily) {
                        Typeface typeface;
                        try {
                            // Every font family the animation asks for maps to the same bundled
                            // bold font. A null result or a failed load falls back to
                            // Typeface.DEFAULT, so the text still renders.
                            typeface = ResourcesCompat.getFont(GuideLuckyDrawActivity.this, buttocksworkout.hipsworkouts.forwomen.legworkout.R.font.hind_siliguri_bold);
                            if (typeface == null) {
                                typeface = Typeface.DEFAULT;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogWriter.write(StringDecoder.decode("", "") + e.getMessage());
                            typeface = Typeface.DEFAULT;
                        }
                        return typeface;
                    }
                });
                // Compares the app language with the default locale, and the result picks which
                // replacements LocalizedTextDelegate applies.
                boolean matchesLocale = Intrinsics.areEqual(AppContext.getLanguage(this), AppContext.getDefaultLocale());
                lottieView.setTextDelegate(new LocalizedTextDelegate(lottieView, matchesLocale));
                // Feeds progress and triggers the draw near the end; onDestroy removes this
                // listener.
                lottieView.addAnimatorUpdateListener(animator -> onLottieUpdate(this, animator));
                slideInTexts();
                startScaleAnimation();
            }
        }
    }

    /**
     * Pops lottieView in from scale 0 to 1, using one spring shared by both axes. A damping ratio
     * of 0.5 is below 1, so the scale overshoots 1 and settles with a bounce, and the low
     * stiffness of 100 makes the motion slow.
     */
    private final void startScaleAnimation() {
        LuckyDrawGuideBinding binding = getBinding();
        if (binding != null) {
            LottieAnimationView lottieAnimationView = binding.lottieView;
            lottieAnimationView.setVisibility(View.VISIBLE);
            SpringForce spring = new SpringForce();
            spring.setStiffness(100.0f);
            spring.setDampingRatio(0.5f);
            // Scale is set to 0 first because a SpringAnimation without an explicit start value
            // starts from the view's current value.
            lottieAnimationView.setScaleX(0.0f);
            lottieAnimationView.setScaleY(0.0f);
            SpringAnimation scaleXAnimation = new SpringAnimation(lottieAnimationView, DynamicAnimation.SCALE_X);
            SpringAnimation scaleYAnimation = new SpringAnimation(lottieAnimationView, DynamicAnimation.SCALE_Y);
            scaleXAnimation.setSpring(spring);
            scaleYAnimation.setSpring(spring);
            scaleXAnimation.animateToFinalPosition(1.0f);
            scaleYAnimation.animateToFinalPosition(1.0f);
        }
    }

    /**
     * Drives the title and the draw button from start values of opposite sign, -80 and +80, to 0
     * over 1500 ms through AnimUtils.animateFloatRange.
     */
    private final void slideInTexts() {
        LuckyDrawGuideBinding binding = getBinding();
        if (binding != null) {
            AnimUtils animUtils = AnimUtils.INSTANCE;
            AppCompatTextView tvTitle = binding.tvTitle;
            animUtils.animateFloatRange(tvTitle, -80.0f, 0.0f, 1500L, true, null);
            AppCompatTextView btnLuckyDraw = binding.btnLuckyDraw;
            animUtils.animateFloatRange(btnLuckyDraw, 80.0f, 0.0f, 1500L, true, null);
        }
    }

    // Sets the stored flag once, the first time the draw animation runs
    private final void saveDrawFlagOnce() {
        if (!SettingsPrefs.getBool(this, StringDecoder.decode("", ""), false)) {
            SettingsPrefs.putBool(this, StringDecoder.decode("", ""), true);
        }
    }

    /**
     * Default-argument form of playEndAnimation: with mask bit 0 set, end is forced to false. The
     * draw button goes through here, so a tap plays lottieView instead of skipping.
     */
    static void playEndAnimation$default(GuideLuckyDrawActivity guideLuckyDrawActivity, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        guideLuckyDrawActivity.playEndAnimation(z);
    }

    /**
     * Attaches the dialog first through initFragment. With end true (close icon, back key),
     * progress jumps to 1 and startAnimation is posted, skipping lottieView playback. With false,
     * lottieView plays and onLottieUpdate starts the draw at 0.95.
     */
    private final void playEndAnimation(boolean end) {
        initFragment();
        if (end) {
            // Setting 1 here means a state save during the skip restores the finished state in
            // initLogic.
            this.progress = 1.0f;
            LuckyDrawGuideBinding binding = getBinding();
            LottieAnimationView lottieView = binding != null ? binding.lottieView : null;
            if (lottieView != null) {
                lottieView.post(() -> startAnimationAfterEnd(this));
            }
        } else {
            LuckyDrawGuideBinding binding2 = getBinding();
            if ((binding2 != null ? binding2.lottieView : null) != null) {
                // binding2 is known to be non-null here, because the condition only passes when it
                // is.
                binding2.lottieView.playAnimation();
            }
        }
    }

    /**
     * Body posted by playEndAnimation(true), which runs startAnimation in a later main-thread
     * message.
     */
    private static final void startAnimationAfterEnd(GuideLuckyDrawActivity guideLuckyDrawActivity) {
        startAnimation$default(guideLuckyDrawActivity, false, 1, null);
    }

    /**
     * Calls showForLuckyDraw with true, the opposite of the false used when the draw ends.
     */
    private static final void closeLuckyDrawFragment(GuideLuckyDrawActivity activity) {
        IapDiscountDialog iapDiscountDialog = activity.animationFragment;
        if (iapDiscountDialog != null) {
            iapDiscountDialog.showForLuckyDraw(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate, so the value is in place for any setup that call
        // triggers; a fresh start leaves it at 0.
        if (savedInstanceState != null) {
            this.progress = savedInstanceState.getFloat(StringDecoder.decode("", ""));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores how far lottieView got, which onCreate reads back.
        outState.putFloat(StringDecoder.decode("", ""), this.progress);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Once the draw has run, back leaves the page through reportPage; before that, back skips
        // to the end instead of closing.
        if (this.animationStarted) {
            reportPage(true);
        } else {
            ShareHelper.sendTextViaChannel(this, StringDecoder.decode("", ""));
            playEndAnimation(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LuckyDrawGuideBinding binding = getBinding();
        LottieAnimationView lottieView;
        // Only an idle lottieView is considered, so an animation that is still playing is left
        // alone.
        if (binding != null && (lottieView = binding.lottieView) != null && !lottieView.isAnimating()) {
            // Resume only an animation that was interrupted midway
            if (this.progress != 0.0f && this.progress != 1.0f) {
                LuckyDrawGuideBinding binding2 = getBinding();
                LottieAnimationView lottieView2 = binding2 != null ? binding2.lottieView : null;
                if (lottieView2 != null) {
                    lottieView2.resumeAnimation();
                }
            }
        }
        ShareHelper.sendTextViaChannel(this, StringDecoder.decode("", ""));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LottieAnimationView lottieAnimationView = null;
        LuckyDrawGuideBinding binding = getBinding();
        if (binding != null) {
            lottieAnimationView = binding.lottieView;
        }
        if (lottieAnimationView != null) {
            // Paused here so onResume can continue from the same frame with resumeAnimation.
            lottieAnimationView.pauseAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        LuckyDrawGuideBinding binding = getBinding();
        if (binding != null && binding.lottieView != null) {
            // Listeners are removed before cancelAnimation, so neither the cancel nor a late frame
            // can reach onLottieUpdate and start the draw on a finishing activity.
            binding.lottieView.removeAllUpdateListeners();
        }
        LuckyDrawGuideBinding binding2 = getBinding();
        if (binding2 != null && binding2.lottieView != null) {
            binding2.lottieView.cancelAnimation();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return buttocksworkout.hipsworkouts.forwomen.legworkout.R.layout.activity_guide_lucky_draw;
    }

    @Override
    public String getPageName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    /**
     * Builds the dialog, adapts the layout to small screens and cutouts, wires both buttons and
     * sets the title. It then prepares the animation and finally restores the state recorded in
     * progress.
     */
    @Override
    public void initLogic() {
        IapDiscountDialog iapDiscountDialog = new IapDiscountDialog(false, StringDecoder.decode("", ""), StringDecoder.decode("", ""), true);
        this.animationFragment = iapDiscountDialog;
        // A non-cancelable DialogFragment is not dismissed by the back key or by an outside tap.
        iapDiscountDialog.setCancelable(false);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        // Screens smaller than the 750x1624 design, or shorter than its aspect ratio, get a compact layout
        boolean smallScreen = screenWidth < 750 && screenHeight < 1624 || screenWidth * 1624 / 750 > screenHeight;
        // Example: 1080x1920 gives 1080*1624/750 = 2338 in integer math, which is above 1920, so
        // the layout is compact. 1080x2400 also gives 2338, which is not above 2400, and neither
        // side is below its design size, so the layout is normal.
        this.isSmallScreen = smallScreen;
        if (smallScreen) {
            ViewGroup.LayoutParams layoutParams = null;
            LuckyDrawGuideBinding binding = getBinding();
            View view = binding != null ? binding.btnLuckyDraw : null;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                    layoutParams = layoutParams2;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // Halves the draw button's bottom margin, so 120 becomes 60; a view without margin
                // params gets 0, and the other three arguments are 0.
                ScreenUtils.setMargins(view, 0, 0, 0, (int) ((marginLayoutParams != null ? marginLayoutParams.bottomMargin : 0) * 0.5d));
            }
            LuckyDrawGuideBinding binding2 = getBinding();
            View view2 = binding2 != null ? binding2.lottieView : null;
            ViewGroup.LayoutParams layoutParams3 = view2 != null ? view2.getLayoutParams() : null;
            ConstraintLayout.LayoutParams layoutParams4 = layoutParams3 instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams3 : null;
            if (layoutParams4 != null) {
                // A width of 0 in a ConstraintLayout means match constraints, so with a
                // MATCH_PARENT height the animation fills the space its constraints allow.
                layoutParams4.width = 0;
                layoutParams4.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        LuckyDrawGuideBinding binding3 = getBinding();
        if (binding3 != null) {
            int statusBarHeight = WindowStatusBarUtil.getStatusBarHeight(this);
            // From API 28, insets can report a DisplayCutout, so the close icon's top margin is
            // set on each inset pass in onApplyInsets; older versions always use the status bar
            // height.
            if (Build.VERSION.SDK_INT >= 28) {
                getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public final WindowInsets onApplyWindowInsets(View view3, WindowInsets windowInsets) {
                        return GuideLuckyDrawActivity.onApplyInsets(binding3, statusBarHeight, view3, windowInsets);
                    }
                });
            } else {
                AppCompatImageView appCompatImageView = binding3.ivClose;
                ViewGroup.LayoutParams layoutParams5 = appCompatImageView.getLayoutParams();
                ScreenUtils.setMargins(appCompatImageView, layoutParams5 instanceof ViewGroup.MarginLayoutParams ? MarginLayoutParamsCompat.getMarginStart((ViewGroup.MarginLayoutParams) layoutParams5) : 0, statusBarHeight, 0, 0);
            }
            ViewUtils.setClickAction(binding3.ivClose, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view3) {
                    ShareHelper.sendTextViaChannel(GuideLuckyDrawActivity.this, StringDecoder.decode("", ""));
                    GuideLuckyDrawActivity.access$playEndAnimation(GuideLuckyDrawActivity.this, true);
                    return Unit.INSTANCE;
                }
            });
            ViewUtils.setClickAction(binding3.btnLuckyDraw, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view3) {
                    ShareHelper.sendTextViaChannel(GuideLuckyDrawActivity.this, StringDecoder.decode("", ""));
                    GuideLuckyDrawActivity.playEndAnimation$default(GuideLuckyDrawActivity.this, false, 1, null);
                    return Unit.INSTANCE;
                }
            });
            TextView tvTitle = binding3.tvTitle;
            // Two substrings are removed from the title text with literal, case-sensitive replace
            // before it is shown.
            String string = getString(2131820731);
            tvTitle.setText(StringsKt.replace(StringsKt.replace(string, StringDecoder.decode("", ""), "", false),
                    StringDecoder.decode("", ""), "", false));
        }
        // setupLottie always runs; the branches below then restore from progress, where 0 is a
        // fresh start, 1 is the finished state, and anything else is a half-played animation.
        setupLottie();
        float progress = this.progress;
        if (progress != 0.0f) {
            if (progress == 1.0f) {
                // Finished state: the guide views are hidden at once, the dialog is attached, and
                // GuideLuckyDrawRunnable is posted to lottieView's queue.
                hideViews();
                initFragment();
                LuckyDrawGuideBinding binding4 = getBinding();
                LottieAnimationView lottieAnimationView = binding4 != null ? binding4.lottieView : null;
                if (lottieAnimationView != null) {
                    lottieAnimationView.post(new GuideLuckyDrawRunnable(this));
                }
            } else {
                LuckyDrawGuideBinding binding4 = getBinding();
                LottieAnimationView lottieAnimationView = binding4 != null ? binding4.lottieView : null;
                if (lottieAnimationView != null) {
                    // Half-played state: playback is stopped, then setMinProgress and setProgress
                    // put it at the saved fraction. With 0.4, playAnimation continues from 0.4
                    // instead of starting over at 0.
                    lottieAnimationView.cancelAnimation();
                }
                LuckyDrawGuideBinding binding5 = getBinding();
                LottieAnimationView lottieAnimationView2 = binding5 != null ? binding5.lottieView : null;
                if (lottieAnimationView2 != null) {
                    lottieAnimationView2.setMinProgress(this.progress);
                }
                LuckyDrawGuideBinding binding6 = getBinding();
                LottieAnimationView lottieAnimationView3 = binding6 != null ? binding6.lottieView : null;
                if (lottieAnimationView3 != null) {
                    lottieAnimationView3.setProgress(this.progress);
                }
                LuckyDrawGuideBinding binding7 = getBinding();
                LottieAnimationView lottieAnimationView4 = binding7 != null ? binding7.lottieView : null;
                if (lottieAnimationView4 != null) {
                    lottieAnimationView4.playAnimation();
                }
            }
        }
    }

    /**
     * When the insets carry a DisplayCutout, the close icon's top margin is 0; otherwise it is the
     * status bar height, and the start margin is kept. The insets are returned unchanged, so
     * nothing is consumed here.
     */
    private static final WindowInsets onApplyInsets(LuckyDrawGuideBinding luckyDrawGuideBinding, int statusBarHeight, View view, WindowInsets windowInsets) {
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        AppCompatImageView appCompatImageView = luckyDrawGuideBinding.ivClose;
        if (displayCutout != null) {
            ViewGroup.LayoutParams layoutParams = appCompatImageView.getLayoutParams();
            ScreenUtils.setMargins(appCompatImageView, layoutParams instanceof ViewGroup.MarginLayoutParams ? MarginLayoutParamsCompat.getMarginStart((ViewGroup.MarginLayoutParams) layoutParams) : 0, 0, 0, 0);
        } else {
            ViewGroup.LayoutParams layoutParams2 = appCompatImageView.getLayoutParams();
            ScreenUtils.setMargins(appCompatImageView, layoutParams2 instanceof ViewGroup.MarginLayoutParams ? MarginLayoutParamsCompat.getMarginStart((ViewGroup.MarginLayoutParams) layoutParams2) : 0, statusBarHeight, 0, 0);
        }
        return windowInsets;
    }

    @Override
    public LuckyDrawGuideBinding createBinding() {
        LuckyDrawGuideBinding binding = LuckyDrawGuideBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * After the base handling, opens LWIndexActivity with a boolean extra set to true, applies the
     * slide animations and finishes this page. finish() runs whatever value of finish is passed
     * in.
     */
    @Override
    public void reportPage(boolean finish) {
        super.reportPage(finish);
        Intent intent = new Intent(this, LWIndexActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), true);
        startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to that transition.
        overridePendingTransition(buttocksworkout.hipsworkouts.forwomen.legworkout.R.anim.slide_in_right_true,
                buttocksworkout.hipsworkouts.forwomen.legworkout.R.anim.slide_out_left_true);
        finish();
    }

    /** Called by the discount dialog opened from the lucky draw when it closes: leave for the main screen. */
    public final void finishPage() {
        reportPage(true);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Opens the page with no extras and no saved state, so progress starts at 0 and the guide
         * plays from the beginning.
         */
        public final void start6(Context context) {
            context.startActivity(new Intent(context, GuideLuckyDrawActivity.class));
        }
    }
}
