/*
 * Minimal queue contract made of offer, poll and an isEmpty check.
 */
package app.queue;

public interface Queue<T> {
    boolean offer(T param);

    T poll();

    boolean isEmpty();
}
