/*
 * Holds three fixed integer resource identifiers as constants for toast-related code.
 */
package app.ads3;

public final class ToastIds {
    public static final int toastResId1 = 2131820584;
    public static final int toastResId2 = 2131820587;
    public static final int toastResId3 = 2131820588;
}
