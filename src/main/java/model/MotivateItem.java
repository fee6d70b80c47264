/*
 * Holds an answer's fixed title and a mutable selected flag. Nothing here limits how many items
 * are selected at once.
 */
package model;

/**
 * One answer of the motivations question (multi-select).
 */
public final class MotivateItem {

    private final String title;
    private boolean selected;

    public MotivateItem(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
