// Stand-in for the in-house ad-mediation library's per-source ad request (not served by Maven Central):
// which adapter class to use, its order tag and its config.
package request;

public class AdRequest {

    private final String className;
    private final String order;
    private final AdConfig config;

    public AdRequest(String className, String order, AdConfig config) {
        this.className = className;
        this.order = order;
        this.config = config;
    }

    public String getClassName() {
        return className;
    }

    public String getOrder() {
        return order;
    }

    public AdConfig getAd() {
        return config;
    }

    public AdConfig getConfig() {
        return config;
    }

    @Override
    public String toString() {
        return order + ":" + className + ":" + (config == null ? "" : config.getAdId());
    }
}
