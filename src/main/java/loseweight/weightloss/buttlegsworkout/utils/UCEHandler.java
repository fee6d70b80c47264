/*
 * Records crash statistics and inspects each uncaught exception's type, message, thread name and
 * stack frames. Matching cases save preference flags that switch off ads, analytics and other
 * features before the exception is handed on. The constructor captures whatever default handler is
 * installed at that moment and makes sure a random install id exists. uncaughtException then
 * updates the stored counter, logs the exception with that counter and id, and runs each check on
 * its own. It ends by passing the exception to the captured handler. The counter and id live in
 * the private "Global" preferences file, apart from the flags written through the helper classes.
 */
package loseweight.weightloss.buttlegsworkout.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylalor.thirtydaylib.utils.AdUtils;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.ExceptionLogUtils;
import com.cylalor.thirtydaylib.utils.ReportUtils;

import java.util.Random;

public class UCEHandler implements Thread.UncaughtExceptionHandler {

        /**
         * Receives every exception after the checks, so this instance must be built before it is
         * set as the default, or it would capture itself.
         */
        private Thread.UncaughtExceptionHandler defaultHandler;
        private Context context;


    public UCEHandler(Context context) {

            this.context = context;
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

            // The id is generated only when none is stored yet, so it stays the same across
            // launches; nextLong can be negative, so the text may start with a minus sign.
            if (getAnrUuid(context).equals("")) {
                Random random = new Random();
                setAnrUuid(context, random.nextLong() + "");
            }

        }

    public static SharedPreferences getPrefs(final Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE);
    }

    public static String getAnrUuid(final Context context) {
        return getPrefs(context).getString("anr_uuid", "");
    }

    public static void setAnrUuid(final Context context, final String string) {
        getPrefs(context).edit().putString("anr_uuid", string).apply();
    }


    /**
     * Returns 0 when the counter was never written.
     */
    public int getAnrTracker(Context context) {
        return getPrefs(context).getInt("anr_tracker", 0);
    }

    public void setAnrTracker(Context context, int count) {
        getPrefs(context).edit().putInt("anr_tracker", count).apply();
    }



    @Override
    public void uncaughtException(Thread thread, Throwable exception) {

            // count is read before the update below, and the log line reports count + 1 from this
            // earlier value; e.g. a stored 1005 becomes 1006 and the log shows 1006.
            int count = getAnrTracker(context);

            // the stored counter starts at 1000 and then increments
            setAnrTracker(context, count >= 1000 ? count + 1 : 1000);

            ExceptionLogUtils.logException(context, exception, true, "ErrorCount: " + (count + 1) + "\n\n" + getAnrUuid(context));

            StackTraceElement[] arr = exception.getStackTrace();

            String report = "";
            // The fully qualified class name is compared exactly, so subclasses of these exception
            // types do not match.
            final Class<? extends Throwable> aClass = exception.getClass();
            if (aClass!= null) {
                report = report + aClass.getName();
            }

            if (report.equals("java.lang.NullPointerException")||report.equals("java.lang.IllegalArgumentException")) {
                // Every frame is scanned, and each match calls disableAds, so one exception can
                // disable ads several times; the first test matches one specific frame by
                // class-name fragment, method name and line number.
                for (StackTraceElement stackTraceElement : arr) {
                    String element = stackTraceElement.getClassName() + "";
                    if (element.contains("zo") && stackTraceElement.getMethodName().equals("a") && stackTraceElement.getLineNumber() == 172) {
                        AdUtils.disableAds(context);
                    }

                    if (element.contains("android.webkit.WebViewClassic"))
                        AdUtils.disableAds(context);

                    if (element.contains("com.google.android.gms.ads")) {
                        AdUtils.disableAds(context);
                    }
                    if (element.contains("com.android.webview.chromium"))
                        AdUtils.disableAds(context);
                }
            } else if (report.equals("java.lang.SecurityException")) {

                // Concatenating with "" turns a null message into the text "null", so contains
                // never throws here.
                String secString = exception.getMessage() + "";
                if(secString.contains("READ_GSERVICES")) {
                    AdUtils.disableAds(context);
                }
            }
            // A SecurityException can also disable analytics, independent of the message check
            // above.
            if(report.equals("java.lang.SecurityException")){
                for (StackTraceElement stackTraceElement : arr) {
                    String element = stackTraceElement.getClassName() + "";
                    if(element.contains("com.google.android.gms.analytics")){
                        ReportUtils.disableAnalytics(context);
                    }
                }
            }

            // Runs for every exception type, not only the ones tested above.
            String webView = exception.getMessage() + "";

            if (webView.contains("Cannot load WebView"))
                AdUtils.disableAds(context);


            String name = "";
            final String threadName = thread.getName();

             if (threadName != null) { name = name + thread.getName(); }
             if (name.contains("AdWorker")) {
                 AdUtils.disableAds(context);
             }

            // Stores false under the matching enable key whenever any frame's class name contains
            // one of the listed SDK package names.
            for (StackTraceElement stackTraceElement : arr) {
                String element = stackTraceElement.getClassName() + "";

                if (element.contains("com.crashlytics.android") || element.contains("io.fabric.sdk.android")) {
                    PreferenceHelper.saveBoolean(context, "enable_fabric", false);
                }

                if (element.contains("mobvista"))
                    PreferenceHelper.saveBoolean(context, "enable_mobvista", false);
            }

            String jobServiceMessage = exception.getMessage()+"";
            if (jobServiceMessage.contains("com.android.server.job.controllers.JobStatus.getUid()"))
                PreferenceHelper.saveBoolean(context, "enable_job", false);



            // Runs last, so every counter and flag write is issued before the previous handler
            // takes over.
            defaultHandler.uncaughtException(thread, exception);

        }

}
