package adsdk;

/**
 * One voice prompt to speak: its text.
 */
public class AdRequest {

    private final String adUnitId;

    public AdRequest(String text) {
        this.adUnitId = text == null ? "" : text;
    }

    /** The prompt's text. */
    public String getAdUnitId() {
        return adUnitId;
    }
}
