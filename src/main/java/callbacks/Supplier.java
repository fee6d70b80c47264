/*
 * Zero-argument value source typed as both a Kotlin property and a no-argument function.
 */
package callbacks;

import kotlin.reflect.KProperty;

import kotlin.jvm.functions.Function0;

public interface Supplier<V> extends KProperty<V>, Function0<V> {
    V get();
}
