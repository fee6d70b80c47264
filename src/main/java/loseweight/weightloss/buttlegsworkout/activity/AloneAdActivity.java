/*
 * Shows a promotion web page over a repeating particle animation. onCreate picks a server by time
 * zone, builds the effects on a worker thread, and loads the page with language, country and
 * package parameters. Load errors step through the remaining servers, and when none is left the
 * activity finishes with result code 77. Links on a server host stay in the WebView while others
 * open in outside apps. Through JsBridge the page learns which of its listed apps are missing and
 * gets a callback once both the page and that list are ready.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.ParticlesView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.base.BaseActivity;
import com.obrobex.funnyad.effects.RibbleBitmapsFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AloneAdActivity extends BaseActivity {
    private WebView webView;
    private ParticlesView particlesView;

    /**
     * Static, so it outlives instances; when true, onCreate also opens the page in an outside app
     * once, then clears it.
     */
    private static boolean pendingOpen = false;
    /**
     * Stored without the parameters appendLocaleParams adds, so switchToNextUrl can remove it from
     * fallbackUrls by equality.
     */
    private static String currentUrl = "https://sale.promo.example/app/list.html?id=1";
    private com.obrobex.funnyad.effects.EffectAnimator firstEffect;
    private com.obrobex.funnyad.effects.EffectAnimator secondEffect;
    /**
     * Binds to the looper of the thread constructing the activity; message 0 arrives from the
     * effects thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (particlesView != null) {
                        particlesView.d();
                    }
                    break;
            }
        }
    };
    /**
     * Servers in try order; each failed one is removed and the head becomes the next URL.
     */
    private ArrayList<String> fallbackUrls = new ArrayList<>();
    /**
     * Never shrunk by failures, so isServerUrl still recognises the host of a server that already
     * failed.
     */
    private final ArrayList<String> serverUrls = new ArrayList<>();
    private JsBridge jsBridge = new JsBridge();

    private void closeActivity() {
        finish();
    }

    /**
     * Nulling each reference after release makes a repeated call do nothing.
     */
    private void releaseEffects() {
        if (particlesView != null) {
            particlesView.e();
            particlesView.c();
            particlesView = null;
        }

        if (firstEffect != null) {
            firstEffect.release();
            firstEffect = null;
        }

        if (secondEffect != null) {
            secondEffect.release();
            secondEffect = null;
        }
    }

    /**
     * Both animators share one anti-aliased paint, a full-screen rectangle and one bitmap factory;
     * -1 is ObjectAnimator's infinite repeat count, restarting each cycle. They are kept in fields
     * so releaseEffects can free them.
     */
    private List<com.obrobex.funnyad.effects.EffectAnimator> createEffects() {
        List<com.obrobex.funnyad.effects.EffectAnimator> arrayList = new ArrayList<com.obrobex.funnyad.effects.EffectAnimator>();
        if (!arrayList.isEmpty()) {
            return arrayList;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect r = new Rect(0, 0, com.obrobex.funnyad.effects.ScreenUtils.getScreenWidth(this), com.obrobex.funnyad.effects.ScreenUtils.getScreenHeight(this));
        RibbleBitmapsFactory ribbitefactory = new RibbleBitmapsFactory(this);
        com.obrobex.funnyad.effects.systems.PrimaryParticleSystem primarySystem = new com.obrobex.funnyad.effects.systems.PrimaryParticleSystem(this, ribbitefactory);
        firstEffect = new com.obrobex.funnyad.effects.EffectAnimator(primarySystem, r, paint);
        firstEffect.setRepeatCount(-1);
        firstEffect.setRepeatMode(ObjectAnimator.RESTART);
        arrayList.add(firstEffect);

        com.obrobex.funnyad.effects.systems.SecondaryParticleSystem secondarySystem = new com.obrobex.funnyad.effects.systems.SecondaryParticleSystem(this, ribbitefactory);
        secondEffect = new com.obrobex.funnyad.effects.EffectAnimator(secondarySystem, r, paint);
        secondEffect.setRepeatCount(-1);
        secondEffect.setRepeatMode(ObjectAnimator.RESTART);
        arrayList.add(secondEffect);

        return arrayList;
    }

    /**
     * The lists fill in the order default, Europe, Asia; the time zone ID picks
     * case-insensitively, e.g. Europe/Berlin gives Europe, and America/New_York or an empty ID
     * keeps the default. The pick keeps its list position, so if Asia is picked and fails, the
     * default is tried next.
     */
    private String pickServerUrl() {
        String url = "https://sale.promo.example/app/list.html?id=1";
        fallbackUrls.add(url);
        fallbackUrls.add("https://eu-sale.promo.example/app/list.html?id=1");
        fallbackUrls.add("https://asia-sale.promo.example/app/list.html?id=1");
        serverUrls.clear();
        serverUrls.addAll(fallbackUrls);
        String timeId = TimeZone.getDefault().getID();
        if (!TextUtils.isEmpty(timeId)) {
            if (timeId.toLowerCase().contains("europe")) {
                url = "https://eu-sale.promo.example/app/list.html?id=1";
            } else if (timeId.toLowerCase().contains("asia")) {
                url = "https://asia-sale.promo.example/app/list.html?id=1";
            }
        }
        return url;
    }

    /**
     * Only https links whose host matches a candidate server's host, ignoring case, count; an http
     * link to that host returns false and goes outside.
     */
    private boolean isServerUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
            return false;
        }
        for (String serverUrl : serverUrls) {
            if (host.equalsIgnoreCase(Uri.parse(serverUrl).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Begins with '&', so the URL must already carry a query, as each candidate's '?id=1' does; an
     * en_US locale adds lang=en_us plus the package name.
     */
    private String appendLocaleParams(String url) {
        url = url + "&lang=" + getResources().getConfiguration().locale.getLanguage().toLowerCase() + "_" + getResources().getConfiguration().locale.getCountry().toLowerCase() + "&pkg=" + getPackageName();
        return url;
    }

    // Drops the failed server and moves on to the next one, or returns "" when none is left.
    private String switchToNextUrl(String failUrl) {
        // remove matches by equals, so a URL carrying added parameters removes nothing and the
        // same head is returned again.
        fallbackUrls.remove(failUrl);
        if (fallbackUrls != null && fallbackUrls.size() > 0) {
            currentUrl = fallbackUrls.get(0);
            return currentUrl;
        }
        return "";
    }

    /**
     * particlesView must already be set; message 0 is sent after the b call so d runs afterwards
     * on the handler's thread.
     */
    private void startEffectsThread() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                particlesView.b(createEffects());
                handler.sendEmptyMessage(0);
            }
        }).start();

    }

    @Override
    public String getPageName() {
        return "Web独立推广页";
    }

    @Override
    public void initStatusBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_alonead;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    /**
     * startActivity throws if no app handles the URL; shouldOverrideUrlLoading catches that.
     */
    public void go(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any load because it sets the first URL and fills the lists isServerUrl and
        // switchToNextUrl read.
        currentUrl = pickServerUrl();

        webView = (WebView) findViewById(R.id.webView);

        particlesView = (ParticlesView) findViewById(R.id.effects_view);

        // Started after particlesView is found, because the worker thread uses it at once.
        startEffectsThread();

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Marks the page loaded and delivers a callback getandroid may already have stored,
            // then shows the WebView and logs success on every finished load.
            @Override
            public void onPageFinished(WebView view, String url) {
                jsBridge.runPendingCallback();
                webView.setVisibility(View.VISIBLE);
                com.obrobex.firebase_analytics.AnalyticsUtils.sendEvent(AloneAdActivity.this, "alone_ads_web_click", "success");
            }

            // Retries with the next server plus locale parameters, e.g. if Europe fails the list
            // becomes default, Asia and the default loads; with none left the activity finishes
            // with result 77 and logs the error code.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                String newurl = switchToNextUrl(currentUrl);
                if (!TextUtils.isEmpty(newurl)) {
                    newurl = appendLocaleParams(newurl);
                    webView.loadUrl(newurl);
                } else {
                    setResult(77);
                    finish();
                    com.obrobex.firebase_analytics.AnalyticsUtils.sendEvent(AloneAdActivity.this, "alone_ads_web_click", "error:" + errorCode);
                }
            }

            // Returning true means the WebView never loads a link by itself: server links are
            // loaded here explicitly, others go outside and launch failures are only printed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isServerUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        go(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

        });
        String appCacheDir = getApplicationContext()
                .getCacheDir().getAbsolutePath();
        // Cache sits in the app's cache directory, capped at 8 MB; JavaScript must stay on for the
        // bridge.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Page scripts reach the bridge under this name; its methods run on a WebView background
        // thread, hence runOnUiThread in getandroid.
        webView.addJavascriptInterface(jsBridge, "opreation");
        webView.loadUrl(appendLocaleParams(currentUrl));

        if (pendingOpen) {
            go(appendLocaleParams(currentUrl));
            pendingOpen = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Effects are released before the superclass tears the activity down.
        releaseEffects();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            closeActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * getandroid stores the callback and onPageFinished sets pageLoaded; whichever comes last
     * sends it, and callbackSent stops getandroid from sending it twice.
     */
    public class JsBridge {
        private String callbackName = "";
        private JSONObject callbackData = null;
        private boolean pageLoaded = false;
        private boolean callbackSent = false;

        /**
         * Must run on the UI thread because it calls loadUrl. The regex admits dotted identifiers
         * such as page.onApps but refuses cb();x, and the JSON object becomes the argument, as in
         * page.onApps({"x":"true"}).
         */
        public void runPendingCallback() {
            pageLoaded = true;
            if (webView != null && !TextUtils.isEmpty(callbackName) && callbackData != null
                    && callbackName.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
                webView.loadUrl("javascript:" + callbackName + "(" + callbackData + ")");
                callbackSent = true;
            }
        }

        @JavascriptInterface
        public void geturl(String url) {
            url = url + "&referrer=utm_source%3DNABS%26utm_medium%3Dsetting_drawer";
            com.obrobex.firebase_analytics.AnalyticsUtils.sendEvent(AloneAdActivity.this, "alone_ads_web_download", url);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.vending");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }


        }

        /**
         * Each value is an array whose third item is a package name; shorter arrays are skipped.
         * For example {"x":["A","B","com.foo"]} with com.foo not installed gives {"x":"true"}, and
         * an installed one gives "false".
         */
        @JavascriptInterface
        public void getandroid(String callbackName, String appsJson) {
            try {
                JSONObject appsJsonObj = new JSONObject(appsJson);
                Iterator<String> keys = appsJsonObj.keys();
                boolean needDownload = false;
                JSONObject json = new JSONObject();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONArray appInfo = appsJsonObj.getJSONArray(key);
                    if (appInfo.length() > 2) {
                        String pkg = appInfo.getString(2);
                        boolean isInstalled = com.obrobex.baseadlib.utils.PackageUtils.isInstalled(AloneAdActivity.this, pkg);
                        if (!isInstalled) {
                            json.put(key, "true");
                            needDownload = true;
                        } else {
                            json.put(key, "false");
                        }
                    }

                }

                // No missing app, ads switched off, or malformed JSON all finish the activity with
                // result 77.
                if (!needDownload || com.cylalor.thirtydaylib.config.AdSettings.adsDisabled) {
                    setResult(77);
                    finish();
                } else {
                    this.callbackName = callbackName;
                    callbackData = json;
                    // If the page already finished loading, deliver now on the UI thread;
                    // otherwise onPageFinished will.
                    if (pageLoaded && !callbackSent) {
                        runOnUiThread(() -> runPendingCallback());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                setResult(77);
                finish();
            }
        }
    }


}
