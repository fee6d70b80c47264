// Stand-in for the in-house ads SDK (com.obrobex.baseadlib, not served by Maven Central): the reason an ad did not load.
package com.obrobex.baseadlib.ads;

public class AdErrorMessage {
    private final String message;

    public AdErrorMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
