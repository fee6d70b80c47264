/*
 * Single-method interface declaring a no-argument, no-result unregisterView call.
 */
package app.ads.nativead;

public interface ViewUnregistrable {

    void unregisterView();
}
