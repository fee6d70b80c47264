/*
 * Holds the integer resource identifier that AdsManager reads to check that build_time is set.
 */
package app.ads3;

public final class BuildTimeId {
    public static final int buildTimeRes = 2131427332;
}
