/*
 * Fixed key and value, with an enabled switch that starts true.
 */
package ads.core;

public class KeyValuePair {
    public final String key;
    public final String value;
    /**
     * The only field that can change after construction.
     */
    public boolean enabled = true;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static KeyValuePair create(String key, String value) {
        return new KeyValuePair(key, value);
    }

    public String getKey() {
        return key;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
