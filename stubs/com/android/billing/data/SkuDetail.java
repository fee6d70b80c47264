// Stand-in for the in-house billing library's product record (com.android.billing, not served by Maven Central).
package com.android.billing.data;

import com.android.billingclient.api.ProductDetails;

public class SkuDetail {

    private final String productId;
    private final String type;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String title;
    private final String description;
    private final ProductDetails productDetails;

    public SkuDetail(String productId, String type, String price, long priceAmountMicros, String priceCurrencyCode,
                     String title, String description, ProductDetails productDetails) {
        this.productId = productId;
        this.type = type;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.title = title;
        this.description = description;
        this.productDetails = productDetails;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }
}
