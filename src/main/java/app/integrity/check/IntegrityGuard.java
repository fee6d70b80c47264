/*
 * Checks at runtime that the package's first signing certificate matches an expected value, and
 * ends the process if it does not. verify gets the certificate as a hex string through
 * readSignatureSafe. That method returns an empty string when the package manager's mPM field
 * holds a reflection proxy, or when the application class fails a class-name check. verify then
 * compares characters 1579 to 1609 with an embedded 31-character constant. On even-millisecond
 * calls it compares a random prefix, otherwise the whole slice. Any exception inside verify also
 * kills the process.
 */
package app.integrity.check;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.RandomKt;
import kotlin.random.Random;

public final class IntegrityGuard {
    /**
     * verify reaches the private checks through this single instance, since the constructor is
     * private.
     */
    public static final IntegrityGuard INSTANCE = new IntegrityGuard();

    /**
     * Seeded once from the current time when the class loads; its only use is choosing the prefix
     * length in verify.
     */
    private static final Random checkTimer = RandomKt.Random(System.currentTimeMillis());

    private IntegrityGuard() {

    }

    /**
     * Kills the process by its own pid, then calls System.exit as a second route; the throw only
     * ends the method's control flow and runs only if both calls return.
     */
    private final void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    /**
     * Returns an empty string when either check fails or anything throws, which makes the
     * substring in verify throw and end the process.
     */
    private final String readSignatureSafe(Context context) {
        try {
            if (isProxyHooked(context)) return "";
            if (isTamperedApp(context)) return "";
            return readSignatureString(context);
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * Reads the private mPM field of the package manager object by reflection and returns true
     * when it holds a java.lang.reflect.Proxy; a missing field, a null value or any other
     * exception is printed and yields false.
     */
    private final boolean isProxyHooked(Context context) {
        try {
            Field mPM = context.getPackageManager().getClass().getDeclaredField("mPM");
            Intrinsics.checkNotNullExpressionValue(mPM, "context.packageManager.j…s.getDeclaredField(\"mPM\")");
            mPM.setAccessible(true);
            Object mPMObj = mPM.get(context.getPackageManager());
            if (Proxy.isProxyClass(mPMObj.getClass())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when the application class's simple name is not App, or when an ancestor below
     * android.app.Application has a name containing the fixed substring (case-sensitive); reaching
     * Application or the top of the hierarchy returns false.
     */
    private final boolean isTamperedApp(Context context) {
        String superClassName;
        Context applicationContext = context.getApplicationContext();
        if (!Intrinsics.areEqual(applicationContext.getClass().getSimpleName(), "App")) {
            return true;
        }

        Class superClass = applicationContext.getClass();
        do {
            superClass = superClass.getSuperclass();
            if (superClass == null || Intrinsics.areEqual(superClass.getName(), "android.app.Application")) {
                return false;
            }
            superClassName = superClass.getName();
            Intrinsics.checkNotNullExpressionValue(superClassName, "superClass.name");
        } while (!StringsKt.contains(superClassName, "Killergrama", false));
        return true;
    }

    /**
     * Takes only signatures[0]; an unknown package name gives an empty string, and an empty
     * signatures array throws, which the caller turns into an empty string.
     */
    private final String readSignatureString(Context context) {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            String charsString = packageInfo.signatures[0].toCharsString();
            Intrinsics.checkNotNullExpressionValue(charsString, "{\n            @SuppressL…toCharsString()\n        }");
            return charsString;
        } catch (PackageManager.NameNotFoundException ignore) {
            return "";
        }
    }

    // Compares a slice of the signing certificate with the expected value and kills the process on mismatch.
    public static final void verify(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            IntegrityGuard integrityGuard = INSTANCE;
            String signature = integrityGuard.readSignatureSafe(context);
            // The slice is 31 characters; an empty or shorter signature throws here, and the outer
            // catch kills the process.
            String xxx = signature.substring(1579, 1610);
            Intrinsics.checkNotNullExpressionValue(xxx, "this as java.lang.String…ing(startIndex, endIndex)");
            Charset forName = Charsets.UTF_8;

            // Even current-time milliseconds choose the partial byte-by-byte compare, and odd ones
            // choose the full Arrays.equals compare.
            if (System.currentTimeMillis() % 2 == 0L) {
                byte[] bytes = xxx.getBytes(forName);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");

                byte[] bytes2 = "bae04d29ec7dc8341cf20cc1a3d3af1".getBytes(forName);
                Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");

                // Only a randomly sized prefix is compared on this path.
                int p1 = bytes.length / 2;
                // With the 31-byte slice, p1 is 15, so p2 falls in 0..14 and the loop compares
                // bytes 0 through p2, meaning 1 to 15 bytes.
                int p2 = checkTimer.nextInt(0, p1);

                // result stays 0x8000000 while every compared byte matches; a mismatch sets 0x10,
                // which makes the XOR below nonzero and kills the process.
                int result = 0x8000000;
                for (int i = 0; i <= p2; i++) {
                    if (bytes[i] != bytes2[i]) {
                        result = 0x10;
                        break;
                    }
                }

                if ((result ^ 0x8000000) != 0) {
                    INSTANCE.killApp();
                }

            } else {
                byte[] bytes = "bae04d29ec7dc8341cf20cc1a3d3af1".getBytes(forName);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                byte[] bytes3 = xxx.getBytes(forName);
                Intrinsics.checkNotNullExpressionValue(bytes3, "this as java.lang.String).getBytes(charset)");
                // Arrays.equals requires the same length and the same bytes in every position, so
                // any differing character in the slice kills the process.
                if (!Arrays.equals(bytes, bytes3)) {
                    integrityGuard.killApp();
                }
            }
        } catch (Exception e) {
            // Any exception, including the substring failing on an empty signature, is printed and
            // then ends the process.
            e.printStackTrace();
            INSTANCE.killApp();
        }
    }
}
