/*
 * Runs the app's start as a JUnit test under StartRunner, with native graphics so the decor view
 * can be drawn into a bitmap. start picks the activity, checks that it is in the build and gives
 * the sandbox free storage. It then sets the activity up while HaltCatcher is the security
 * manager, so a System.exit inside the app surfaces as an exception. Afterwards it idles the main
 * looper, prints the view tree through print and saves a PNG. Every output line begins with START:
 * so it can be picked out of the test log.
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The README's start command: creates the manifest's Application and its launcher activity (or the
 * activity named by -Dstart.activity), prints what is on screen and its view tree, and writes
 * target/start.png.
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("START: application " + context.getClass().getName());
        // An empty default means no activity was named; the launcher intent from the package
        // manager then supplies both the intent and the class name.
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            name = intent.getComponent().getClassName();
        } else {
            // A named activity gets a bare explicit intent with no extras.
            intent = new Intent().setClassName(context, name);
        }
        // Ends quietly instead of failing when the class cannot be loaded, using the same check
        // StartRunner applies to the Application.
        if (!StartRunner.inBuild(name)) {
            System.out.println("START: " + name + " is not in the build yet");
            return;
        }
        // Called before setup so an activity that checks free space while starting sees 8 GB and
        // not 0.
        giveFreeStorage();
        ActivityController<Activity> controller =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent);
        // Installed only around setup and removed in finally, so printing, drawing and the rest of
        // the JVM run without it.
        System.setSecurityManager(new HaltCatcher());
        try {
            controller.setup();
        } catch (RuntimeException e) {
            // The Halted exception may arrive wrapped in other exceptions, so the cause chain is
            // walked until it is found or runs out.
            Throwable halt = e;
            while (halt != null && !(halt instanceof HaltCatcher.Halted)) {
                halt = halt.getCause();
            }
            if (halt != null) {
                System.out.println("START: the app halted at a guard while starting " + name + ":");
                // Frames from java. and start. classes are dropped, leaving the app's own frames
                // that led to the exit call.
                for (StackTraceElement at : halt.getStackTrace()) {
                    if (!at.getClassName().startsWith("java.") && !at.getClassName().startsWith("start.")) {
                        System.out.println("START:   at " + at);
                    }
                }
                return;
            }
            // Any other failure is printed with its stack, and the run carries on to show whatever
            // reached the screen.
            System.out.println("START: " + name + " stopped while starting: " + e);
            e.printStackTrace(System.out);
        } finally {
            System.setSecurityManager(null);
        }
        // Idling lets posted work such as fragment transactions finish before the screen is read.
        ShadowLooper.idleMainLooper();
        Activity activity = controller.get();
        System.out.println("START: on screen " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Both sizes are at least 1 because Bitmap.createBitmap rejects zero, which a decor view
        // that was never laid out reports.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screen written to " + png.getPath() + " (" + w + "x" + h + ")");
    }

    /** Gives the sandbox's data folder free storage as a device has (Robolectric's StatFs reads 0 otherwise): 32 GB, 8 GB free. */
    public static void giveFreeStorage() {
        // Divides 32 GB by the shadow's block size to get the block count; passing a quarter of it
        // as both free and available blocks gives 8 GB free.
        int blocks = (int) (32L * 1024 * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, blocks / 4, blocks / 4);
    }

    /** Turns the guards' System.exit into an exception, so that the run can say where the app halted. */
    static final class HaltCatcher extends SecurityManager {
        /**
         * A separate subclass, so callers can tell a caught exit from any other SecurityException.
         */
        static final class Halted extends SecurityException {
        }

        /**
         * Throws instead of letting the process exit, so the exception's stack, captured here,
         * shows the call that tried to exit.
         */
        @Override
        public void checkExit(int status) {
            throw new Halted();
        }

        /**
         * Permits every other check, so this security manager affects nothing but exits.
         */
        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    }

    /**
     * Prints one line per view, depth first, indenting two more spaces per level: the class name,
     * then #entry for an id, quoted text for a TextView, and gone or invisible when the view is
     * not visible.
     */
    private static void print(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String vis = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " gone" : " invisible";
        System.out.println("START: " + indent + v.getClass().getName() + id + text + vis);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
