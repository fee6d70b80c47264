/*
 * Sets up the ad stack in two phases and opens the policy screen. initWithCallback, or one of its
 * two shorthands, runs first from the Application: it stores the enabled flag and the settings
 * callback, and asks for a server update when the remote-config probe calls for one. initAds runs
 * later from an Activity: it saves the InitParams values to AdsPrefs, detects a version change,
 * may start the background service and ends by showing the consent dialog. The static fields are
 * shared state: configCallback must be set by the first phase before initAds runs in test mode,
 * and cachedPolicyState keeps the isConsentRequired answer for the life of the process.
 */
package app.ads3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import prefs.AdsPrefs;
import adsettings.AdsSettings;
import adsettings.SettingsCallback;
import analytics.Analytics;
import buildinfo.BuildFlags;
import consent.ConsentDialog;
import intents.PolicyIntents;
import intents.ServiceIntents;
import serverconfig.ServerUpdater;

import java.util.Locale;

public class AdsManager {
    private static SettingsCallback configCallback;
    private static boolean privacyFlag;
    /**
     * Three-state cache for isConsentRequired: -1 means not computed yet, 0 means not required and
     * 1 means required. Once it is set, nothing here resets it.
     */
    private static int cachedPolicyState = -1;
    public static int versionCode;
    public static boolean testMode;

    /**
     * Caller-supplied settings for initAds. consentMode defaults to 2, and gdprConsent is a boxed
     * Boolean, so null leaves the stored consent value unchanged.
     */
    public static class InitParams {
        public String appTitle;
        public int buildVersion;
        @Deprecated
        public String legacyUrl;
        public String supportEmail;
        public boolean privacyAccepted;
        public boolean debugMode;
        public Boolean gdprConsent;
        public int consentMode = 2;
    }

    /**
     * Builds the policy URL query from the configuration locale. Language only gives "?lang=en",
     * and language plus country gives "?lang=en_US". A missing locale or an empty language gives
     * an empty string.
     */
    private static String buildLanguageQuery(Context context) {
        String languageParam = "";
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null) {
            String languageCode = locale.getLanguage();
            if (!TextUtils.isEmpty(languageCode)) {
                String countryCode = locale.getCountry();
                if (!TextUtils.isEmpty(countryCode)) {
                    languageCode = languageCode + "_" + countryCode;
                }
                languageParam = "?lang=" + languageCode;
            }
        }
        return languageParam;
    }

    /**
     * Throws when debugMode is set and initWithCallback has not yet stored configCallback.
     */
    public static void initAds(Activity activity, InitParams params) {
        boolean upgradeTriggered = false;
        Context ctx = activity.getApplicationContext();
        testMode = params.debugMode;

        // The test toast shows for an explicit debugMode and also for any non-release build.
        if (params.debugMode || !BuildFlags.isRelease()) {
            Toast.makeText(activity, "Test Ads Version", Toast.LENGTH_SHORT).show();
        }

        if (configCallback == null && testMode) {
            throw new IllegalStateException("Please call initData(Application)/initData(Application, FetchCallback) in your App class");
        }

        try {
            // Server configuration is fetched only when no server_url has been stored yet. Any
            // failure is logged, and init carries on.
            if (!AdsPrefs.getPreferences(ctx).contains("server_url")) {
                ServerUpdater.update(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        versionCode = params.buildVersion;
        AdsPrefs.setAppTitle(ctx, params.appTitle);
        AdsPrefs.setConsentMode(ctx, params.consentMode);
        AdsPrefs.setSupportEmail(ctx, params.supportEmail);
        if (params.gdprConsent != null) {
            AdsPrefs.setGdprConsent(ctx, params.gdprConsent);
        }
        privacyFlag = params.privacyAccepted;

        try {
            // A stored version code that differs from params.buildVersion counts as an upgrade.
            // The new value is saved, and the service start below is forced.
            int savedVersion = AdsPrefs.getVersionCode(ctx);
            if (savedVersion != versionCode) {
                AdsPrefs.setVersionCode(ctx, versionCode);
                upgradeTriggered = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // elapsed becomes positive once the current time passes the stored refetch time. The
            // service therefore starts when that time has passed, in debug mode, or after an
            // upgrade.
            long elapsed = System.currentTimeMillis() - AdsPrefs.getRefetchTime(ctx);
            if (elapsed > 0 || params.debugMode || upgradeTriggered) {
                ctx.startService(ServiceIntents.create(ctx));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This check runs after the toast, the prefs writes and the service start, so all of those
        // still happen when it throws on a zero build-time resource.
        if (ctx.getResources().getInteger(BuildTimeId.buildTimeRes) == 0) {
            throw new IllegalArgumentException("Please set build_time in app build.gradle.");
        }

        // The last step shows the consent dialog with the privacyAccepted value stored in
        // privacyFlag above.
        new ConsentDialog().show(activity, privacyFlag);
    }

    /**
     * Shorthand for initWithCallback with the enabled flag set to true and no listener.
     */
    public static void initData2(Application app) {
        initDataWithFlag(app, true);
    }

    public static void initDataWithFlag(Application app, boolean flag) {
        initWithCallback(app, flag, null);
    }

    /**
     * Stores the enabled flag in AdsSettings and wraps the listener, which may be null, as the
     * static configCallback that initAds checks in test mode. A server update is requested only
     * when the probe reports -1 or 0; if the probe throws, no update is requested.
     */
    public static void initWithCallback(Application app, boolean flag, SettingsCallback.Listener listener) {
        AdsSettings.getInstance().setEnabled(flag);
        boolean needsFetch = false;
        try {
            // No remote config fetched yet: ask the server directly
            com.google.firebase.remoteconfig.a_2 ro = com.google.firebase.remoteconfig.a_2.l();
            if (ro.k().b() == -1L || ro.k().a() == 0) {
                needsFetch = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        configCallback = SettingsCallback.create(listener);
        if (needsFetch) {
            ServerUpdater.update(app);
        }
    }

    /**
     * Reads the two consent prefs on the first call only. Later calls return the cached answer
     * even if those prefs have changed since.
     */
    public static boolean isConsentRequired(Context ctx) {
        if (cachedPolicyState == -1) {
            cachedPolicyState = (!AdsPrefs.isConsentEnabled(ctx) && !AdsPrefs.isConsentForced(ctx)) ? 0 : 1;
        }
        return cachedPolicyState == 1;
    }

    /**
     * Opens the policy page with dark mode turned off.
     */
    public static void openPolicy(Context ctx, String title, int color, String email) {
        openPolicyPage(ctx, title, color, email, false);
    }

    /**
     * Launches the policy activity with the localized URL, such as POLICY_URL + "?lang=fr_CA", and
     * passes the colour, email, title and dark flag as extras. The analytics event is logged after
     * the launch.
     */
    public static void openPolicyPage(Context ctx, String title, int color, String email, boolean darkMode) {
        Intent i = PolicyIntents.create(ctx);
        String url = PolicyIntents.POLICY_URL + buildLanguageQuery(ctx);
        i.putExtra("url", url);
        i.putExtra("color", color);
        i.putExtra("email", email);
        i.putExtra("title", title);
        i.putExtra("dark", darkMode);
        ctx.startActivity(i);
        Analytics.getInstance().log(ctx, "Consent: open Policy Activity");
    }
}
