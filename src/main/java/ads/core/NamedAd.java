/*
 * An ad with a fixed name plus attributes copied from a PlaybackState; instances are built only
 * through fromTemplate.
 */
package ads.core;

public class NamedAd extends AdBase {
    private final String name;

    private NamedAd(String name) {
        this.name = name;
    }

    // Copies the shared attributes of the given item
    public static NamedAd fromTemplate(PlaybackState state, String name) {
        NamedAd ad = new NamedAd(name);
        // Only these eight fields are copied, and object fields are assigned directly, so the ad
        // and the state share the same references.
        ad.id = state.id;
        ad.statHolder = state.statHolder;
        ad.category = state.category;
        ad.ctaText = state.ctaText;
        ad.domain = state.domain;
        ad.clickArea = state.clickArea;
        ad.trackingLink = state.trackingLink;
        ad.advertisingLabel = state.advertisingLabel;
        return ad;
    }

    public String getName() {
        return name;
    }
}
