/*
 * Mutable holder for one item's display and progress state: label and subtitle text, count,
 * progress and level numbers, and several boolean flags. Setters store values unchanged, so any
 * int is accepted and nothing keeps the flags consistent with one another.
 */
package workout;

public class ProgressState {
    private String label;
    private String subtitle;
    private int count;
    private int progress;
    private int level;

    private boolean selected;
    /**
     * Has a getter but no setter, so it keeps the false set by the constructor.
     */
    private boolean locked;

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    private boolean expanded;

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    private boolean visible;
    private boolean pinned;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLevel() {
        return level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    /**
     * Defaults: enabled and visible start true, expanded, locked, selected and pinned start false,
     * label and subtitle start empty, progress is 0; count and level keep Java's default 0.
     */
    public ProgressState() {
        this.progress = 0;
        this.label = "";
        this.subtitle = "";
        this.expanded = false;
        this.enabled = true;
        this.locked = false;
        this.visible = true;
        this.selected = false;
        this.pinned = false;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
