/*
 * Shows one post from a list in a WebView, with previous/next navigation, a banner ad, a
 * full-screen ad and analytics. initViews takes the post list and start index from the Intent, or
 * from the TipsOperator cache if the Intent has none. It loads the post URL and installs a
 * WebViewClient. That client tracks redirects, can answer the post's screen-image request from a
 * local file, and calls updateBottomNavigation once a page has finished loading. showPost and the
 * navigation click listeners change currentPosition, and every callback reads
 * posts.get(currentPosition) for the current post. The full-ad timer starts in initViews and is
 * cancelled in onDestroy.
 */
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
import com.pelronix.tips.ads.AdManager;
import com.pelronix.tips.ads.FullScreenAdManager;
import com.pelronix.tips.utils.ActivityStateUtils;
import com.pelronix.tips.utils.AdHelper;
import com.pelronix.tips.utils.Analytics;
import com.pelronix.tips.utils.CacheUtils;
import com.pelronix.tips.utils.FileCacheUtils;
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

public class TipDetailActivity extends BaseActivity {

    WebView webView;

    SwipeRefreshLayout refreshLayout;
    CardView adLayout;

    View navigateLayout;
    View navigatePreLayout;
    View navigateNextLayout;
    ImageView prePicView;
    ImageView nextPicView;
    View navigateGapView;

    CustomScrollView scrollView;

    Toolbar toolbar4;

    /**
     * Holds only the non-null posts kept by addPosts; currentPosition indexes into this list and
     * is clamped to it there.
     */
    List<Post> posts = new ArrayList<>();
    int currentPosition;
    /**
     * Counts calls to updateBottomNavigation; only the first call gets past the count check and
     * sets up navigation, listeners and the banner.
     */
    int bottomShowCount = 0;
    boolean isFirstBottomShow = true;
    /**
     * isPageFinished and isRedirecting together let onPageFinished ignore the finish of a page
     * that was left for a redirect before it completed.
     */
    boolean isPageFinished = true;
    boolean isRedirecting = false;
    /**
     * Channels of the tips_detail_toolbar color, filled in initViews.
     */
    int detailRed, detailGreen, detailBlue;

    /**
     * Reset in onPageStarted and set in onReceivedError; a page that had an error is not reported
     * to logLoadTime.
     */
    boolean hasLoadError = false;

    String cacheKey;
    String cacheImageUrl;

    /**
     * Both are stamped when a post-detail page starts loading. viewStartTime feeds the duration
     * logged in onDestroy, and pageLoadTime feeds the load time logged in onPageFinished.
     */
    long viewStartTime;
    long pageLoadTime;

    private long enterTime;
    private Handler adHandler;
    private Runnable adRunnable;

    private boolean isFullAdShown = false;

    /**
     * 0 means not yet decided, 1 means the post has an image (transparent-toolbar content color),
     * 2 means no image, and 3 means content hidden. 2 and 3 both use the primary text color.
     */
    int toolbarStyle = 0;


    /**
     * Records the entry time and posts a DelayedAdRunnable. isShowFullAd measures its own elapsed
     * time against enterTime.
     */
    private void scheduleFullAd() {
        Logger.log("TipsOperator.getInstance().getTipDetailADTime() = " + TipsOperator.getInstance().getTipDetailADTime());
        enterTime = System.currentTimeMillis();
        adHandler = new Handler();
        adRunnable = new DelayedAdRunnable(this);
        // The delay is two seconds shorter than the configured ad time. For example, a configured
        // time of 10 posts the runnable after 8000 ms.
        adHandler.postDelayed(adRunnable, (TipsOperator.getInstance().getTipDetailADTime() - 2) * 1000);

    }

    /**
     * Shows the full-screen ad at most once per activity, and only after the configured time has
     * passed since scheduleFullAd. It returns whether the ad was actually shown.
     */
    private boolean isShowFullAd() {
        Logger.log("isShowFullAD");
        boolean isShow = false;
        if (isFullAdShown) {
            return false;
        }
        // With a configured time of 10, the ad is tried only once more than 10000 ms have passed
        // since entry; earlier calls return false.
        if (System.currentTimeMillis() - enterTime > TipsOperator.getInstance().getTipDetailADTime() * 1000) {
            isShow = FullScreenAdManager.getInstance().showFullAd(this);
            if (isShow) {
                isFullAdShown = true;
            }
        }
        Logger.log("System.currentTimeMillis() - enterTime = " + (System.currentTimeMillis() - enterTime));
        Logger.log("isShow = " + isShow);
        return isShow;
    }

