/*
 * Generic mutable setting: a value with a label, an index that starts at -1, and enabled and
 * pending flags, with enabled starting as true.
 */
package ads.core;

public class Setting<T> {
    public boolean enabled = true;
    public boolean pending = false;
    public int index = -1;
    public T value;
    public String label;

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public T getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
