// Stand-in for com.google.android.gms:play-services-fitness (not served by Maven Central): one Fit reading.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource dataSource;
    private final Map<Field, Float> values;
    private final long timestampNanos;
    private final long startNanos;
    private final long endNanos;

    private DataPoint(Builder b) {
        this.dataSource = b.dataSource;
        this.values = new HashMap<>(b.values);
        this.timestampNanos = b.timestampNanos;
        this.startNanos = b.startNanos;
        this.endNanos = b.endNanos;
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Returns a plain float, 0 for a field never set; Play services returns a Value object.
     */
    public float getValue(Field field) {
        Float v = values.get(field);
        return v != null ? v : 0f;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endNanos != 0 ? endNanos : timestampNanos, TimeUnit.NANOSECONDS);
    }

    public static final class Builder {
        private final DataSource dataSource;
        private final Map<Field, Float> values = new HashMap<>();
        private long timestampNanos;
        private long startNanos;
        private long endNanos;

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        public Builder setField(Field field, float value) {
            values.put(field, value);
            return this;
        }

        public Builder setTimestamp(long timestamp, TimeUnit unit) {
            timestampNanos = unit.toNanos(timestamp);
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            startNanos = unit.toNanos(start);
            endNanos = unit.toNanos(end);
            return this;
        }

        public DataPoint build() {
            return new DataPoint(this);
        }
    }
}
