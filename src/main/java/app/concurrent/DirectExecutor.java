/*
 * Runs each submitted command synchronously on the caller's thread, so its exceptions reach the
 * caller.
 */
package app.concurrent;

import java.util.concurrent.Executor;

/**
 * runs the given command directly
 */
final class DirectExecutor implements Executor {

    public static final DirectExecutor instance = new DirectExecutor();

    private DirectExecutor() {}

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
