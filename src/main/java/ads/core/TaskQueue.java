/*
 * Priority queue of Task2 items kept as a sorted list, with an interval setting that defaults to
 * 60.
 */
package ads.core;

import java.util.ArrayList;

public class TaskQueue {
    public final ArrayList<Task2> items = new ArrayList<>();

    public int interval = 60;

    public static final TaskQueue create() {
        return new TaskQueue();
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    // Keeps the list ordered from highest to lowest priority.
    public void insertSorted(Task2 task) {
        int currentSize = items.size();
        for (int i = 0; i < currentSize; i++) {
            // The strict comparison puts a new task after existing ones of equal priority. For
            // example, [5, 3] plus 3 gives [5, 3, 3], and [5, 3] plus 4 gives [5, 4, 3].
            if (task.getPriority() > items.get(i).getPriority()) {
                items.add(i, task);
                return;
            }
        }
        items.add(task);
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    public Task2 poll() {
        if (items.isEmpty())
            return null;
        // Removes the head, which has the highest priority; returns null when the list is empty.
        return items.remove(0);
    }
}
