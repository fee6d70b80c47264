/*
 * Verifies the running app's signing certificate against an embedded 31-character value and
 * terminates the process on any mismatch or error. verifyIntegrity asks getSafeSignature for the
 * certificate's character form. That method returns an empty string if the package manager's mPM
 * field is a proxy or the application class fails its name and ancestry test, and otherwise reads
 * the first signature. The slice from index 1559 to 1590 is compared with kryptonCode, either in
 * full or over a random leading part.
 */
package security.verify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.Arrays;

import kotlin.random.Random;
import kotlin.random.RandomKt;

/**
 * Security module for the signature verification
 */
public final class SignatureCheck {

    public static final SignatureCheck INSTANCE = new SignatureCheck();

    private SignatureCheck() {
    }

    /**
     * Ends the process with killProcess and then System.exit. The final throw guarantees no caller
     * continues if both of those return.
     */
    private void killProcess() {
        Process.killProcess(Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    /**
     * Any exception from the checks or the read is turned into an empty string rather than
     * propagated.
     */
    private String getSafeSignature(Context context) {
        try {
            // check if packageManager is hooked
            if (hasProxyPackageManager(context)) return "";
            // check if getApplicationContext is hooked
            if (hasHookedApplication(context)) return "";
            return readSignature(context);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Accesses the private mPM field reflectively. If the lookup fails, the exception is printed
     * and false is returned, so only a proxy instance counts as a positive result.
     */
    private boolean hasProxyPackageManager(Context context) {
        try {
            // check if packageManager is hooked
            Field pm = context.getPackageManager().getClass().getDeclaredField("mPM");
            pm.setAccessible(true);
            if (Proxy.isProxyClass(pm.get(context.getPackageManager()).getClass())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True if the application class's simple name differs from App, or if some ancestor before
     * android.app.Application has a name containing the fixed substring, matched case-sensitively.
     * Hitting android.app.Application or a null superclass returns false. Example: App whose
     * parent is android.app.Application gives false.
     */
    private boolean hasHookedApplication(Context context) {
        // check if getApplicationContext is hooked
        Context app = context.getApplicationContext();
        if (!"App".equals(app.getClass().getSimpleName())) {
            return true;
        }
        Class<?> superClass = app.getClass();
        String name;
        do {
            superClass = superClass.getSuperclass();
            if (superClass == null || "android.app.Application".equals(superClass.getName())) {
                return false;
            }
            name = superClass.getName();
        } while (!StringsKt.contains(name, "Killergrama", false));
        return true;
    }

    @SuppressLint("PackageManagerGetSignatures")
    private String readSignature(Context context) {
        String s;
        try {
            // Read the signatures of the current package
            s = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            s = "";
        }
        return s;
    }

    /**
     * The only way out without killProcess is a match of the compared bytes. Text shorter than
     * 1590 characters makes substring throw, which also reaches the catch.
     */
    public static void verifyIntegrity(Context context) {
        try {
            // get current signature
            String s = INSTANCE.getSafeSignature(context).substring(1559, 1590);

            // convert current signature to byte array
            Charset charset = Charsets.UTF_8;
            byte[] current = s.getBytes(charset);

            // compare expected with current signature
            byte[] expected = kryptonCode.getBytes(charset);
            // An even millisecond clock value selects the random-prefix comparison; an odd value
            // selects a full byte-array comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // only a prefix of random length is compared on this branch
                int last = seed.nextInt(0, current.length / 2);
                for (int i = 0; i <= last; i++) {
                    if (expected[i] != current[i]) {
                        INSTANCE.killProcess();
                    }
                }
            } else {
                if (!Arrays.equals(expected, current)) {
                    INSTANCE.killProcess();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            INSTANCE.killProcess();
        }

    }

    /**
     * Holds 31 characters, so its UTF-8 bytes line up one to one with the 31-character slice.
     */
    private static final String kryptonCode = "84ce05d9838c7514a2f3bae04d29ec7";

    /**
     * Created once at class initialisation from the clock and reused by each verifyIntegrity call.
     */
    private static final Random seed = RandomKt.Random(System.currentTimeMillis());
}
