/*
 * Holds a single resource id as a compile-time int constant.
 */
package app.res2;

public final class ResIds {

    public static final int resId = 2131886599;
}
