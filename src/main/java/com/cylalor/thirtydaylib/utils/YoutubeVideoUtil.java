/*
 * Shows a video in a WebView built inside a caller's container, or hands the video to another
 * activity through openVideo. The constructor picks the URL, preferring a per-position override
 * stored as JSON in AdsPrefs. loadVideo then loads a page address built from the video id, the
 * activity's name, a seconds value parsed from the URL and the package name. JsBridge connects
 * page and Java: the page reports events or asks for a tap, and Java pauses and destroys the
 * player through it. A resource error marks the instance as not loadable for the rest of its life.
 */
package com.cylalor.thirtydaylib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import analytics.EventLogger;
import strings.StringDecoder;
import guard.first.SignatureGuardFirst;
import security.integrity.SignatureGuard;
import prefs.AdsPrefs;
import app.actionflow.ColorRes;

public class YoutubeVideoUtil {
    private WebView webView;
    private JsBridge jsBridge;
    private boolean loadFailed = false;
    private Activity activity;
    private static final String eventTag = StringDecoder.decode("", "");
    private static final String configPrefsKey = StringDecoder.decode("", "");
    private static final String analyticsEvent = StringDecoder.decode("", "");
    private static final String unusedKey = StringDecoder.decode("", "");
    private String className;
    private String packageName;
    private String videoUrl;
    private VideoLoadListener listener;

    public YoutubeVideoUtil(Activity activity, String url, int position) {
        SignatureGuard.verifyIntegrity(activity);
        SignatureGuardFirst.verify(activity);
        this.activity = activity;
        this.className = getSimpleName(activity.getLocalClassName());
        this.packageName = activity.getPackageName();
        this.videoUrl = url;
        loadFailed = false;
        String configUrl = getConfiguredUrl(activity, position);
        // A non-empty configured URL for this position replaces the URL passed in.
        if (!TextUtils.isEmpty(configUrl)) {
            this.videoUrl = configUrl;
        }
    }

    private static void simulateClick(View view, float x, float y) {
        // Taps are dropped for a null view or any coordinate at or below 0, so a view of width or
        // height 0 is never tapped. The up event follows the down 90 ms later at the same point.
        if (view == null) return;
        if (x <= 0) return;
        if (y <= 0) return;
        long downTime = SystemClock.uptimeMillis();
        final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
            MotionEvent.ACTION_DOWN, x, y, 0);
        view.onTouchEvent(downEvent);
        long duration = 90;
        final MotionEvent upEvent = MotionEvent.obtain(downTime, downTime + duration,
            MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(upEvent);
        // 回收资源
        downEvent.recycle();
        upEvent.recycle();
    }

