// Stand-in for the in-house billing library's Play Billing client (Google Play Billing is not served by Maven Central):
// there is no billing service, so setup fails as Play Billing reports BILLING_UNAVAILABLE, queries answer with that
// failure and purchases end unpaid (not successful, not cancelled by the user). Each product details query it
// sends (for the ids registered in ProductRegistry) is kept in getProductQueries(); none is answered.
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BillingManager {

    public static final Companion Companion = new Companion();

    private static final String UNAVAILABLE = "Billing service unavailable on device";

    private static BillingManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<List<String>> productQueries = new ArrayList<>();

    private BillingManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized BillingManager getInstance() {
            if (instance == null) {
                instance = new BillingManager();
            }
            return instance;
        }
    }

    /**
     * Starts the connection to the store and asks for the details (prices) of the registered products;
     * with no billing service the setup fails and no details come back.
     */
    public void init(Context context) {
        queryProductDetails();
    }

    private synchronized void queryProductDetails() {
        productQueries.add(ProductRegistry.INSTANCE.getProductIds());
    }

    /** The product ids of each details query sent to the store, oldest first. */
    public synchronized List<List<String>> getProductQueries() {
        return new ArrayList<>(productQueries);
    }

    public void queryPurchases(Context context, PurchaseQueryListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> listener.onSetupFailed(UNAVAILABLE));
    }

    /**
     * Launches the store's purchase flow for sku, which needs its product details: they are asked for first.
     * The callback gets (success, canceled).
     */
    public void launchPurchase(Context context, String sku, Function2<? super Boolean, ? super Boolean, Unit> callback) {
        queryProductDetails();
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> callback.invoke(false, false));
    }
}
