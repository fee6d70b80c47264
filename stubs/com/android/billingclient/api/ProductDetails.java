// Stand-in for com.android.billingclient.api.ProductDetails (Google Play Billing, not served by Maven Central):
// one product as the store describes it. Obfuscated member names as the app calls them: d() type, f() title, a() description.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;
    private final String productType;
    private final String title;
    private final String description;
    private final String formattedPrice;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String freeTrialPeriod;

    /**
     * Takes every field as an argument, while the library's ProductDetails is parsed from the
     * store's JSON and gives prices only through its offer details.
     */
    public ProductDetails(String productId, String productType, String title, String description,
                          String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String freeTrialPeriod) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.description = description;
        this.formattedPrice = formattedPrice;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public String getProductId() {
        return productId;
    }

    /** getProductType */
    public String d() {
        return productType;
    }

    /** getTitle */
    public String f() {
        return title;
    }

    /** getDescription */
    public String a() {
        return description;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /** ISO-8601 period of the free trial (e.g. "P7D"), "" when the product has none. */
    public String getFreeTrialPeriod() {
        return freeTrialPeriod == null ? "" : freeTrialPeriod;
    }
}
