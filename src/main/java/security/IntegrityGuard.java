/*
 * Checks at run time that the app's signing certificate matches an expected value and ends the
 * process when it does not. verifySignature takes the certificate text from getSafeSignature,
 * which returns an empty string when the package manager or application class looks replaced. It
 * then cuts out a fixed 31-character slice and compares its bytes either partially or fully,
 * depending on the clock. Any exception on this path, including a slice taken from a too-short
 * signature, also ends the process.
 */
package security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;
import kotlin.random.RandomKt;

public final class IntegrityGuard {
    public static final IntegrityGuard INSTANCE = new IntegrityGuard();
    /**
     * Random generator seeded with the time the class was loaded.
     */
    private static final Random startTime = RandomKt.Random(System.currentTimeMillis());

    private IntegrityGuard() {
    }

    /**
     * Kills the current process and exits the VM; the final throw runs only if both of those
     * return.
     */
    private void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    /**
     * Each failed check yields an empty string, which makes the later substring throw and so leads
     * to killApp.
     */
    private String getSafeSignature(Context mContext) {
        try {
            if (isPackageManagerHooked(mContext)) return "";

            if (isHookedApplication(mContext)) return "";

            return IntegrityGuard.INSTANCE.readSignature(mContext);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads a private field of the package manager's class by reflection and reports true when its
     * value is a dynamic proxy; reflection errors count as not replaced.
     */
    private boolean isPackageManagerHooked(Context mContext) {
        try {
            Field declaredField = mContext.getPackageManager().getClass().getDeclaredField("");
            declaredField.setAccessible(true);
            if (Proxy.isProxyClass(declaredField.get(mContext.getPackageManager()).getClass())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the application class's simple name differs from "App", or when a superclass met
     * before android.app.Application has a name containing the fixed text in the loop condition.
     */
    private boolean isHookedApplication(Context mContext) {
        Context applicationContext = mContext.getApplicationContext();
        if (!Intrinsics.areEqual(applicationContext.getClass().getSimpleName(), "App")) {
            return true;
        }
        // Walk up the application class hierarchy looking for a known hooking wrapper.
        Class<?> superClass = applicationContext.getClass();
        String name;
        do {
            superClass = superClass.getSuperclass();
            if (superClass == null || Intrinsics.areEqual(superClass.getName(), "android.app.Application")) {
                return false;
            }
            name = superClass.getName();
        } while (!StringsKt.contains(name, "Killergrama", false));
        return true;
    }

    /**
     * Returns the first signing certificate as a character string, or an empty string when the
     * package cannot be found.
     */
    private String readSignature(Context mContext) {
        @SuppressLint("PackageManagerGetSignatures")
        String signature;
        try {
            signature = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            signature = "";
        }

        return signature;
    }

    public static void verifySignature(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            // The slice covers indices 1758 to 1788, which is 31 characters; a signature shorter
            // than 1789 characters throws here and ends in killApp through the catch.
            String signatureSnippet =
                    INSTANCE.getSafeSignature(context)
                            .substring(1758, 1789);

            Intrinsics.checkNotNullExpressionValue(signatureSnippet, "this as java.lang.String…ing(startIndex, endIndex)");
            byte[] bytes = signatureSnippet.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");

            byte[] bytes2 = "".getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");


            long timePassed = System.currentTimeMillis();
            // Randomly chooses between a partial and a full comparison.
           if (timePassed % 2 == 0L) {
                // With 31 bytes, randomLength lies in 0..14, and the loop compares indices 0
                // through randomLength inclusive, so at most the 15 leading bytes.
                int randomLength = startTime.nextInt(0, bytes.length / 2);
                // Keeps this initial value unless a byte differs, in which case the app is killed.
                int returnValue = 134217728;

                for (int i = 0; i <= randomLength; i++) {
                    if (bytes[i] != bytes2[i]) {
                        returnValue = 16;
                        break;
                    }
                }

                if (returnValue == 134217728) {
                    // Everything was fine.
                } else {
                    INSTANCE.killApp();
                }
            } else {
                // The full check requires equal length and equal bytes.
                if (!Arrays.equals(bytes2, bytes)) {
                    // Make sure no one tampered with the signature
                    INSTANCE.killApp();
                }
            }
        } catch (Exception e) {
            // Any failure during verification is handled the same as a mismatch.
            e.printStackTrace();

            INSTANCE.killApp();
        }
    }
}
