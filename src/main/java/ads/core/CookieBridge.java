/*
 * Connects one process-wide java.net CookieManager to URLConnection requests and responses.
 * getInstance lazily builds the single shared instance, with a cookie store created from the
 * application context. loadCookies copies stored cookies onto a connection before it sends, and
 * saveCookies records cookies from its response headers afterwards. Failures in either direction
 * are logged and swallowed, not thrown.
 */
package ads.core;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.URI;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CookieBridge {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile CookieBridge instance;

    public final CookieHandler handler;

    public CookieBridge(CookieManager handler) {
        this.handler = handler;
    }

    public static CookieBridge getInstance(Context context) {
        CookieBridge localInstance = instance;
        if (localInstance == null) {
            synchronized (CookieBridge.class) {
                // Re-reads under the lock so that two threads racing past the first null check
                // create only one instance.
                localInstance = instance;
                if (localInstance == null) {
                    // Uses the application context so the shared instance does not keep an
                    // Activity alive.
                    CookieStore store = new com.my.target.y5_2(context.getApplicationContext());
                    // A null policy makes CookieManager use its default, which accepts cookies
                    // only from the original server.
                    CookieManager handler = new CookieManager(store, null);
                    localInstance = new CookieBridge(handler);
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }

    public void saveCookies(URLConnection connection) {
        Map<String, List<String>> headers = connection.getHeaderFields();
        URI uri = URI.create(connection.getURL().toString());
        try {
            handler.put(uri, headers);
        } catch (Throwable th) {
            Logger.log("MyTargetCookieManager: Unable to set cookies from urlconnection - " + th
                    .getMessage());
        }
    }

    public final void applyHeaders(URLConnection connection, Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            // addRequestProperty appends, so each value in a list becomes its own request header
            // instead of overwriting the previous one.
            for (String value : entry.getValue()) {
                connection.addRequestProperty(key, value);
            }
        }
    }

    public void loadCookies(URLConnection connection) {
        // The request headers passed to the handler are empty, so the cookies it returns depend
        // only on the URI.
        HashMap<String, List<String>> headers = new HashMap<>();
        URI uri = URI.create(connection.getURL().toString());
        try {
            Map<String, List<String>> cookies = handler.get(uri, headers);
            // Must run before the connection connects. After that, addRequestProperty throws, and
            // the catch turns the failure into a log line.
            applyHeaders(connection, cookies);
        } catch (Throwable th) {
            Logger.log("MyTargetCookieManager: Unable to set cookies to urlconnection - " + th
                    .getMessage());
        }
    }
}
