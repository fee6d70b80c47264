/*
 * Calls each guard's real entry point, with no shadows applied, against the unsigned Robolectric
 * application, and expects every one to call System.exit. AppStart.HaltCatcher turns that exit
 * into a Halted exception. The loop catches it for each guard and moves to the next, while a guard
 * that returns normally fails the test.
 */
package start;

import static org.junit.Assert.fail;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signature, integrity and tamper guards stay in force: unshadowed, each halts an app not signed with the release key. */
@RunWith(RobolectricTestRunner.class)
public class GuardsTest {
    @Test
    public void everyGuardHaltsAnUnsignedApp() {
        // The same sixteen entry points the shadows replace, in the order of GuardShadows.ALL, so
        // the index in a failure message points at the matching shadow too.
        List<Consumer<Context>> guards = Arrays.asList(
                guard.first.SignatureGuardFirst::verify,
                guard.second.SignatureGuardSecond::verify,
                guard.third.SignatureGuardThird::verify,
                app.tamper2.TamperChecker::verify,
                app.integrity.SignatureGuard::verifySignature,
                app.guard.sigcheckone.SignatureGuardOne::verify,
                app.guard.two.SignatureGuard::verify,
                app.guard.TamperGuard::verifyIntegrity,
                app.integrity.alt2.AltIntegrityGuard::verify,
                app.integrity.check.IntegrityGuard::verify,
                app.security.sign.IntegrityGuard::verifyIntegrity,
                app.security.integrity.IntegrityGuard::verifyIntegrity,
                app.signature.SignatureGuard::verify,
                guard.IntegrityGuard::verifyIntegrity,
                security.IntegrityGuard::verifySignature,
                security.integrity.SignatureGuard::verifyIntegrity);
        Context context = RuntimeEnvironment.getApplication();
        // Removed in finally even when fail throws, so later tests run with no security manager.
        System.setSecurityManager(new AppStart.HaltCatcher());
        try {
            for (int i = 0; i < guards.size(); i++) {
                try {
                    guards.get(i).accept(context);
                    // Reached only when the guard returned; fail throws an AssertionError, which
                    // the Halted catch does not swallow.
                    fail("guard " + i + " let an unsigned app through");
                } catch (AppStart.HaltCatcher.Halted expected) {
                    // the guard called System.exit
                }
            }
        } finally {
            System.setSecurityManager(null);
        }
    }
}
