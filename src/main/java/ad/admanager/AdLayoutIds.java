/*
 * Holds three constant integer identifiers in public static fields, nothing more.
 */
package ad.admanager;

public final class AdLayoutIds {
    public static final int layoutIdOne = 2131558481;
    public static final int layoutIdTwo = 2131558482;
    public static final int layoutIdThree = 2131558483;
}
