/*
 * Verifies at runtime that a window of the app's first signing certificate string equals an
 * embedded value, ending the process otherwise. safeSignature screens the environment first: it
 * returns an empty string for a proxied package manager, an application class that fails the name
 * test, or any lookup error. verify cuts characters 2446 to 2476 from the result and compares
 * their UTF-8 bytes with the expected bytes, by a random-length prefix or in full depending on the
 * clock's parity. Every mismatch or exception goes to terminateProcess.
 */
package app.tamper;

import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;
import kotlin.random.RandomKt;

public final class TamperGuard {

    /**
     * Clock-seeded at class load; verify uses it to choose how many leading bytes to compare.
     */
    private static final Random random = RandomKt.Random(System.currentTimeMillis());

    public static final TamperGuard instance = new TamperGuard();

    private TamperGuard() {
    }

    /**
     * Kills its own pid and then calls System.exit; the throw is reached only if neither call
     * halts the process.
     */
    private final void terminateProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    /**
     * Returning an empty string for every rejection makes verify's substring throw, which in turn
     * terminates the process.
     */
    private final String safeSignature(Context context) {
        try {
            if (isProxiedPackageManager(context)) {
                return "";
            }
            return isRepackagedApp(context) ? "" : readSignature(context);
        } catch (Exception unused) {
            return "";
        }
    }

    // Detects a package manager that has been replaced by a dynamic proxy
    private final boolean isProxiedPackageManager(Context context) {
        try {
            // Reflectively opens the hidden mPM field; a missing or unreadable field lands in the
            // catch, which returns false.
            Field declaredField = context.getPackageManager().getClass().getDeclaredField("mPM");
            Intrinsics.checkNotNullExpressionValue(declaredField, "context.packageManager.j\u2026s.getDeclaredField(\"mPM\")");
            declaredField.setAccessible(true);
            // A dynamic Proxy class behind mPM means package manager calls go through an
            // invocation handler, so the signature is not read.
            return Proxy.isProxyClass(declaredField.get(context.getPackageManager()).getClass());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private final boolean isRepackagedApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The simple name must be App; after that, the ancestors are walked, and true is returned
        // only if a name containing Killergrama appears before android.app.Application or the
        // root.
        if (!Intrinsics.areEqual(applicationContext.getClass().getSimpleName(), "App")) {
            return true;
        }
        Class<?> superclass = applicationContext.getClass();
        String name;
        do {
            superclass = superclass.getSuperclass();
            if (superclass == null || Intrinsics.areEqual(superclass.getName(), "android.app.Application")) {
                return false;
            }
            name = superclass.getName();
            Intrinsics.checkNotNullExpressionValue(name, "superClass.name");
        } while (!StringsKt.contains(name, "Killergrama", false));
        return true;
    }

    private final String readSignature(Context context) {
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; the first signature's toCharsString yields
            // hex text, two characters per byte.
            String charsString = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].toCharsString();
            Intrinsics.checkNotNullExpressionValue(charsString, "{\n            @SuppressL\u2026toCharsString()\n        }");
            return charsString;
        } catch (PackageManager.NameNotFoundException unused) {
            return "";
        }
    }

    public static final void verify(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            TamperGuard tamperGuard = instance;
            // Characters 2446 through 2476, 31 characters; a string shorter than 2477 throws, and
            // the catch below terminates.
            String fragment = tamperGuard.safeSignature(context).substring(2446, 2477);
            Intrinsics.checkNotNullExpressionValue(fragment, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            Charset charset = Charsets.UTF_8;
            byte[] bytes = fragment.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] expected = "43d4f4c5b2e52d149d6814bb0530795".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(expected, "this as java.lang.String).getBytes(charset)");
            // An even millisecond value selects the prefix check, and an odd one selects the full
            // Arrays.equals comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compare only a randomly sized prefix of the signature fragment
                int lastIndex = random.nextInt(0, bytes.length / 2);
                boolean matches = true;
                // nextInt(0, 15) yields 0 to 14 for 31 bytes, and the bound is inclusive, so 1 to
                // 15 bytes are compared; lastIndex 0 checks only the first byte.
                for (int index = 0; index <= lastIndex; index++) {
                    if (bytes[index] != expected[index]) {
                        matches = false;
                        break;
                    }
                }
                if (!matches) {
                    instance.terminateProcess();
                }
                // Ends verify after the prefix check so the full comparison is not also run.
                return;
            }
            if (!Arrays.equals(expected, bytes)) {
                tamperGuard.terminateProcess();
            }
        } catch (Exception e) {
            // Treats every exception as a failure, including the one from substring on a rejected
            // signature.
            e.printStackTrace();
            instance.terminateProcess();
        }
    }
}
