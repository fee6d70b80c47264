/*
 * Checks at runtime that the app's signing certificate and application class look as expected, and
 * ends the process when a check fails. verifyIntegrity is the only public entry point. It calls
 * verifyAndGetSignature, which returns an empty string if the package manager is a proxy or the
 * application class fails its checks; otherwise it returns the first signing certificate as a
 * character string. A fixed 31-character slice of that string is compared with an embedded
 * 31-character fingerprint. The comparison is partial or full depending on the parity of the
 * clock, and any mismatch or exception leads to killApp.
 */
package app.guard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import kotlin.random.Random;
import kotlin.random.RandomKt;

public final class TamperGuard {
    /**
     * Single shared instance; the static entry point reaches the private checks through it.
     */
    public static final TamperGuard INSTANCE = new TamperGuard();

    /**
     * Seeded from the wall clock when the class loads, so the length of the partial comparison
     * varies between runs.
     */
    private static final Random timeSource = RandomKt.Random(System.currentTimeMillis());

    private TamperGuard() {}

    /**
     * Kills its own process id, then calls exit as a second stop; the throw runs only if both
     * return, so this method never returns normally.
     */
    private void killApp() {
        Process.killProcess(Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }


    /**
     * Returns the empty string when either check trips or anything throws. The caller's substring
     * then throws on it, and the caller's catch ends the process.
     */
    private String verifyAndGetSignature (Context context) {
        final String emptySignature = "";

        try {
            if (isProxiedPackageManager(context)) {
                return emptySignature;
            }
            if(isHookedApplication(context)) {
                return emptySignature;
            }

            return getSignature(context);
        } catch (Exception e) {
            return emptySignature;
        }
    }


    private boolean isProxiedPackageManager(Context context) {
        try {
            // Reads the hidden mPM field of the concrete PackageManager class by reflection; if
            // that field is absent, the catch below reports no proxy.
            Field mPMField = context.getPackageManager().getClass().getDeclaredField("mPM");
            mPMField.setAccessible(true);
            Object packageManager = mPMField.get(context.getPackageManager());

            // A java.lang.reflect.Proxy in place of the package manager's inner object means calls
            // such as getPackageInfo can be intercepted, so that counts as tampering.
            boolean isProxy = Proxy.isProxyClass(packageManager.getClass());

            if (isProxy) {
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Treats an unexpected application class, or one extending a hooking framework, as tampered
    private boolean isHookedApplication(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Any application class whose simple name is not App is rejected before the superclass
        // walk runs.
        if(!applicationContext.getClass().getSimpleName().equals("App")) {
            return true;
        }

        Class<?> superClass = applicationContext.getClass();
        final String superClassTarget = "android.app.Application";

        // Climbs from the application class until android.app.Application or the root; the name
        // match is case-sensitive because ignoreCase is false.
        while((superClass = superClass.getSuperclass()) != null) {
            if(superClass.getName().equals(superClassTarget)) {
                break;
            }

            String superClassName = superClass.getName();
            if(StringsKt.contains(superClassName, "Killergrama", false)) {
                return true;
            }
        }
        return false;
    }

    private String getSignature(Context context) {
        String signature = "";
        try {
            // GET_SIGNATURES yields the signing certificates; only the first is used, as its
            // toCharsString text.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signature = packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            signature = "";
        }
        return signature;
    }

    public static void verifyIntegrity(Context context) {
        try {
            TamperGuard reference = TamperGuard.INSTANCE;
            String signature = reference.verifyAndGetSignature(context);

            // Takes the characters at indexes 2546 to 2576 (31 chars); a shorter string, including
            // the empty one from a failed check, throws here and lands in the catch.
            String signatureSegment = signature.substring(2546, 2577);

            byte[] signatureBytes = signatureSegment.getBytes(Charsets.UTF_8);

            String fingerprint = "665d4bb598bc195d4d2472182603c2d";

            byte[] fingerprintBytes = fingerprint.getBytes(Charsets.UTF_8);


            // Alternating integrity checks using pseudo-random logic
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only the bytes up to a random index are compared
                int lastIndex = TamperGuard.timeSource.nextInt(0, signatureBytes.length / 2);
                // matchStatus stays at the sentinel unless a byte differs. With no mismatch,
                // 0x8000000 ^ 0x8000000 = 0 and the app continues; after a mismatch, 16 ^
                // 0x8000000 is nonzero and killApp runs.
                int matchStatus = 0x8000000;

                // With 31 bytes the bound is 31 / 2 = 15, exclusive, so lastIndex is 0 to 14 and 1
                // to 15 leading bytes are compared; for example, lastIndex 3 checks bytes 0 to 3.
                for (int i = 0; i <= lastIndex; ++i) {
                    if (signatureBytes[i] != fingerprintBytes[i]) {
                        matchStatus = 16;
                        break;
                    }
                }

                if ((matchStatus ^ 0x8000000) != 0) {
                    reference.killApp();
                }
                return;
            } else {
                // On odd milliseconds, all 31 bytes and the lengths must match.
                if (!Arrays.equals(fingerprintBytes, signatureBytes)) {
                    reference.killApp();
                }
            }

        } catch (Exception ex) {
            // Any exception, such as the substring failure on an empty signature, ends the process
            // instead of letting the app run.
            ex.printStackTrace();
            INSTANCE.killApp();
        }
    }

}
