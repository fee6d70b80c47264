/*
 * Narrows KeyedValueSource without adding members, also listing the raw KProperty type as a
 * supertype.
 */
package callbacks;

import kotlin.reflect.KProperty;

public interface ValueSource<T, V> extends KeyedValueSource<T, V>, KProperty {}
