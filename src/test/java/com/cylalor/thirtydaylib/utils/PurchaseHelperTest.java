/*
 * Tests premium state against the billing manager set up for tests, which answers every purchase
 * as not paid. A purchase attempt must send one product query for the registered ids, call back
 * once with neither success nor cancel, and leave the user free with no stored purchases. Opening
 * the paywall must send one more query and leave every price empty.
 */
package com.cylalor.thirtydaylib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import billing.BillingManager;
import billing.ProductRegistry;
import billing.purchase.PurchaseStore;
import kotlin.Unit;
import loseweight.weightloss.buttlegsworkout.activity.iap.IapReviewActivity;
import org.robolectric.Robolectric;
import start.BehindGuards;

/** Premium state with the billing stand-in, which answers every purchase with "not paid". */
public class PurchaseHelperTest extends BehindGuards {

    /**
     * Reads the newest query; it throws if none was sent, so it is only called after an action
     * that queries.
     */
    private static List<String> lastProductQuery() {
        List<List<String>> queries = BillingManager.Companion.getInstance().getProductQueries();
        return queries.get(queries.size() - 1);
    }

    @Test
    public void purchaseAttemptEndsUnpaidAndLeavesTheUserFree() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PurchaseHelper.isProUnlocked(context));

        List<Boolean> result = new ArrayList<>();
        // The callback returns Unit.INSTANCE because it implements a Kotlin function type from
        // Java.
        PurchaseHelper.launchPurchase(context, "premium.yearly", (success, canceled) -> {
            result.add(success);
            result.add(canceled);
            return Unit.INSTANCE;
        });
        // The purchase answer arrives on the main looper, so the queue is drained before the
        // checks.
        ShadowLooper.idleMainLooper();

        // the store is asked about the products App registered at start
        assertEquals(ProductRegistry.INSTANCE.getProductIds(), lastProductQuery());
        assertTrue(lastProductQuery().contains("premium.monthly1"));
        // Two entries mean exactly one callback, so a repeated callback would fail here.
        assertEquals(2, result.size());
        assertFalse(result.get(0));
        // Both flags false means the attempt neither succeeded nor counted as a user cancel.
        assertFalse(result.get(1));
        assertFalse(PurchaseHelper.isProUnlocked(context));
        assertTrue(PurchaseStore.INSTANCE.getPurchaseArrayList().isEmpty());
    }

    @Test
    public void paywallAsksForThePricesOfTheRegisteredProducts() {
        // The count is taken before the activity starts, because the earlier test in this class
        // may have left queries behind.
        int before = BillingManager.Companion.getInstance().getProductQueries().size();
        Robolectric.buildActivity(IapReviewActivity.class).setup();
        // Setting up the paywall must send exactly one query.
        assertEquals(before + 1, BillingManager.Companion.getInstance().getProductQueries().size());
        assertEquals(ProductRegistry.INSTANCE.getProductIds(), lastProductQuery());
        assertTrue(lastProductQuery().contains("premium.yearly"));

        // no details came back, so the prices stay empty
        Context context = RuntimeEnvironment.getApplication();
        // With no product details, the text prices are empty and the numeric prices read "0".
        assertEquals("", PurchaseHelper.getYearPrice(context));
        assertEquals("", PurchaseHelper.getMonthPrice(context));
        assertEquals("0", PurchaseHelper.getYearPriceValue(context));
        assertEquals("0", PurchaseHelper.getDiscountYearPriceValue(context));
    }
}
