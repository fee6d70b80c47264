/*
 * Gathers one Robolectric shadow per guard class. Each shadow replaces the guard's static check
 * with a method that does nothing, so the caller carries on as if the check passed. BehindGuards
 * lists these classes in its @Config for the tests, and StartRunner returns ALL as extra shadows
 * when start.behindGuards is true. GuardsTest calls the same sixteen entry points without shadows,
 * so a new guard needs a shadow here, an entry in ALL and in BehindGuards' list, and a line in
 * GuardsTest.
 */
package start;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadows of the app's signature, integrity and tamper guards: a test (or the start
 * run with -Dstart.behindGuards=true) begins behind them. Under Robolectric the app is not signed
 * with the release key, so the guards themselves would halt the process.
 */
public final class GuardShadows {
    public static final Class<?>[] ALL = {
            ShadowGuardFirstSignatureGuardFirst.class,
            ShadowGuardSecondSignatureGuardSecond.class,
            ShadowGuardThirdSignatureGuardThird.class,
            ShadowAppTamper2TamperChecker.class,
            ShadowAppIntegritySignatureGuard.class,
            ShadowAppGuardSigcheckoneSignatureGuardOne.class,
            ShadowAppGuardTwoSignatureGuard.class,
            ShadowAppGuardTamperGuard.class,
            ShadowAppIntegrityAlt2AltIntegrityGuard.class,
            ShadowAppIntegrityCheckIntegrityGuard.class,
            ShadowAppSecuritySignIntegrityGuard.class,
            ShadowAppSecurityIntegrityIntegrityGuard.class,
            ShadowAppSignatureSignatureGuard.class,
            ShadowGuardIntegrityGuard.class,
            ShadowSecurityIntegrityGuard.class,
            ShadowSecurityIntegritySignatureGuard.class
    };

    /**
     * Private so the holder is never instantiated; it only groups the shadows.
     */
    private GuardShadows() {
    }

    @Implements(guard.first.SignatureGuardFirst.class)
    public static class ShadowGuardFirstSignatureGuardFirst {
        @Implementation
        protected static void verify(Context context) {
        }
    }

    @Implements(guard.second.SignatureGuardSecond.class)
    public static class ShadowGuardSecondSignatureGuardSecond {
        @Implementation
        protected static void verify(Context context) {
        }
    }

    @Implements(guard.third.SignatureGuardThird.class)
    public static class ShadowGuardThirdSignatureGuardThird {
        @Implementation
        protected static void verify(Context context) {
        }
    }

    @Implements(app.tamper2.TamperChecker.class)
    public static class ShadowAppTamper2TamperChecker {
        @Implementation
        protected static void verify(Context context) {
        }
    }

    /**
     * This guard's entry point is verifySignature, so the shadow uses that name. A shadow method
     * whose name or parameters differ would not replace it, and the real check would run.
     */
    @Implements(app.integrity.SignatureGuard.class)
    public static class ShadowAppIntegritySignatureGuard {
        @Implementation
        protected static void verifySignature(Context context) {
        }
    }

    @Implements(app.guard.sigcheckone.SignatureGuardOne.class)
    public static class ShadowAppGuardSigcheckoneSignatureGuardOne {
        @Implementation
        protected static void verify(Context context) {
        }
    }

    @Implements(app.guard.two.SignatureGuard.class)
    public static class ShadowAppGuardTwoSignatureGuard {
        @Implementation
        protected static void verify(Context context) {
        }
    }

    /**
     * This guard's entry point is verifyIntegrity, so the shadow method carries that name too.
     */
    @Implements(app.guard.TamperGuard.class)
    public static class ShadowAppGuardTamperGuard {
        @Implementation
        protected static void verifyIntegrity(Context context) {
        }
    }

    @Implements(app.integrity.alt2.AltIntegrityGuard.class)
    public static class ShadowAppIntegrityAlt2AltIntegrityGuard {
        @Implementation
        protected static void verify(Context context) {
        }
    }

    @Implements(app.integrity.check.IntegrityGuard.class)
    public static class ShadowAppIntegrityCheckIntegrityGuard {
        @Implementation
        protected static void verify(Context context) {
        }
    }

    @Implements(app.security.sign.IntegrityGuard.class)
    public static class ShadowAppSecuritySignIntegrityGuard {
        @Implementation
        protected static void verifyIntegrity(Context context) {
        }
    }

    @Implements(app.security.integrity.IntegrityGuard.class)
    public static class ShadowAppSecurityIntegrityIntegrityGuard {
        @Implementation
        protected static void verifyIntegrity(Context context) {
        }
    }

    @Implements(app.signature.SignatureGuard.class)
    public static class ShadowAppSignatureSignatureGuard {
        @Implementation
        protected static void verify(Context context) {
        }
    }

    @Implements(guard.IntegrityGuard.class)
    public static class ShadowGuardIntegrityGuard {
        @Implementation
        protected static void verifyIntegrity(Context context) {
        }
    }

    /**
     * Here the guard class is named IntegrityGuard but its entry point is verifySignature, and the
     * shadow follows the method name.
     */
    @Implements(security.IntegrityGuard.class)
    public static class ShadowSecurityIntegrityGuard {
        @Implementation
        protected static void verifySignature(Context context) {
        }
    }

    /**
     * Here the class is named SignatureGuard but its entry point is verifyIntegrity, and the
     * shadow again follows the method.
     */
    @Implements(security.integrity.SignatureGuard.class)
    public static class ShadowSecurityIntegritySignatureGuard {
        @Implementation
        protected static void verifyIntegrity(Context context) {
        }
    }
}
