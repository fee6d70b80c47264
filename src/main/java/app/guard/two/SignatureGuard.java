/*
 * Verifies while running that the app's signing certificate still matches a fixed value, and
 * terminates the process when it does not. The public verify method drives the check.
 * readSignature runs isPackageManagerProxied and isHookedApp first and returns fetchSignature's
 * hex text only when neither reports a problem; otherwise it returns an empty string. Because the
 * empty string is too short for the substring in verify, it throws, and the catch ends the
 * process. An even millisecond count selects a random prefix compare; an odd one selects a full
 * compare.
 */
package app.guard.two;

import android.annotation.SuppressLint;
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

public final class SignatureGuard {

    /**
     * Clock-seeded once when the class loads; it decides only how long the compared prefix is.
     */
    private static final Random random = RandomKt.Random(System.currentTimeMillis());

    public static final SignatureGuard INSTANCE = new SignatureGuard();

    private SignatureGuard() {}

    /**
     * Ends the process: killProcess, then System.exit, then a throw that runs only if both calls
     * returned.
     */
    private final void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        throw new RuntimeException(
                "System.exit returned normally, while it was supposed to halt JVM."
        );
    }

    /**
     * The two checks must pass before fetchSignature runs; any thrown exception also yields an
     * empty string.
     */
    private final String readSignature(Context context) {
        try {
            if (isPackageManagerProxied(context)) {
                return "";
            }

            if (isHookedApp(context)) {
                return "";
            }

            return fetchSignature(context);
        } catch (Exception e) {
            return "";
        }
    }

    // A proxied package manager means signature queries may be intercepted.
    private final boolean isPackageManagerProxied(Context ctxVal) {
        try {
            // The field is looked up on the runtime class of the package manager; if it is absent,
            // or holds null, the exception is caught and false is returned.
            Field mPM = ctxVal.getPackageManager().getClass().getDeclaredField("mPM");
            Intrinsics.checkNotNullExpressionValue(mPM, "context.packageManager.j\u2026s.getDeclaredField(\"mPM\")");
            mPM.setAccessible(true);

            if (Proxy.isProxyClass(mPM.get(ctxVal.getPackageManager()).getClass())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private final boolean isHookedApp(Context ctxVal) {
        Context appCtx = ctxVal.getApplicationContext();
        // Only an Application class with the exact simple name App passes this first test.
        if (!Intrinsics.areEqual(appCtx.getClass().getSimpleName(), "App")) {
            return true;
        }

        Class superCls = appCtx.getClass();
        // Checks each ancestor up to android.app.Application; a class name containing the marker
        // text, compared case-sensitively, reports tampering.
        while ((superCls = superCls.getSuperclass()) != null) {
            if (Intrinsics.areEqual(superCls.getName(), "android.app.Application")) {
                break;
            }
            String clsName = superCls.getName();
            Intrinsics.checkNotNullExpressionValue(clsName, "superClass.name");
            if (StringsKt.contains(clsName, "Killergrama", false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the first signature only; if there is none, the index error escapes to readSignature,
     * which returns an empty string.
     */
    @SuppressLint("PackageManagerGetSignatures")
    private final String fetchSignature(Context ctxVal) {
        try {
            String sig = ctxVal.getPackageManager().getPackageInfo(ctxVal.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
            Intrinsics.checkNotNullExpressionValue(sig, "{\n            @SuppressL…toCharsString()\n        }");
            return sig;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static final void verify(Context contextVal) {
        Intrinsics.checkNotNullParameter(contextVal, "context");
        try {
            // Extracts characters 80 up to 111 of the hex text, 31 characters. Text shorter than
            // 111 characters throws, and the catch below ends the process.
            String sigRaw = INSTANCE.readSignature(contextVal).substring(80, 111);
            Intrinsics.checkNotNullExpressionValue(sigRaw, "this as java.lang.String…ing(startIndex, endIndex)");
            Charset ch = Charsets.UTF_8;
            byte[] runtimeA = sigRaw.getBytes(ch);
            Intrinsics.checkNotNullExpressionValue(runtimeA, "this as java.lang.String).getBytes(charset)");
            byte[] expectedA = "2a864886f70d01010b05003074310b3".getBytes(ch);
            Intrinsics.checkNotNullExpressionValue(expectedA, "this as java.lang.String).getBytes(charset)");

            // Half of the time only a random-length prefix is compared.
            boolean flagB = System.currentTimeMillis() % (long) 2 == 0L;
            if (flagB) {
                // Thirty-one bytes give a bound of 15, so idxSample is 0 to 14 and 1 to 15 leading
                // bytes are compared; for example, idxSample 0 compares only the first byte.
                int idxSample = random.nextInt(0, runtimeA.length / 2);
                boolean mismatchFound = false;

                int cnt = 0;

                while (cnt <= idxSample) {
                    if (runtimeA[cnt] != expectedA[cnt]) {
                        mismatchFound = true;
                        break;
                    }
                    cnt++;
                }

                boolean isMismatch = mismatchFound;

                if (isMismatch) {
                    INSTANCE.killApp();
                }
            } else {
                // Odd milliseconds need an exact match of length and content.
                boolean isMatch = Arrays.equals(expectedA, runtimeA);
                if (!isMatch) {
                    INSTANCE.killApp();
                }
            }
        } catch (Exception e) {
            // Any exception while checking ends the process.
            e.printStackTrace();
            INSTANCE.killApp();
        }
    }
}