    /**
     * Back first walks the WebView history. Only once there is no history does it try the full ad
     * and leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // The result is ignored here, so the activity closes whether or not the ad appeared.
            isShowFullAd();
            super.onBackPressed();
        }
    }

    /**
     * Tints the back arrow and share icon for the current toolbarStyle. In style 0 it picks style
     * 1 or 2 from whether the current post has a best image URL.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int color = ContextCompat.getColor(this, R.color.tips_textColorPrimary);

        switch (toolbarStyle) {
            case 0:
                // If currentPosition is out of range, the style stays 0 and the primary color set
                // above is used.
                if (currentPosition < posts.size()) {
                    if (!TextUtils.isEmpty(Post.getBestImageUrl(posts.get(currentPosition)))) {
                        color = ContextCompat.getColor(this, R.color.tips_detail_transparent_toolbar_content);
                        toolbarStyle = 1;
                    } else {
                        color = ContextCompat.getColor(this, R.color.tips_textColorPrimary);
                        toolbarStyle = 2;
                    }
                }
                break;
            case 1:
                color = ContextCompat.getColor(this, R.color.tips_detail_transparent_toolbar_content);
                break;
            case 2:
                color = ContextCompat.getColor(this, R.color.tips_textColorPrimary);
                break;
            case 3:
                color = ContextCompat.getColor(this, R.color.tips_textColorPrimary);
                break;
        }

        toolbar4.setNavigationIcon(IconUtils.getTintedIcon(this, R.drawable.tips_vector_ic_back_arrow_color_primary, color));
        getMenuInflater().inflate(R.menu.menu_tips_detail_dark, menu);
        MenuItem item = menu.findItem(R.id.action_share);
        if (item != null) {
            item.setIcon(IconUtils.getTintedIcon(this, R.drawable.tips_vector_ic_share_dark, color));
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Cancels the pending ad runnable, destroys the WebView, clears the cache entry for cacheKey
     * and logs how long the current post was viewed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacks(adRunnable);
        webView.destroy();
        CacheUtils.clearCache(cacheKey);
        // The range check covers the case where initViews finished the activity early because
        // there were no posts.
        if ((posts != null) && (posts.size() > currentPosition)) {
            Analytics.logDuration(this, 103, posts.get(currentPosition).postId, System.currentTimeMillis() - viewStartTime);
        }
    }

    /**
     * Up/home closes the activity only when no full ad was shown, so an ad that appears keeps the
     * user on the page. Share sends the current post and logs it when the index is valid.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!isShowFullAd()) {
                finish();
            }
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            shareCurrentPost();
            if ((currentPosition >= 0) && (currentPosition < posts.size())) {
                Analytics.logShare(this, 103, posts.get(currentPosition).postId);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scrolls to the top, then sends a synthetic touch at (100, 100) in the WebView.
     */
    private void simulatePlayVideo() {
        Logger.log("analogPlayVideo");
        scrollView.smoothScrollTo(0, 0);
        ScreenUtils.simulateTouch(webView, 100.0F, 100.0F);
    }


    @Override
    public int getLayoutId() {
        return R.layout.tips_activity_tip_detail;
    }

