/*
 * Answers premium status from the purchase store, starts purchases through BillingManager, and
 * turns cached product records into price texts for the paywalls. Each price getter maps a fixed
 * product id to either the store's formatted price or a plain amount derived from micros; the
 * paywall-specific getters pick which of those each card shows.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;

import com.android.billing.data.SkuDetail;


import billing.BillingManager;
import billing.ProductRegistry;
import billing.purchase.PurchaseStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Premium state and prices for the paywalls. A user is premium once the purchase store holds one of
 * the products the app registered (App.initPremiumProducts); prices come from the store's cached
 * product records and are empty (amount "0") until the store has answered. Members are static;
 * INSTANCE is kept for callers that use it.
 */
public final class PurchaseHelper {

    public static final PurchaseHelper INSTANCE = new PurchaseHelper();

    // the paywalls' year, month, quarter and discount-year products, among those App registers
    private static final String SKU_YEAR = "premium.yearly";
    private static final String SKU_MONTH = "premium.monthly";
    private static final String SKU_QUARTER = "premium.quarterly";
    private static final String SKU_DISCOUNT_YEAR = "premium.yearly1";

    private PurchaseHelper() {
    }

    public static boolean isProUnlocked(Context context) {
        // Any one registered product found in the store is enough; an empty registry means not
        // premium.
        for (String sku : ProductRegistry.INSTANCE.getProductIds()) {
            if (PurchaseStore.INSTANCE.isPurchased(sku)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the purchase of sku; the callback gets (success, canceled). A bought sku is stored. */
    public static void launchPurchase(Context context, String sku, Function2<? super Boolean, ? super Boolean, Unit> callback) {
        BillingManager.Companion.getInstance().launchPurchase(context, sku, (success, canceled) -> {
            // The sku is added to the purchase store before the callback is invoked, so the store
            // already holds it when the callback runs.
            if (success) {
                PurchaseStore.INSTANCE.addPurchase(sku);
            }
            if (callback != null) {
                callback.invoke(success, canceled);
            }
            // The Kotlin function type must return Unit, hence Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    private static String price(String sku) {
        SkuDetail detail = PurchaseStore.INSTANCE.getSkuDetail(sku);
        // Empty text when the store has no record or the record has no price, so a paywall shows a
        // blank instead of failing.
        return detail == null || detail.getPrice() == null ? "" : detail.getPrice();
    }

    // the plain amount, e.g. "29.99"; "0" while the product is not known
    private static String priceValue(String sku) {
        SkuDetail detail = PurchaseStore.INSTANCE.getSkuDetail(sku);
        // With no record yet it returns "0" rather than an empty text, so callers parsing it as a
        // number still work.
        if (detail == null) {
            return "0";
        }
        // Micros divided by a million as a double: 29990000 gives "29.99", and 30000000 gives
        // "30.0".
        return String.valueOf(detail.getPriceAmountMicros() / 1000000.0d);
    }

    public static String getYearPrice(Context context) {
        return price(SKU_YEAR);
    }

    public static String getMonthPrice(Context context) {
        return price(SKU_MONTH);
    }

    public static String getQuarterPrice(Context context) {
        return price(SKU_QUARTER);
    }

    public static String getDiscountYearPrice(Context context) {
        return price(SKU_DISCOUNT_YEAR);
    }

    public static String getYearPriceValue(Context context) {
        return priceValue(SKU_YEAR);
    }

    public static String getMonthPriceValue(Context context) {
        return priceValue(SKU_MONTH);
    }

    public static String getQuarterPriceValue(Context context) {
        return priceValue(SKU_QUARTER);
    }

    public static String getDiscountYearPriceValue(Context context) {
        return priceValue(SKU_DISCOUNT_YEAR);
    }

    // the review paywall's cards: year, quarter and month, each as price text and plain amount
    public static String getProductDetailText(Context context) {
        // The year card's formatted price.
        return getYearPrice(context);
    }

    public static String getPriceTextLabel(Context context) {
        // The year card's plain amount.
        return getYearPriceValue(context);
    }

    public static String getProductLabel(Context context) {
        // The quarter card's formatted price.
        return getQuarterPrice(context);
    }

    public static String getPriceText(Context context) {
        // The quarter card's plain amount.
        return getQuarterPriceValue(context);
    }

    public static String getProductSummary(Context context) {
        // The month card's formatted price.
        return getMonthPrice(context);
    }

    public static String getPriceTextAlt(Context context) {
        // The month card's plain amount.
        return getMonthPriceValue(context);
    }

    // the discount sheet: the offer's price text and its plain amount
    public static String getProductName(Context context) {
        // The discount offer's formatted price.
        return getDiscountYearPrice(context);
    }

    public static String getFormattedPrice(Context context) {
        // The discount offer's plain amount.
        return getDiscountYearPriceValue(context);
    }
}
