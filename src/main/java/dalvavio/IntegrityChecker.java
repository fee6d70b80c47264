/*
 * Checks the app's signing certificate and kills the process when a check fails. verify takes a
 * 31-character slice of the certificate from getSignatureOrEmpty and compares its bytes with an
 * expected value. getSignatureOrEmpty replaces the real certificate with a fixed value when it
 * detects a proxied package manager or an unexpected application class. Any exception during
 * verification also ends in killApp.
 */
package dalvavio;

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

public final class IntegrityChecker {
   public static final IntegrityChecker INSTANCE = new IntegrityChecker();
   /**
    * Created once when the class loads and seeded with the load time; verify draws its prefix
    * lengths from it.
    */
   private static final Random seed;

   static {
      seed = RandomKt.Random(System.currentTimeMillis());
   }

   private IntegrityChecker() {
   }

   /**
    * Kills the process. If System.exit ever returned, the throw would still stop the caller.
    */
   private final void killApp() {
      android.os.Process.killProcess(android.os.Process.myPid());
      System.exit(0);
      throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
   }

   /**
    * Returns the fixed value on either detection, or on any exception from the checks or the read.
    */
   private final String getSignatureOrEmpty(Context context) {
      try {
         String signature;
         if (isProxiedPackageManager(context)) {
            signature = "";
         } else if (isHookedApplication(context)) {
            signature = "";
         } else {
            signature = readSignature(context);
         }

         return signature;
      } catch (Exception e) {
         return "";
      }
   }

   // True when the package manager's reflected field holds a dynamic proxy.
   private final boolean isProxiedPackageManager(Context context) {
      // Any reflection failure, including a null field value, counts as no proxy.
      try {
         Class managerClass = context.getPackageManager().getClass();
         Field field = managerClass.getDeclaredField("");
         field.setAccessible(true);
         if (Proxy.isProxyClass(field.get(context.getPackageManager()).getClass())) {
            return true;
         }
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }

      return false;
   }

   // True when the application class is not named App or has a superclass whose name matches the marker.
   private final boolean isHookedApplication(Context context) {
      Context applicationContext = context.getApplicationContext();
      if (!Intrinsics.areEqual(applicationContext.getClass().getSimpleName(), "App")) {
         return true;
      } else {
         // The walk starts at the application class's parent and compares names case-sensitively.
         // It stops at android.app.Application, so classes above it are never checked.
         Class superClass = applicationContext.getClass();

         while(true) {
            superClass = superClass.getSuperclass();
            if (superClass == null || Intrinsics.areEqual(superClass.getName(), "android.app.Application")) {
               return false;
            }

            String name = superClass.getName();
            if (StringsKt.contains(name, "Killergrama", false)) {
               return true;
            }
         }
      }
   }

   private final String readSignature(Context context) {
      try {
         // Flag 64 is PackageManager.GET_SIGNATURES. Only the first signature is read, in its hex
         // character form.
         String signature = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].toCharsString();
         return signature;
      } catch (PackageManager.NameNotFoundException e) {
         return "";
      }
   }

   public static final void verify(Context context) {
      try {
         // Indices 2425 to 2456 give 31 characters. A signature shorter than 2456 characters makes
         // substring throw, which is caught below.
         String signaturePart = INSTANCE.getSignatureOrEmpty(context).substring(2425, 2456);
         Charset charset = Charsets.UTF_8;
         byte[] signatureBytes = signaturePart.getBytes(charset);
         byte[] expectedBytes = "".getBytes(charset);
         // On even timestamps only a random-length prefix is compared, otherwise the whole array.
         if (System.currentTimeMillis() % 2L == 0L) {
            Random random = seed;
            // Example: 31 bytes give half = 15 and limit is drawn from 0 to 14. Indices 0 through
            // limit are compared, so 1 to 15 bytes are checked.
            int half = signatureBytes.length / 2;
            int index = 0;
            int limit = random.nextInt(0, half);
            int result;
            while (true) {
               if (index > limit) {
                  // 134217728 equals 0x8000000, so the XOR below is zero only when every compared
                  // byte matched; a result of 16 leaves it non-zero.
                  result = 134217728;
                  break;
               }
               if (signatureBytes[index] != expectedBytes[index]) {
                  result = 16;
                  break;
               }
               index++;
            }
            if ((result ^ 0x8000000) != 0) {
               INSTANCE.killApp();
            }
            return;
         }

         if (!Arrays.equals(expectedBytes, signatureBytes)) {
            INSTANCE.killApp();
         }
      } catch (Exception e) {
         // Any exception, such as an index out of range, ends the process.
         e.printStackTrace();
         INSTANCE.killApp();
      }
   }
}
