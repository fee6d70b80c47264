/*
 * Single-method mapping from one value to a result, declaring no checked exceptions.
 */
package app.functional;

public interface JsonFunction<T, R> {
    R apply(T b);
}
