// Stand-in for the in-house billing library's stored purchase list (com.android.billing, not served by Maven Central).
package com.android.billing.data;

import java.util.ArrayList;
import java.util.List;

public class PurchaseData {

    private final List<String> purchaseList;

    public PurchaseData() {
        this(new ArrayList<>());
    }

    public PurchaseData(List<String> purchaseList) {
        this.purchaseList = purchaseList == null ? new ArrayList<>() : purchaseList;
    }

    public List<String> getPurchaseList() {
        return purchaseList;
    }
}
