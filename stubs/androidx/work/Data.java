// Stand-in for androidx.work (not served by Maven Central): Data, the immutable key/value input of a worker, read by the app through the obfuscated getters e (getString) and c (getInt).
package androidx.work;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Data {
    public static final Data EMPTY = new Data(new HashMap<String, Object>());

    private final Map<String, Object> values;

    public Data(Map<String, ?> values) {
        this.values = Collections.unmodifiableMap(new HashMap<String, Object>(values));
    }

    /** getString(key). */
    public String e(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** getInt(key, defaultValue). */
    public int c(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
