package app.guide;

/**
 * Interface for components that support refresh operations.
 *
 * @see ToolbarActivity
 */
public interface Refreshable {

    /**
     * Refresh the component's state.
     */
    void refresh();
}
