/*
 * Checks that a fixed slice of the app's first signing certificate, read as hex characters, equals
 * an embedded 31-character value, and ends the process otherwise. verify gets the certificate
 * string from getSignatureOrEmpty, which returns an empty string instead when either of its
 * environment checks fails. An empty or short string makes the slice throw, which also ends the
 * process. The parity of the clock picks between comparing a random-length prefix and all 31
 * bytes.
 */
package guard.first;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.Arrays;

import kotlin.random.Random;
import kotlin.random.RandomKt;

public final class SignatureGuardFirst {
    public static final SignatureGuardFirst INSTANCE = new SignatureGuardFirst();
    /**
     * Seeded from the clock once when the class loads, and shared by every verify call to pick the
     * prefix length.
     */
    private static final Random random = RandomKt.Random(System.currentTimeMillis());

    private SignatureGuardFirst() {}

    private void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        // This line is only reached if System.exit returns.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    private String getSignatureOrEmpty(Context context) {
        try {
            // Both checks turn a detection into an empty string, which verify cannot slice, so
            // either one ends in killApp.
            if (isPackageManagerProxied(context)) {
                return "";
            }
            if (hasKillergramaSuperclass(context)) {
                return "";
            }
            return readSignature(context);
        } catch (Exception e) {
            return "";
        }
    }

    // Detects a hooked package manager that was replaced by a dynamic proxy
    private boolean isPackageManagerProxied(Context context) {
        try {
            // Reads the mPM field declared on the concrete package manager class; a missing field
            // or denied access is printed and counts as not proxied.
            Field iPackageManagerField = context.getPackageManager().getClass().getDeclaredField("mPM");
            iPackageManagerField.setAccessible(true);
            if (Proxy.isProxyClass(iPackageManagerField.get(context.getPackageManager()).getClass())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean hasKillergramaSuperclass(Context context) {
        Context appCtx = context.getApplicationContext();
        // Any application class whose simple name is not App counts as a failure.
        if (!"App".equals(appCtx.getClass().getSimpleName())) {
            return true;
        }
        Class<?> cls = appCtx.getClass();
        String name;
        do {
            // The walk starts at the superclass, so App itself is never name-checked. Reaching
            // android.app.Application or the top of the chain means no match, so App extending
            // Application directly returns false on the first step.
            cls = cls.getSuperclass();
            if (cls == null || "android.app.Application".equals(cls.getName())) {
                return false;
            }
            name = cls.getName();
        } while (!StringsKt.contains(name, "Killergrama", false));
        return true;
    }

    @SuppressLint("PackageManagerGetSignatures")
    private String readSignature(Context context) {
        String signature;
        try {
            // toCharsString gives the certificate bytes as hex characters, two per byte, and only
            // the first signature is used.
            signature = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            signature = "";
        }
        return signature;
    }

    public static void verify(Context context) {
        try {
            SignatureGuardFirst guard = INSTANCE;
            // The slice is 31 characters long, the same length as the expected literal; a
            // signature string shorter than 2440 characters throws here, and the catch below ends
            // the process.
            String signaturePart = guard.getSignatureOrEmpty(context).substring(2409, 2440);
            Charset charset = Charsets.UTF_8;
            byte[] digest = signaturePart.getBytes(charset);
            byte[] expected = "6539bc5e2ded860d11526376481479e".getBytes(charset);
            // On an even timestamp only a random-length prefix is compared
            if (System.currentTimeMillis() % 2 == 0L) {
                // digest.length / 2 is 15 for 31 bytes, so last falls in 0..14 and between 1 and
                // 15 leading bytes are compared.
                int last = random.nextInt(0, digest.length / 2);
                for (int i = 0; i <= last; i++) {
                    if (digest[i] != expected[i]) {
                        INSTANCE.killApp();
                        break;
                    }
                }
                return;
            }
            // On an odd timestamp all 31 bytes must match.
            if (!Arrays.equals(expected, digest)) {
                guard.killApp();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including an out-of-range slice, ends the process.
            INSTANCE.killApp();
        }
    }
}
