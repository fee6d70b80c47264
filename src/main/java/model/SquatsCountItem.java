/*
 * Same shape as the motivations item. Nothing here keeps just one item selected; that is up to
 * whoever calls setSelected.
 */
package model;

/**
 * One answer of the squats-count question (single-select).
 */
public final class SquatsCountItem {

    private final String title;
    private boolean selected;

    public SquatsCountItem(String title, boolean selected) {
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
