/*
 * Two-argument value source that is also a Kotlin property and function, with a scope of the same
 * shape.
 */
package callbacks;

import kotlin.reflect.KProperty;

import kotlin.jvm.functions.Function2;

public interface BiValueSource<D, E, V> extends KProperty<V>, Function2<D, E, V> {
    BiValueScope<D, E, V> scope();
    V valueOf(D first, E second);

    interface BiValueScope<D, E, V> extends NamedItem, Function2<D, E, V> {}
}
