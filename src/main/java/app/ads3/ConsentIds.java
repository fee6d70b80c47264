/*
 * Holds three fixed integer resource identifiers as constants for consent-related code.
 */
package app.ads3;

public final class ConsentIds {
    public static final int consentResId1 = 2131558477;
    public static final int consentResId2 = 2131558478;
    public static final int consentResId3 = 2131558484;
}
