package start;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Base of the Robolectric tests that begin behind the app's guards (see {@link GuardShadows}). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {
        GuardShadows.ShadowGuardFirstSignatureGuardFirst.class,
        GuardShadows.ShadowGuardSecondSignatureGuardSecond.class,
        GuardShadows.ShadowGuardThirdSignatureGuardThird.class,
        GuardShadows.ShadowAppTamper2TamperChecker.class,
        GuardShadows.ShadowAppIntegritySignatureGuard.class,
        GuardShadows.ShadowAppGuardSigcheckoneSignatureGuardOne.class,
        GuardShadows.ShadowAppGuardTwoSignatureGuard.class,
        GuardShadows.ShadowAppGuardTamperGuard.class,
        GuardShadows.ShadowAppIntegrityAlt2AltIntegrityGuard.class,
        GuardShadows.ShadowAppIntegrityCheckIntegrityGuard.class,
        GuardShadows.ShadowAppSecuritySignIntegrityGuard.class,
        GuardShadows.ShadowAppSecurityIntegrityIntegrityGuard.class,
        GuardShadows.ShadowAppSignatureSignatureGuard.class,
        GuardShadows.ShadowGuardIntegrityGuard.class,
        GuardShadows.ShadowSecurityIntegrityGuard.class,
        GuardShadows.ShadowSecurityIntegritySignatureGuard.class})
public abstract class BehindGuards {
}
