/*
 * Combines a string name with Kotlin's reflective function interface, typed by result R.
 */
package callbacks;

import kotlin.reflect.KFunction;

public interface NamedItem<R> extends Named<R>, KFunction<R> {}
