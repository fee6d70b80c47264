// Stand-in for the in-house billing library's product list (Play Billing is not served by Maven Central): it keeps the SKU ids the app registers.
package billing;

import java.util.ArrayList;
import java.util.List;

/**
 * The premium subscription ids the app sells, registered at the app's start.
 */
public final class ProductRegistry {

    public static final ProductRegistry INSTANCE = new ProductRegistry();

    private final List<String> productIds = new ArrayList<>();

    private ProductRegistry() {
    }

    public synchronized ProductRegistry add(String productId) {
        if (productId != null && !productIds.contains(productId)) {
            productIds.add(productId);
        }
        return this;
    }

    /** The registered ids, in the order they were added. */
    public synchronized List<String> getProductIds() {
        return new ArrayList<>(productIds);
    }
}
