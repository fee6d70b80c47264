/*
 * Base for slots that report a size and carry a TaskQueue, which stays null until setQueue.
 */
package ads.core;

public abstract class BaseSlot {
    public TaskQueue queue;

    public abstract int size();

    public void setQueue(TaskQueue queue) {
        this.queue = queue;
    }

    public TaskQueue getQueue() {
        return queue;
    }
}
