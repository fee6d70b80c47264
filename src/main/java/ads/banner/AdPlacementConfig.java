package ads.banner;

/**
 * AdPlacementConfig holds a named configuration and provides a default instance.
 */
public class AdPlacementConfig {

    public final String name;

    /**
     * Constructs an `AdPlacementConfig` object with the specified name.
     *
     * @param name The name of the configuration.
     */
    private AdPlacementConfig(String name) {
        // The constructor is private, so createDefault is the only source of instances.
        this.name = name;
    }

    /**
     * Creates a default `AdPlacementConfig` with the name "default".
     *
     * @return A default `AdPlacementConfig` object.
     */
    public static AdPlacementConfig createDefault() {
        // Returns a new instance on each call, not a shared one.
        return new AdPlacementConfig("default");
    }
}
