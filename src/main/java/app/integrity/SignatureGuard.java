/*
 * verifySignature is the public entry. It gets the certificate text from getSignatureOrEmpty,
 * which yields an empty string when the package manager's inner object is a proxy or the
 * application class fails the ancestry check. It then cuts a fixed 31-character slice and compares
 * it with a built-in value. Any exception, including a slice taken from a short or empty string,
 * ends in terminateProcess, so the method returns only when the comparison passes. The Random is
 * seeded once from the clock at class load and is shared by all calls.
 */
package app.integrity;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Compares a slice of the app's signing certificate with the expected value and kills the
 * process on a mismatch, or when the package manager or the application class look hooked.
 */
public final class SignatureGuard {
    public static final SignatureGuard INSTANCE = new SignatureGuard();
    private static final Random random = RandomKt.Random(System.currentTimeMillis());

    private SignatureGuard() {
    }

    /**
     * Kills its own process and then calls System.exit; the final throw means the method never
     * returns normally to its caller.
     */
    private void terminateProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    /**
     * Any failure in the checks or the lookup gives an empty string, which later makes the slice
     * in verifySignature throw.
     */
    private String getSignatureOrEmpty(Context context) {
        try {
            if (isPackageManagerProxied(context)) {
                return "";
            } else if (isHookedApplication(context)) {
                return "";
            } else {
                return readSignature(context);
            }
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Reads the private mPM field of the PackageManager implementation by reflection and reports
     * true when the stored object is a java.lang.reflect.Proxy. A missing field or denied access
     * is printed and treated as not proxied.
     */
    private boolean isPackageManagerProxied(Context context) {
        try {
            Class<?> pmCls = context.getPackageManager().getClass();
            Field mPM = pmCls.getDeclaredField("mPM");
            mPM.setAccessible(true);
            if (Proxy.isProxyClass(mPM.get(context.getPackageManager()).getClass())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Walks the superclasses of the application class looking for a wrapping class.
    private boolean isHookedApplication(Context context) {
        Context applicationContext = context.getApplicationContext();
        // An application class with any other simple name counts as hooked at once. Otherwise the
        // loop walks up the hierarchy: reaching android.app.Application or the top means not
        // hooked, while first meeting an ancestor whose name contains the fixed marker means
        // hooked.
        if (applicationContext.getClass().getSimpleName().equals("App")) {
            Class<?> superClass = applicationContext.getClass();
            do {
                superClass = superClass.getSuperclass();
                if (superClass == null) return false;
                String name = superClass.getName();
                if (Intrinsics.areEqual(name, "android.app.Application")) {
                    return false;
                }
            }
            while (!StringsKt.contains(superClass.getName(), "Killergrama", false));
            return true;
        } else {
            return true;
        }
    }

    private String readSignature(Context context) {
        try {
            // Reads only the first entry of the signatures array; toCharsString gives its hex text
            // form.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException ex) {
            return "";
        }
    }

    public static void verifySignature(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            String mySignatureString = INSTANCE.getSignatureOrEmpty(context);
            // substring(1540, 1571) yields 31 characters, the length of the expected value; any
            // shorter string throws and leads to termination.
            String cloneSubstring = mySignatureString.substring(1540, 1571);
            byte[] signatureBytes = cloneSubstring.getBytes(Charsets.UTF_8);
            byte[] genuineSignatureBytes = "10d61b9d18b88a92c6d84ce05d9838c".getBytes(Charsets.UTF_8);

            boolean isEqual;
            long now = System.currentTimeMillis();
            // On an even millisecond only a prefix is checked; on an odd one the whole slice is
            // checked.
            if (now % 2 == 0) {
                // Only the bytes up to a random position in the first half are compared
                int lastPosition = random.nextInt(0, signatureBytes.length / 2);
                int bytePosition = 0;
                isEqual = true;
                // The bound is inclusive: with length 31, 31/2 = 15, so lastPosition is 0 to 14
                // and between 1 and 15 leading bytes are compared.
                while (bytePosition <= lastPosition) {
                    if (signatureBytes[bytePosition] != genuineSignatureBytes[bytePosition]) {
                        isEqual = false;
                        break;
                    }

                    bytePosition++;
                }

                if (!isEqual) {
                    INSTANCE.terminateProcess();
                }

                // A passing prefix check returns here, skipping the full comparison.
                return;
            }
            // Passes only when both arrays have the same length and every byte matches.
            isEqual = Arrays.equals(genuineSignatureBytes, signatureBytes);
            if (!isEqual) {
                INSTANCE.terminateProcess();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            INSTANCE.terminateProcess();
        }
    }
}
