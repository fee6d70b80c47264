/*
 * Shows a subscription paywall with three plan rows, a buy button, a delayed close button, a
 * restore link and a sliding pop-up banner. initLogic wires the clicks, moves views below the
 * transparent status bar, applies the held plan, fills the prices and posts the banner's hide.
 * selectPlan restyles rows and button text from selectedPlan, which onCreate restores and
 * onSaveInstanceState saves. source, read in onResume, steers tracking keys, back handling and
 * closing. The banner and close-button runnables are created lazily once, so onDestroy removes the
 * same instances it posted.
 */
package loseweight.weightloss.buttlegsworkout.activity.iap;

import app.base.BaseBindingActivity;
import app.base.BaseViewModel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import billing.BillingManager;
import guide.binding.IapReviewBinding;
import check.PurchaseEnvironment;
import config.DisplayConfig;
import app.debugmenu.IapDiscountDialog;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import app.share.ShareHelper;
import strings.StringDecoder;
import app.calendar2.IndexActivityHolder;
import app.calendar2.SettingsPrefs;
import kotlin.jvm.internal.Intrinsics;

import com.cylalor.thirtydaylib.utils.IntentHelper;
import com.cylalor.thirtydaylib.utils.PrefFlags;
import com.cylalor.thirtydaylib.utils.PurchaseHelper;
import com.cylalor.thirtydaylib.utils.SkuPriceParser;
import com.cylalor.thirtydaylib.utils.UnitConverter;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import com.cylalor.thirtydaylib.views.ThemedAlertDialog;

