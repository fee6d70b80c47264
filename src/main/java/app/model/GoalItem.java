/*
 * Immutable value for one goal card: all four fields are final and set once in the constructor. id
 * is one of MainGoalViewModel's goal constants, and selected is true for at most the card that
 * matches the saved goal.
 */
package app.model;

/**
 * One card of the main-goal question: the goal id that is saved, its title and picture,
 * and whether it is the goal chosen before.
 */
public final class GoalItem {

    private final int id;
    private final String title;
    private final int imageRes;
    private final boolean selected;

    public GoalItem(int id, String title, int imageRes, boolean selected) {
        this.id = id;
        this.title = title;
        this.imageRes = imageRes;
        this.selected = selected;
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final int getImageRes() {
        return imageRes;
    }

    public final boolean isSelected() {
        return selected;
    }
}
