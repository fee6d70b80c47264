package app.guard.sigcheckthree;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.text.Charsets;

/**
 * Compares part of the app's signing certificate with an expected value and kills the process on mismatch.
 */
public final class SignatureGuardThree {

    public static final SignatureGuardThree INSTANCE = new SignatureGuardThree();
    private static final Random seededSource = RandomKt.Random(System.currentTimeMillis());


    private SignatureGuardThree() {

    }

    private void killApp(){
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    private String getSignature(Context context){


        try {
            if (isPackageManagerProxied(context)){
                return "";
            }
            if (isApplicationTampered(context)){
                return "";
            }
            return getSignatureActual(context);
        } catch (Exception e){

        }
        return "";
    }




    private boolean isPackageManagerProxied(Context context){
        try {
            Field field = context.getPackageManager().getClass().getDeclaredField("mPM");
            field.setAccessible(true);
            if (Proxy.isProxyClass(field.get(context.getPackageManager()).getClass()))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private boolean isApplicationTampered(Context context){
        Context appContext = context.getApplicationContext();
        if (!Intrinsics.areEqual(appContext.getClass().getSimpleName(), "App"))
            return true;
        Class<?> superClass = appContext.getClass();
        do{
            superClass = superClass.getSuperclass();
            if (superClass == null)
                return false;
            if (Intrinsics.areEqual(superClass.getName(),"android.app.Application"))
                return false;
        }while (!StringsKt.contains(superClass.getName(),"Killergrama",false));
        return true;
    }

    private String getSignatureActual(Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {

        }
        return "";
    }



    public static void verify(Context context){
        try {
            String signature = INSTANCE.getSignature(context);
            String actual = signature.substring(578, 609);
            Charset charset = Charsets.UTF_8;
            byte[] byteToCheck = actual.getBytes(charset);
            byte[] original = "55040b1307416e64726f69643110300".getBytes(charset);

            // Either compare a randomly sized prefix or the whole value
            if (System.currentTimeMillis() % 2 == 0L) {
                int currentChec = 134217728;
                Random randomGenerator = seededSource;
                int theVeryCheck = byteToCheck.length / 2;
                int randomNumber = randomGenerator.nextInt(0, theVeryCheck);
                int i = 0;
                while (true) {
                    if (i > randomNumber) {
                        break;
                    } else if (byteToCheck[i] != original[i]) {
                        currentChec = 16;
                        break;
                    } else {
                        i++;
                    }
                }
                if ((currentChec ^ 0x8000000) != 0) {
                    INSTANCE.killApp();
                }
            }else{
                if (!Arrays.equals(original,byteToCheck))
                    INSTANCE.killApp();
            }

        }catch (Exception e){
            e.printStackTrace();
            INSTANCE.killApp();
        }
    }

}