    @Override
    public void initViews() {
        scheduleFullAd();

        refreshLayout.setColorSchemeResources(R.color.tips_refresh_color1, R.color.tips_refresh_color2, R.color.tips_refresh_color3);
        refreshLayout.setProgressViewOffset(false, dpToPx(this, 5.0F), dpToPx(this, 60.0F));

        // Defaults to index 0 when no position extra is given.
        currentPosition = getIntent().getIntExtra("extra_post_position", 0);
        cacheImageUrl = getIntent().getStringExtra("extra_cache_image_url");
        List<Post> list = getIntent().getParcelableArrayListExtra("extra_post_list");

        // A null or empty list from the Intent falls back to the cached posts from TipsOperator.
        if ((list == null) || (list.size() == 0)) {
            list = TipsOperator.getInstance().getCachedPosts();
        }

        addPosts(list);

        // After addPosts, currentPosition is past the end only when no post survived, so the
        // screen closes without loading anything.
        if (posts == null || currentPosition >= posts.size()) {
            finish();
            return;
        }

        // A post with an image gets a white back arrow over the image.
        if (!TextUtils.isEmpty(Post.getBestImageUrl(posts.get(currentPosition)))) {
            toolbar4.setNavigationIcon(R.drawable.tips_vector_ic_back_arrow_color_white);
        }


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(buildUrl(posts.get(currentPosition).link));

        // 设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A new URL while the previous page has not finished is treated as a redirect.
                if (!isPageFinished) {
                    isRedirecting = true;
                }
                isPageFinished = false;
                // Exactly one fixed dialog-close URL reloads the current post instead of being
                // followed. Every other URL loads in this same WebView, and returning true stops
                // the default handling.
                if (url.compareTo("https://www.facebook.com/dialog/return/close?#_=_") == 0) {
                    view.loadUrl(buildUrl(posts.get(currentPosition).link));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.log("onPageStarted " + url);
                super.onPageStarted(view, url, favicon);
                hasLoadError = false;
                // Only post-detail pages on the app's CMS host show the toolbar and restart the
                // view and load timers. Any other page hides the toolbar.
                if (url.startsWith("http://cms.tips-host.example/app/postdetail.php?") || url.startsWith("https://cms.tips-host.example/app/postdetail.php?")) {
                    toolbar.setVisibility(View.VISIBLE);
                    viewStartTime = System.currentTimeMillis();
                    pageLoadTime = viewStartTime;
                } else {
                    toolbar.setVisibility(View.GONE);
                }
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(true);
                isPageFinished = false;
            }

            // If a redirect was flagged, this finish only clears the flag and the next finish is
            // handled. Otherwise it logs the load time (post-detail pages with no error) and
            // updates the bottom navigation.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!isRedirecting) {
                    isPageFinished = true;
                }
                if (isPageFinished && !isRedirecting) {
                    Logger.log("onPageFinished " + url);
                    if (url.startsWith("http://cms.tips-host.example/app/postdetail.php?") || url.startsWith("https://cms.tips-host.example/app/postdetail.php?")) {
                        if (!hasLoadError) {
                            Analytics.logLoadTime(TipDetailActivity.this, 103, posts.get(currentPosition).postId, System.currentTimeMillis() - pageLoadTime);
                        }
                    }
                    updateBottomNavigation();
                } else {
                    isRedirecting = false;
                }
                super.onPageFinished(view, url);
            }

            // Older overload that takes only the URL. It shares its logic with the
            // WebResourceRequest overload below.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse resourceResponse = null;
                String cacheURL = Post.getScreenImageUrl(TipDetailActivity.this, posts.get(currentPosition));
                String cachePrefix = CacheUtils.getCachePrefix(cacheURL);
                String cacheSuffix = CacheUtils.getCacheSuffix(cacheURL);
                // A request is served from disk only if its URL contains the cache prefix and ends
                // with the cache suffix derived from the post's screen image URL, and the cached
                // file exists. Otherwise it returns null and the WebView fetches over the network.
                if (!TextUtils.isEmpty(url)
                        && !TextUtils.isEmpty(cachePrefix)
                        && url.contains(cachePrefix)
                        && url.endsWith(cacheSuffix)) {
                    File files = FileCacheUtils.getCacheFile(TipDetailActivity.this, cacheURL);
                    if ((files != null) && files.exists()) {
                        resourceResponse = CacheUtils.toWebResourceResponse(files);
                    }
                }
                if (resourceResponse != null) {
                    Logger.log("use cache Image");
                }
                return resourceResponse;
            }

            // Same cache lookup as the overload above, using the URL taken from the request.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                WebResourceResponse resourceResponse = null;
                String cacheURL = Post.getScreenImageUrl(TipDetailActivity.this, posts.get(currentPosition));
                String cachePrefix = CacheUtils.getCachePrefix(cacheURL);
                String cacheSuffix = CacheUtils.getCacheSuffix(cacheURL);
                if (!TextUtils.isEmpty(url)
                        && !TextUtils.isEmpty(cachePrefix)
                        && url.contains(cachePrefix)
                        && url.endsWith(cacheSuffix)) {
                    File files = FileCacheUtils.getCacheFile(TipDetailActivity.this, cacheURL);
                    if ((files != null) && files.exists()) {
                        resourceResponse = CacheUtils.toWebResourceResponse(files);
                    }
                }
                if (resourceResponse != null) {
                    Logger.log("use cache Image");
                }
                return resourceResponse;
            }

            // Marks the load as failed and logs it. The log includes the post id and the error
            // when the device has a network, and a fixed no-network message otherwise.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hasLoadError = true;
                if (AdConfigChecker.hasNetwork(TipDetailActivity.this)) {
                    Analytics.logError(TipDetailActivity.this, 103, "id=" + posts.get(currentPosition).postId + " " + error.toString());
                } else {
                    Analytics.logError(TipDetailActivity.this, 103, "用户无网络");
                }
            }
        });

        // The color is read outside the try, so only the channel extraction is inside the guard.
        int colorPrimary = getResources().getColor(R.color.tips_detail_toolbar);
        try {
            detailRed = Color.red(colorPrimary);
            detailGreen = Color.green(colorPrimary);
            detailBlue = Color.blue(colorPrimary);
        } catch (Exception e) {
            Analytics.logException(this, "TipDetailActivity getColor " + e.toString());
        }

        scrollView.setOnScrollViewListener(new ScrollViewListener(this));

        // The banner is loaded here only when the device has a network. Showing it happens later
        // in updateBottomNavigation.
        if (AdConfigChecker.hasNetwork(this)) {
            AdHelper.loadBanner(this);
        }
    }

    @Override
    public void setupActionBar() {
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Shares the current post's title as subject and its link as text through the system chooser.
     */
    public void shareCurrentPost() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, posts.get(currentPosition).title);
        share.putExtra(Intent.EXTRA_TEXT, posts.get(currentPosition).link);
        startActivity(Intent.createChooser(share, getResources().getString(R.string.tips_share)));
    }

    /**
     * Rounds to the nearest dp. For example, 101 px at density 2.0 gives 50.5 + 0.5 = 51.
     */
    public static int pxToDp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Out-of-range positions are ignored. A valid one becomes current, loads its URL, updates the
     * toolbar style and shows the refresh spinner until the page finishes.
     */
    final void showPost(int position) {
        if ((position >= 0) && (position < posts.size())) {
            currentPosition = position;
            webView.loadUrl(buildUrl(posts.get(position).link));
            // contentVisible is always true here, so the style becomes 1 or 2 depending on whether
            // the post has an image.
            updateToolbarStyle(true, !TextUtils.isEmpty(Post.getBestImageUrl(posts.get(currentPosition))));
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void findViews() {
        webView = findViewById(R.id.web);
        refreshLayout = findViewById(R.id.post_detail_refresh_layout);
        adLayout = findViewById(R.id.post_detail_ad_layout);
        navigateLayout = findViewById(R.id.post_detail_navigate_layout);
        navigatePreLayout = findViewById(R.id.post_detail_navigate_pre_layout);
        navigateNextLayout = findViewById(R.id.post_detail_navigate_next_layout);
        prePicView = findViewById(R.id.post_detail_navigate_pre_pic_iv);
        nextPicView = findViewById(R.id.post_detail_navigate_next_pic_iv);
        navigateGapView = findViewById(R.id.post_detail_navigate_gap_view);
        scrollView = findViewById(R.id.post_detail_scroll_view);
        toolbar4 = findViewById(R.id.toolbar);
    }

    /**
     * Runs after each finished page. The ad load, scroll to top and spinner reset happen every
     * time, while the rest runs only on the first call.
     */
    private void updateBottomNavigation() {
        AdManager.getInstance().loadAds(this);
        // Once the activity is destroyed, no view or Glide work is done.
        if (ActivityStateUtils.isDestroyed(this)) {
            Logger.log("activityIsDestroyed");
            return;
        }
        scrollView.smoothScrollTo(0, 0);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setEnabled(false);

        bottomShowCount++;

        if (bottomShowCount > 1) {
            Logger.log("showBottomTimes > 1");
            return;
        }

        // 模拟点击视频播放
        if (!TextUtils.isEmpty(posts.get(currentPosition).imageUrl)
                && (TipsOperator.getInstance().getBottomMode() == 1)
                && isFirstBottomShow) {
            // Runs only on the first finished page, when the post has an imageUrl and the bottom
            // mode is 1.
            simulatePlayVideo();
        }


        if (isFirstBottomShow) {
            isFirstBottomShow = false;
        }

        // A single post hides navigation entirely, so the currentPosition ± 1 lookups below only
        // run with two or more posts.
        if (posts.size() == 1) {
            navigateLayout.setVisibility(View.GONE);
        } else {
            navigateLayout.setVisibility(View.VISIBLE);
            // At the last index, only nextPicView is shown, and it displays the image of
            // posts[currentPosition - 1]. With 3 posts and index 2, that is post 1.
            if (currentPosition == posts.size() - 1) {
                navigatePreLayout.setVisibility(View.GONE);
                navigateGapView.setVisibility(View.GONE);
                navigateNextLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(Post.getBestImageUrl(posts.get(currentPosition - 1)))) {
                    Glide.with(this)
                            .load(Post.getBestImageUrl(posts.get(currentPosition - 1)))
                            .placeholder(R.drawable.tips_default_image)
                            .fitCenter()
                            .into(nextPicView);
                } else {
                    Glide.with(this)
                            .load(R.drawable.tips_bg_post_detail_default)
                            .fitCenter()
                            .into(nextPicView);
                }
            } else if (currentPosition == 0) {
                // At index 0, only prePicView is shown, with the image of posts[1].
                navigatePreLayout.setVisibility(View.VISIBLE);
                navigateGapView.setVisibility(View.GONE);
                navigateNextLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(Post.getBestImageUrl(posts.get(currentPosition + 1)))) {
                    Glide.with(this)
                            .load(Post.getBestImageUrl(posts.get(currentPosition + 1)))
                            .placeholder(R.drawable.tips_default_image)
                            .fitCenter()
                            .into(prePicView);
                } else {
                    Glide.with(this)
                            .load(R.drawable.tips_bg_post_detail_default)
                            .fitCenter()
                            .into(prePicView);
                }
            } else {
                // In the middle, both views are shown: nextPicView shows the post before and
                // prePicView the post after, with the gap view between them.
                navigatePreLayout.setVisibility(View.VISIBLE);
                navigateGapView.setVisibility(View.VISIBLE);
                navigateNextLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(Post.getBestImageUrl(posts.get(currentPosition - 1)))) {
                    Glide.with(this)
                            .load(Post.getBestImageUrl(posts.get(currentPosition - 1)))
                            .placeholder(R.drawable.tips_default_image)
                            .fitCenter()
                            .into(nextPicView);
                } else {
                    Glide.with(this)
                            .load(R.drawable.tips_bg_post_detail_default)
                            .fitCenter()
                            .into(nextPicView);
                }
                if (!TextUtils.isEmpty(Post.getBestImageUrl(posts.get(currentPosition + 1)))) {
                    Glide.with(this)
                            .load(Post.getBestImageUrl(posts.get(currentPosition + 1)))
                            .placeholder(R.drawable.tips_default_image)
                            .fitCenter()
                            .into(prePicView);
                } else {
                    Glide.with(this)
                            .load(R.drawable.tips_bg_post_detail_default)
                            .fitCenter()
                            .into(prePicView);
                }
            }
        }

        // The listeners are set on both layouts even when a layout is hidden.
        navigatePreLayout.setOnClickListener(new PreClickListener(this));

        navigateNextLayout.setOnClickListener(new NextClickListener(this));

        // The ad container is shown only when AdManager reports that it placed a banner.
        if (AdManager.getInstance().showBannerAd(this, adLayout, new AdCallback(this))) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies non-null posts and moves currentPosition back once for each null before it. For
     * example, [A, null, B, C] with index 3 gives [A, B, C] with index 2, which is still C.
     */
    private void addPosts(List<Post> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                posts.add(list.get(i));
            } else {
                if (currentPosition > i) {
                    currentPosition--;
                }
            }
        }
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        // Clamps to the last post, or to 0 for an empty list. initViews then detects the empty
        // case because 0 >= 0.
        if (currentPosition >= posts.size()) {
            currentPosition = posts.size() == 0 ? 0 : posts.size() - 1;
        }
    }

    /**
     * Maps the visibility and image flags to styles 1, 2 or 3. The options menu is rebuilt only
     * when the style changes, so onCreateOptionsMenu re-tints the icons.
     */
    private void updateToolbarStyle(boolean contentVisible, boolean hasImage) {
        int originStyle = toolbarStyle;
        if (contentVisible) {
            if (hasImage) {
                toolbarStyle = 1;
            } else {
                toolbarStyle = 2;
            }
        } else {
            toolbarStyle = 3;
        }
        if (originStyle != toolbarStyle) {
            invalidateOptionsMenu();
        }
    }

    /**
     * Appends the query parameters, so the link is expected to already carry a query string. For
     * example, "x?id=5" on a 1080-px-wide screen becomes "x?id=5&screenwidth=1080&fromapp=1".
     */
    private String buildUrl(String link) {
        return link + "&screenwidth=" + getResources().getDisplayMetrics().widthPixels + "&fromapp=1";
    }

    /**
     * Rounds to the nearest pixel. For example, at density 3.0, 5 dp gives 15.5, which becomes 15,
     * and 60 dp gives 180.5, which becomes 180. These are the refresh spinner offsets set in
     * initViews.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public String getPageName() {
        return "Tips detail";
    }
}
