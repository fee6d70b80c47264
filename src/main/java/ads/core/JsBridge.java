/*
 * Exposes sendMessage(key, command, value) to JavaScript running in a WebView.
 */
package ads.core;

import android.webkit.JavascriptInterface;

public interface JsBridge {
    @JavascriptInterface
    void sendMessage(String key, String command, String value);
}
