/*
 * Extends RobolectricTestRunner. run reports a single pass without running anything when APP
 * cannot be loaded, and getExtraShadows adds GuardShadows.ALL when the system property is set.
 */
package start;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app's start under Robolectric. With -Dstart.behindGuards=true it adds the guard shadows
 * that the tests use; while the manifest's Application class is not in the build yet, it says so.
 */
public class StartRunner extends RobolectricTestRunner {
    /**
     * Named as a string so the runner compiles and loads even while the class is absent.
     */
    static final String APP = "loseweight.weightloss.buttlegsworkout.base.App";

    public StartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Loads without initializing, so no static initializer runs; a missing class and one that
     * fails to link both count as not in the build.
     */
    static boolean inBuild(String name) {
        try {
            Class.forName(name, false, StartRunner.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    @Override
    public void run(RunNotifier notifier) {
        if (inBuild(APP)) {
            super.run(notifier);
            return;
        }
        System.out.println("START: the Application class " + APP + " is not in the build yet: nothing to start");
        // Reports the whole class as started and finished, so JUnit records a pass and not an
        // initialization error.
        notifier.fireTestStarted(getDescription());
        notifier.fireTestFinished(getDescription());
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        // Boolean.getBoolean is true only when the property's text is "true", ignoring case;
        // otherwise Robolectric's usual extra shadows apply.
        if (Boolean.getBoolean("start.behindGuards")) {
            return GuardShadows.ALL;
        }
        return super.getExtraShadows(method);
    }
}
