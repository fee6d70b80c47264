/*
 * A slot holding at most one tracker; size() reports 1 when entry is set and 0 while it is null.
 */
package ads.core;

public class SingleContainer extends BaseSlot {
    public AdTrackerBase entry;

    public static SingleContainer create() {
        return new SingleContainer();
    }

    @Override
    public int size() {
        return entry == null ? 0 : 1;
    }

    public void setEntry(AdTrackerBase entry) {       
        this.entry = entry;
    }

    public AdTrackerBase getEntry() {
        return entry;
    }
}
