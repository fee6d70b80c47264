/*
 * Single-method callback that consumes one value and may throw JSONException.
 */
package app.functional;

import org.json.JSONException;

public interface JsonConsumer<T> {
    void accept(T t) throws JSONException;
}
