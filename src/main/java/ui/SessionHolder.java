/*
 * A singleton with one volatile public field, starting empty, which any thread can read and
 * whoever sets it can write.
 */
package ui;

/**
 * Holds the state of the running session: {@link #lastScreenName} is the simple name of the screen
 * created last (set by the base activity as each screen opens).
 */
public final class SessionHolder {

    private static final SessionHolder INSTANCE = new SessionHolder();

    public volatile String lastScreenName = "";

    private SessionHolder() {
    }

    public static SessionHolder getInstance() {
        return INSTANCE;
    }
}
