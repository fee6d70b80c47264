/*
 * Supplies values of type T through the si.b_2 object returned by getSource.
 */
package app.queue;

public interface Producer<T> {
    si.b_2<T> getSource();
}
