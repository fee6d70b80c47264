/*
 * Confirms that the app runs with its expected signing certificate and terminates the process
 * otherwise. verifyIntegrity obtains the signature string through getSignature. That string is
 * empty when the PackageManager's inner "mPM" object is a Proxy or the application class fails the
 * naming rules. verifyIntegrity then checks a 31-character slice against a fixed expected value,
 * on a branch picked by the parity of the current time. A mismatch, a too-short signature or any
 * exception calls haltProcess. The singleton and a Random seeded once at class load are the only
 * shared state.
 */
package signature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;
import kotlin.random.RandomKt;

public final class IntegrityGuard {

    /**
     * Single instance through which the static entry point calls the private helpers.
     */
    public static final IntegrityGuard INSTANCE = new IntegrityGuard();

    /**
     * Created once from the load-time clock and shared by all calls that pick a prefix length.
     */
    private static final Random seededRandom = RandomKt.Random(System.currentTimeMillis());

    private IntegrityGuard() {
    }

    /**
     * Ends the process through killProcess on its own pid, with System.exit as a second attempt.
     */
    private final void haltProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        // Only runs if neither kill call stopped the process, so callers never see a normal
        // return.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    /**
     * Every failure path yields "", which is too short for the later substring and so ends in a
     * halt.
     */
    private final String getSignature(final Context context) {
        try {
            if (isProxiedPackageManager(context)) return "";
            if (isTamperedApp(context)) return "";
            return readSignature(context);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Looks only at the field declared on the concrete PackageManager class, not on its
     * superclasses. It returns true only when that field holds a dynamic Proxy instance.
     */
    private final boolean isProxiedPackageManager(final Context context) {
        try {
            Field mPM = context.getPackageManager().getClass().getDeclaredField("mPM");
            mPM.setAccessible(true);
            Object pmProxy = mPM.get(context.getPackageManager());

            if (Proxy.isProxyClass(pmProxy.getClass())) return true;
        } catch (Exception e) {
            // Reflection errors, such as the field not existing, fall through to false.
            e.printStackTrace();
        }
        return false;
    }

    // The application class must be named "App" and no superclass may contain "Killergrama"
    private final boolean isTamperedApp(final Context context) {
        Context app = context.getApplicationContext();

        // An exact, case-sensitive match on the simple name is required. "MyApp" or "app" returns
        // true here.
        if (!Intrinsics.areEqual(app.getClass().getSimpleName(), "App"))
            return true;

        Class cls = app.getClass();

        // Climbs the superclasses one at a time. Each name between the app class and
        // android.app.Application is searched for the marker substring.
        while (true) {
            cls = cls.getSuperclass();

            // Stopping at null or at Application ends the walk with no match found.
            if (cls == null || Intrinsics.areEqual(cls.getName(), "android.app.Application"))
                return false;

            String superClass = cls.getName();

            if (StringsKt.contains(superClass, "Killergrama", false)) {
                return true;
            }
        }
    }

    private final String readSignature(final Context context) {
        String sign = "";

        String pkgName = context.getPackageName();
        PackageManager pkgManager = context.getPackageManager();

        try {
            // A null or empty signatures array throws outside this catch and is turned into "" by
            // getSignature.
            PackageInfo pkgInfo = pkgManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            @SuppressLint("PackageManagerGetSignatures")
            Signature[] signatures = pkgInfo.signatures;
            // Only the first signer is used, taken as the hex text from toCharsString.
            sign = signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing
        }

        return sign;
    }

    public static final void verifyIntegrity(final Context context) {
        try {

            // The slice runs from 1509 to 1540, which is 31 characters. An empty or shorter
            // signature throws StringIndexOutOfBoundsException, which reaches the catch below.
            String signaturePart = INSTANCE.getSignature(context).substring(1509, 1540);
            byte[] actual = signaturePart.getBytes(Charsets.UTF_8);
            byte[] expected = "cbdd5ec182f197b0ed9c08323f3bb39".getBytes(Charsets.UTF_8);

            // Either compares a random-length prefix or the whole fragment
            if ((System.currentTimeMillis() % 2) == 0L) {
                // With 31 bytes, half is 15 and produced falls in 0 to 14, so between 1 and 15
                // leading bytes are compared.
                int half = (actual.length / 2);

                boolean equal = true;

                Random random = seededRandom;

                int start = 0, end = half;
                int produced = random.nextInt(start, end);

                // The bound is inclusive of produced. For example, produced = 0 compares only byte
                // 0.
                for (int i = start; i <= produced; i++) {
                    if (actual[i] != expected[i]) {
                        equal = false;
                        break;
                    }
                }

                if (!equal) {
                    INSTANCE.haltProcess();
                }
            } else {
                // On odd timestamps the whole 31-byte fragment must equal the expected bytes.
                if (!Arrays.equals(expected, actual)) {
                    INSTANCE.haltProcess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are treated as failures and terminate the process.
            INSTANCE.haltProcess();
        }
    }

}
