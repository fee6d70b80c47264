/*
 * Holds a single public integer constant, layoutResId, shared statically.
 */
package app.resources;

public final class ResourceIds {

    public static final int layoutResId = 2131231249;
}
