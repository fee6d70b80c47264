package ui;

/**
 * Holds the state of the running session: {@link #firstValue} is the simple name of the screen
 * created last (set by the base activity as each screen opens).
 */
public final class SessionHolder {

    private static final SessionHolder INSTANCE = new SessionHolder();

    public volatile String firstValue = "";

    private SessionHolder() {
    }

    public static SessionHolder getInstance() {
        return INSTANCE;
    }
}
