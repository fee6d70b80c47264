/*
 * Verifies at runtime that the app carries the expected signing certificate and ends its own
 * process otherwise. safeSignature gives verify the text of the first signature, or an empty
 * string when the package manager's mPM object is a dynamic proxy, when the application class is
 * not named App, or when an ancestor class name contains a fixed marker. verify slices 31
 * characters from that text and checks them against a stored constant. An even millisecond checks
 * a random prefix and an odd one checks the full slice. A mismatch or any exception kills the
 * process.
 */
package app.integrity2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Objects;

import kotlin.random.Random;
import kotlin.random.RandomKt;

public final class IntegrityGuard {
    public static final IntegrityGuard INSTANCE = new IntegrityGuard();
    /**
     * Clock-seeded at class load; it chooses the prefix length checked when the millisecond is
     * even.
     */
    private static final Random seed;

    static {
        seed = RandomKt.Random(System.currentTimeMillis());
    }

    private IntegrityGuard() {}

    /**
     * Kills this process by pid and then calls System.exit(0); the throw runs only if both calls
     * return.
     */
    private final void haltProcess() {
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    /**
     * Checks run in order: proxy first, then class names; any true result or exception gives an
     * empty string, which later makes the slice fail.
     */
    private final String safeSignature(Context context) {
        try {
            if (isHooked(context)) {
                return "";
            }

            if (hasForbiddenSuperclass(context)) {
                return "";
            }

            return readSignature(context);
            
        } catch (Exception e) {
            return "";
        }
    }

    // A package manager backed by a dynamic proxy means its calls are being intercepted.
    private final boolean isHooked(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Field mPMField = packageManager.getClass().getDeclaredField("mPM");
            mPMField.setAccessible(true);
  
            // The field is read from a newly fetched package manager; reflection failures are
            // printed and the method returns false.
            Object mPM = mPMField.get(context.getPackageManager());
  
            if (Proxy.isProxyClass(mPM.getClass())) {
                return true;
            }
  
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The loop moves to the superclass before testing, so the App class's own name is checked only
     * by the equality above; reaching android.app.Application or null ends the walk with false.
     */
    private final boolean hasForbiddenSuperclass(Context context) {
        Context appContext = context.getApplicationContext();

        // Example: an application class called BaseApp makes this return true.
        if (!Objects.equals(appContext.getClass().getSimpleName(), "App")) {
            return true;
        }

        Class<?> superClass = appContext.getClass();
        while (superClass != null) {
            superClass = superClass.getSuperclass();

            if (superClass != null && !Objects.equals(superClass.getName(), "android.app.Application")) {
                String name = superClass.getName();
                
                if (StringsKt.contains(name, "Killergrama", false)) {
                    return true;
                }
            } else {
                return false;
            }
        }

        return false;
    }

    private final String readSignature(Context context) {
        String msg;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; toCharsString gives the first signature's
            // encoded bytes as hex characters.
            Signature signature = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0];
            msg = signature.toCharsString();
        }
        catch (PackageManager.NameNotFoundException e) {
            msg = "";
        }
        return msg;
    }


    // Compares a slice of the signing certificate with the expected value and kills the process on mismatch.
    public static final void verify(Context context) {
        try {
            IntegrityGuard guard = INSTANCE;
            // Characters 655 through 685, 31 in all; text shorter than 686 characters throws, and
            // the catch halts the process.
            String signature = guard.safeSignature(context).substring(655, 686);
            Charset charset = Charsets.UTF_8;
            // Hex characters encode as one UTF-8 byte each, giving 31 bytes to match the 31-byte
            // constant.
            byte[] msg_byte = signature.getBytes(charset);

            String cmp_msg = "a864886f70d01010105000382020f00";
            byte[] cmp_msg_byte = cmp_msg.getBytes(charset);

            long cur_time_millis = System.currentTimeMillis();
            // The millisecond parity picks full or partial comparison on each call.
            boolean even_time = cur_time_millis % 2 == 0;
            if (even_time) {
                // Only a random prefix is compared; the flag keeps 0x8000000 when it matches.
                int err = 134217728;
                int midPoint = msg_byte.length / 2;
                // With 31 bytes, midPoint is 15 and the draw is 0 to 14, so between 1 and 15
                // leading bytes are checked; a draw of 0 checks index 0 only.
                int verification_count = seed.nextInt(0, midPoint);

                for (int i = 0; i <= verification_count; i++) {
                    if (msg_byte[i] != cmp_msg_byte[i]) {
                        err = 16;
                        break;
                    }
                }

                // The XOR is zero only while err still holds 0x8000000; the value 16 from a
                // mismatch halts.
                if ((err ^ 0x8000000) != 0) {
                    INSTANCE.haltProcess();
                }
            }
            else {
                // A length difference alone also makes Arrays.equals return false and halts.
                boolean equal = Arrays.equals(cmp_msg_byte, msg_byte);
                if (!equal) {
                    guard.haltProcess();
                }
            }

        }   catch (Exception e) {
            // Every exception path, including the slice on an empty signature, ends the process
            // after printing the trace.
            e.printStackTrace();
            INSTANCE.haltProcess();
        }
    }
}
