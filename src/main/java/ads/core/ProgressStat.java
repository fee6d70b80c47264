/*
 * A key-value stat under the fixed name playheadReachedValue that also carries a current and a
 * previous float progress value.
 */
package ads.core;

public class ProgressStat extends KeyValuePair {
    /**
     * Both start at -1 and stay there until their setters run.
     */
    public float value = -1, previousValue = -1;

    public ProgressStat(String key) {
        super("playheadReachedValue", key);
    }

    public static ProgressStat create(String key) {
        return new ProgressStat(key);
    }

    public void setPreviousValue(float previousValue) {
        this.previousValue = previousValue;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getPreviousValue() {
        return previousValue;
    }

    public float getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Shows previousValue as pvalue and leaves out the key and name.
        return "ProgressStat{" +
                "value=" + value +
                ", pvalue=" + previousValue +
                '}';
    }
}
