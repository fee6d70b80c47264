package security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import ek.Charsets;
import ek.f_2;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import vj.Intrinsics;

import zj.d_2;
import zj.e_2;

public final class IntegrityGuard {
    public static final IntegrityGuard INSTANCE = new IntegrityGuard();
    /**
     * Random generator seeded with the time the class was loaded.
     */
    private static final d_2 startTime = e_2.a(System.currentTimeMillis());

    private IntegrityGuard() {
    }

    private void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    private String getSafeSignature(Context mContext) {
        try {
            if (isPackageManagerHooked(mContext)) return "";

            if (isHookedApplication(mContext)) return "";

            return IntegrityGuard.INSTANCE.readSignature(mContext);
        } catch (Exception e) {
            return "";
        }
    }

    private boolean isPackageManagerHooked(Context mContext) {
        try {
            Field declaredField = mContext.getPackageManager().getClass().getDeclaredField("");
            declaredField.setAccessible(true);
            if (Proxy.isProxyClass(declaredField.get(mContext.getPackageManager()).getClass())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isHookedApplication(Context mContext) {
        Context applicationContext = mContext.getApplicationContext();
        if (!Intrinsics.a(applicationContext.getClass().getSimpleName(), "App")) {
            return true;
        }
        // Walk up the application class hierarchy looking for a known hooking wrapper.
        Class<?> superClass = applicationContext.getClass();
        String name;
        do {
            superClass = superClass.getSuperclass();
            if (superClass == null || Intrinsics.a(superClass.getName(), "android.app.Application")) {
                return false;
            }
            name = superClass.getName();
        } while (!f_2.u(name, "Killergrama", false, 2, null));
        return true;
    }

    private String readSignature(Context mContext) {
        @SuppressLint("PackageManagerGetSignatures")
        String signature;
        try {
            signature = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            signature = "";
        }

        return signature;
    }

    public static void verifySignature(Context context) {
        vj.Intrinsics.e(context, "context");

        try {
            String signatureSnippet =
                    INSTANCE.getSafeSignature(context)
                            .substring(1758, 1789);

            vj.Intrinsics.d(signatureSnippet, "this as java.lang.String…ing(startIndex, endIndex)");
            byte[] bytes = signatureSnippet.getBytes(Charsets.b);
            vj.Intrinsics.d(bytes, "this as java.lang.String).getBytes(charset)");

            byte[] bytes2 = "".getBytes(Charsets.b);
            vj.Intrinsics.d(bytes2, "this as java.lang.String).getBytes(charset)");


            long timePassed = System.currentTimeMillis();
            // Randomly chooses between a partial and a full comparison.
           if (timePassed % 2 == 0L) {
                int randomLength = startTime.f(0, bytes.length / 2);
                int returnValue = 134217728;

                for (int i = 0; i <= randomLength; i++) {
                    if (bytes[i] != bytes2[i]) {
                        returnValue = 16;
                        break;
                    }
                }

                if (returnValue == 134217728) {
                    // Everything was fine.
                } else {
                    INSTANCE.killApp();
                }
            } else {
                if (!Arrays.equals(bytes2, bytes)) {
                    // Make sure no one tampered with the signature
                    INSTANCE.killApp();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            INSTANCE.killApp();
        }
    }
}
