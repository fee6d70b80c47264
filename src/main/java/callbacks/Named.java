/*
 * Exposes one string name; the type parameter R is not used by getName.
 */
package callbacks;

public interface Named<R> {
    String getName();
}
