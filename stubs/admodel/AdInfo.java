// Stand-in for the in-house ad-mediation library's served-ad info (not served by Maven Central): network, format, unit id.
package admodel;

public class AdInfo {

    private final String network;
    private final String format;
    private final String adUnitId;
    private final AdMeta adMeta;

    public AdInfo(String network, String format, String adUnitId, AdMeta adMeta) {
        this.network = network;
        this.format = format;
        this.adUnitId = adUnitId;
        this.adMeta = adMeta != null ? adMeta : new AdMeta(network);
    }

    public AdMeta getAdMeta() {
        return adMeta;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String toString() {
        return network + "-" + format + "-" + adUnitId;
    }
}
