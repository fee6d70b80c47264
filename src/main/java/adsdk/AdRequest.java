/*
 * A null text is stored as an empty string, so getText never returns null.
 */
package adsdk;

/**
 * One voice prompt to speak: its text.
 */
public class AdRequest {

    private final String text;

    public AdRequest(String text) {
        this.text = text == null ? "" : text;
    }

    /** The prompt's text. */
    public String getText() {
        return text;
    }
}
