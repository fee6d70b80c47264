/*
 * Static helper that reports whether an HttpCookie carries the HttpOnly flag.
 */
package ads.core;

import java.net.HttpCookie;

public final class CookieUtils {
    public static boolean isCookieHttpOnly(HttpCookie cookie) {
        return cookie.isHttpOnly();
    }
}
