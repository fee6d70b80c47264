package app.security.sign;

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
        Process.killProcess(Process.myPid());
        System.exit(0);
        // The throw keeps execution from going on past a kill request if System.exit ever returns.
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
            // Proxy check, then class check, then read; the first failure returns "".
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
            // A reflection failure is printed and counted as not proxied.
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
        // The simple name must be exactly "App"; any other application class counts as hooked.
        if (!application.getClass().getSimpleName().equals("App")) {
            return true;
        }
        Class c = application.getClass();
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
            return packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives ""; other exceptions reach getSafeSignature, which also
            // returns "".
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
            // 353 - 322 = 31 characters; if the string is shorter than 353, substring throws and
            // the catch kills.
            String actual = instance.getSafeSignature(context)
                    .substring(322,353);

            byte[] digest = actual.getBytes(Charsets.UTF_8);
            byte[] EXPECTED_BLOB = "07416e64726f6964301e170d3137303".getBytes(Charsets.UTF_8);

            // Clock parity picks the check: even uses a prefix ending at random.f(0, 15), since 31
            // / 2 is 15; odd uses Arrays.equals over all 31.
            if (System.currentTimeMillis() % 2 == 0) {
                // only a random prefix within the first half is compared
                int last = random.nextInt(0, digest.length / 2);
                int result = 0x08000000;
                for (int i = 0; i <= last; i++) {
                    if (digest[i] != EXPECTED_BLOB[i]) {
                        result = 0x00010;
                        break;
                    }
                }
                // Nonzero only when a mismatch replaced result with 0x00010.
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
