package com.pelronix.tips.tip.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.pelronix.tips.R;
import com.pelronix.tips.ad.AdManager;
import com.pelronix.tips.ad.FullScreenAdManager;
import com.pelronix.tips.tip.BaseActivity;
import com.pelronix.tips.tip.Post;
import com.pelronix.tips.tip.TipsOperator;
import com.pelronix.tips.util.ActivityStateUtils;
import com.pelronix.tips.util.AdHelper;
import com.pelronix.tips.util.Analytics;
import com.pelronix.tips.util.CacheUtils;
import com.pelronix.tips.util.DeviceUtils;
import com.pelronix.tips.util.FileCacheUtils;
import com.pelronix.tips.util.GaReporter;
import com.pelronix.tips.util.IconUtils;
import com.pelronix.tips.util.Logger;
import com.pelronix.tips.util.ScreenUtils;
import com.pelronix.tips.view.CustomScrollView;
import com.obrobex.baseadlib.util.AdConfigChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class TipDetailLocalActivity extends BaseActivity {

    WebView webView;

    SwipeRefreshLayout refreshLayout;

    CardView adLayout;

    View navigateLayout;

    View preNavigateLayout;

    View nextNavigateLayout;

    ImageView prePicView;

    ImageView nextPicView;

    View navigateGapView;

    CustomScrollView scrollView;

    Toolbar toolbar3;

    List<Post> posts = new ArrayList<>();

    int position;
    int showBottomTimes = 0;

    String cacheImageUrl;

    boolean firstLoad = true;

    /**
     * Starts true and is cleared by every page start and URL override; it is set again only by a
     * finish that is not being skipped.
     */
    boolean pageReady = true;

    /**
     * Set when a new URL is overridden before the previous load is ready, so the next
     * onPageFinished is skipped once and then clears this flag.
     */
    boolean urlOverridden = false;

    long pageStartTime;

    /**
     * Set by onReceivedError and cleared at each page start; while set, no load time is reported
     * for that load.
     */
    boolean hasLoadError = false;

    long lastStartTime;

    String currentUrl;

    /**
     * The three toolbarRed/Green/Blue fields hold the components of the detail toolbar colour,
     * captured once in initData.
     */
    int toolbarRed;

    int toolbarGreen;

    int toolbarBlue;


    @Override
    public int getLayoutId() {
        return R.layout.tips_activity_tip_detail;
    }

    @Override
    public void initData() {
        // The ad timer starts before anything else, so the full-screen ad delay is counted from
        // here.
        startAdTimer();
        refreshLayout.setColorSchemeResources(R.color.tips_refresh_color1,
                R.color.tips_refresh_color2,
                R.color.tips_refresh_color3);
        // Offsets go through dpToPx, e.g. at density 3 the 60dp end becomes (int)(180 + 0.5) = 180
        // px.
        refreshLayout.setProgressViewOffset(false, dpToPx(this, 5), dpToPx(this, 60));

        // Without the position extra the first post is shown.
        position = getIntent().getIntExtra("extra_post_position", 0);
        cacheImageUrl = getIntent().getStringExtra("extra_cache_image_url");
        List<Post> list = getIntent().getParcelableArrayListExtra("extra_post_list");
        // An absent or empty list falls back to the list held by TipsOperator.
        if (list == null || list.size() == 0) {
            list = TipsOperator.getInstance().getPostList();
        }
        // addPosts drops null entries and shifts position so it still points at the same post; an
        // empty result leaves position 0 and the check below fails, so the activity finishes.
        addPosts((list));
        if (posts != null && position < posts.size()) {
            // A post with an image starts with the white back arrow, which suits a transparent
            // toolbar over the image.
            if (!TextUtils.isEmpty(Post.getImageUrl(posts.get(position)))) {
                toolbar3.setNavigationIcon(R.drawable.tips_vector_ic_back_arrow_color_white);
            }
            webView.getSettings().setJavaScriptEnabled(true);
            // The same bridge methods are exposed under two names, so page scripts can call
            // gareport or analogPlayVideo through either one.
            webView.addJavascriptInterface(new TipDetailLocalActivity.JsBridge(), "TipDetailLocalActivity");
            webView.addJavascriptInterface(new TipDetailLocalActivity.JsBridge(), "Ga_Localjs");

            webView.getSettings().setDefaultTextEncodingName("utf-8");
            String url = DetailUrls.getDetailUrl(this);
            url = buildUrl(url);
            // The page is loaded before the client below is installed.
            webView.loadUrl(url);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A second override arriving while the previous load is not ready marks the
                    // next finish to be skipped.
                    if (!pageReady) {
                        urlOverridden = true;
                    }
                    pageReady = false;
                    // When navigation reaches this fixed close URL, the detail page is reloaded in
                    // its place; every other URL stays in this WebView, and returning true stops
                    // the default handling.
                    if (url.compareTo("https://www.facebook.com/dialog/return/close?#_=_") == 0) {
                        view.loadUrl(buildUrl(DetailUrls.getDetailUrl(TipDetailLocalActivity.this)));
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }

                // Serves the post image from the local cache when it has been downloaded
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // Requests whose URL contains the prefix and ends with the suffix of the
                    // current post's local image URL are answered from the cached file; a null
                    // result lets the WebView fetch the resource itself.
                    Uri uri = request.getUrl();
                    String urlString = uri.toString();
                    String url = Post.getLocalImageUrl(TipDetailLocalActivity.this, posts.get(position));
                    String prefix = CacheUtils.getPrefix(url);
                    String suffix = CacheUtils.getSuffix(url);
                    WebResourceResponse response = null;
                    if (!TextUtils.isEmpty(urlString) && !TextUtils.isEmpty(prefix) && urlString.contains(prefix) && urlString.endsWith(suffix)) {
                        File file = FileCacheUtils.getCacheFile(TipDetailLocalActivity.this, url);
                        if (file != null && file.exists()) {
                            response = CacheUtils.createResponse(file);
                        }
                    }
                    if (response != null) {
                        Logger.log("use cache Image");
                    }
                    return response;
                }

                // Older string-URL overload of the interception, kept with the same matching so
                // cached images are used either way.
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    String urlString = url;
                    String url2 = Post.getLocalImageUrl(TipDetailLocalActivity.this, posts.get(position));
                    String prefix = CacheUtils.getPrefix(url2);
                    String suffix = CacheUtils.getSuffix(url2);
                    WebResourceResponse response = null;
                    if (!TextUtils.isEmpty(urlString) && !TextUtils.isEmpty(prefix) && urlString.contains(prefix) && urlString.endsWith(suffix)) {
                        File file = FileCacheUtils.getCacheFile(TipDetailLocalActivity.this, url2);
                        if (file != null && file.exists()) {
                            response = CacheUtils.createResponse(file);
                        }
                    }
                    if (response != null) {
                        Logger.log("use cache Image");
                    }
                    return response;
                }

                @Override
                public void onReceivedError(WebView view,
                                            WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Recorded so the finishing load does not report a load time.
                    hasLoadError = true;
                    Logger.log("onReceivedError " + error.toString());
                }


                @Override
                public void onPageStarted(WebView view,
                                          String url, Bitmap favicon) {
                    Logger.log("onPageStarted " + url);
                    super.onPageStarted(view, url, favicon);

                    hasLoadError = false;
                    if (url.startsWith("file://")) {
                        toolbar.setVisibility(View.VISIBLE);
                        pageStartTime = System.currentTimeMillis();
                        lastStartTime = pageStartTime;
                        eventReported = false;
                    } else {
                        toolbar.setVisibility(View.GONE);
                    }
                    // The refresh spinner serves as the loading indicator until refreshNavigation
                    // turns it off.
                    refreshLayout.setEnabled(true);
                    refreshLayout.setRefreshing(true);
                    pageReady = false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // A finish that follows an overridden url load is skipped once
                    if (!urlOverridden) {
                        pageReady = true;
                    }
                    if (pageReady && !urlOverridden) {
                        Logger.log("onPageFinished " + url);

                        if (url.startsWith("file://") && !hasLoadError && !eventReported) {
                            Analytics.reportLoadTime(TipDetailLocalActivity.this, 101, posts.get(position).id, System.currentTimeMillis() - pageStartTime);
                        }
                        eventReported = true;
                        if (url.startsWith("file://")) {
                            // The local template gets its data only after it has finished loading,
                            // because loadWebData calls a function defined in that page.
                            loadWebData();
                        }
                        refreshNavigation();
                    } else {
                        urlOverridden = false;
                    }
                    super.onPageFinished(view, url);
                }

            });
            // Colour components are captured inside a try block so a failure is reported to
            // analytics instead of stopping setup.
            int red = 0;
            int green = 0;
            int blue = 0;
            int toolColor = getResources().getColor(R.color.tips_detail_toolbar);
            try {
                red = Color.red(toolColor);
                green = Color.green(toolColor);
                blue = Color.blue(toolColor);
                toolbarRed = red;
                toolbarGreen = green;
                toolbarBlue = blue;
            } catch (Exception e) {
                Analytics.reportError(this, "TipDetailLocalActivity getColor " + e.toString());
            }

            scrollView.setOnScrollViewListener(new ScrollListener(this));
            // Ads are loaded only when the app is not in ad-free mode.
            if (!AdConfigChecker.isAdFree(this)) {
                AdHelper.loadAd(this);
            }
        } else {
            // No post at position, so there is nothing to show.
            finish();
            return;
        }
    }

    /**
     * Methods called from page JavaScript; WebView runs them off the UI thread, which is why view
     * work is posted with runOnUiThread.
     */
    final class JsBridge {
        /**
         * ga report
         */
        @JavascriptInterface
        public void gareport(String category, String action, String label,
                             String value) {
            GaReporter.report(TipDetailLocalActivity.this, category, action, label,
                    value);
        }

        @JavascriptInterface
        public void analogPlayVideo() {
            Logger.log("analogTipsPlayVideo");
            runOnUiThread(() -> resizeWebView());
        }
    }

    /**
     * 0 means not decided yet, 1 a post with an image (transparent toolbar colours), 2 a post
     * without an image, 3 no content; onCreateOptionsMenu tints its icons from this value.
     */
    int toolbarState = 0;

    @Override
    public void initToolbar() {
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void refreshNavigation() {
        // The ad is prepared on every call, even when the layout steps below are skipped.
        AdManager.getInstance().prepareAd(this);

        if (ActivityStateUtils.isDestroyed(this)) {
            Logger.log("activityIsDestroyed");
            return;
        }
        scrollView.smoothScrollTo(0, 0);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setEnabled(false);
        // Counts calls since the last goToPosition; only the first call lays out the navigation
        // cards and ad, and later finishes just reset the scroll and the spinner.
        showBottomTimes++;
        if (showBottomTimes > 1) {
            Logger.log("showBottomTimes > 1");
            return;
        }
        if (firstLoad) {
            firstLoad = false;
        }

        // A single post needs no navigation; otherwise both neighbours are within range because
        // the list has at least two posts.
        if (posts.size() == 1) {
            navigateLayout.setVisibility(View.GONE);
        } else {
            navigateLayout.setVisibility(View.VISIBLE);
            // At the last index only the next card is shown, filled with the post at position - 1.
            if (position == posts.size() - 1) {
                preNavigateLayout.setVisibility(View.GONE);
                navigateGapView.setVisibility(View.GONE);
                nextNavigateLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(Post.getImageUrl(posts.get(position - 1)))) {
                    Glide.with(this).load(Post.getImageUrl(posts.get(position - 1))).placeholder(R.drawable.tips_default_image).fitCenter().into(nextPicView);
                } else {
                    Glide.with(this).load(Integer.valueOf(R.drawable.tips_bg_post_detail_default)).fitCenter().into(nextPicView);
                }
            } else if (position == 0) {
                preNavigateLayout.setVisibility(View.VISIBLE);
                navigateGapView.setVisibility(View.GONE);
                nextNavigateLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(Post.getImageUrl(posts.get(position + 1)))) {
                    Glide.with(this).load(Post.getImageUrl(posts.get(position + 1))).placeholder(R.drawable.tips_default_image).fitCenter().into(prePicView);
                } else {
                    Glide.with(this).load(Integer.valueOf(R.drawable.tips_bg_post_detail_default)).fitCenter().into(prePicView);
                }

            } else {
                preNavigateLayout.setVisibility(View.VISIBLE);
                navigateGapView.setVisibility(View.VISIBLE);
                nextNavigateLayout.setVisibility(View.VISIBLE);
                // In the middle the next card shows position - 1 and the pre card shows position +
                // 1, e.g. at position 3 the cards show posts 2 and 4; posts without an image get
                // the default background.
                if (!TextUtils.isEmpty(Post.getImageUrl(posts.get(position - 1)))) {
                    Glide.with(this).load(Post.getImageUrl(posts.get(position - 1))).placeholder(R.drawable.tips_default_image).fitCenter().into(nextPicView);
                } else {
                    Glide.with(this).load(Integer.valueOf(R.drawable.tips_bg_post_detail_default)).fitCenter().into(nextPicView);
                }

                if (!TextUtils.isEmpty(Post.getImageUrl(posts.get(position + 1)))) {
                    Glide.with(this).load(Post.getImageUrl(posts.get(position + 1))).placeholder(R.drawable.tips_default_image).fitCenter().into(prePicView);
                } else {
                    Glide.with(this).load(Integer.valueOf(R.drawable.tips_bg_post_detail_default)).fitCenter().into(prePicView);
                }
            }
        }
        preNavigateLayout.setOnClickListener(new NavigatePreClickListener(this));
        nextNavigateLayout.setOnClickListener(new NavigateNextClickListener(this));
        // The ad card is visible only when AdManager reports it showed an ad into it.
        if (AdManager.getInstance().showAd(this, adLayout, new AdCloseListener(this))) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, then pops earlier post positions, and only
        // when both are empty tries the full-screen ad and leaves.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (!history.empty()) {
                int targetPosition = history.pop();
                goToPosition(targetPosition);
            } else {
                showFullAd();
                super.onBackPressed();
            }
        }
    }

    boolean eventReported = false;

    @Override
    public String getPageName() {
        return "Tips detail";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        int menuColor = ContextCompat.getColor(this, R.color.tips_textColorPrimary);
        // State 0 is resolved here from whether the current post has an image; states 2 and 3
        // share the primary text colour.
        switch (toolbarState) {
            case 0://初始化
                if (position < posts.size()) {
                    if (!TextUtils.isEmpty(Post.getImageUrl(posts.get(position)))) {
                        toolbarState = 1;
                        menuColor = ContextCompat.getColor(this, R.color.tips_detail_transparent_toolbar_content);
                    } else {
                        toolbarState = 2;
                        menuColor = ContextCompat.getColor(this, R.color.tips_textColorPrimary);
                    }
                }
                break;
            case 1:
                menuColor = ContextCompat.getColor(this, R.color.tips_detail_transparent_toolbar_content);
                break;
            case 2:
                menuColor = ContextCompat.getColor(this, R.color.tips_textColorPrimary);
                break;
            case 3:
                menuColor = ContextCompat.getColor(this, R.color.tips_textColorPrimary);
                break;
            default:
                break;
        }
        // The back arrow and the share icon get the same tint, so both match the toolbar
        // background chosen by the state.
        toolbar3.setNavigationIcon(IconUtils.getTintedDrawable(this, R.drawable.tips_vector_ic_back_arrow_color_primary, menuColor));
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tips_detail_dark, menu);
        MenuItem menuItem = menu.findItem(R.id.action_share);
        if (menuItem != null) {
            menuItem.setIcon(IconUtils.getTintedDrawable(this, R.drawable.tips_vector_ic_share_dark, menuColor));
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        // Removing the pending ad runnable keeps it from firing after the activity is gone.
        handler.removeCallbacks(adRunnable);
        webView.destroy();
        CacheUtils.clearCache(currentUrl);
        if (posts != null && posts.size() > position) {
            Analytics.reportReadTime(this, 101, posts.get(position).id, System.currentTimeMillis() - lastStartTime);
            if (!eventReported) {
                Analytics.reportLoadInterrupted(this, posts.get(position).id);
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up button tries the full-screen ad before finishing, like the final back press.
            showFullAd();
            finish();
            return true;
        } else if (id == R.id.action_share) {
            share();
            // Analytics are sent only for a position inside the list.
            if (position >= 0 && position < posts.size()) {
                Analytics.reportShare(this, 101, posts.get(position).id);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void resizeWebView() {
        scrollView.smoothScrollTo(0, 0);
        // The WebView is shrunk to half the screen width with height at 0.59 of that, e.g. 1080 px
        // gives 540 by (int) 318.6 = 318.
        int width = ScreenUtils.getScreenWidth(this) / 2;
        int height = (int) ((double) width * 0.59);
        ScreenUtils.setViewSize(webView, width, height);
        Logger.log("halfWidth,halfHeight= " + width + " " + height);
    }

    private Handler handler;

    private Runnable adRunnable;

    private long enterTime;

    private void startAdTimer() {

        Logger.log("TipsOperator.getInstance().getTipDetailADTime() = " + TipsOperator.getInstance().getTipDetailADTime());
        enterTime = System.currentTimeMillis();
        handler = new Handler();
        adRunnable = new AdTimerRunnable(this);
        // The runnable fires two seconds before the configured ad time, e.g. a value of 10 gives
        // an 8000 ms delay.
        handler.postDelayed(adRunnable,
                (TipsOperator.getInstance().getTipDetailADTime() - 2) * 1000);
    }

    /**
     * Limits the full-screen ad to one showing per activity.
     */
    private boolean fullAdShown = false;

    private boolean showFullAd() {
        Logger.log("isShowFullAD");
        if (fullAdShown) {
            return false;
        }
        boolean isShow = false;
        // The ad is tried only after the configured number of seconds has passed since
        // startAdTimer, e.g. 10 needs more than 10000 ms; a failed attempt leaves fullAdShown
        // false so a later call may retry.
        if (System.currentTimeMillis() - enterTime > TipsOperator.getInstance().getTipDetailADTime() * 1000) {
            isShow = FullScreenAdManager.getInstance().showAd((Context) this);
            if (isShow) {
                fullAdShown = true;
            }
        }
        Logger.log("System.currentTimeMillis() - enterTime = " + (System.currentTimeMillis() - enterTime));
        Logger.log("isShow = " + isShow);
        return isShow;
    }

    private void loadWebData() {
        StringBuilder js = new StringBuilder();
        js.append("javascript:showtipsdetail(");

        // detailData is inserted as the raw argument of showtipsdetail, so it must already be a
        // valid JavaScript expression.
        js.append(posts.get(position).detailData);
        js.append(")");
        Logger.log("loadWebData");
        Logger.log(posts.get(position).detailData);
        webView.loadUrl(js.toString());
    }

    public void share() {
        // Shares the current post's title as subject and its shareContent as body through the
        // system chooser.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, posts.get(position).title);
        i.putExtra(Intent.EXTRA_TEXT, posts.get(position).shareContent);

        startActivity(Intent.createChooser(i, getResources().getString(R.string.tips_share)));
    }

    final void goToPosition(int targetPosition) {
        // Out-of-range targets are ignored; a valid one resets showBottomTimes so the next finish
        // lays out navigation again for the new post.
        if (targetPosition >= 0 && targetPosition < posts.size()) {
            position = targetPosition;
            showBottomTimes = 0;
            String openUrl = DetailUrls.getDetailUrl(this);
            openUrl = buildUrl(openUrl);
            // The same detail page is reloaded; when it finishes, loadWebData injects the data of
            // the new position.
            webView.loadUrl(openUrl);
            // May invalidate the options menu so the icons are re-tinted for the new post.
            updateToolbarState(true, !TextUtils.isEmpty(Post.getImageUrl(posts.get(position))));
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void initViews() {
        webView = (WebView) findViewById(R.id.web);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.post_detail_refresh_layout);
        adLayout = (CardView) findViewById(R.id.post_detail_ad_layout);
        navigateLayout = findViewById(R.id.post_detail_navigate_layout);
        preNavigateLayout = findViewById(R.id.post_detail_navigate_pre_layout);
        nextNavigateLayout = findViewById(R.id.post_detail_navigate_next_layout);
        prePicView = (ImageView) findViewById(R.id.post_detail_navigate_pre_pic_iv);
        nextPicView = (ImageView) findViewById(R.id.post_detail_navigate_next_pic_iv);
        navigateGapView = findViewById(R.id.post_detail_navigate_gap_view);
        scrollView = (CustomScrollView) findViewById(R.id.post_detail_scroll_view);
        toolbar3 = (Toolbar) findViewById(R.id.toolbar);
    }

    /**
     * Rounds to the nearest whole dp, e.g. 100 px at density 3 gives (int)(33.3 + 0.5) = 33.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void addPosts(List<Post> posts2) {
        // Each null before the requested position pulls position down by one, e.g. [A, null, B, C]
        // with position 3 becomes [A, B, C] with position 2, still C.
        for (int i = 0; i < posts2.size(); i++) {
            if (posts2.get(i) != null) {
                posts.add(posts2.get(i));
            } else if (position > i) {
                position--;
            }
        }
        // Clamping keeps position inside the filtered list, or at 0 when the list is empty.
        if (position < 0) {
            position = 0;
        }
        if (position >= posts.size()) {
            position = posts.size() != 0 ? posts.size() - 1 : 0;       //容错，防止下标越界
        }
    }

    private void updateToolbarState(boolean hasContent, boolean isTransparent) {
        final int tempToolbarState = toolbarState;
        if (hasContent) {
            if (isTransparent) {
                toolbarState = 1;
            } else {
                toolbarState = 2;
            }
        } else {
            toolbarState = 3;
        }
        // The menu is rebuilt only when the state actually changes, which re-runs
        // onCreateOptionsMenu.
        if (tempToolbarState != toolbarState) {
            invalidateOptionsMenu();
        }
    }



    private String buildUrl(String url2) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Adds the query with "?", so the base URL must not carry a query already; the result
        // looks like base?screenwidth=1080&lan=..&devicetype=1&analog=1&pkg=...
        url2 += "?screenwidth=" + screenWidth;
        String lan = DeviceUtils.getLanguage(this);
        String pkg = getPackageName();
        url2 += "&lan=" + lan + "&devicetype=1&analog=1";
        url2 += "&pkg=" + pkg;
        Logger.log("url = " + url2);
        return url2;
    }

    /**
     * Rounds to the nearest pixel, e.g. 5 dp at density 3 gives (int)(15 + 0.5) = 15.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Earlier post positions; onBackPressed pops one and moves there before leaving the screen.
     */
    Stack<Integer> history = new Stack<>();


}