    /**
     * The stored value is a JSON object keyed by position as text, so position 3 reads key "3".
     * Empty prefs, a missing key or bad JSON all yield "".
     */
    public static String getConfiguredUrl(Context context, int position) {
        String data = AdsPrefs.getString(context, configPrefsKey, "");
        if (TextUtils.isEmpty(data)) return "";
        try {
            JSONObject config = new JSONObject(data);
            if (config.has("" + position)) {
                return config.getString("" + position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String buildUrl(String filePath) {
        return filePath + StringDecoder.decode("", "") + extractVideoId(videoUrl) + StringDecoder.decode("", "") + className + StringDecoder.decode("", "") + parseDurationSeconds(videoUrl) + StringDecoder.decode("", "") + packageName;
    }

    /**
     * Returns the last piece after splitting by a pattern from StringDecoder, or "" for empty
     * input.
     */
    private String getSimpleName(String name) {
        if (TextUtils.isEmpty(name)) return "";
        String[] arr = name.split(StringDecoder.decode("", ""));
        if (arr == null || arr.length == 0) return "";
        return arr[arr.length - 1];
    }

    /**
     * Returns null for null or blank input, "" when the case-insensitive pattern finds nothing,
     * and otherwise the first capture group.
     */
    private String extractVideoId(String youTubeUrl) {
        String pattern = StringDecoder.decode("", "");
        if (youTubeUrl != null && youTubeUrl.trim().length() > 0) {
            Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = compiledPattern.matcher(youTubeUrl);
            if (matcher.find()) {
                return matcher.group(1);
            } else {
                return "";
            }
        } else {
            return null;
        }
    }

    /**
     * Uses the text after the last occurrence of the first of three tags that is found. That text
     * is read either as minutes and seconds between markers, as seconds ending in a marker, or as
     * plain digits. The result is m * 60 + s, so 2 and 5 give 125. A parse failure or a null url
     * returns 0.
     */
    private int parseDurationSeconds(String url) {
        try {
            String[] tags = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
            for (String tag : tags) {
                int index = url.lastIndexOf(tag);
                if (index != -1) {
                    String time = url.substring(index + tag.length());
                    int m = 0, s = 0;
                    if (time.contains(StringDecoder.decode("", "")) && time.contains(StringDecoder.decode("", ""))) {
                        m = Integer.parseInt(time.substring(0, time.indexOf(StringDecoder.decode("", ""))));
                        s = Integer.parseInt(time.substring(time.indexOf(StringDecoder.decode("", "")) + StringDecoder.decode("", "").length(), time.indexOf(StringDecoder.decode("", ""))));
                    } else if (time.indexOf(StringDecoder.decode("", "")) == time.length() - 1) {
                        time = time.substring(0, time.indexOf(StringDecoder.decode("", "")));
                        s = Integer.parseInt(time);
                    } else if (TextUtils.isDigitsOnly(time)) {
                        s = Integer.parseInt(time);
                    }
                    return m * 60 + s;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public void release() {
        // The listener is cleared first so that no callback follows release. The player is
        // destroyed through the bridge while the page still exists, then the view is stopped,
        // detached and destroyed. Nulling webView turns pause and a pending tap into no-ops.
        listener = null;
        if (webView != null) {
            if (jsBridge != null) {
                jsBridge.destroyPlayer(webView);
                jsBridge = null;
            }
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView = null;
        }
    }

    public void loadVideo(ViewGroup vg, VideoLoadListener listener) {
        // A null listener, activity or container returns with no callback. The listener is stored
        // before the loadable check so that an already failed instance still reports onFailed.
        if (listener == null) return;
        if (activity == null) return;
        if (vg == null) return;
        this.listener = listener;
        if (!isLoadable()) {
            this.listener.onFailed();
            return;
        }
        // Page-finished timing is reported in whole seconds by integer division, so 2500 ms gives
        // 2.
        long startTime = System.currentTimeMillis();
        EventLogger.logEvent(activity, analyticsEvent, StringDecoder.decode("", ""));
        try {
            webView = new WebView(activity);
            int backgroundColor = activity.getResources().getColor(ColorRes.BACKGROUND);
            webView.setBackgroundColor(backgroundColor);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vg.removeAllViews();
            vg.addView(webView, params);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            jsBridge = new JsBridge();
            // Page scripts reach the bridge under the last piece of the activity's local class
            // name.
            webView.addJavascriptInterface(jsBridge, className);
            webSettings.setDefaultTextEncodingName(StringDecoder.decode("", ""));
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.loadUrl(buildUrl(StringDecoder.decode("", "") + File.separator + StringDecoder.decode("", "") + File.separator + StringDecoder.decode("", "")));
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    long endTime = System.currentTimeMillis();
                    EventLogger.logEvent(activity, StringDecoder.decode("", ""), StringDecoder.decode("", "") + (endTime - startTime) / 1000 + StringDecoder.decode("", ""));
                }

                @Override
                public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr) {
                    super.onReceivedError(webView, req, rerr);
                    int sdkInt = Build.VERSION.SDK_INT;
                    EventLogger.logEvent(activity, StringDecoder.decode("", ""), StringDecoder.decode("", "") + sdkInt + StringDecoder.decode("", "") + rerr.getErrorCode() + StringDecoder.decode("", "") + rerr.getDescription().toString());
                    loadFailed = true;
                    YoutubeVideoUtil.this.listener.onFailed();
                }

                // Returning true refuses every navigation started by the page, keeping the WebView
                // on its page.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });
            // Means the WebView is set up and the load requested, not that the video is ready.
            this.listener.onStarted();
        } catch (Throwable e) {
            e.printStackTrace();
            this.listener.onFailed();
        }
    }

    public boolean isLoadable() {
        return !loadFailed;
    }

    public void pause() {
        if (jsBridge != null && webView != null) {
            jsBridge.pausePlayer(webView);
        }
    }

    /**
     * Falls back to the second intent only when no activity handles the first; both use the same
     * video id.
     */
    public void openVideo() {
        if (activity == null) return;
        String vId = extractVideoId(videoUrl);
        Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "") + vId));
        Intent webIntent = new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "") + vId));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ae) {
            try {
                activity.startActivity(webIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class JsBridge {
        private void stopPlayer(WebView view) {
            if (view == null) return;
            view.loadUrl(StringDecoder.decode("", ""));
        }

        public void destroyPlayer(WebView view) {
            if (view == null) return;
            stopPlayer(view);
            view.loadUrl(StringDecoder.decode("", ""));
        }

        /**
         * Page calls arrive off the UI thread, so the tap is posted to the view and runs 1.2 s
         * later. webView is checked again at that point because release may have run; a 1080 by
         * 608 view is tapped at 540, 304.
         */
        @JavascriptInterface
        public void analogPlayVideo() {
            if (webView == null) return;
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (webView != null) {
                            simulateClick(webView, webView.getWidth() / 2, webView.getHeight() / 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1200);
        }

        public void pausePlayer(WebView view) {
            if (view == null) return;
            view.loadUrl(StringDecoder.decode("", ""));
        }

        @JavascriptInterface
        public void gareport(String category, String ytCode, String ytTime, String screenType) {
            if (activity == null) return;
            // Key and value arrays are index-matched: ytCode, ytTime and screenType go to the
            // first, second and third keys.
            String[] key = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
            String[] value = new String[]{ytCode, ytTime, screenType};
            EventLogger.logEventWithParams(activity, StringDecoder.decode("", ""), key, value);
        }
    }

    /**
     * onFailed can arrive before, instead of, or after onStarted, and more than once.
     */
    public interface VideoLoadListener {
        void onStarted();

        void onFailed();
    }
}
