/*
 * Embeds a web video player for an exercise preview. It picks the video URL (a per-position
 * override from ad preferences, otherwise the one passed in) and loads a bundled asset page with
 * query parameters built from it. It also exposes a JavaScript bridge the page calls back into.
 * The expected order is: construct, loadWebVideo, pauseVideo as needed, then release, which nulls
 * the WebView so delayed bridge work does nothing. A page error sets loadFailed so later loads
 * fail fast, and openInYoutube offers an external fallback.
 */
package com.cylalor.workouthelper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import org.json.JSONException;
import org.json.JSONObject;

import analytics.EventLogger;
import prefs.AdsPrefs;

public class YoutubeVideoUtil {
    private class WebVideoBridge {
        private void stopVideoJs(WebView view) {
            if(view != null) {
                // Runs the page's stopVideo function through a javascript: URL.
                view.loadUrl("javascript:stopVideo()");
            }
        }

        @JavascriptInterface
        public void analogPlayVideo() {
            if(YoutubeVideoUtil.this.webView != null) {
                // Bridge methods run off the UI thread, so postDelayed moves the tap onto the
                // WebView's UI thread 1200 ms later.
                YoutubeVideoUtil.this.webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Checked again because release may have cleared the field during the
                            // delay.
                            if(YoutubeVideoUtil.this.webView != null) {
                                // Taps the WebView's centre; for example, a 1080×608 view is
                                // tapped at (540, 304).
                                YoutubeVideoUtil.simulateTap(YoutubeVideoUtil.this.webView, YoutubeVideoUtil.this.webView.getWidth() / 2, YoutubeVideoUtil.this.webView.getHeight() / 2);
                            }

                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1200L);
            }
        }

        @JavascriptInterface
        public void gareport(String source, String category, String action, String label) {
            if(YoutubeVideoUtil.this.activity != null) {
                // Forwards category, action and label as the parameters of one action_webvideo
                // event.
                EventLogger.logEventWithParams(YoutubeVideoUtil.this.activity, "action_webvideo", new String[]{"t_category", "t_action", "t_label"}, new String[]{category, action, label});
            }
        }

        public void pauseVideoJs(WebView view) {
            if(view != null) {
                view.loadUrl("javascript:pauseVideo()");
            }
        }

