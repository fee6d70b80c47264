/*
 * Queue whose entries can also report a priority looked up by position.
 */
package app.queue;

public interface IndexedQueue<T> extends Queue<T> {
    int getPriority(int index);
}
