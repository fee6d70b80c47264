package app.security.tamper;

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
        // If killProcess returns, System.exit is the next attempt to stop.
        Process.killProcess(Process.myPid());
        System.exit(0);
        // Runs only if System.exit returns; the throw stops the caller from going on.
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
            // Any failed check yields "", which the substring in verifyIntegrity rejects by
            // throwing.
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
            // getDeclaredField looks only at the concrete class; if mPM is missing, the result is
            // false.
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
        // The walk skips App itself and ends false at android.app.Application or the top of the
        // hierarchy.
        do {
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
            // Only the first signer's certificate is read, as hex text from toCharsString.
            return packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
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
            // 1996 - 1965 = 31 characters; shorter input, including "", throws and ends in
            // killApp.
            String actual = instance.getSafeSignature(context)
                    .substring(1965,1996);

            byte[] digest = actual.getBytes(Charsets.UTF_8);
            byte[] EXPECTED_BLOB = "d9ab978526220777644de3c1580da75".getBytes(Charsets.UTF_8);

            // Even milliseconds compare a prefix, with random.f given 0 and 31 / 2 = 15; odd ones
            // compare all 31 bytes.
            if (System.currentTimeMillis() % 2 == 0) {
                // only a random prefix within the first half is compared
                int last = random.nextInt(0, digest.length / 2);
                // Any differing byte sets 0x00010, and 0x00010 ^ 0x08000000 = 0x08000010 is
                // nonzero, so the app is killed.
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
