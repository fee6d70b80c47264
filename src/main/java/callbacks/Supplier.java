package callbacks;

import functions.Function0;

public interface Supplier<V> extends Source<V>, Function0<V> {
    V get();
}
