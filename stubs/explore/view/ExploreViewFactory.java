// Stand-in for the vendor Explore library (explore.*, not served by Maven Central): makes the Explore view for a set-up.
package explore.view;

import explore.config.ExploreConfig;

public final class ExploreViewFactory {
    private ExploreViewFactory() {
    }

    public static ExploreView create(ExploreConfig config) {
        return new ExploreView(config);
    }
}
