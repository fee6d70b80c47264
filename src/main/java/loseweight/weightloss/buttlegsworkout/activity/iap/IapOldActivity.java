/*
 * Runs an in-app purchase screen that offers three plans (yearly, monthly and lifetime) and lets
 * the user pick one, buy it or restore purchases. initViews wires the plan cards, purchase, close
 * and restore views, then calls selectPlan for the default plan and bindPrices to fill the price
 * labels. A tapped card goes through selectPlan, which stores the plan key in selectedPlan; the
 * purchase button reads it in purchaseSelected. The source field, read in onResume from the
 * launching intent, decides the analytics event names and whether leaving opens LWIndexActivity or
 * just goes back. Three cached Runnables animate a top banner and reveal the close button after a
 * delay, and onDestroy cancels them.
 */
package loseweight.weightloss.buttlegsworkout.activity.iap;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.cylalor.thirtydaylib.utils.BillingSupport;
import com.cylalor.thirtydaylib.utils.CurrencyUtils;
import com.cylalor.thirtydaylib.utils.DisplayUtils;
import com.cylalor.thirtydaylib.utils.IapConfigUtils;
import com.cylalor.thirtydaylib.utils.IapPriceUtils;
import com.cylalor.thirtydaylib.utils.NumberFormatUtils;
import com.cylalor.thirtydaylib.utils.StatusBarUtils;
import com.cylalor.thirtydaylib.views.ThemedAlertDialog;

import java.util.Map;
import java.util.Objects;

import analytics.EventLogger;

import app.AppInfo;
import app.DebugHelper;
import app.PrefUtils;

import base.BaseActivity;

import billing.BillingManager;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import kotlin.collections.MapsKt;

import config.RemoteFlags;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.TuplesKt;
import kotlin.Unit;

import buildinfo.BuildFlags;

import device.ScreenUtils;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;

import network.NetworkUtils;

import strings.StringDecoder;

import sync.SyncManager;

import views.IapOldViews;

public final class IapOldActivity extends BaseActivity {

    /**
     * Created on the first getPages call and reused afterwards, so every view lookup goes through
     * one IapOldViews instance.
     */
    private final Lazy pagesLazy = LazyKt.lazy(() -> {
        final AppCompatDelegate delegate = getDelegate();
        return new IapOldViews(delegate);
    });

    private final IapOldViews getPages() {
        return (IapOldViews) pagesLazy.getValue();
    }

    /**
     * Computed on first use and cached for the life of the activity, so a later change in the
     * config is not picked up until the screen is recreated.
     */
    private final Lazy isLargeScreenLazy = LazyKt.lazy(() -> IapConfigUtils.isLargeScreen(IapOldActivity.this));

    /**
     * Cached like the flag above; it steers the description text and whether the trial views are
     * shown.
     */
    private final Lazy isPaidRegionLazy = LazyKt.lazy(() -> CurrencyUtils.INSTANCE.isPaidRegion(IapOldActivity.this));

    private final boolean isLargeScreen() {
        return (Boolean) isLargeScreenLazy.getValue();
    }

    private final boolean isPaidRegion() {
        return (Boolean) isPaidRegionLazy.getValue();
    }

