/*
 * One-argument value source that is both a Kotlin property and a function, with a named scope.
 */
package callbacks;

import kotlin.reflect.KProperty;

import kotlin.jvm.functions.Function1;

public interface KeyedValueSource<T, V> extends KProperty<V>, Function1<T, V> {
    KeyedValueScope<T, V> scope();
    V get(T input);

    interface KeyedValueScope<T, V> extends NamedItem, Function1<T, V> {}
}
