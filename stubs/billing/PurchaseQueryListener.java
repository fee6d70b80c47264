// Stand-in for the in-house billing library's purchase query listener (not served by Maven Central).
package billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

public interface PurchaseQueryListener {

    void onSetupFailed(String message);

    void onQueryResult(ArrayList<Purchase> purchases);

    void onQueryFailed(String message);
}
