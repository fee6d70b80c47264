/*
 * Final AdBase subclass whose protected constructor passes 0 and null to the base constructor.
 */
package app.ads.nativead;

import app.ads.core.AdBase;

public final class NativeAdSetup extends AdBase {

    protected NativeAdSetup() {
        super(0, null);
    }
}