import java.util.Map;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IapReviewActivity
        extends BaseBindingActivity<BaseViewModel, IapReviewBinding> {
    /**
     * Asks SkuPriceParser on the first isPremium call whether the SKU is bought; the answer is
     * then cached for the activity's life, so a purchase made while it is open does not change it.
     */
    private final Lazy premiumLazy = LazyKt.lazy(
            new Function0() {
                @Override
                public final Boolean invoke() {
                    return SkuPriceParser.INSTANCE.isSkuPurchased(IapReviewActivity.this);
                }
            }
    );

    /**
     * Maps each plan key held in selectedPlan to the id logged before a purchase starts; a key
     * absent from the map yields null, which the string concatenation in purchasePlan turns into
     * the text null.
     */
    private final Map<String, String> planProductIds = MapsKt.mapOf(
            TuplesKt.to(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            TuplesKt.to(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            TuplesKt.to(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    );

    /**
     * Same plan keys mapped to the ids logged after a purchase succeeds, read through
     * getPromoProductIds from the purchase callback.
     */
    private final Map<String, String> promoProductIds = MapsKt.mapOf(
            TuplesKt.to(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            TuplesKt.to(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            TuplesKt.to(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    );

    /**
     * Price strings built by bindPriceTexts; they stay empty until it runs.
     */
    private String weeklyPrice = "";
    private String weeklyTotal = "";
    private String monthlyPrice = "";
    private String monthlyTotal = "";
    private String yearlyPrice = "";
    private String yearlyTotal = "";
    /**
     * Plan key that drives row styling, buy-button text and the product-id lookups; replaced by a
     * saved value in onCreate and by each plan-row click.
     */
    private String selectedPlan = StringDecoder.decode("", "");
    /**
     * Launch source; empty until onResume copies it from the intent, and it stays empty if the
     * intent has no such extra.
     */
    private String source = "";

    /**
     * Lazy so getShowButtonTask always returns one Runnable instance; View.removeCallbacks matches
     * by identity, so onDestroy can cancel the posted reveal only because it gets that same
     * object.
     */
    private final Lazy showButtonTask = LazyKt.lazy(
            new Function0() {
                @Override
                public final Runnable invoke() {
                    IapReviewActivity activity = IapReviewActivity.this;
                    return () -> revealCloseButton(activity);
                }
            }
    );

    /**
     * Cached hide runnable from HideBannerTaskProvider, posted 200 ms after setup and 3000 ms
     * after each show.
     */
    private final Lazy hideBannerTask = LazyKt.lazy(
            new HideBannerTaskProvider(this)
    );

    /**
     * Cached show runnable, posted by scheduleBannerAnimation when a restore query finds nothing
     * or fails.
     */
    private final Lazy showBannerTask = LazyKt.lazy(
            new Function0() {
                @Override
                public final Runnable invoke() {
                    IapReviewActivity activity = IapReviewActivity.this;
                    return () -> animateShowBanner(activity);
                }
            }
    );

    /**
     * Runs after the timeout posted in initLogic and makes the close button reachable; a null
     * binding or view leaves it as is.
     */
    private static final void revealCloseButton(IapReviewActivity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        IapReviewBinding binding = activity.getBinding();
        View closeView = binding != null ? binding.flClose : null;
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides llyPop back to its resting position at translationY 0; a null binding, panel or
     * animator stops it silently.
     */
    private static final void animateShowBanner(IapReviewActivity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        IapReviewBinding binding = activity.getBinding();
        if (binding == null) {
            return;
        }
        LinearLayoutCompat panel = binding.llyPop;
        if (panel == null) {
            return;
        }
        ViewPropertyAnimator animator = panel.animate();
        if (animator == null) {
            return;
        }
        ViewPropertyAnimator translated = animator.translationY(0.0F);
        if (translated == null) {
            return;
        }
        // The start action runs as the animation begins, so the panel becomes visible before it
        // moves in.
        translated.withStartAction(() -> onBannerShowStart(panel, activity));
    }

    /**
     * After making the panel visible it asks for the hide again; because the panel is now VISIBLE
     * and not GONE, scheduleBannerAnimation posts the hide 3000 ms later, so a shown banner
     * retracts on its own.
     */
    private static final void onBannerShowStart(LinearLayoutCompat panel, IapReviewActivity activity) {
        Intrinsics.checkNotNullParameter(panel, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        panel.setVisibility(View.VISIBLE);
        IapReviewActivity.updateBannerVisibility(activity, true);
    }

    /**
     * Left empty; the view wiring of this screen lives in initLogic.
     */
    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return buttocksworkout.hipsworkouts.forwomen.legworkout.R.layout.activity_iap_review;
    }

    @Override
    public String getScreenName() {
        return "";
    }

    /**
     * Initializes billing with the application context before wiring any click, so purchase and
     * restore handlers find the manager set up.
     */
    @Override
    public void initLogic() {
        BillingManager billingManager = BillingManager.Companion.getInstance();
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecoder.decode("", ""));
        billingManager.init(applicationContext);
        // The close button is hidden and revealed later only when isFreeSource holds, the target
        // is installed and the timeout is positive; otherwise it keeps its layout visibility.
        boolean showCloseButton = false;
        if (isFreeSource()) {
            if (IntentHelper.getInstance().isTargetInstalled(this) && PrefFlags.getTimeoutMillis(this) > 0) {
                showCloseButton = true;
            }
        }

        // Hides the close button now and posts the cached reveal task after PrefFlags' timeout in
        // milliseconds, so a value of 5000 shows it five seconds later.
        if (showCloseButton) {
            IapReviewBinding binding = getBinding();
            if (binding != null) {
                View closeView = binding.flClose;
                if (closeView != null) {
                    closeView.setVisibility(View.GONE);
                }
            }
            IapReviewBinding binding2 = getBinding();
            if (binding2 != null) {
                View closeView = binding2.flClose;
                if (closeView != null) {
                    closeView.postDelayed(getShowButtonTask(), PrefFlags.getTimeoutMillis(this));
                }
            }
        }

        // Each plan row passes its own fixed key to selectPlan: the year row plan one, the month
        // row plan two, the season row plan three.
        IapReviewBinding binding3 = getBinding();
        if (binding3 != null) {
            View v = binding3.clSelectionYear;
            if (v != null) {
                IapReviewActivity activity = this;
                v.setOnClickListener(view -> onPlanOneClick(activity, view));
            }
        }

        IapReviewBinding binding4 = getBinding();
        if (binding4 != null) {
            View v = binding4.clSelectionMonth;
            if (v != null) {
                IapReviewActivity activity = this;
                v.setOnClickListener(view -> onPlanTwoClick(activity, view));
            }
        }

        IapReviewBinding binding5 = getBinding();
        if (binding5 != null) {
            View v = binding5.clSelectionSeason;
            if (v != null) {
                IapReviewActivity activity = this;
                v.setOnClickListener(view -> onPlanThreeClick(activity, view));
            }
        }

        IapReviewBinding binding6 = getBinding();
        if (binding6 != null) {
            View v = binding6.tvActionReview;
            if (v != null) {
                IapReviewActivity activity = this;
                v.setOnClickListener(view -> onSubscribeClick(activity, view));
            }
        }

        // Status bar height in pixels, used to push the close and restore buttons and the banner
        // contents below the transparent status bar set in initState.
        int statusHeight = WindowStatusBarUtil.getStatusBarHeight(this);

        IapReviewBinding binding7 = getBinding();
        if (binding7 != null) {
            View closeView = binding7.flClose;
            if (closeView != null) {
                ViewGroup.LayoutParams lp = closeView.getLayoutParams();
                // The margin is changed only when the parent supplies margin layout params; other
                // params leave the button where the layout put it.
                if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    mlp.setMargins(mlp.leftMargin, statusHeight, mlp.rightMargin, mlp.bottomMargin);
                }
                IapReviewActivity activity = this;
                closeView.setOnClickListener(view -> onCloseClick(activity, view));
            }
        }

        IapReviewBinding binding8 = getBinding();
        if (binding8 != null) {
            View restoreView = binding8.flRestore;
            if (restoreView != null) {
                ViewGroup.LayoutParams lp2 = restoreView.getLayoutParams();
                if (lp2 != null && lp2 instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) lp2;
                    mlp2.setMargins(mlp2.leftMargin, statusHeight, mlp2.rightMargin, mlp2.bottomMargin);
                }
                // setFlags replaces the paint's whole flag set with 9 rather than adding to the
                // flags it had.
                TextView tvRestore = (AppCompatTextView) restoreView.findViewById(buttocksworkout.hipsworkouts.forwomen.legworkout.R.id.tv_restore);
                Paint paint = tvRestore != null ? tvRestore.getPaint() : null;
                if (paint != null) {
                    paint.setFlags(9);
                }
                IapReviewActivity activity = this;
                restoreView.setOnClickListener(view -> onRestoreClick(activity, view));
            }
        }

        IapReviewBinding binding9 = getBinding();
        if (binding9 != null) {
            View popView = binding9.llyPop;
            if (popView != null) {
                // Adds the status bar height to the existing top padding, so the banner's contents
                // clear the status bar.
                popView.setPadding(popView.getPaddingLeft(), popView.getPaddingTop() + statusHeight, popView.getPaddingRight(), popView.getPaddingBottom());
            }
        }

        // Styles the rows from the plan key already held, which is the default or the one restored
        // in onCreate.
        selectPlan(selectedPlan);
        bindPriceTexts();

        IapReviewBinding binding10 = getBinding();
        if (binding10 != null) {
            View popView = binding10.llyPop;
            if (popView != null) {
                // Hides the banner 200 ms after setup, using the same cached runnable that
                // onDestroy removes.
                popView.postDelayed(getHideBannerTask(), 200L);
            }
        }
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
    public IapReviewBinding createBinding() {
        IapReviewBinding inflate = IapReviewBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode("", ""));
        return inflate;
    }

    /**
     * Builds the three price strings and their per-day figures from PurchaseHelper texts, then
     * writes them to the rows. The per-day figures come from formatPriceTotal with the ratios
     * 7/365, 7/30 and 7/90, each fed the display text and a numeric price text for that plan.
     */
    private final void bindPriceTexts() {
        this.weeklyPrice = getString(
                buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.mxidx_week_price_tip,
                new Object[]{PurchaseHelper.getProductDetailText(this)}
        );
        Intrinsics.checkNotNullExpressionValue(this.weeklyPrice, StringDecoder.decode("", ""));

        // Spreads the numeric price from getPriceTextLabel over 7 of 365 days: a price of 52.00
        // gives 52 × 7 / 365 ≈ 0.997 before formatting.
        this.weeklyTotal = getString(
                buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.mxidx_total_per_day_tip,
                new Object[]{
                        formatPriceTotal(
                                PurchaseHelper.getProductDetailText(this),
                                PurchaseHelper.INSTANCE.getPriceTextLabel(this),
                                7, 365
                        )
                }
        );
        Intrinsics.checkNotNullExpressionValue(this.weeklyTotal, StringDecoder.decode("", ""));

        this.monthlyPrice = getString(
                buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.mxidx_per_month_tip,
                new Object[]{PurchaseHelper.getProductLabel(this)}
        );
        Intrinsics.checkNotNullExpressionValue(this.monthlyPrice, StringDecoder.decode("", ""));

        // Uses 7 of 30 days with getPriceText, so 9.99 gives 9.99 × 7 / 30 = 2.331 before
        // formatting.
        this.monthlyTotal = getString(
                buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.mxidx_total_per_day_tip,
                new Object[]{
                        formatPriceTotal(
                                PurchaseHelper.getProductLabel(this),
                                PurchaseHelper.INSTANCE.getPriceText(this),
                                7, 30
                        )
                }
        );
        Intrinsics.checkNotNullExpressionValue(this.monthlyTotal, StringDecoder.decode("", ""));

        this.yearlyPrice = getString(
                buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.mxidx_per_year_tip,
                new Object[]{PurchaseHelper.getProductSummary(this)}
        );
        Intrinsics.checkNotNullExpressionValue(this.yearlyPrice, StringDecoder.decode("", ""));

        // Uses 7 of 90 days with getPriceTextAlt, so 30.00 gives 30 × 7 / 90 ≈ 2.333 before
        // formatting.
        this.yearlyTotal = getString(
                buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.mxidx_total_per_day_tip,
                new Object[]{
                        formatPriceTotal(
                                PurchaseHelper.getProductSummary(this),
                                PurchaseHelper.INSTANCE.getPriceTextAlt(this),
                                7, 90
                        )
                }
        );
        Intrinsics.checkNotNullExpressionValue(this.yearlyTotal, StringDecoder.decode("", ""));

        IapReviewBinding binding = getBinding();
        if (binding != null) {
            TextView tv = binding.tvSubscriptionTips;
            if (tv != null) {
                tv.setText(
                        getString(buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.mxidx_days_tip)
                );
            }
        }

        IapReviewBinding binding2 = getBinding();
        if (binding2 != null) {
            TextView tv2 = binding2.tvMonthPrice;
            if (tv2 != null) tv2.setText(this.monthlyPrice);
        }

        IapReviewBinding binding3 = getBinding();
        if (binding3 != null) {
            TextView tv3 = binding3.tvMonthPriceWeek;
            if (tv3 != null) tv3.setText(this.monthlyTotal);
        }

        // The year row takes the weekly pair, and the season row below takes the yearly pair.
        IapReviewBinding binding4 = getBinding();
        if (binding4 != null) {
            TextView tv4 = binding4.tvYearPrice;
            if (tv4 != null) tv4.setText(this.weeklyPrice);
        }

        IapReviewBinding binding5 = getBinding();
        if (binding5 != null) {
            TextView tv5 = binding5.tvYearPriceWeek;
            if (tv5 != null) tv5.setText(this.weeklyTotal);
        }

        IapReviewBinding binding6 = getBinding();
        if (binding6 != null) {
            TextView tv6 = binding6.tvSeasonPrice;
            if (tv6 != null) tv6.setText(this.yearlyPrice);
        }

        IapReviewBinding binding7 = getBinding();
        if (binding7 != null) {
            TextView tv7 = binding7.tvSeasonPriceWeek;
            if (tv7 != null) tv7.setText(this.yearlyTotal);
        }

        // The tips view is made visible here regardless of the selected plan.
        IapReviewBinding binding8 = getBinding();
        if (binding8 != null) {
            View tv8 = binding8.tvTips;
            if (tv8 != null) {
                tv8.setVisibility(View.VISIBLE);
            }
        }

        // DisplayConfig decides whether the right-hand content replaces the left-hand content.
        if (DisplayConfig.shouldShowPremiumLayout(this)) {
            showPremiumLayout();
        }
    }

    /**
     * Styles one plan row as selected or not. Each view argument may be null and is then skipped,
     * so a binding without a given view does not throw.
     */
    private final void styleOption(boolean selected, View background, AppCompatTextView title, AppCompatTextView price) {
        if (selected) {
            if (background != null) {
                background.setBackground(ContextCompat.getDrawable(
                        this,
                        buttocksworkout.hipsworkouts.forwomen.legworkout.R.drawable.bg_r12_stroke8_6b4fef_c347fd
                ));
            }
            if (title != null) {
                title.setTypeface(ResourcesCompat.getFont(
                        this,
                        buttocksworkout.hipsworkouts.forwomen.legworkout.R.font.hind_siliguri_bold
                ));
            }
            if (price != null) {
                price.setTextColor(ContextCompat.getColor(
                        this,
                        buttocksworkout.hipsworkouts.forwomen.legworkout.R.color.color_6d4ff0
                ));
            }
            if (price != null) {
                price.setBackgroundColor(ContextCompat.getColor(
                        this,
                        buttocksworkout.hipsworkouts.forwomen.legworkout.R.color.color_146d4ff0
                ));
            }
        } else {
            if (background != null) {
                background.setBackground(ContextCompat.getDrawable(
                        this,
                        buttocksworkout.hipsworkouts.forwomen.legworkout.R.drawable.bg_r12_stroke2_e5e5e5
                ));
            }
            if (title != null) {
                title.setTypeface(ResourcesCompat.getFont(
                        this,
                        buttocksworkout.hipsworkouts.forwomen.legworkout.R.font.hind_siliguri_medium
                ));
            }
            if (price != null) {
                price.setTextColor(ContextCompat.getColor(
                        this,
                        buttocksworkout.hipsworkouts.forwomen.legworkout.R.color.black
                ));
            }
            if (price != null) {
                price.setBackgroundColor(ContextCompat.getColor(
                        this,
                        buttocksworkout.hipsworkouts.forwomen.legworkout.R.color.color_80e6e6e6
                ));
            }
        }
    }

    /**
     * Stores the key first because every is*Selected check below reads selectedPlan. Rows are
     * styled independently, so a key matching no plan leaves all three rows unselected and sends
     * the buy button to its last branch, the yearly wording.
     */
    private final void selectPlan(String planKey) {
        this.selectedPlan = planKey;

        boolean yearSelected = isPlanOneSelected();
        IapReviewBinding binding1 = getBinding();
        View yearBg = binding1 != null ? binding1.bgYear : null;
        IapReviewBinding binding2 = getBinding();
        AppCompatTextView yearTitle = binding2 != null ? binding2.tvYearPrice : null;
        IapReviewBinding binding3 = getBinding();
        AppCompatTextView yearPrice = binding3 != null ? binding3.tvYearPriceWeek : null;
        styleOption(yearSelected, yearBg, yearTitle, yearPrice);

        boolean monthSelected = isPlanTwoSelected();
        IapReviewBinding binding4 = getBinding();
        View monthBg = binding4 != null ? binding4.bgMonth : null;
        IapReviewBinding binding5 = getBinding();
        AppCompatTextView monthTitle = binding5 != null ? binding5.tvMonthPrice : null;
        IapReviewBinding binding6 = getBinding();
        AppCompatTextView monthPrice = binding6 != null ? binding6.tvMonthPriceWeek : null;
        styleOption(monthSelected, monthBg, monthTitle, monthPrice);

        boolean seasonSelected = isPlanThreeSelected();
        IapReviewBinding binding7 = getBinding();
        View seasonBg = binding7 != null ? binding7.bgSeason : null;
        IapReviewBinding binding8 = getBinding();
        AppCompatTextView seasonTitle = binding8 != null ? binding8.tvSeasonPrice : null;
        IapReviewBinding binding9 = getBinding();
        AppCompatTextView seasonPrice = binding9 != null ? binding9.tvSeasonPriceWeek : null;
        styleOption(seasonSelected, seasonBg, seasonTitle, seasonPrice);

        // The season title strip takes the accent colour only while plan three is selected, and
        // black otherwise.
        IapReviewBinding binding10 = getBinding();
        if (binding10 != null) {
            View bg = binding10.seasonTitle;
            if (bg != null) {
                bg.setBackgroundColor(
                        ContextCompat.getColor(
                                this,
                                isPlanThreeSelected()
                                        ? buttocksworkout.hipsworkouts.forwomen.legworkout.R.color.color_6b4fef
                                        : buttocksworkout.hipsworkouts.forwomen.legworkout.R.color.black
                        )
                );
            }
        }

        IapReviewBinding binding11 = getBinding();
        TextView buyBtn = binding11 != null ? binding11.tvActionReview : null;
        if (buyBtn != null) {
            // Plan one shows the upgrade wording when isPremium holds and the weekly wording
            // otherwise; plan two shows the monthly wording; any other key shows the yearly
            // wording.
            String priceText;
            if (isPlanOneSelected()) {
                if (isPremium()) {
                    priceText = getString(
                            buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.pro_upgrade_tip,
                            new Object[]{PurchaseHelper.getProductDetailText(this)}
                    );
                } else {
                    priceText = getString(
                            buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.mxidx_week_price_tip,
                            new Object[]{PurchaseHelper.getProductDetailText(this)}
                    );
                }
            } else if (isPlanTwoSelected()) {
                priceText = getString(
                        buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.mxidx_per_month_tip,
                        new Object[]{PurchaseHelper.getProductLabel(this)}
                );
            } else {
                priceText = getString(
                        buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.mxidx_per_year_tip,
                        new Object[]{PurchaseHelper.getProductSummary(this)}
                );
            }
            buyBtn.setText(priceText);
        }

        IapReviewBinding binding12 = getBinding();
        View tipsView = binding12 != null ? binding12.tvSubscriptionTips : null;
        if (tipsView != null) {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the tip keeps its layout space when
            // hidden and shows only for plan one on a premium account.
            int visibility = (isPlanOneSelected()
                    && isPremium()) ? 0 : 4;
            tipsView.setVisibility(visibility);
        }
    }

    /**
     * Each getter forces its Lazy, creating the runnable on first use; later calls return the same
     * instance.
     */
    private final Runnable getShowButtonTask() {
        return (Runnable) this.showButtonTask.getValue();
    }

    private final Runnable getHideBannerTask() {
        return (Runnable) this.hideBannerTask.getValue();
    }

    private final Runnable getShowBannerTask() {
        return (Runnable) this.showBannerTask.getValue();
    }

    /**
     * Returns one key when the source is not free and IapDiscountDialog reports the discount as
     * not expired, and the other key in every other case; used as the prefix of sendTextToApp
     * events.
     */
    private final String buildFreeTrackingKey() {
        boolean isFree = isFreeSource();
        String result;
        if (!isFree && !IapDiscountDialog.Companion.isExpired(this)) {
            result = StringDecoder.decode("", "");
        } else {
            result = StringDecoder.decode("", "");
        }
        return result;
    }

    /**
     * Chooses the key from isFreeSource alone; used as the prefix of sendTextViaChannel events,
     * including the close event.
     */
    private final String buildPaidTrackingKey() {
        boolean isFree = isFreeSource();
        String result;
        if (isFree) {
            result = StringDecoder.decode("", "");
        } else {
            result = StringDecoder.decode("", "");
        }
        return result;
    }

    // Spreads the plan price over daysPerWeek of daysPerPeriod days and keeps the currency text on its original side
    private final String formatPriceTotal(String skuPriceText, String priceValue, int daysPerWeek, int daysPerPeriod) {
        // When getLeadingText finds nothing before the number, the currency text is taken from the
        // trailing part instead and later appended after the total rather than put before it.
        SkuPriceParser parser = SkuPriceParser.INSTANCE;
        String skuPrice = parser.getLeadingText(skuPriceText);
        boolean leftOnly = skuPrice.length() == 0;
        if (leftOnly) {
            skuPrice = parser.getTrailingDigits(skuPriceText);
        }

        // Throws NumberFormatException if priceValue is not a decimal number; a daysPerPeriod of 0
        // yields Infinity rather than an exception.
        double totalValue = (Double.parseDouble(priceValue) * daysPerWeek) / daysPerPeriod;
        String total = UnitConverter.formatDecimal(2, totalValue);
        // When the SKU text contains the decoded marker, one decoded substring in the formatted
        // total is replaced by another before the currency is attached.
        if (StringsKt.contains(skuPriceText, StringDecoder.decode("", ""), false)) {
            Intrinsics.checkNotNullExpressionValue(total, StringDecoder.decode("", ""));
            total = StringsKt.replace(total, StringDecoder.decode("", ""), StringDecoder.decode("", ""), false);
        }

        // With the currency found at the start it goes first, as in currency then 2.33; found only
        // at the end, it follows, as in 2.33 then currency.
        return leftOnly ? total + skuPrice : skuPrice + total;
    }

    /**
     * Hands this activity to IndexActivityHolder before the home screen is started.
     */
    private final void logPurchaseView() {
        IndexActivityHolder.INSTANCE.registerActivity(this);
    }

    /**
     * true asks for the hide, posted after 3000 ms, and false for the show, posted after 200 ms;
     * each is skipped when the banner is already GONE or VISIBLE respectively.
     */
    public static final void updateBannerVisibility(IapReviewActivity activity, boolean shouldHide) {
        activity.scheduleBannerAnimation(shouldHide);
    }

    /**
     * Static bridges that let the purchase callback and PurchaseCallback reach private members.
     */
    public static final void exitToHome(IapReviewActivity activity) {
        activity.closeScreen();
    }

    public static final String getFreeTrackingKey(IapReviewActivity activity) {
        return activity.buildFreeTrackingKey();
    }

    public static final String getPaidTrackingKey(IapReviewActivity activity) {
        return activity.buildPaidTrackingKey();
    }

    public static final Map getPromoProductIds(IapReviewActivity activity) {
        return activity.promoProductIds;
    }

    /**
     * The view argument is unused; each click handler only forwards to the activity.
     */
    private static final void onSubscribeClick(IapReviewActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        activity.purchasePlan();
    }

    private static final void onPlanOneClick(IapReviewActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        activity.selectPlan(StringDecoder.decode("", ""));
    }

    private static final void onPlanTwoClick(IapReviewActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        activity.selectPlan(StringDecoder.decode("", ""));
    }

    private static final void onPlanThreeClick(IapReviewActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        activity.selectPlan(StringDecoder.decode("", ""));
    }

    private static final void onCloseClick(IapReviewActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        activity.closeScreen();
    }

    /**
     * The tracking event is sent only when isFreeSource is false; the purchase query runs in every
     * case, and PurchaseCallback reacts to its outcome.
     */
    private static final void onRestoreClick(IapReviewActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        if (!activity.isFreeSource()) {
            ShareHelper.sendText(activity, StringDecoder.decode("", "") + activity.source);
        }

        BillingManager billingManager = BillingManager.Companion.getInstance();
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecoder.decode("", ""));
        billingManager.queryPurchases(
                applicationContext,
                new PurchaseCallback(activity)
        );
    }

    private final boolean isPremium() {
        return ((Boolean) this.premiumLazy.getValue()).booleanValue();
    }

    private final boolean isFreeSource() {
        return Intrinsics.areEqual(this.source, StringDecoder.decode("", ""));
    }

    private final boolean isPlanTwoSelected() {
        return Intrinsics.areEqual(this.selectedPlan, StringDecoder.decode("", ""));
    }

    private final boolean isPlanThreeSelected() {
        return Intrinsics.areEqual(this.selectedPlan, StringDecoder.decode("", ""));
    }

    private final boolean isPlanOneSelected() {
        return Intrinsics.areEqual(this.selectedPlan, StringDecoder.decode("", ""));
    }

    /**
     * Logs three events keyed by the selected plan before any check, so an attempt is recorded
     * even when the purchase cannot start.
     */
    private final void purchasePlan() {
        ShareHelper.sendText(
                this,
                this.planProductIds.get(this.selectedPlan) + "_" + this.source
        );
        ShareHelper.sendTextToApp(
                this,
                buildFreeTrackingKey() + "_" + this.planProductIds.get(this.selectedPlan)
        );
        ShareHelper.sendTextViaChannel(
                this,
                buildPaidTrackingKey() + "_" + this.planProductIds.get(this.selectedPlan)
        );

        // When PurchaseEnvironment is not ready, a short toast replaces the purchase and the
        // screen stays open.
        if (!PurchaseEnvironment.isReady(this)) {
            String msg = getString(
                    buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.mxidx_play_invalid
            );
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // With the target installed the purchase flow is launched; otherwise only the explanatory
        // dialog is shown.
        boolean installed = IntentHelper.getInstance().isTargetInstalled(this);
        if (installed) {
            PurchaseHelper.launchPurchase(
                    this,
                    this.selectedPlan,
                    new Function2() {
                        @Override
                        public final Object invoke(Object success, Object skuPurchased) {
                            // On success it logs the promo-mapped ids, shows a toast and leaves
                            // through exitToHome; a false result does nothing and the paywall
                            // stays open.
                            if ((Boolean) success) {
                                ShareHelper.sendText(
                                        IapReviewActivity.this,
                                        IapReviewActivity.getPromoProductIds(IapReviewActivity.this)
                                                .get(IapReviewActivity.this.getSelectedPlan())
                                                + "_" + IapReviewActivity.this.getSource()
                                );
                                ShareHelper.sendTextToApp(
                                        IapReviewActivity.this,
                                        IapReviewActivity.getFreeTrackingKey(IapReviewActivity.this) + "_" +
                                                IapReviewActivity.getPromoProductIds(IapReviewActivity.this)
                                                        .get(IapReviewActivity.this.getSelectedPlan())
                                );
                                ShareHelper.sendTextViaChannel(
                                        IapReviewActivity.this,
                                        IapReviewActivity.getPaidTrackingKey(IapReviewActivity.this) + "_" +
                                                IapReviewActivity.getPromoProductIds(IapReviewActivity.this)
                                                        .get(IapReviewActivity.this.getSelectedPlan())
                                );

                                String successMsg = IapReviewActivity.this.getString(
                                        buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.mxidx_pay_success
                                );
                                Toast.makeText(
                                        IapReviewActivity.this,
                                        successMsg,
                                        Toast.LENGTH_SHORT
                                ).show();
                                IapReviewActivity.exitToHome(IapReviewActivity.this);
                            }
                            return Unit.INSTANCE;
                        }
                    }
            );
        } else {
            showErrorDialog();
        }
    }

    /**
     * Logs the close event. For a source equal to the compared value it sets the intro flag,
     * registers the activity, opens LWIndexActivity with a boolean extra, applies a slide
     * transition and finishes; any other source takes the default back path.
     */
    private final void closeScreen() {
        ShareHelper.sendTextViaChannel(this, buildPaidTrackingKey() + StringDecoder.decode("", ""));
        if (Intrinsics.areEqual(this.source, StringDecoder.decode("", ""))) {
            markIntroShown();
            logPurchaseView();
            Intent intent = new Intent(this, LWIndexActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), true);
            startActivity(intent);
            overridePendingTransition(
                    buttocksworkout.hipsworkouts.forwomen.legworkout.R.anim.slide_in_right_true,
                    buttocksworkout.hipsworkouts.forwomen.legworkout.R.anim.slide_out_left_true
            );
            finish();
        } else {
            // Calls the superclass directly, bypassing this class's onBackPressed override and its
            // source check.
            super.onBackPressed();
        }
    }

    // Hides a shown banner after a delay, or brings a hidden banner back
    private final void scheduleBannerAnimation(boolean shouldHide) {
        if (shouldHide) {
            IapReviewBinding binding = getBinding();
            View popView = binding != null ? binding.llyPop : null;
            // A GONE banner gets no hide posted; a missing binding or panel also posts nothing.
            boolean gone = popView != null && popView.getVisibility() == View.GONE;
            if (gone) return;

            IapReviewBinding binding2 = getBinding();
            View popView2 = binding2 != null ? binding2.llyPop : null;
            if (popView2 != null) {
                popView2.postDelayed(getHideBannerTask(), 3000L);
            }
        } else {
            IapReviewBinding binding3 = getBinding();
            View popView3 = binding3 != null ? binding3.llyPop : null;
            // The show is skipped when the visibility flag is VISIBLE; translation is not checked.
            boolean visible = popView3 != null && popView3.getVisibility() == View.VISIBLE;
            if (visible) return;

            IapReviewBinding binding4 = getBinding();
            View popView4 = binding4 != null ? binding4.llyPop : null;
            if (popView4 != null) {
                popView4.postDelayed(getShowBannerTask(), 200L);
            }
        }
    }

    /**
     * Writes the flag only while it still reads false, with a missing key read as false.
     */
    private final void markIntroShown() {
        boolean shown = SettingsPrefs.getBool(this, StringDecoder.decode("", ""), false);
        if (!shown) {
            SettingsPrefs.putBool(this, StringDecoder.decode("", ""), true);
        }
    }

    /**
     * Swaps three left-hand content lines and their icon for the right-hand ones.
     */
    private final void showPremiumLayout() {
        IapReviewBinding binding = getBinding();
        if (binding != null) {
            binding.tvContent0Left.setVisibility(View.GONE);
            binding.tvContent1Left.setVisibility(View.GONE);
            binding.tvContent2Left.setVisibility(View.GONE);
            binding.ivWaringLeft.setVisibility(View.GONE);
            binding.tvContent0Right.setVisibility(View.VISIBLE);
            binding.tvContent1Right.setVisibility(View.VISIBLE);
            binding.tvContent2Right.setVisibility(View.VISIBLE);
            binding.ivWaringRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any exception while building or showing the dialog is printed instead of propagating.
     */
    private final void showErrorDialog() {
        try {
            ThemedAlertDialog.Builder builder = new ThemedAlertDialog.Builder(this);
            builder.setMessage(
                    buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.mxidx_invalid_purchase_prompt
            );
            builder.setPositiveButton(
                    buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.got_it,
                    null
            );
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read by the purchase success callback to look up the promo id.
     */
    public final String getSelectedPlan() {
        return this.selectedPlan;
    }

    public final String getSource() {
        return this.source;
    }

    /**
     * Back does nothing when source equals the compared value, so that screen has to be left some
     * other way; any other source gets the default behaviour.
     */
    @Override
    public void onBackPressed() {
        boolean isFree = Intrinsics.areEqual(this.source, StringDecoder.decode("", ""));
        if (!isFree) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved plan is read before super.onCreate, so selectedPlan already holds it for
        // anything super.onCreate triggers; without a saved value the default is kept.
        if (savedInstanceState != null) {
            String key = StringDecoder.decode("", "");
            String saved = savedInstanceState.getString(key, this.selectedPlan);
            Intrinsics.checkNotNullExpressionValue(saved, StringDecoder.decode("", ""));
            this.selectedPlan = saved;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removes the three posted runnables so none runs after destruction; the lazies return the
        // same instances that were posted, which removeCallbacks needs.
        IapReviewBinding binding = getBinding();
        if (binding != null) {
            View closeView = binding.flClose;
            if (closeView != null) {
                closeView.removeCallbacks(getShowButtonTask());
            }
        }
        IapReviewBinding binding2 = getBinding();
        if (binding2 != null) {
            View popView = binding2.llyPop;
            if (popView != null) {
                popView.removeCallbacks(getHideBannerTask());
            }
        }
        IapReviewBinding binding3 = getBinding();
        if (binding3 != null) {
            View popView2 = binding3.llyPop;
            if (popView2 != null) {
                popView2.removeCallbacks(getShowBannerTask());
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The intent is read only while source is empty, so the value holds across later resumes;
        // a missing extra keeps it empty.
        if (this.source.length() == 0) {
            String src = getIntent().getStringExtra(StringDecoder.decode("", ""));
            if (src == null) {
                src = this.source;
            }
            this.source = src;
        }

        // The three view events are sent on every resume, including returns from the purchase
        // flow.
        ShareHelper.sendText(this, StringDecoder.decode("", "") + this.source);
        ShareHelper.sendTextToApp(this, buildFreeTrackingKey() + StringDecoder.decode("", ""));
        ShareHelper.sendTextViaChannel(this, buildPaidTrackingKey() + StringDecoder.decode("", ""));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(
                outState,
                StringDecoder.decode("", "")
        );
        super.onSaveInstanceState(outState);
        // Key under which onCreate reads the plan back.
        String key = StringDecoder.decode("", "");
        outState.putString(key, this.selectedPlan);
    }
}
