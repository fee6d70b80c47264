/*
 * Static holders for two service addresses, which stay empty until their setters are called at
 * start-up.
 */
package distribution;

/**
 * The distribution service's addresses (downloads and remote config), set at the app's start.
 */
public final class DistributionUrls {

    private static String downloadUrl = "";
    private static String remoteConfigUrl = "";

    private DistributionUrls() {
    }

    public static void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    public static void setRemoteConfigUrl(String url) {
        remoteConfigUrl = url;
    }
}
