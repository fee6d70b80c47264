/*
 * A Counter that wraps one optional Model value and reports that value's total and count, or 0 for
 * both while no value is set.
 */
package ads.core;

import ads.errors.ErrorInfo;
import ads.model.Model;

public final class ValueHolder<T extends Model> extends Counter {
    private T value;

    private ValueHolder() {
    }

    public static <T extends Model> ValueHolder<T> create() {
        return new ValueHolder<>();
    }

    /**
     * Shorthand typed for ErrorInfo; the value starts null, so total and count read 0 until
     * setValue runs.
     */
    public static ValueHolder<ErrorInfo> createDefault() {
        return ValueHolder.create();
    }

    @Override
    public int getTotal() {
        return value != null ? value.getTotal() : 0;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public int getCount() {
        return value != null ? value.getCount() : 0;
    }
}