    /**
     * Maps each plan key to the name used in analytics events logged when the purchase button is
     * tapped.
     */
    private final Map<String, String> skuIds = MapsKt.mapOf(
            TuplesKt.to(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            TuplesKt.to(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            TuplesKt.to(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    );

    /**
     * A second plan-key-to-name map, used only for the events logged after a successful purchase.
     */
    private final Map<String, String> skuIdsAlt = MapsKt.mapOf(
            TuplesKt.to(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            TuplesKt.to(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            TuplesKt.to(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    );

    /**
     * The six price strings below are filled by bindPrices and then written into the plan labels.
     */
    private String textYearly = "";
    private String textYearlyDaily = "";
    private String textMonthly = "";
    private String textMonthlyDaily = "";
    private String textLifetime = "";
    private String textLifetimeDaily = "";

    /**
     * Holds the plan key last passed to selectPlan; purchaseSelected buys this plan and looks it
     * up in the sku maps.
     */
    private String selectedPlan = StringDecoder.decode("", "");
    /**
     * Stays empty until onResume copies the intent extra into it.
     */
    private String source = "";

    /**
     * Built lazily so that the same Runnable instance is posted in initViews and removed in
     * onDestroy, because removeCallbacks matches by instance.
     */
    private final Lazy showCloseRunnableLazy = LazyKt.lazy(() -> (Runnable) () -> {
        final IapOldActivity activity = IapOldActivity.this;
        View v = activity.getPages().getCloseButton();
        if (v != null) v.setVisibility(View.VISIBLE);
    });

    /**
     * Slides the banner up by its own height and sets it to GONE only when the animation ends, so
     * updateBanner's GONE check sees the final state.
     */
    private final Lazy slideOutRunnableLazy = LazyKt.lazy(() -> (Runnable) () -> {
        final IapOldActivity activity = IapOldActivity.this;
        View v = activity.getPages().getTopBanner();
        if (v != null) {
            v.animate()
                    .translationY(-v.getHeight())
                    .withEndAction(() -> {
                        final View ev = v;
                        ev.setVisibility(View.GONE);
                    });
        }
    });

    /**
     * Makes the banner visible as the slide-down starts and then calls updateBanner(true), which
     * queues a slide-out 3000 ms later; one slide-in therefore shows the banner for about three
     * seconds.
     */
    private final Lazy slideInRunnableLazy = LazyKt.lazy(() -> (Runnable) () -> {
        final IapOldActivity activity = IapOldActivity.this;
        View v = activity.getPages().getTopBanner();
        if (v != null) {
            v.animate()
                    .translationY(0f)
                    .withStartAction(() -> {
                        final View ev = v;
                        final IapOldActivity ea = activity;
                        ev.setVisibility(View.VISIBLE);
                        updateBannerStatic(ea, true);
                    });
        }
    });


    /**
     * Picks one of two decoded event prefixes: the first only when isNoSource is false and the
     * remote IAP flag is on, otherwise the second.
     */
    private final String eventPrefixA() {
        if (!isNoSource() && RemoteFlags.IAP_FLAG.isEnabled(this)) {
            return StringDecoder.decode("", "");
        }
        return StringDecoder.decode("", "");
    }

    /**
     * Picks one of two decoded prefixes based only on isNoSource; used for purchase, close and
     * resume events.
     */
    private final String eventPrefixB() {
        return isNoSource()
                ? StringDecoder.decode("", "")
                : StringDecoder.decode("", "");
    }

    /**
     * True when source equals one decoded key; this check gates the close delay, the event
     * prefixes and the restore event.
     */
    private final boolean isNoSource() {
        return Objects.equals(source, StringDecoder.decode("", ""));
    }

    /**
     * Scales the plan's numeric price by daysPerWeek/daysPerYearOrMonth and puts the currency
     * symbol of the display price on the same side. For example, a yearly value of 36.5 with 7 and
     * 365 gives 36.5 * 7 / 365 = 0.7, which is formatted by NumberFormatUtils.format with 2.
     */
    private final String formatPrice(String price, String slash, int daysPerWeek, int daysPerYearOrMonth) {
        final CurrencyUtils w = CurrencyUtils.INSTANCE;
        String currency = w.getCurrencyPrefix(price);
        // An empty prefix means the currency is looked up as a suffix, and the return line then
        // appends it after the number instead of placing it in front.
        boolean isStart = currency.length() == 0;
        if (isStart) {
            currency = w.getCurrencySuffix(price);
        }
        // Double.parseDouble throws NumberFormatException if the price value string is not
        // numeric, and nothing here catches it.
        String topPrice = NumberFormatUtils.format(2, (Double.parseDouble(slash) * daysPerWeek) / daysPerYearOrMonth);

        // When the display price contains a decoded marker, a decoded substitution is applied to
        // the computed number.
        if (price.contains(StringDecoder.decode("", ""))) {
            topPrice = topPrice.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        // Puts the number before the currency when the currency came from the suffix, and after it
        // otherwise.
        return isStart ? (topPrice + currency) : (currency + topPrice);
    }

    /**
     * Builds the full and per-period strings for the three plans, then writes them into the
     * labels; which one goes on the primary line depends on the screen size.
     */
    private void bindPrices() {
        // yearly
        textYearly = getString(R.string.fit_price_per_year, IapPriceUtils.getYearlyPrice(this));

        // Per-period text for yearly uses divisor 365; monthly below uses 30 (value * 7 / 30) and
        // lifetime uses 90.
        textYearlyDaily = getString(
                R.string.fit_price_per_day,
                formatPrice(IapPriceUtils.getYearlyPrice(this), IapPriceUtils.INSTANCE.getYearlyPriceValue(this), 7, 365));

        // monthly
        textMonthly = getString(R.string.fit_price_per_month, IapPriceUtils.getMonthlyPrice(this));
        textMonthlyDaily = getString(
                R.string.fit_price_per_day,
                formatPrice(IapPriceUtils.getMonthlyPrice(this), IapPriceUtils.INSTANCE.getMonthlyPriceValue(this), 7, 30));

        // lifetime
        textLifetime = getString(R.string.fit_price_lifetime, IapPriceUtils.getLifetimePrice(this));
        textLifetimeDaily = getString(
                R.string.fit_price_per_day,
                formatPrice(IapPriceUtils.getLifetimePrice(this), IapPriceUtils.INSTANCE.getLifetimePriceValue(this), 7, 90));

        // Only the trial text content is set here; selectPlan decides whether that view is
        // visible.
        if (isLargeScreen()) {
            TextView tv = getPages().getTrialText();
            if (tv != null) tv.setText(getString(R.string.fit_weight_saved));
        } else {
            TextView tv = getPages().getTrialText();
            if (tv != null) {
                tv.setText(getString(R.string.fit_charged_yearly, IapPriceUtils.getYearlyPrice(this))
                        + "\n"
                        + getString(R.string.fit_money_back));
            }
        }

        // labels
        if (isLargeScreen()) {
            // Large screens show the full plan price as the primary line and the per-period price
            // as the secondary line.
            TextView tvMonth = getPages().getMonthlyPrimaryText();
            if (tvMonth != null) tvMonth.setText(textMonthly);

            TextView tvMonthDaily = getPages().getMonthlySecondaryText();
            if (tvMonthDaily != null) tvMonthDaily.setText(textMonthlyDaily);

            TextView tvYear = getPages().getYearlyPrimaryText();
            if (tvYear != null) tvYear.setText(textYearly);

            TextView tvYearDaily = getPages().getYearlySecondaryText();
            if (tvYearDaily != null) tvYearDaily.setText(textYearlyDaily);

            TextView tvLife = getPages().getLifetimePrimaryText();
            if (tvLife != null) tvLife.setText(textLifetime);

            TextView tvLifeDaily = getPages().getLifetimeSecondaryText();
            if (tvLifeDaily != null) tvLifeDaily.setText(textLifetimeDaily);
        } else {
            // Other screens swap the two lines: the per-period price becomes primary and the full
            // price secondary.
            TextView tvMonth = getPages().getMonthlyPrimaryText();
            if (tvMonth != null) tvMonth.setText(textMonthlyDaily);

            TextView tvMonthDaily = getPages().getMonthlySecondaryText();
            if (tvMonthDaily != null) tvMonthDaily.setText(textMonthly);

            TextView tvYear = getPages().getYearlyPrimaryText();
            if (tvYear != null) tvYear.setText(textYearlyDaily);

            TextView tvYearDaily = getPages().getYearlySecondaryText();
            if (tvYearDaily != null) tvYearDaily.setText(textYearly);

            TextView tvLife = getPages().getLifetimePrimaryText();
            if (tvLife != null) tvLife.setText(textLifetimeDaily);

            TextView tvLifeDaily = getPages().getLifetimeSecondaryText();
            if (tvLifeDaily != null) tvLifeDaily.setText(textLifetime);
        }

        // The switch layout appears only on large screens.
        View sw = getPages().getSwitchLayout();
        if (sw != null) sw.setVisibility(isLargeScreen() ? View.VISIBLE : View.GONE);

        // Runs after the labels are filled, so the small-screen changes apply to views that
        // already hold their final text.
        if (ScreenUtils.isSmallScreen(this)) {
            getPages().adaptSmallScreen();
        }
    }

    /**
     * Applies the selected or unselected look to one plan's views; every view argument may be null
     * and is then skipped.
     */
    private final void styleOptions(
            boolean active,
            View bgMonthOrLabel,
            View bgYearly,
            AppCompatTextView yearTxt,
            AppCompatTextView daily
    ) {
        // Selected look: both backgrounds get the same stroked drawable, the primary text turns
        // bold, and the secondary text gets an accent color and a tinted background.
        if (active) {
            if (bgMonthOrLabel != null) {
                bgMonthOrLabel.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_r12_stroke8_6b4fef_c347fd));
            }
            if (bgYearly != null) {
                bgYearly.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_r12_stroke8_6b4fef_c347fd));
            }
            if (yearTxt != null) {
                yearTxt.setTypeface(ResourcesCompat.getFont(this, R.font.hind_siliguri_bold));
            }
            if (daily != null) {
                daily.setTextColor(ContextCompat.getColor(this, R.color.color_6d4ff0));
            }
            if (daily != null) {
                daily.setBackgroundColor(ContextCompat.getColor(this, R.color.color_146d4ff0));
            }
        } else {
            // Unselected look: the card background is removed, the border gets a light grey
            // stroke, the primary text uses the medium font, and the secondary text turns black on
            // a translucent grey.
            if (bgMonthOrLabel != null) {
                bgMonthOrLabel.setBackground(null);
            }
            if (bgYearly != null) {
                bgYearly.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_r12_stroke2_e5e5e5));
            }
            if (yearTxt != null) {
                yearTxt.setTypeface(ResourcesCompat.getFont(this, R.font.hind_siliguri_medium));
            }
            if (daily != null) {
                daily.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            if (daily != null) {
                daily.setBackgroundColor(ContextCompat.getColor(this, R.color.color_80e6e6e6));
            }
        }
    }

    /**
     * Records the plan and restyles every plan-dependent view; it must run after getPages is
     * usable, and the purchase button uses the plan stored here.
     */
    private void selectPlan(String plan) {
        selectedPlan = plan;

        // styles
        styleOptions(
                Objects.equals(plan, StringDecoder.decode("", "")),
                getPages().getYearlyCard(),
                getPages().getYearlyBorder(),
                getPages().getYearlyPrimaryText(),
                getPages().getYearlySecondaryText()
        );

        styleOptions(
                Objects.equals(plan, StringDecoder.decode("", "")),
                getPages().getMonthlyCard(),
                getPages().getMonthlyBorder(),
                getPages().getMonthlyPrimaryText(),
                getPages().getMonthlySecondaryText()
        );

        styleOptions(
                Objects.equals(plan, StringDecoder.decode("", "")),
                getPages().getLifetimeCard(),
                getPages().getLifetimeBorder(),
                getPages().getLifetimePrimaryText(),
                getPages().getLifetimeSecondaryText()
        );

        // purchase bg
        View purchaseBg = getPages().getPurchaseBackground();
        // The purchase background uses the accent color for one decoded plan key and black for
        // every other plan.
        if (purchaseBg != null) {
            purchaseBg.setBackgroundColor(
                    ContextCompat.getColor(
                            this,
                            Objects.equals(plan, StringDecoder.decode("", ""))
                                    ? R.color.color_6b4fef
                                    : R.color.black
                    )
            );
        }

        // desc
        if (isLargeScreen()) {
            TextView title = getPages().getLargeDescription();
            if (title != null) {
                title.setText(
                        Objects.equals(plan, StringDecoder.decode("", ""))
                        ? (isPaidRegion()
                        ? getString(R.string.fit_per_month, IapPriceUtils.getYearlyPrice(this))
                        : getString(R.string.fit_price_per_year, IapPriceUtils.getYearlyPrice(this)))
                        : (Objects.equals(plan, StringDecoder.decode("", ""))
                        ? getString(R.string.fit_price_per_month, IapPriceUtils.getMonthlyPrice(this))
                        : getString(R.string.fit_price_lifetime, IapPriceUtils.getLifetimePrice(this)))
                );
            }
        } else {
            TextView des = getPages().getDescription();
            if (des != null) {
                des.setText(
                        (isPaidRegion() && Objects.equals(plan, StringDecoder.decode("", "")))
                                ? getString(R.string.per_month, StringDecoder.decode("", ""))
                                : getString(R.string.per_day)
                );
            }
        }

        View days = getPages().getTrialText();
        if (days != null) {
            // Two cases show the trial text: the first decoded key in a paid region on a non-large
            // screen, or the second decoded key in a paid region on a large screen.
            final boolean show = (
                    (Objects.equals(plan, StringDecoder.decode("", "")) && isPaidRegion() && !isLargeScreen())
                            || (isLargeScreen() && Objects.equals(plan, StringDecoder.decode("", "")) && isPaidRegion())
            );
            days.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        View no = getPages().getTrialNote();
        if (no != null) {
            // The trial note appears only on non-large screens, for one decoded key and only in a
            // paid region.
            final boolean show = (Objects.equals(plan, StringDecoder.decode("", "")) && isPaidRegion() && !isLargeScreen());
            no.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        // Only one of the two description views is visible at a time, chosen by screen size.
        View descLarge = getPages().getLargeDescription();
        if (descLarge != null) descLarge.setVisibility(isLargeScreen() ? View.VISIBLE : View.GONE);
        View descSmall = getPages().getDescription();
        if (descSmall != null) descSmall.setVisibility(isLargeScreen() ? View.GONE : View.VISIBLE);
    }

    /**
     * Schedules a banner animation: hide queues a slide-out after 3000 ms, and show queues a
     * slide-in after 200 ms. Either request is dropped when the banner is already in the target
     * visibility. A null banner schedules nothing.
     */
    private void updateBanner(boolean hide) {
        if (hide) {
            View v = getPages().getTopBanner();
            if (v != null && v.getVisibility() == View.GONE) return;
            final View g = getPages().getTopBanner();
            if (g != null) {
                g.postDelayed(slideOutRunnable(), 3000L);
            }
        } else {
            View v = getPages().getTopBanner();
            if (v != null && v.getVisibility() == View.VISIBLE) return;
            final View g = getPages().getTopBanner();
            if (g != null) {
                g.postDelayed(slideInRunnable(), 200L);
            }
        }
    }

    /**
     * Writes the decoded preference flag as true only when it is not already set.
     */
    private void markShown() {
        boolean seen = PrefUtils.getBoolean(this, StringDecoder.decode("", ""), false);
        if (!seen) PrefUtils.putBoolean(this, StringDecoder.decode("", ""), true);
    }

    /**
     * Logs three events with the plan's analytics name from skuIds before checking the network, so
     * the events are recorded even when the purchase does not start. If selectedPlan is not a key
     * in the map, get returns null and the event text contains "null".
     */
    private void purchaseSelected() {
        EventLogger.logEvent(this, skuIds.get(selectedPlan) + "_" + source);
        EventLogger.logEvent(this, eventPrefixA() + "_" + skuIds.get(selectedPlan));
        EventLogger.logEvent(this, eventPrefixB() + "_" + skuIds.get(selectedPlan));

        // network
        if (!NetworkUtils.isConnected(this)) {
            // When offline, a toast is shown and the method returns without calling billing.
            Toast.makeText(this, getString(R.string.buy_no_network_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        // billing available?
        if (BillingSupport.getInstance().isSupported(this)) {
            // The callback takes action only on success: it logs three events named from
            // skuIdsAlt, shows a toast and leaves the screen through goHome. A failed purchase
            // leaves the screen open.
            IapPriceUtils.purchase(this, selectedPlan, (success, unused) -> {
                if (((Boolean) success)) {
                    EventLogger.logEvent(IapOldActivity.this,
                            altSkuMapOf(IapOldActivity.this).get(getSelectedSku()) + "_" + getSource());
                    EventLogger.logEvent(IapOldActivity.this,
                            sku1Of(IapOldActivity.this) + "_" + altSkuMapOf(IapOldActivity.this).get(getSelectedSku()));
                    EventLogger.logEvent(IapOldActivity.this,
                            sku2Of(IapOldActivity.this) + "_" + altSkuMapOf(IapOldActivity.this).get(getSelectedSku()));
                    Toast.makeText(IapOldActivity.this, getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
                    goHomeStatic(IapOldActivity.this);
                }
                return Unit.INSTANCE;
            });
        } else {
            showErrorDialog();
        }
    }

    /**
     * Static bridge used from the purchase callback to call the private goHome.
     */
    public static final void goHomeStatic(IapOldActivity activity) {
        activity.goHome();
    }

    /**
     * Leaves the screen. When source equals a decoded key, it records the shown flag, syncs data
     * and opens LWIndexActivity with a boolean extra, then finishes. Otherwise it calls
     * super.onBackPressed, which skips this class's onBackPressed guard.
     */
    private void goHome() {
        EventLogger.logEvent(this, eventPrefixB() + StringDecoder.decode("", ""));
        if (Objects.equals(source, StringDecoder.decode("", ""))) {
            markShown();
            reportPurchaseOpen();

            Intent intent = new Intent(this, LWIndexActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), true);
            startActivity(intent);

            // Called right after startActivity so that the slide animation applies to this switch.
            overridePendingTransition(R.anim.slide_in_right_true, R.anim.slide_out_left_true);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private final Runnable slideOutRunnable() {
        return (Runnable) slideOutRunnableLazy.getValue();
    }

    private final Runnable slideInRunnable() {
        return (Runnable) slideInRunnableLazy.getValue();
    }

    /**
     * Sends AppInfo's sync data through SyncManager; it is called only when leaving by the
     * LWIndexActivity path.
     */
    private void reportPurchaseOpen() {
        SyncManager.getInstance().sync(this, AppInfo.getSyncData());
    }

    /**
     * Only reached in debug builds; tapping the button calls updateBanner(false) to replay the
     * banner slide-in.
     */
    private void setupDebugButton() {
        View tv = findViewById(R.id.btn_debug);
        DebugHelper.Companion.attachDebugView(tv, DisplayUtils.dpToPx(this, 20f), true);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(v -> updateBanner(false));
    }

    /**
     * Static bridge that gives the purchase callback the map of names used for events after a
     * purchase.
     */
    public static final Map altSkuMapOf(IapOldActivity activity) {
        return activity.skuIdsAlt;
    }

    private final Runnable showCloseRunnable() {
        return (Runnable) showCloseRunnableLazy.getValue();
    }

    /**
     * Static bridge used by the slide-in start action to queue the slide-out.
     */
    public static final void updateBannerStatic(IapOldActivity activity, boolean hide) {
        activity.updateBanner(hide);
    }

    /**
     * Static bridge for the purchase callback; it returns eventPrefixA.
     */
    public static final String sku1Of(IapOldActivity activity) {
        return activity.eventPrefixA();
    }

    /**
     * Static bridge for the purchase callback; it returns eventPrefixB.
     */
    public static final String sku2Of(IapOldActivity activity) {
        return activity.eventPrefixB();
    }

    /**
     * Shows a dialog when billing is not supported; any exception thrown while building or showing
     * it is printed and otherwise ignored.
     */
    private void showErrorDialog() {
        try {
            final ThemedAlertDialog.Builder b = new ThemedAlertDialog.Builder(this);
            b.setMessage(R.string.purchase_error_tips);
            b.setNeutralButton(R.string.got_it, null);
            b.create().show();
        } catch (Exception e) { e.printStackTrace(); }
    }

    // --- Base overrides ---
    @Override public int getLayoutId() { return R.layout.activity_iap_old; }
    @Override public String getScreenName() { return ""; }
    /**
     * Order matters here: listeners and margins are set first, then selectPlan for the default
     * plan, then bindPrices, and finally the banner slide-out is queued.
     */
    @Override public void initViews() {
        if (BuildFlags.isDebug()) {
            setupDebugButton();
        }

        // Billing is set up with the application context before any purchase or restore query can
        // be started from the views.
        final BillingManager billing = BillingManager.Companion.getInstance();
        billing.init(getApplicationContext());

        // Show the close button after a delay
        if (isNoSource() && BillingSupport.getInstance().isSupported(this) && IapConfigUtils.getCloseDelay(this) > 0) {
            View v = getPages().getCloseButton();
            if (v != null) v.setVisibility(View.GONE);

            final View x = getPages().getCloseButton();
            if (x != null) {
                x.postDelayed(showCloseRunnable(), IapConfigUtils.getCloseDelay(this));
            }
        }

        // Plan click binding
        View card = getPages().getYearlyCard();
        if (card != null) {
            // Each card passes its own decoded plan key to selectPlan.
            card.setOnClickListener(v -> selectPlan(StringDecoder.decode("", "")));
        }
        View card2 = getPages().getMonthlyCard();
        if (card2 != null) {
            card2.setOnClickListener(v -> selectPlan(StringDecoder.decode("", "")));
        }
        View card3 = getPages().getLifetimeCard();
        if (card3 != null) {
            card3.setOnClickListener(v -> selectPlan(StringDecoder.decode("", "")));
        }

        // purchase action card
        View purchase = getPages().getPurchaseButton();
        if (purchase != null) {
            purchase.setOnClickListener(v -> purchaseSelected());
        }

        // Close
        int sh = StatusBarUtils.getStatusBarHeight(this);
        View home = getPages().getCloseButton();
        if (home != null) {
            ViewGroup.LayoutParams lp = home.getLayoutParams();
            if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mLp = (ViewGroup.MarginLayoutParams) lp;
                // This replaces the top margin with the status bar height rather than adding to
                // it, unlike the banner padding further down, which adds to the existing value.
                mLp.setMargins(
                        mLp.leftMargin,
                        sh,
                        mLp.rightMargin,
                        mLp.bottomMargin
                );
            }
            home.setOnClickListener(v -> goHome());
        }

        // Restore
        View restoreRoot = getPages().getRestoreLayout();
        if (restoreRoot != null) {
            ViewGroup.LayoutParams lp = restoreRoot.getLayoutParams();
            if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mLp = (ViewGroup.MarginLayoutParams) lp;
                mLp.setMargins(
                        mLp.leftMargin,
                        sh,
                        mLp.rightMargin,
                        mLp.bottomMargin
                );
            }
            AppCompatTextView tv = restoreRoot.findViewById(R.id.tv_restore);
            if (tv != null) {
                Paint p = tv.getPaint();
                // These flags replace the paint's existing flags with underline and anti-alias
                // only.
                if (p != null) p.setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            // Logs a restore event that includes source only when isNoSource is false, then asks
            // BillingManager to query existing purchases with a PurchaseListener bound to this
            // activity.
            restoreRoot.setOnClickListener(v -> {
                if (!isNoSource()) {
                    EventLogger.logEvent(this, StringDecoder.decode("", "") + source);
                }
                final BillingManager b = BillingManager.Companion.getInstance();
                b.queryPurchases(getApplicationContext(), new PurchaseListener(this));
            });
        }

        // Banner paddings
        View banner = getPages().getTopBanner();
        if (banner != null) {
            // The status bar height is added to the existing top padding, so this must run only
            // once per view or the offset would build up.
            banner.setPadding(
                    banner.getPaddingLeft(),
                    banner.getPaddingTop() + sh,
                    banner.getPaddingRight(),
                    banner.getPaddingBottom()
            );
        }

        // initial selection
        selectPlan(StringDecoder.decode("", ""));

        // bind price strings
        bindPrices();

        // slide the top banner out shortly
        View slideBar = getPages().getTopBanner();
        if (slideBar != null) {
            // This posts the slide-out directly, without the GONE check that updateBanner makes,
            // because the banner has not been animated yet at this point.
            slideBar.postDelayed(slideOutRunnable(), 200);
        }
    }

    @Override public void initData() { /* no-op */ }

    /**
     * Passes false to StatusBarUtils.setLightStatusBar for this screen.
     */
    @Override public void initStatusBar() { StatusBarUtils.setLightStatusBar(this, false); }

    /**
     * Reads source from the intent extra only while it is still empty, so the value stays fixed
     * once set; a missing extra leaves it empty. Each resume then logs three view events.
     */
    @Override protected void onResume() {
        super.onResume();
        if (source.length() == 0) {
            Intent i = getIntent();
            String src = i.getStringExtra(StringDecoder.decode("", ""));
            source = src != null ? src : source;
        }
        EventLogger.logEvent(this, StringDecoder.decode("", "") + source);
        EventLogger.logEvent(this, eventPrefixA() + StringDecoder.decode("", ""));
        EventLogger.logEvent(this, eventPrefixB() + StringDecoder.decode("", ""));
    }

    /**
     * When source equals the decoded key, a back press is ignored and the screen can only be left
     * through goHome or a purchase.
     */
    @Override public void onBackPressed() {
        if (!Objects.equals(source, StringDecoder.decode("", ""))) {
            super.onBackPressed();
        }
    }

    /**
     * Removes the posted close and banner Runnables so that they do not run on views of a
     * destroyed activity; this works because the lazies return the same instances that were
     * posted.
     */
    @Override protected void onDestroy() {
        View v = getPages().getCloseButton();
        if (v != null) v.removeCallbacks(showCloseRunnable());
        View h = getPages().getTopBanner();
        if (h != null) h.removeCallbacks(slideOutRunnable());
        h = getPages().getTopBanner();
        if (h != null) h.removeCallbacks(slideInRunnable());
        super.onDestroy();
    }

    /**
     * Returns the source read in onResume, used by the purchase callback in its event names.
     */
    public final String getSource() { return source; }

    /**
     * Returns the selected plan key, used by the purchase callback to look up names in skuIdsAlt.
     */
    public final String getSelectedSku() { return selectedPlan; }
}
