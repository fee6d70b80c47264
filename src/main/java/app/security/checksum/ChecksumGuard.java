/*
 * Checks at run time that the app is still signed with the expected certificate, and ends the
 * process if it is not. verifyChecksum is the only public entry point. It gets the first signing
 * certificate as hex text from fetchSignature, which first runs the proxy check and the
 * application-class check and returns an empty string if either trips. It then cuts a 31-character
 * slice from that text and compares it with a fixed constant. A mismatch or any exception calls
 * terminateProcess. The singleton and the clock-seeded generator are built once in the static
 * block and shared by every call.
 */
package app.security.checksum;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;
import kotlin.random.RandomKt;

/**
 * Checksum verification module
 * Compares a slice of the signing certificate with an expected value and kills the process on mismatch
 */
public final class ChecksumGuard {

    /**
     * The only instance, created in the static block; the private constructor stops any other from
     * being made.
     */
    public static final ChecksumGuard instance;
    /**
     * Chooses how many leading bytes the partial comparison checks.
     */
    private static final Random random;

    private ChecksumGuard() {
    }

    private final void terminateProcess() {
        // Kills this process and then exits the VM as well; the throw runs only if both calls
        // return.
        Process.killProcess(Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    private final String fetchSignature(Context context) {
        // A tripped check or any exception gives an empty string, and the later fixed-index
        // substring then throws, which ends the process.
        try {
            if (isProxiedPackageManager(context)) {
                return "";
            }

            if (isTamperedApplication(context)) {
                return "";
            }

            return readSignatureChars(context);
        } catch (Exception ignored) {
        }

        return "";
    }

    // A proxied internal package manager means signature queries may be hooked
    private final boolean isProxiedPackageManager(Context context) {
        try {
            // Reads the package manager's private mPM field by reflection. If the field is missing
            // or access fails, the catch returns false, so this check passes instead of failing.
            Field pmField = context.getPackageManager().getClass().getDeclaredField("mPM");
            Intrinsics.checkNotNullExpressionValue(pmField, "context.packageManager.j…s.getDeclaredField(\"mPM\")");
            pmField.setAccessible(true);
            Object pmObject = pmField.get(context.getPackageManager());

            Class pmClass = pmObject.getClass();
            if (Proxy.isProxyClass(pmClass)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // The application class must be named "App" and must not extend a known patcher class
    private final boolean isTamperedApplication(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Only the simple name is compared, so an application class named App in any package
        // passes this first test.
        if (!Intrinsics.areEqual(applicationContext.getClass().getSimpleName(), "App")) {
            return true;
        }
        Class ultimateClass = applicationContext.getClass();
        // Walks up the superclass chain and tests each name for the marker substring,
        // case-sensitively. The walk stops after android.app.Application has been tested, or
        // returns false if the chain ends first.
        do {
            ultimateClass = ultimateClass.getSuperclass();
            if (ultimateClass == null) {
                return false;
            }

            String superClassName = ultimateClass.getName();
            Intrinsics.checkNotNullExpressionValue(superClassName, "superClass.name");
            if (StringsKt.contains(superClassName, "Killergrama", false)) {
                return true;
            }
        } while (!Intrinsics.areEqual(ultimateClass.getName(), "android.app.Application"));
        return false;
    }

    private final String readSignatureChars(Context context) {
        String str;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, so signatures gets filled. If the package
            // is not found, the method returns an empty string.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            // Uses only the first signer; toCharsString encodes the certificate as lowercase hex,
            // two characters per byte.
            str = packageInfo.signatures[0].toCharsString();
            Intrinsics.checkNotNullExpressionValue(str, "{\n            @SuppressL…toCharsString()\n        }");
        } catch (PackageManager.NameNotFoundException e) {
            str = "";
        }

        return str;
    }

    public static final void verifyChecksum(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {

            // Takes characters 1596 through 1626, 31 in all. Any shorter string, including an
            // empty one from a tripped check, throws here and reaches the terminating catch.
            String signatureChars = instance.fetchSignature(context).substring(1596, 1627);
            Intrinsics.checkNotNullExpressionValue(signatureChars, "this as java.lang.String…ing(startIndex, endIndex)");
            Charset charset = Charsets.UTF_8;
            byte[] signatureBytes = signatureChars.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(signatureBytes, "this as java.lang.String).getBytes(charset)");
            String expectedSignature = "cf20cc1a3d3af16458010677de0338b";
            byte[] referenceBytes = expectedSignature.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(referenceBytes, "this as java.lang.String).getBytes(charset)");
            // Randomly either compare a prefix of random length or the whole slice
            if (System.currentTimeMillis() % 2 == 0) {
                Random rng = random;
                // With 31 ASCII bytes this is 15. nextInt excludes its upper bound, so the limit
                // is 0 to 14 and 1 to 15 leading bytes are compared.
                int maxRandomInt = signatureBytes.length / 2;
                // Sentinel that stays unchanged unless a differing byte is found.
                int result = 134217728;
                int currentByteIndex = 0;
                int limitByteIndex = rng.nextInt(0, maxRandomInt);

                if (0 <= limitByteIndex) {
                    while (true) {
                        // Compares indexes 0 through the limit inclusive, so limit 3 checks bytes
                        // 0 to 3. The first difference overwrites the sentinel.
                        if (signatureBytes[currentByteIndex] != referenceBytes[currentByteIndex]) {
                            result = 16;
                            break;
                        } else if (currentByteIndex == limitByteIndex) {
                            break;
                        } else {
                            ++currentByteIndex;
                        }
                    }
                }

                // The XOR is zero only while result still holds the sentinel.
                boolean areChecksEqual = (result ^ 134217728) == 0;
                if (!areChecksEqual) {
                    instance.terminateProcess();
                }
                return;
            }


            // On odd milliseconds, the whole slice must equal the constant.
            if (!Arrays.equals(referenceBytes, signatureBytes)) {
                instance.terminateProcess();
            }
        } catch (Exception e) {
            // Any failure, such as an out-of-range substring, ends the process rather than
            // passing.
            e.printStackTrace();
            instance.terminateProcess();
            return;
        }

    }

    static {
        instance = new app.security.checksum.ChecksumGuard();
        // The seed depends on class-load time, so the prefix length changes between runs.
        random = RandomKt.Random(System.currentTimeMillis());
    }
}
