package app.security.verify;

import android.annotation.SuppressLint;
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

/**
 * Verifies part of the app signing certificate and kills the app on mismatch.
 */
public final class IntegrityGuard {

    public static final IntegrityGuard instance = new IntegrityGuard();

    private static final Random random =
            RandomKt.Random(System.currentTimeMillis());

    private IntegrityGuard() {

    }

    /**
     * Kills the app Process
     */
    private void killApp() {
        // Kills by pid first; System.exit follows in case that call returns.
        Process.killProcess(Process.myPid());
        System.exit(0);
        // Only reached if the JVM keeps running; inside verifyIntegrity this lands in its catch.
        throw new RuntimeException("System.exit returned normally, " +
                "while it was supposed to halt JVM.");
    }

    /**
     * If any safety checks fail, return an empty String
     *
     * @return app signature
     */
    private String getSafeSignature(Context context) {
        try {
            // Failures collapse to "", so verifyIntegrity cannot tell which check failed.
            if (isPackageManagerProxied(context)) return "";
            if (isHookedApplication(context)) return "";
            return readSignature(context);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Use Java Reflection to see if the mPM field of context.getPackageManager() is a proxyClass
     *
     * @return true if PackageManager is proxy-ed. Otherwise false.
     */
    private boolean isPackageManagerProxied(Context context) {
        try {
            // Reads mPM from the concrete PackageManager class only; absence or access errors
            // return false.
            Field mSystemServerClass =
                    context.getPackageManager().getClass()
                            .getDeclaredField("mPM");
            mSystemServerClass.setAccessible(true);
            Class proxyClass = mSystemServerClass
                    .get(context.getPackageManager()).getClass();
            if (Proxy.isProxyClass(proxyClass)) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Check if the application class is not App or extends a Killergrama class
     *
     * @return true if so. Otherwise false.
     */
    private boolean isHookedApplication(Context context) {
        Context application = context.getApplicationContext();
        if (!application.getClass().getSimpleName().equals("App")) {
            return true;
        }
        Class c = application.getClass();
        do {
            // Climbs from the superclass; null or android.app.Application ends the search with
            // false.
            c = c.getSuperclass();
            if (c == null || c.getName().equals("android.app.Application")) {
                return false;
            }
        } while (!StringsKt.contains(c.getName(), "Killergrama", false));
        return true;
    }

    /**
     * Read app signature at runtime
     *
     * @return Signature of the app
     */
    private String readSignature(Context context) {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            return packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is handled here; others propagate to getSafeSignature.
            return "";
        }
    }

    /**
     * Compares part of the signature with the expected value and kills the app on mismatch.
     *
     * @param context Application context
     */
    public static void verifyIntegrity(Context context) {
        try {
            // 1623 - 1592 = 31 characters; an empty or short signature throws, and the catch kills
            // the app.
            String actual = instance.getSafeSignature(context)
                    .substring(1592,1623);

            byte[] digest = actual.getBytes(Charsets.UTF_8);
            byte[] EXPECTED_BLOB = "8341cf20cc1a3d3af16458010677de0".getBytes(Charsets.UTF_8);

            // Even time values take the partial path; random.f gets 0 and 31 / 2 = 15.
            if (System.currentTimeMillis() % 2 == 0) {
                // only a random prefix within the first half is compared
                int last = random.nextInt(0, digest.length / 2);
                // Left at 0x08000000 when the prefix matches, so the XOR below gives 0.
                int result = 0x08000000;
                for (int i = 0; i <= last; i++) {
                    if (digest[i] != EXPECTED_BLOB[i]) {
                        result = 0x00010;
                        break;
                    }
                }
                if ((result ^ 0x08000000) != 0) {
                    instance.killApp();
                }
            } else {
                if (!Arrays.equals(EXPECTED_BLOB, digest)) {
                    instance.killApp();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            instance.killApp();
        }
    }
}
