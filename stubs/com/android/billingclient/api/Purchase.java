// Stand-in for com.android.billingclient.api.Purchase (Google Play Billing, not served by Maven Central): a purchase's product ids.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {

    private final List<String> products;

    /**
     * Built from a product list, not JSON.
     */
    public Purchase(List<String> products) {
        this.products = new ArrayList<>(products);
    }

    public List<String> getProducts() {
        return products;
    }
}