        public void stopAndClear(WebView view) {
            if(view != null) {
                this.stopVideoJs(view);
                // Stops playback first, then runs the page's clearVideo function.
                view.loadUrl("javascript:clearVideo()");
            }
        }
    }

    public interface VideoCallback {
        void onError();

        void onReady();
    }

    private Activity activity;
    private VideoCallback callback;
    private String activityName;
    private WebVideoBridge bridge;
    private String packageName;
    private String videoUrl;
    private int position;
    private String source;
    private WebView webView;
    private boolean useSelfVideo;
    private boolean loadFailed;

    public YoutubeVideoUtil(Activity activity, int position, String videoUrl, String source) {
        super();
        this.useSelfVideo = false;
        this.loadFailed = false;
        this.activity = activity;
        // The short class name becomes the name under which the page reaches the bridge, set in
        // loadWebVideo.
        this.activityName = this.getShortActivityName(activity.getLocalClassName());
        this.packageName = activity.getPackageName();
        this.videoUrl = videoUrl;
        this.position = position;
        this.source = source;
        this.loadFailed = false;
        // A non-empty configured URL replaces the one passed in and sets useSelfVideo, which both
        // buildUrl and the link-click handler read.
        videoUrl = YoutubeVideoUtil.getConfiguredUrl(activity, position);
        if(!(TextUtils.isEmpty(videoUrl))) {
            this.videoUrl = videoUrl;
            this.useSelfVideo = true;
        }

        // Logs the click as position->source->self or third; for example, position 3 from source
        // list with an override logs 3->list->self.
        this.reportPreviewClick();
    }

    private static void simulateTap(View view, float x, float y) {
        if(view == null) {
            return;
        }

        // Non-positive coordinates send no events, as happens for a view with zero width or
        // height.
        if(x <= 0f) {
            return;
        }

        if(y <= 0f) {
            return;
        }

        long uptime = SystemClock.uptimeMillis();
        // Both events go straight to onTouchEvent instead of through dispatch. The up event is
        // stamped 90 ms after the down event, so the pair reads as a tap.
        MotionEvent downEvent = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_DOWN, x, y, 0);
        view.onTouchEvent(downEvent);
        MotionEvent upEvent = MotionEvent.obtain(uptime, uptime + 90L, MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(upEvent);
        // Obtained events come from a shared pool and are returned to it once used.
        downEvent.recycle();
        upEvent.recycle();
    }

    public static String getConfiguredUrl(Context context, int position) {
        String config = AdsPrefs.getString(context, "leapvideo_config", "");
        if(TextUtils.isEmpty(config)) {
            return "";
        }

        try {
            JSONObject object = new JSONObject(config);
            // The config is a JSON object keyed by position as a string. For example, a key "3"
            // supplies the URL for position 3, and any other position gets an empty string.
            if(object.has("" + position)) {
                return object.getString("" + position);
            }
        }
        catch(JSONException e) {
            // Malformed JSON is treated the same as having no override.
            e.printStackTrace();
        }

        return "";
    }

    private String getShortActivityName(String className) {
        if(TextUtils.isEmpty(className)) {
            return "";
        }

        // Keeps only the last dotted segment, so ui.main.MainActivity becomes MainActivity.
        String[] parts = className.split("\\.");
        if(parts != null) {
            if(parts.length == 0) {
            }
            else {
                return parts[parts.length - 1];
            }
        }

        return "";
    }

    private String buildUrl(String baseUrl, int screenWidth) {
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        builder.append("?videoid=");
        builder.append(this.extractVideoId(this.videoUrl));
        builder.append("&activityname=");
        builder.append(this.activityName);
        builder.append("&devicetype=1&gotime=");
        builder.append(this.parseStartSeconds(this.videoUrl));
        builder.append("&pkg=");
        builder.append(this.packageName);
        String url = builder.toString();
        // screenwidth is sent only when positive, so loadWebVideoDefault, which passes 0, leaves
        // it out.
        if(screenWidth > 0) {
            url = url + "&screenwidth=" + screenWidth;
        }

        if(this.useSelfVideo) {
            return url + "&selfvideo=1";
        }

        return url;
    }

    private String extractVideoId(String url) {
        if(url != null && url.trim().length() > 0) {
            // Group 1 captures the 11-character id after watch?v=, /embed/, /v/, /e/ or youtu.be/.
            // No match gives an empty string; a null or blank url gives null.
            Matcher matcher = Pattern.compile("(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})", Pattern.CASE_INSENSITIVE).matcher(url);
            if(matcher.find()) {
                return matcher.group(1);
            }

            return "";
        }

        return null;
    }

    // Reads a start offset such as "&t=1m30s", "#t=90s" or "&t=90" from the url, in seconds
    private int parseStartSeconds(String url) {
        // Markers are tried in order, and the first one present wins, using its last occurrence.
        // Any parse failure, such as a null url or a non-numeric part, is caught and gives 0.
        try {
            int minutes = 0;
            String[] markers = new String[]{"&t=", "#t=", "&#t="};
            for(int index = 0; index < 3; index++) {
                String marker = markers[index];
                int markerIndex = url.lastIndexOf(marker);
                if(markerIndex != -1) {
                    String time = url.substring(markerIndex + marker.length());
                    int seconds;
                    // For 1m30s, minutes is the text before m and seconds is the text between m
                    // and s, giving 1×60+30 = 90.
                    if(time.contains("m") && time.contains("s")) {
                        minutes = Integer.parseInt(time.substring(0, time.indexOf("m")));
                        seconds = Integer.parseInt(time.substring(time.indexOf("m") + 1, time.indexOf("s")));
                    }
                    else if(time.indexOf("s") == time.length() - 1) {
                        time = time.substring(0, time.indexOf("s"));
                        seconds = Integer.parseInt(time);
                    }
                    else if(!TextUtils.isDigitsOnly(time)) {
                        seconds = 0;
                    }
                    else {
                        seconds = Integer.parseInt(time);
                    }

                    return minutes * 60 + seconds;
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    private void reportPreviewClick() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.position);
        builder.append("->");
        builder.append(this.source);
        builder.append("->");
        builder.append((this.useSelfVideo ? "self" : "third"));
        EventLogger.logEvent(this.activity, "exepreview_click_video", builder.toString());
    }

    public boolean isLoadable() {
        return !this.loadFailed;
    }

    /**
     * The three null guards return without calling the callback at all; only an earlier page error
     * or a setup failure reports onError.
     */
    public void loadWebVideo(ViewGroup webViewContainerLayout, int screenWidth, VideoCallback callback) {
        if(callback == null) {
            return;
        }

        if(this.activity == null) {
            return;
        }

        if(webViewContainerLayout == null) {
            return;
        }

        this.callback = callback;
        if(!this.isLoadable()) {
            // A page error from an earlier load persists, so this instance never tries to load
            // again.
            this.callback.onError();
            return;
        }

        final long startTime = System.currentTimeMillis();
        EventLogger.logEvent(this.activity, "action_web_video", "web_init");
        try {
            this.webView = new WebView(this.activity);
            this.webView.setBackgroundColor(Color.parseColor("#000000"));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Any earlier WebView in the container is removed before the new one fills it.
            webViewContainerLayout.removeAllViews();
            webViewContainerLayout.addView(this.webView, params);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.bridge = new WebVideoBridge();
            // JavaScript is enabled and the bridge registered before loadUrl, so the page's
            // scripts can reach the bridge once it loads.
            this.webView.addJavascriptInterface(this.bridge, this.activityName);
            this.webView.getSettings().setDefaultTextEncodingName("utf-8");
            // Cached copies are used when present, even if expired, before going to the network.
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            String separator = File.separator;
            // Loads the bundled asset page, passing the video id, start offset and the other
            // buildUrl values as query parameters.
            this.webView.loadUrl(this.buildUrl("file:////android_asset" + separator + "pauseVideo" + separator + "webvideo.html", screenWidth));
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    EventLogger.logEvent(YoutubeVideoUtil.this.activity, "action_web_video", "pageFinished:" + (System.currentTimeMillis() - startTime) / 1000L + "s");
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    int sdkInt = Build.VERSION.SDK_INT;
                    String action = "action_web_video";
                    StringBuilder builder = new StringBuilder();
                    builder.append("error:");
                    builder.append(sdkInt);
                    builder.append("::");
                    builder.append(error.getErrorCode());
                    builder.append("::");
                    // The logged detail reads error:<sdk>::<code>::<description>.
                    builder.append(error.getDescription().toString());
                    EventLogger.logEvent(YoutubeVideoUtil.this.activity, action, builder.toString());
                    // Marking the failure makes isLoadable false for every later loadWebVideo call
                    // on this instance.
                    YoutubeVideoUtil.this.loadFailed = true;
                    YoutubeVideoUtil.this.callback.onError();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only self videos open clicked links externally; otherwise the click is
                    // swallowed.
                    if(YoutubeVideoUtil.this.useSelfVideo) {
                        if(YoutubeVideoUtil.this.activity == null) {
                        }
                        else {
                            EventLogger.logEvent(YoutubeVideoUtil.this.activity, "exepreview_youtube_click", YoutubeVideoUtil.this.position + "->" + YoutubeVideoUtil.this.source);
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The intent first targets one browser package. If starting it throws,
                            // the package is cleared so any handler of the URL can open it.
                            intent.setPackage("com.android.chrome");
                            EventLogger.logEvent(YoutubeVideoUtil.this.activity, "action_web_video", "click_sub");
                            try {
                                YoutubeVideoUtil.this.activity.startActivity(intent);
                            }
                            catch(Exception e) {
                                try {
                                    intent.setPackage(null);
                                    YoutubeVideoUtil.this.activity.startActivity(intent);
                                }
                                catch(Exception ignored) {
                                }
                            }
                        }
                    }

                    // Returning true keeps the WebView from navigating to any clicked link.
                    return true;
                }
            });
            // onReady fires once the WebView is set up and loading has begun, not when the page
            // has finished.
            this.callback.onReady();
        }
        catch(Throwable e) {
            e.printStackTrace();
            // Catching Throwable turns any setup failure, including errors from WebView creation,
            // into onError.
            this.callback.onError();
        }
    }

    public void loadWebVideoDefault(ViewGroup webViewContainerLayout, VideoCallback callback) {
        this.loadWebVideo(webViewContainerLayout, 0, callback);
    }

    public void openInYoutube() {
        if(this.activity == null) {
            return;
        }

        String videoId = this.extractVideoId(this.videoUrl);
        // The vnd.youtube scheme is tried first. If no activity handles it, the watch-page URL
        // opens instead.
        Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + videoId));
        Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        try {
            this.activity.startActivity(appIntent);
        }
        catch(Exception e) {
            try {
                this.activity.startActivity(webIntent);
            }
            catch(Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void pauseVideo() {
        if(this.bridge != null && this.webView != null) {
            this.bridge.pauseVideoJs(this.webView);
        }
    }

    public void release() {
        // The callback is dropped first, so nothing reports to the caller during teardown.
        this.callback = null;
        if(this.webView != null) {
            if(this.bridge != null) {
                // Page playback is stopped while JavaScript is still enabled, since it is switched
                // off a few lines later.
                this.bridge.stopAndClear(this.webView);
                this.bridge = null;
            }

            this.webView.stopLoading();
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearCache(true);
            this.webView.removeAllViews();
            try {
                this.webView.destroy();
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            // Clearing the field makes a pending delayed tap from analogPlayVideo skip its work.
            this.webView = null;
        }
    }
}
