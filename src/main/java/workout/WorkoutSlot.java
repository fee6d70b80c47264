/*
 * Holds one slot's index, title, count and done flag; only the done flag can change after
 * construction, and index has no getter.
 */
package workout;

public class WorkoutSlot {
    private int count;

    private String title;

    private int index;
    private boolean done;

    public WorkoutSlot(int index, boolean done, int count, String title) {
        this.index = index;
        this.done = done;
        this.count = count;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
