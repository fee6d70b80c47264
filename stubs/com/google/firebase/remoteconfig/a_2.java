// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase, not served by Maven Central), under the
// obfuscated names the app calls: l() = getInstance, k() = getInfo; info b() = getFetchTimeMillis, a() = getLastFetchStatus.
// Firebase is not there, so nothing was ever fetched: fetch time -1, status 0 (LAST_FETCH_STATUS_NO_FETCH_YET).
package com.google.firebase.remoteconfig;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private final Info info = new Info();

    private a_2() {
    }

    /** getInstance */
    public static a_2 l() {
        return INSTANCE;
    }

    /** getInfo */
    public Info k() {
        return info;
    }

    public static final class Info {
        private Info() {
        }

        /** getFetchTimeMillis */
        public long b() {
            return -1L;
        }

        /** getLastFetchStatus */
        public int a() {
            return 0;
        }
    }
}
