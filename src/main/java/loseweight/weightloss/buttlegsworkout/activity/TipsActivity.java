/*
 * Shows a daily series of workout tips as a stack of swipeable cards, unlocking one more tip on
 * each new calendar day. initLogic loads the title and body tables, then posts message 3 so that
 * setupViewPager runs through the handler. setupViewPager first calls computeDayProgress, which
 * reads and rewrites the stored reading index and timestamp to fix currentPage, and then installs
 * TipsPagerAdapter. The adapter builds cards from the titles and bodies arrays and turns marker
 * positions into promotional cards from the parallel ad arrays. It reuses card holders through
 * activeHolders and recycledHolders, and the newest tip gets a delayed typing animation driven by
 * handler message 2.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import app.ui.base.BaseActivity;
import app.calendar2.StringTableLoader;
import app.calendar2.WorkoutUtils;
import app.guard.two.SignatureGuard;
import ad.interstitial.AdDisplayHelper;
import ad.interstitial.InterstitialAdManager;
import com.bumptech.glide.Glide;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.IntentHelper;
import com.cylalor.thirtydaylib.utils.PurchaseHelper;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import strings.StringDecoder;
import analytics.EventLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import loseweight.weightloss.buttlegsworkout.views.PrinterTextView;

public class TipsActivity extends BaseActivity {

    /**
     * Intent extra key for the tip category: read in initLogic and passed on to TipsListActivity.
     */
    public static final String EXTRA_TYPE = StringDecoder.a("", "");
    /**
     * Intent extra key for a card to open directly; when it is absent the value is -1, and the
     * starting card then comes from the day progress.
     */
    public static final String EXTRA_SELECTED_INDEX = StringDecoder.a("", "");
    private ViewPager viewPager;
    /**
     * After computeDayProgress this is the index of the closing card, which equals the number of
     * unlocked tips, so the pager holds currentPage + 1 pages.
     */
    private int currentPage;
    /**
     * Titles and bodies are parallel arrays indexed by card position; setupViewPager returns early
     * while either one is null.
     */
    private String[] titles;
    private String[] bodies;
    /**
     * Parent of the narrowed pager; it receives touches that land outside the pager and forwards
     * them to it.
     */
    private RelativeLayout viewPagerContainer;
    // Message 2 reveals a card's title, message 3 sets up the pager.
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    TipViewHolder tipViewHolder = (TipViewHolder) msg.obj;
                    if (tipViewHolder != null) {
                        tipViewHolder.revealTitle();
                    }
                    break;
                case 3:
                    setupViewPager();
                    break;
            }
        }
    };
    /**
     * When true, revealTitle shows the title and the full body at once instead of fading and
     * typing.
     */
    private boolean skipAnimation = false;
    private int tipType = 1;
    /**
     * Set once the adapter is installed, so a repeated message 3 doesn't rebuild the pager.
     */
    private boolean layoutDone = false;
    /**
     * Card requested through EXTRA_SELECTED_INDEX; -1 means none, and it takes priority when the
     * starting page is chosen.
     */
    private int selectedPosition = -1;
    /**
     * Both maps are keyed by holderId: destroyItem moves a holder from the active map to the
     * recycled one, and instantiateItem moves it back.
     */
    private Map<Integer, TipViewHolder> activeHolders = new HashMap();
    private Map<Integer, TipViewHolder> recycledHolders = new HashMap();

    /**
     * One inflated card page. The same view tree serves the tip, closing and promotional layouts,
     * so instantiateItem must reset every visibility and color before filling it.
     */
    public class TipViewHolder {
        public View rootView;
        public ScrollView scrollView;
        public RelativeLayout lastCardLayout;
        public TextView numberText;
        public TextView titleText;
        public PrinterTextView bodyText;
        public FrameLayout nativeAdLayout;
        public TextView lastBodyText;
        public ImageView newsIcon;
        public ImageView downloadBg;
        public ImageView bgImage;
        public LinearLayout selfAdLayout;
        public TextView selfAdTitle;
        public TextView selfAdBody;
        public CardView downloadCard;
        public ImageView downloadIcon;
        public TextView downloadText;
        public LinearLayout downloadBgLayout;
        /**
         * Body text captured by startTyping, so that revealTitle can restore the complete text
         * when animation is skipped.
         */
        private String savedBody = "";
        private boolean nativeAdShown = false;
        /**
         * Taken from holderCounter, so it is unique within this activity and safe as a map key.
         */
        public int holderId;

        TipViewHolder(ViewGroup parent) {
            holderId = holderCounter++;
            getLayoutInflater();
            rootView = LayoutInflater.from(TipsActivity.this).inflate(R.layout.viewpager_tips, parent, false);
            scrollView = rootView.findViewById(R.id.tips_card_sv);
            lastCardLayout = rootView.findViewById(R.id.tips_last_card_rl);
            numberText = rootView.findViewById(R.id.tips_number_tv);
            titleText = rootView.findViewById(R.id.tips_title_tv);
            bodyText = rootView.findViewById(R.id.tips_body_tv);
            nativeAdLayout = rootView.findViewById(R.id.native_ad_layout);
            lastBodyText = rootView.findViewById(R.id.tips_last_body_tv);
            newsIcon = rootView.findViewById(R.id.tips_news_tv);
            downloadBg = rootView.findViewById(R.id.download_bg);
            bgImage = rootView.findViewById(R.id.tips_bg_iv);
            selfAdLayout = rootView.findViewById(R.id.tips_card_sv_selfad);
            selfAdTitle = rootView.findViewById(R.id.tips_title_tv_selfad);
            selfAdBody = rootView.findViewById(R.id.tips_body_tv_selfad);
            downloadCard = rootView.findViewById(R.id.tips_download);
            downloadIcon = rootView.findViewById(R.id.download_iv);
            downloadText = rootView.findViewById(R.id.download_tv);
            downloadBgLayout = rootView.findViewById(R.id.tips_download_bg);
        }

        /**
         * Must run after the body text is set, because it captures the current text. It hides the
         * title and hands the text to PrinterTextView at speed 5; the printing itself starts
         * later, in revealTitle.
         */
        public void startTyping() {
            titleText.setAlpha(0);
            savedBody = bodyText.getText().toString().trim();
            bodyText.setPrintTextWithSpeed(savedBody, 5);
        }

        public void markNativeAdShown() {
            if (!nativeAdShown && nativeAdLayout != null) {
                nativeAdShown = true;
            }
        }

        /**
         * Reached through handler message 2. The title fades in over 1500 ms and the body starts
         * printing only when the fade ends. skipAnimation is checked again at the end in case it
         * changed during the fade.
         */
        public void revealTitle() {
            if (skipAnimation) {
                titleText.setAlpha(1.0f);
                bodyText.setText(savedBody);
            } else {
                ObjectAnimator anim = ObjectAnimator.ofFloat(titleText, StringDecoder.a("", ""), 0.0f, 1.0f);
                anim.setDuration(1500);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (skipAnimation) {
                            bodyText.setText(savedBody);
                        } else {
                            bodyText.startPrinting();
                        }
                    }
                });
                anim.start();
            }
        }
    }

    class TipsPagerAdapter extends PagerAdapter {
        TipsPagerAdapter() {
        }

        public Object instantiateItem(ViewGroup container, final int position) {
            TipViewHolder holder = null;
            // Takes whichever recycled holder the HashMap iterator yields first. The order doesn't
            // matter because every holder is reset below, and removing it by holderId keeps it
            // from being handed out twice.
            Iterator iterator = recycledHolders.entrySet().iterator();
            if (iterator.hasNext()) {
                holder = (TipViewHolder) ((Map.Entry) iterator.next()).getValue();
            }
            if (holder == null) {
                holder = new TipViewHolder(container);
            } else {
                recycledHolders.remove(holder.holderId);
            }
            // Restores the plain tip-card defaults, since a recycled holder keeps whatever a
            // promotional or closing card left behind.
            holder.downloadCard.setVisibility(View.GONE);
            holder.nativeAdLayout.setVisibility(View.VISIBLE);
            holder.selfAdLayout.setVisibility(View.GONE);
            holder.numberText.setTextColor(Color.BLACK);
            holder.numberText.setAlpha(0.5f);
            holder.scrollView.setVisibility(View.VISIBLE);
            holder.downloadBg.setVisibility(View.GONE);
            holder.bgImage.setVisibility(View.VISIBLE);
            holder.downloadBgLayout.setVisibility(View.GONE);
            holder.newsIcon.setVisibility(View.GONE);
            // The page at index currentPage is the closing card: no number, the scroll body hidden
            // and a message in its place.
            if (position == currentPage) {
                holder.numberText.setText("");
                holder.scrollView.setVisibility(View.GONE);
                holder.lastCardLayout.setVisibility(View.VISIBLE);
                // The string resource is chosen by isCourseFinished.
                String lastMsg = isCourseFinished ? getResources().getString(2131821170) : getResources().getString(2131821169);
                // Character.toChars turns this code point, which lies above U+FFFF, into a
                // surrogate pair, because a single char can't hold it.
                String smiley = new String(Character.toChars(0x1F609));
                holder.lastBodyText.setText(lastMsg + " " + smiley);
                holder.nativeAdLayout.setVisibility(View.GONE);
            } else {
                holder.lastCardLayout.setVisibility(View.GONE);
                // The label is 1-based, so position 0 shows "1".
                holder.numberText.setText(getString(2131821171, String.valueOf(position + 1)));
                // The length checks keep a table shorter than the page count from throwing; the
                // card then keeps whatever text it had before.
                if (titles != null && titles.length > position) {
                    holder.titleText.setText(titles[position]);
                }
                if (bodies != null && bodies.length > position) {
                    holder.bodyText.setText(bodies[position]);
                }
                // Marker positions come from dayMarkers, e.g. position 7 gives index 1, which
                // selects adButtonTexts[1], bannerImageUrls[1], adLinkUrls[1], adImageUrls[1] and
                // adThemes[1].
                final int markerIndex = indexOfDayMarker(position);
                if (markerIndex >= 0) {
                    holder.nativeAdLayout.setVisibility(View.GONE);
                    holder.downloadCard.setVisibility(View.VISIBLE);
                    holder.downloadText.setText(adButtonTexts[markerIndex]);
                    // The banner icon is loaded only when its URL is non-empty and parseUri
                    // returns a Uri.
                    if (!TextUtils.isEmpty(bannerImageUrls[markerIndex])) {
                        Uri imageUri = parseUri(bannerImageUrls[markerIndex]);
                        if (imageUri != null) {
                            Glide.with(TipsActivity.this).load(imageUri).into(holder.downloadIcon);
                        }
                    }
                    holder.downloadCard.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            IntentHelper.createMarketIntent(TipsActivity.this, adLinkUrls[markerIndex]);
                            // The first attempt limits the intent to one package. If startActivity
                            // throws, for example ActivityNotFoundException when that package is
                            // absent, the same URI is retried without the package restriction, and
                            // a second failure is only logged.
                            try {
                                Intent intent = new Intent(StringDecoder.a("", ""));
                                Uri data = Uri.parse(adLinkUrls[markerIndex]);
                                intent.setData(data);
                                intent.setPackage(StringDecoder.a("", ""));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    Intent intent2 = new Intent(StringDecoder.a("", ""));
                                    intent2.setData(Uri.parse(adLinkUrls[markerIndex]));
                                    startActivity(intent2);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }
                    });
                    // With a background image the card becomes a full promotional card: the image
                    // replaces bgImage, the scroll body is hidden and the tip text moves into the
                    // selfAd views.
                    if (!TextUtils.isEmpty(adImageUrls[markerIndex])) {
                        holder.downloadBg.setVisibility(View.VISIBLE);
                        holder.bgImage.setVisibility(View.GONE);
                        Uri bgUri = parseUri(adImageUrls[markerIndex]);
                        if (bgUri != null) {
                            Glide.with(TipsActivity.this).load(bgUri).into(holder.downloadBg);
                        }
                        holder.downloadBgLayout.setVisibility(View.VISIBLE);
                        // A theme of 1 selects the light background drawable with dark text
                        // colors; any other value uses the other drawable with white text.
                        if (adThemes[markerIndex] != 1) {
                            holder.numberText.setTextColor(Color.WHITE);
                            holder.downloadBgLayout.setBackground(getResources().getDrawable(R.drawable.tips_alonead_bg));
                        } else {
                            holder.downloadBgLayout.setBackground(getResources().getDrawable(R.drawable.tips_alonead_bg_w));
                            holder.numberText.setTextColor(-2111299223);
                        }
                        holder.selfAdLayout.setVisibility(View.VISIBLE);
                        holder.numberText.setAlpha(1.0f);
                        holder.scrollView.setVisibility(View.GONE);
                        if (titles != null && titles.length > position) {
                            holder.selfAdTitle.setText(titles[position]);
                        }
                        if (bodies != null && bodies.length > position) {
                            holder.selfAdBody.setText(bodies[position]);
                        }
                        if (adThemes[markerIndex] != 1) {
                            holder.selfAdTitle.setTextColor(Color.WHITE);
                            holder.selfAdBody.setTextColor(Color.WHITE);
                            holder.numberText.setTextColor(Color.WHITE);
                        } else {
                            holder.selfAdTitle.setTextColor(-14147223);
                            holder.selfAdBody.setTextColor(-819453591);
                            holder.numberText.setTextColor(-819453591);
                        }
                    }
                }
                // On first launch only position 0 is marked. Otherwise the newest tip (currentPage
                // - 1) gets the news icon and the animation, but only when no card was requested
                // explicitly.
                if (isFirstLaunch) {
                    if (position == 0) {
                        holder.markNativeAdShown();
                    }
                } else if (position == currentPage - 1 && selectedPosition == -1) {
                    // The news icon appears only when a new day unlocked this tip and the course
                    // is not finished.
                    if (isNewDay && !isCourseFinished) {
                        holder.newsIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.newsIcon.setVisibility(View.GONE);
                    }
                    holder.markNativeAdShown();
                    // autoShowPending is cleared at once, so the typing animation runs a single
                    // time; later re-creations of this page after recycling show static text.
                    if (autoShowPending && !skipAnimation) {
                        autoShowPending = false;
                        holder.startTyping();
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = holder;
                        // The 2000 ms delay gives the page time to settle before message 2 calls
                        // revealTitle on this holder.
                        handler.sendMessageDelayed(msg, 2000);
                    }
                } else if (selectedPosition > -1 && position == selectedPosition) {
                    holder.markNativeAdShown();
                }
            }
            // The holder object, not its view, is the page key, which is why isViewFromObject
            // compares against rootView.
            container.addView(holder.rootView);
            activeHolders.put(holder.holderId, holder);
            return holder;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            TipViewHolder holder = (TipViewHolder) object;
            // The holder is kept in recycledHolders so a later instantiateItem can reuse it
            // instead of inflating again.
            activeHolders.remove(holder.holderId);
            ((ViewPager) container).removeView(holder.rootView);
            recycledHolders.put(holder.holderId, holder);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((TipViewHolder) object).rootView;
        }

        @Override
        public int getCount() {
            // Counts tip pages 0 to currentPage - 1 plus the closing card at index currentPage.
            return currentPage + 1;
        }
    }

    private void finishActivity() {
        // Forces the string tables to be cleared in onDestroy, undoing the menu path that keeps
        // them.
        clearDataOnDestroy = true;
        finish();
    }

    private void exitTips() {
        // Sets the shared AdDisplayHelper flag before finishing; both back paths (key and home) go
        // through here.
        AdDisplayHelper.isEnabled = true;
        finishActivity();
    }

    /**
     * Prepends a fixed prefix to the path; returns null when parsing throws, and callers then skip
     * the Glide load.
     */
    private Uri parseUri(String path) {
        Uri bgUri = null;
        try {
            String prefix = StringDecoder.a("", "");
            bgUri = Uri.parse(prefix + path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bgUri;
    }

    private void sendInitMessageAsync() {
        Thread loadThread = new Thread(new Runnable() {
            public void run() {
                handler.sendEmptyMessage(0);
            }
        });
        loadThread.start();
    }

    private void setupViewPager() {
        // computeDayProgress reads bodies.length, so this null check must come first.
        if (titles == null || bodies == null) {
            return;
        }
        // This runs before the layoutDone check, so every message 3 recomputes and saves the
        // progress. Because the timestamp has just been saved, a second call on the same day takes
        // the same-day branch and keeps the index.
        computeDayProgress();
        if (layoutDone) {
            return;
        }
        layoutDone = true;
        if (viewPager == null) {
            return;
        }
        if (viewPagerContainer == null) {
            return;
        }
        // Each card is 80% of the screen width and 86% of the height, e.g. 1080 x 2340 px gives a
        // 864 x 2012 pager.
        int cardWidth = (int) (((float) WorkoutUtils.getScreenWidth(this)) * 0.8f);
        int cardHeight = (int) (((float) WorkoutUtils.getScreenHeight(this)) * 0.86f);
        RelativeLayout.LayoutParams pagerLp = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        // With clipping off on both the pager and its parent, the neighbouring scaled cards stay
        // visible beside the narrowed pager.
        viewPager.setClipChildren(false);
        viewPagerContainer.setClipChildren(false);
        viewPager.setLayoutParams(pagerLp);
        viewPager.setAdapter(new TipsPagerAdapter());
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        // Priority order: the explicit selection, then the closing card once finished, then the
        // first tip on first launch, then the newest unlocked tip.
        if (selectedPosition != -1) {
            viewPager.setCurrentItem(selectedPosition);
        } else if (isCourseFinished) {
            viewPager.setCurrentItem(currentPage);
        } else if (isFirstLaunch) {
            viewPager.setCurrentItem(0);
        } else if (currentPage - 1 >= 0) {
            viewPager.setCurrentItem(currentPage - 1);
        }
        // Keeps up to two pages on each side alive, so nearby cards aren't destroyed and recycled
        // on every swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(1);
        // Touches on the visible side margins fall outside the pager's bounds, so the container
        // forwards them to let swipes start there too.
        viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * Set by computeDayProgress when the stored timestamp is from a different day and a new tip
     * was unlocked.
     */
    private boolean isNewDay = false;
    private int holderCounter = 0;

    /**
     * Linear search of dayMarkers; returns the array index that is shared by every parallel ad
     * array, or -1 for an ordinary tip.
     */
    private int indexOfDayMarker(int position) {
        for (int i = 0; i < dayMarkers.length; i++) {
            if (position == dayMarkers[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Set by computeDayProgress: finished means the stored index is -1 or has just passed the last
     * body; first launch means the stored timestamp is 0.
     */
    private boolean isCourseFinished = false;
    private boolean isFirstLaunch = false;


    @Override
    public void initViews() {
        viewPager = findViewById(R.id.viewpager);
        viewPagerContainer = findViewById(R.id.viewPagerContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tips;
    }

    @Override
    public String getScreenName() {
        return StringDecoder.a("", "");
    }

    @Override
    public void initLogic() {
        // Resets the per-launch flags before the pager is built, so the newest tip animates again
        // each time the screen opens.
        canShowAd = false;
        clearDataOnDestroy = true;
        autoShowPending = true;
        sendInitMessageAsync();
        selectedPosition = getIntent().getIntExtra(EXTRA_SELECTED_INDEX, -1);
        tipType = getIntent().getIntExtra(EXTRA_TYPE, 1);
        layoutDone = false;
        skipAnimation = false;
        // The interstitial ad is loaded only when PurchaseHelper reports no pro unlock.
        if (!PurchaseHelper.INSTANCE.isProUnlocked(this)) {
            InterstitialAdManager.getInstance().loadAd(this);
        }
        WindowStatusBarUtil.setLightStatusBar(this);
        // When the tables are missing they are loaded asynchronously, and message 3 is posted only
        // for a non-null table; the handler routes setupViewPager onto its own looper rather than
        // the callback's thread.
        if (titles == null || bodies == null) {
            StringTableLoader.loadStringsAsync(this, new StringTableLoader.LoadCallback() {
                public void onLoaded(StringTableLoader.TextTable table) {
                    if (table != null) {
                        titles = table.firstColumn;
                        bodies = table.secondColumn;
                        handler.sendEmptyMessage(3);
                    }
                }
            });
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void initState() {
        if (toolbar != null) {
            getSupportActionBar().setTitle("");
            toolbar.setNavigationIcon(R.drawable.ic_back_blick);
        }
    }

    /**
     * Stored index semantics: n >= 0 is the last tip reached and -1 means finished. For 20 bodies
     * with stored index 4 and a timestamp from another day, the index becomes 5 and currentPage
     * ends as 6, giving pages 0 to 6 with page 5 as the newest tip.
     */
    public void computeDayProgress() {
        long pref_prev_day_timestamp = PreferenceHelper.getLong2(this, StringDecoder.a("", ""), 0L).longValue();
        int pref_reading = PreferenceHelper.readIntSetting(this, StringDecoder.a("", ""), 0);
        if (pref_prev_day_timestamp == 0) {
            isFirstLaunch = true;
        } else {
            isFirstLaunch = false;
        }
        // A new tip is unlocked only on a different calendar day and only while the course is not
        // finished (index >= 0).
        if (!WorkoutUtils.isSameDay(pref_prev_day_timestamp, System.currentTimeMillis()) && pref_reading >= 0) {
            isNewDay = true;
            pref_reading++;
            // Passing the end, e.g. index 20 with 20 bodies, sets currentPage to 19, marks the
            // course finished and stores -1 so later days stay finished.
            if (pref_reading >= bodies.length) {
                currentPage = bodies.length - 1;
                isCourseFinished = true;
                pref_reading = -1;
            } else {
                currentPage = pref_reading;
            }
        } else {
            isNewDay = false;
            // The same day, or an already finished course: the stored index is reused unchanged,
            // or the last body is used if it is -1.
            if (pref_reading < 0) {
                currentPage = bodies.length - 1;
                isCourseFinished = true;
            } else {
                currentPage = pref_reading;
            }
        }
        // The index is logged and saved together with the current time, which makes the next call
        // today take the same-day branch.
        EventLogger.logEvent(this, StringDecoder.a("", ""), pref_reading + "");
        PreferenceHelper.saveIntSetting(this, StringDecoder.a("", ""), pref_reading);
        PreferenceHelper.saveLong(this, StringDecoder.a("", ""), System.currentTimeMillis());
        // Moves currentPage past the last unlocked tip so it indexes the closing card.
        currentPage++;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startup.StartupInit.init(this);
        SignatureGuard.verify(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tips, menu);
        return true;
    }

    class ScalePageTransformer implements ViewPager.PageTransformer {
        ScalePageTransformer() {
        }

        /**
         * Pages more than one page away, and NaN positions through the negated comparison, rest at
         * scale 0.92.
         */
        public void transformPage(View view, float position) {
            if (position < -1.0f || !(position <= 1.0f)) {
                view.setScaleX(0.92f);
                view.setScaleY(0.92f);
                return;
            }
            // Scale grows linearly from 0.92 to 1.0 toward the centre, e.g. position 0.5 gives
            // 0.92 + 0.5 * 0.08 = 0.96.
            float scale = 0.92f + ((1.0f - Math.abs(position)) * 0.07999998f);
            view.setScaleX(scale);
            // Side pages are nudged about 2 px toward the centre card, the amount following the
            // scale.
            if (position > 0.0f) {
                view.setTranslationX((-scale) * 2.0f);
            } else if (position < 0.0f) {
                view.setTranslationX(scale * 2.0f);
            }
            view.setScaleY(scale);
        }
    }

    /**
     * When false, onDestroy keeps the titles and bodies; only the menu path to TipsListActivity
     * sets it false.
     */
    private boolean clearDataOnDestroy = true;
    protected void onDestroy() {
        if (clearDataOnDestroy) {
            titles = null;
            bodies = null;
        }
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through exitTips so that the ad flag is set and the data is cleared
        // before the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitTips();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                exitTips();
                break;
            case R.id.tips_menu:
                // Opening the tips list keeps the loaded tables and passes tipType on before this
                // screen finishes.
                clearDataOnDestroy = false;
                Intent intent = new Intent(this, TipsListActivity.class);
                intent.putExtra(EXTRA_TYPE, tipType);
                startActivity(intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Card positions that become promotional cards; entry i lines up with entry i of every ad
     * array below, so all of them must keep the same length and order.
     */
    private int[] dayMarkers = new int[]{3, 7, 11, 15, 19};
    private String[] adImageUrls = new String[]{StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", "")};
    private String[] bannerImageUrls = new String[]{StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", "")};
    private String[] adLinkUrls = new String[]{StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", "")};
    private String[] adButtonTexts = new String[]{StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", "")};
    /**
     * Per-marker theme: 1 selects the light drawable with dark text, anything else the other
     * drawable with white text.
     */
    private int[] adThemes = new int[]{0, 1, 0, 0, 0};
    private String[] adTitles = new String[]{StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", "")};
    /**
     * One-shot trigger for the typing animation on the newest tip; set in initLogic and cleared by
     * the adapter when it fires.
     */
    private boolean autoShowPending = true;
}
