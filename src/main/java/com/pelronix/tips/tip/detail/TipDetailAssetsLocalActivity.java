package com.pelronix.tips.tip.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.pelronix.tips.ads.FullScreenAdManager;
import com.pelronix.tips.ads.AdManager;
import com.pelronix.tips.utils.ActivityStateUtils;
import com.pelronix.tips.utils.AdHelper;
import com.pelronix.tips.utils.Analytics;
import com.pelronix.tips.utils.CacheUtils;
import com.pelronix.tips.utils.DeviceUtils;
import com.pelronix.tips.utils.FileCacheUtils;
import com.pelronix.tips.utils.GaReporter;
import com.pelronix.tips.utils.IconUtils;
import com.pelronix.tips.utils.Logger;
import com.pelronix.tips.utils.ScreenUtils;
import com.pelronix.tips.tip.BaseActivity;
import com.pelronix.tips.tip.Post;
import com.pelronix.tips.tip.TipsOperator;
import com.pelronix.tips.view.CustomScrollView;
import com.obrobex.baseadlib.utils.AdConfigChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class TipDetailAssetsLocalActivity extends BaseActivity {

    WebView webView;
    SwipeRefreshLayout refreshLayout;
    CardView adLayout;
    View navigateLayout, navigatePreLayout, navigateNextLayout;
    ImageView preImage, nextImage;
    View navigateGapView;

    CustomScrollView scrollView;
    Toolbar toolbar2;

    /**
     * Index into posts of the post being shown; addPosts clamps it to the list and loadPost
     * changes it only to in-range values.
     */
    int position;
    String cacheImageUrl;

    String pageUrl;
    List<Post> posts = new ArrayList<>();

    int red, green, blue;

    /**
     * Counts showBottomAd calls since the last loadPost; only the first call builds navigation and
     * the banner.
     */
    int showBottomTimes = 0;
    boolean firstShow = true;
    /**
     * pageFinished and userNavigating together let onPageFinished skip the finish event of a page
     * that was replaced by a navigation before it completed.
     */
    boolean pageFinished = true;
    boolean userNavigating = false;
    long loadStartTime, viewStartTime;
    boolean loadError = false;

    /**
     * 0 means not yet decided; 1 tints toolbar content for a post with a header image, 2 for one
     * without, and 3 is set when updateMenuState is told the back is not transparent.
     */
    int menuState = 0;
    boolean pageReported = false;

    private long startTime;
    private Handler handler;
    private boolean adShown = false;
    private Runnable adTimeoutRunnable;

    /**
     * Positions popped by onBackPressed after the WebView can no longer go back; each pop reloads
     * that post via loadPost.
     */
    Stack<Integer> history = new Stack<>();

    @Override
    public String getPageName() {
        return "Tips detail";
    }

    @Override
    public int getLayoutId() {
        return R.layout.tips_activity_tip_detail;
    }

    @Override
    public void initViews() {
        // Runs first so startTime, which gates showFullAd, is set as the screen opens.
        initAdTimer();
        refreshLayout.setColorSchemeResources(R.color.tips_refresh_color1, R.color.tips_refresh_color2, R.color.tips_refresh_color3);
        // Offsets are given in dp and converted with the rounding in dpToPx.
        refreshLayout.setProgressViewOffset(false, dpToPx(this, 5), dpToPx(this, 60));
        position = getIntent().getIntExtra("extra_post_position", 0);
        cacheImageUrl = getIntent().getStringExtra("extra_cache_image_url");

        //Init posts
        List<Post> tempPosts = getIntent().getParcelableArrayListExtra("extra_post_list");
        // Falls back to the shared post list when the intent carries no list or an empty one.
        if (null == tempPosts || tempPosts.size() == 0) {
            tempPosts = TipsOperator.getInstance().getPosts();
        }
        // Drops null entries and shifts position so it still points at the same post.
        addPosts(tempPosts);

        // An empty list leaves position at 0, which is not below size 0, so the screen closes
        // before any post is read.
        if (posts == null || position >= posts.size()) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(Post.getImageUrl(posts.get(position)))) {
            toolbar2.setNavigationIcon(R.drawable.tips_vector_ic_back_arrow_color_white);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // The same bridge type is exposed under two names, so page scripts can call either object.
        webView.addJavascriptInterface(new JsBridge(), "TipDetailLocalActivity");
        webView.addJavascriptInterface(new JsBridge(), "Ga_Localjs");
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(buildUrl(DetailUrls.getUrl()));

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.log("onPageStarted " + url);
                super.onPageStarted(view, url, favicon);
                loadError = false;
                // Only local pages show the toolbar and restart the load and read timers; remote
                // pages hide the toolbar. Every start shows the refresh spinner and clears
                // pageFinished.
                if (url.startsWith("file://")) {
                    toolbar.setVisibility(View.VISIBLE);
                    loadStartTime = viewStartTime = System.currentTimeMillis();
                    pageReported = false;
                } else {
                    toolbar.setVisibility(View.GONE);
                }
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(true);
                pageFinished = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // If a navigation began while the previous page was loading, this finish belongs
                // to the abandoned page: it is skipped and userNavigating is cleared, so the next
                // finish is handled normally.
                if (!userNavigating) {
                    pageFinished = true;
                }
                if (pageFinished && !userNavigating) {
                    Logger.log("onPageFinished " + url);
                    // Load time is reported only for a local page that had no resource error and
                    // was not already reported.
                    if (url.startsWith("file://") && !loadError && !pageReported) {
                        Analytics.logPageLoaded(TipDetailAssetsLocalActivity.this, 102, posts.get(position).id, System.currentTimeMillis() - loadStartTime);
                    }
                    pageReported = true;

                    // The post content exists only after detailData is injected into the local
                    // page.
                    if (url.startsWith("file://")) {
                        loadWebData();
                    }
                    showBottomAd();
                } else {
                    userNavigating = false;
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loadError = true;
                Logger.log("onReceivedError " + error.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation before the current page finished is marked so its stale finish
                // event is ignored. Returning true after loading the URL ourselves keeps every
                // link inside this WebView.
                if (!pageFinished) {
                    userNavigating = true;
                }
                pageFinished = false;
                // This one exact close-dialog address is replaced by a reload of the detail page
                // instead of being opened.
                if (url.compareTo("https://www.facebook.com/dialog/return/close?#_=_") == 0) {
                    view.loadUrl(buildUrl(DetailUrls.getUrl()));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A request is answered from the file cache only when the current post's image
                // file name is non-empty, the URL contains it and ends with its suffix, and a
                // cached file exists. A null result lets the WebView fetch normally.
                String url = request.getUrl().toString();
                String imageUrl = Post.getDetailImageUrl(TipDetailAssetsLocalActivity.this, posts.get(position));
                String slim = CacheUtils.getFileName(imageUrl);
                String slimB = CacheUtils.getFileSuffix(imageUrl);
                WebResourceResponse response = null;
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(slim) &&
                        url.contains(slim) && url.endsWith(slimB)) {
                    File f = FileCacheUtils.getCachedFile(TipDetailAssetsLocalActivity.this, imageUrl);
                    if (null != f && f.exists()) {
                        response = CacheUtils.createResponse(f);
                    }
                }
                if (null != response) {
                    Logger.log("use cache Image");
                }
                return response;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                String imageUrl = Post.getDetailImageUrl(TipDetailAssetsLocalActivity.this, posts.get(position));
                String slim = CacheUtils.getFileName(imageUrl);
                String slimB = CacheUtils.getFileSuffix(imageUrl);
                WebResourceResponse response = null;
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(slim) &&
                        url.contains(slim) && url.endsWith(slimB)) {
                    File f = FileCacheUtils.getCachedFile(TipDetailAssetsLocalActivity.this, imageUrl);
                    if (null != f && f.exists()) {
                        response = CacheUtils.createResponse(f);
                    }
                }
                if (null != response) {
                    Logger.log("use cache Image");
                }
                return response;
            }
        });

        int color = getResources().getColor(R.color.tips_detail_toolbar);
        // On failure the error is logged and the channel fields keep their earlier values, 0 on
        // first use.
        try {
            red = Color.red(color);
            green = Color.green(color);
            blue = Color.blue(color);
        } catch (Exception e) {
            Analytics.logError(TipDetailAssetsLocalActivity.this, "TipDetailAssetsLocalActivity getColor " + e.toString());
        }

        scrollView.setOnScrollViewListener(new ToolbarScrollListener(this));
        // Ads are loaded only when they have not been removed.
        if (!AdConfigChecker.isAdsRemoved(this)) {
            AdHelper.loadAds(this);
        }
    }

    @Override
    public void setupActionBar() {
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void findViews() {
        webView = (WebView) findViewById(R.id.web);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.post_detail_refresh_layout);
        adLayout = (CardView) findViewById(R.id.post_detail_ad_layout);
        navigateLayout = findViewById(R.id.post_detail_navigate_layout);
        navigatePreLayout = findViewById(R.id.post_detail_navigate_pre_layout);
        navigateNextLayout = findViewById(R.id.post_detail_navigate_next_layout);
        preImage = (ImageView) findViewById(R.id.post_detail_navigate_pre_pic_iv);
        nextImage = (ImageView) findViewById(R.id.post_detail_navigate_next_pic_iv);
        navigateGapView = findViewById(R.id.post_detail_navigate_gap_view);
        scrollView = (CustomScrollView) findViewById(R.id.post_detail_scroll_view);
        toolbar2 = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int themeTextColor = ContextCompat.getColor(this, R.color.tips_textColorPrimary);
        // State 0 decides the tint from the current post's image and stores 1 or 2, so later menu
        // rebuilds reuse it. An out-of-range position keeps the primary colour and leaves the
        // state at 0.
        switch (menuState) {
            case 0:
                if (position < posts.size()) {
                    if (!TextUtils.isEmpty(Post.getImageUrl(posts.get(position)))) {
                        themeTextColor = ContextCompat.getColor(this, R.color.tips_detail_transparent_toolbar_content);
                        menuState = 1;
                    } else {
                        themeTextColor = ContextCompat.getColor(this, R.color.tips_textColorPrimary);
                        menuState = 2;
                    }
                }
                break;
            case 1:
                themeTextColor = ContextCompat.getColor(this, R.color.tips_detail_transparent_toolbar_content);
                break;
            case 2:
            case 3:
                themeTextColor = ContextCompat.getColor(this, R.color.tips_textColorPrimary);
                break;
        }
        // Both the back arrow and the share icon get the same tint, so they match the toolbar
        // background.
        toolbar2.setNavigationIcon(IconUtils.getTintedDrawable(this, R.drawable.tips_vector_ic_back_arrow_color_primary, themeTextColor));
        getMenuInflater().inflate(R.menu.menu_tips_detail_dark, menu);
        MenuItem menuItem = menu.findItem(R.id.action_share);
        if (menuItem != null) {
            menuItem.setIcon(IconUtils.getTintedDrawable(this, R.drawable.tips_vector_ic_share_dark, themeTextColor));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home tries a full-screen ad before closing; finish runs whether or not it shows.
            showFullAd();
            finish();
            return true;
        } else if (id == R.id.action_share) {
            shareCurrentPost();
            // The share is logged only when position is valid.
            if (position >= 0 && position < posts.size()) {
                Analytics.logShare(TipDetailAssetsLocalActivity.this, 102, posts.get(position).id);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back order is: page history in the WebView, then earlier posts on the stack, then
        // leaving with a possible full-screen ad.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (!history.empty()) {
                loadPost(history.pop());
            } else {
                showFullAd();
                super.onBackPressed();
            }
        }
    }

    public void shareCurrentPost() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, posts.get(position).title);
        intent.putExtra(Intent.EXTRA_TEXT, posts.get(position).shareText);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.tips_share)));
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending ad timer so it does not run after the activity is gone.
        handler.removeCallbacks(adTimeoutRunnable);
        webView.destroy();
        CacheUtils.remove(pageUrl);
        if (posts != null && posts.size() > position) {
            // Read time runs from the last local page start, so it restarts with each post loaded.
            Analytics.logReadTime(this, 102, posts.get(position).id, System.currentTimeMillis() - viewStartTime);
            if (!pageReported) {
                Analytics.logLoadUnfinished(TipDetailAssetsLocalActivity.this, posts.get(position).id);
            }
        }
        super.onDestroy();
    }

    private boolean showFullAd() {
        Logger.log("isShowFullAD");
        // Shows at most one full-screen ad per activity, and only once the configured seconds have
        // passed since startTime. For example, a setting of 10 requires more than 10000 ms.
        if (adShown) {
            return false;
        }
        boolean isShow = false;

        if (System.currentTimeMillis() - startTime > TipsOperator.getInstance().getTipDetailADTime() * 1000) {
            isShow = FullScreenAdManager.getInstance().show((Context) TipDetailAssetsLocalActivity.this);
            if (isShow) {
                adShown = true;
            }
        }

        Logger.log("System.currentTimeMillis() - enterTime = " + (System.currentTimeMillis() - startTime));
        Logger.log("isShow = " + isShow);
        return isShow;
    }

    /**
     * Bridge methods are called from the page's script, off the UI thread, so view changes are
     * posted with runOnUiThread.
     */
    final class JsBridge {
        @JavascriptInterface
        public void analogPlayVideo() {
            Logger.log("analogTipsPlayVideo");
            runOnUiThread(() -> resizeWebView());
        }

        @JavascriptInterface
        public void gareport(String category, String action, String label, String clk) {
            GaReporter.report(TipDetailAssetsLocalActivity.this, category, action, label, clk);
        }
    }

    private void resizeWebView() {
        scrollView.smoothScrollTo(0, 0);
        int width = ScreenUtils.getScreenWidth(this) / 2;
        // For example, a 1080 px screen gives a width of 540 and a height of (int) 318.6 = 318.
        int height = (int) (width * 0.59);
        ScreenUtils.setSize(webView, width, height);
        Logger.log("halfWidth,halfHeight= " + width + " " + height);
    }

    private void initAdTimer() {
        Logger.log("TipsOperator.getInstance().getTipDetailADTime() = " + TipsOperator.getInstance().getTipDetailADTime());
        startTime = System.currentTimeMillis();
        handler = new Handler();
        adTimeoutRunnable = new AdTimerTask(this);
        // The timer fires two seconds before the full-ad time; a setting of 10 posts it after 8000
        // ms.
        handler.postDelayed(adTimeoutRunnable, (TipsOperator.getInstance().getTipDetailADTime() - 2) * 1000);
    }

    final void loadPost(int position) {
        // Out-of-range positions are ignored. Resetting showBottomTimes lets the next finished
        // load rebuild navigation. The same base page is reloaded, and the new post's data is
        // injected when it finishes.
        if (position >= 0 && position < posts.size()) {
            this.position = position;
            showBottomTimes = 0;
            webView.loadUrl(buildUrl(DetailUrls.getUrl()));
            updateMenuState(true, !TextUtils.isEmpty(Post.getImageUrl(posts.get(this.position))));
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(true);
        }
    }


    private void showBottomAd() {
        AdManager.getInstance().init(this);
        // Views are not touched after destruction, since a late page finish can arrive then.
        if (ActivityStateUtils.isDestroyed(this)) {
            Logger.log("activityIsDestroyed");
            return;
        }
        scrollView.smoothScrollTo(0, 0);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setEnabled(false);
        showBottomTimes++;
        // Later finish events for the same post, such as in-page navigation, only stop the
        // spinner.
        if (showBottomTimes > 1) {
            Logger.log("showBottomTimes > 1");
            return;
        }
        if (firstShow) {
            firstShow = false;
        }

        //Init navigation layout
        if (posts.size() == 1) {
            navigateLayout.setVisibility(View.GONE);
        } else {
            navigateLayout.setVisibility(View.VISIBLE);
            if (position == posts.size() - 1) {
                navigatePreLayout.setVisibility(View.GONE);
                navigateGapView.setVisibility(View.GONE);
                navigateNextLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(Post.getImageUrl(posts.get(position - 1)))) {
                    Glide.with(this).load(Post.getImageUrl(posts.get(position - 1))).placeholder(R.drawable.tips_default_image).fitCenter().into(nextImage);
                } else {
                    Glide.with(this).load(R.drawable.tips_bg_post_detail_default).fitCenter().into(nextImage);
                }
            } else if (position == 0) {
                navigatePreLayout.setVisibility(View.VISIBLE);
                navigateGapView.setVisibility(View.GONE);
                navigateNextLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(Post.getImageUrl(posts.get(position + 1)))) {
                    Glide.with(this).load(Post.getImageUrl(posts.get(position + 1))).placeholder(R.drawable.tips_default_image).fitCenter().into(preImage);
                } else {
                    Glide.with(this).load(R.drawable.tips_bg_post_detail_default).fitCenter().into(preImage);
                }
            } else {
                navigatePreLayout.setVisibility(View.VISIBLE);
                navigateGapView.setVisibility(View.VISIBLE);
                navigateNextLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(Post.getImageUrl(posts.get(position - 1)))) {
                    Glide.with(this).load(Post.getImageUrl(posts.get(position - 1))).placeholder(R.drawable.tips_default_image).fitCenter().into(nextImage);
                } else {
                    Glide.with(this).load(R.drawable.tips_bg_post_detail_default).fitCenter().into(nextImage);
                }
                if (!TextUtils.isEmpty(Post.getImageUrl(posts.get(position + 1)))) {
                    Glide.with(this).load(Post.getImageUrl(posts.get(position + 1))).placeholder(R.drawable.tips_default_image).fitCenter().into(preImage);
                } else {
                    Glide.with(this).load(R.drawable.tips_bg_post_detail_default).fitCenter().into(preImage);
                }
            }
        }
        // Listeners are set on both layouts even when one is hidden.
        navigatePreLayout.setOnClickListener(new PreClickListener2(this));
        navigateNextLayout.setOnClickListener(new NextClickListener2(this));

        // The ad card is visible only when showBanner reports that a banner was placed.
        if (AdManager.getInstance().showBanner(this, adLayout, new AdCloseListener2(this))) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Load data to webpage
     */

    private void loadWebData() {
        Logger.log("loadWebData");
        Logger.log(posts.get(position).detailData);
        // detailData is pasted unquoted as the function argument, so it must already be a valid
        // JavaScript expression.
        webView.loadUrl("javascript:showtipsdetail(" + posts.get(position).detailData + ")");
    }

    private void addPosts(List<Post> newPosts) {
        // Example: the list [A, null, B, C] with position 3 skips the null at index 1, lowering
        // position to 2. The result is [A, B, C] with position 2, still pointing at C. Nulls after
        // position do not move it.
        for (int i = 0; i < newPosts.size(); i++) {
            if (newPosts.get(i) != null) {
                posts.add(newPosts.get(i));
            } else if (position > i) {
                position--;
            }
        }
        if (position < 0) {
            position = 0;
        }
        // Clamps a too-large position to the last index, or to 0 when nothing was added.
        if (position >= posts.size()) {
            position = posts.size() != 0 ? posts.size() - 1 : 0;
        }
    }

    /**
     * Sets state 1 or 2 for a transparent back depending on the header image, else 3. The menu is
     * rebuilt, and so re-tinted by onCreateOptionsMenu, only when the state changes.
     */
    private void updateMenuState(boolean isTransparentBack, boolean hasBackImage) {
        int oldState = menuState;
        if (isTransparentBack) {
            if (hasBackImage) {
                menuState = 1;
            } else {
                menuState = 2;
            }
        } else {
            menuState = 3;
        }
        if (oldState != menuState) {
            invalidateOptionsMenu();
        }
    }

    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest; 301 px at density 2.0 gives 150.5 + 0.5
        // = 151.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest the same way; 5 dp at density 2.75 gives 13.75 + 0.5, truncated to 14.
        return (int) ((dipValue * scale) + 0.5f);
    }

    private String buildUrl(String url) {
        // Appends the query to the given base, so the base must not already carry one. A 1080 px
        // wide screen gives "?screenwidth=1080&lan=" followed by the device language and the fixed
        // devicetype, analog and package parameters.
        String url2 = url + "?screenwidth=" + getResources().getDisplayMetrics().widthPixels
                + "&lan=" + DeviceUtils.getLanguage(this)
                + "&devicetype=1&analog=1&pkg=" + getPackageName();
        Logger.log("url = " + url2);
        return url2;
    }

}
