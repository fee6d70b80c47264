package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shows the loading dialog once a provider starts signing in with Firebase.
final class ShowLoadingAction implements Function0<Unit> {
    public static final ShowLoadingAction INSTANCE = new ShowLoadingAction();

    ShowLoadingAction() {
    }

    public final void invokeAction() {
        LoginManager.access$showLoadingIndicator(LoginManager.INSTANCE);
    }

    @Override
    public Unit invoke() {
        this.invokeAction();
        return Unit.INSTANCE;
    }
}
