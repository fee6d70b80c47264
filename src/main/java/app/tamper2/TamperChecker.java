/*
 * Confirms at runtime that the app's signing certificate matches a built-in reference, and stops
 * the process if not. verify takes a fixed slice of the first signature's character string and
 * compares its UTF-8 bytes with the reference. It checks either a random-length prefix or the full
 * arrays, chosen by the parity of the current millisecond count. The signature is read only if the
 * package manager holds no proxy object and the Application class chain passes a name walk. Every
 * exception in verify also stops the process.
 */
package app.tamper2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class TamperChecker {
  /**
   * The only instance, built eagerly behind a private constructor.
   */
  public static final TamperChecker instance = new TamperChecker();

  /**
   * Seeded from the load time and used only to choose how many bytes verify compares.
   */
  private static final Random random = RandomKt.Random(System.currentTimeMillis());

  private TamperChecker() {
  }

  private void killApp() {
    // Kills the own process, then calls System.exit; the throw ensures control never returns
    // normally to the caller.
    Process.killProcess(Process.myPid());
    System.exit(0);
    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
  }

  private String getSafeSignature(Context context) {
    try {
      // Either check tripping, or any exception, gives the fallback string in place of the
      // signature.
      if (isProxiedPackageManager(context)) return "";
      if (hasHookedApplication(context)) return "";
      return readSignature(context);
    } catch (Exception e) {
      return "";
    }
  }

  private boolean isProxiedPackageManager(Context context) {
    try {
      // Reads a declared PackageManager field reflectively. Any lookup failure, null value or
      // access error is caught and reported as no proxy.
      Field field = context.getPackageManager().getClass().getDeclaredField("");
      field.setAccessible(true);
      Object proxy = field.get(context.getPackageManager());
      if (Proxy.isProxyClass(proxy.getClass()))
        return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  // Walks the application's superclass chain looking for a hooking base class.
  private boolean hasHookedApplication(Context context) {
    Context applicationContext = context.getApplicationContext();
    String returnClassName = applicationContext.getClass().getSimpleName();
    // The application's simple name must equal the fixed name; otherwise it is treated as hooked.
    if (!Intrinsics.areEqual(returnClassName, "App")) {
      return true;
    }
    Class superClass = applicationContext.getClass();
    String superClassName;
    do {
      // Steps up one superclass each pass. Hitting null or android.app.Application returns false;
      // a name containing the fixed fragment (case-sensitive) returns true.
      superClass = superClass.getSuperclass();
      if (superClass == null || Intrinsics.areEqual(superClass.getName(), "android.app.Application")) {
        return false;
      }
      superClassName = superClass.getName();
    } while (!StringsKt.contains(superClassName, "Killergrama", false));
    return true;
  }

  private String readSignature(Context context) {
    try {
      // Takes the first signature only; an unknown package name returns the fallback string.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  public static void verify(Context context) {
    try {
      TamperChecker instance = TamperChecker.instance;
      // The range 1028 to 1059 is 31 characters. A string shorter than that throws, and the catch
      // below kills the process.
      String receivedSignature = instance.getSafeSignature(context).substring(1028, 1059);
      Charset charset = Charsets.UTF_8;
      byte[] receivedBytes = receivedSignature.getBytes(charset);
      byte[] expectedBytes = "".getBytes(charset);
      if (System.currentTimeMillis() % 2 == 0) {
        // Compares only a prefix of random length, byte by byte.
        boolean differs;
        // With 31 bytes the exclusive bound is 15, giving 0 to 14. The loop compares indices 0
        // through that value inclusive, so for example a draw of 3 checks bytes 0 to 3.
        int stepsPerformed = TamperChecker.random.nextInt(0, receivedBytes.length / 2);
        int stepIndex = 0;
        while (true) {
          if (stepIndex > stepsPerformed) {
            differs = false;
            break;
          }
          if (receivedBytes[stepIndex] != expectedBytes[stepIndex]) {
            differs = true;
            break;
          }
          stepIndex++;
        }
        if (differs) {
          TamperChecker.instance.killApp();
        }
      } else if (!Arrays.equals(expectedBytes, receivedBytes)) {
        instance.killApp();
      }
    } catch (Exception e) {
      e.printStackTrace();
      TamperChecker.instance.killApp();
    }
  }
}
