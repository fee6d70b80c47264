package start;

/** The Robolectric shadows of the app's signature, integrity and tamper guards: tests begin behind them. */
public final class GuardShadows {
    static final Class<?>[] ALL = {};

    private GuardShadows() {
    }
}
