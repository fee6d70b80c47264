/*
 * Shows the tip list in a RecyclerView fed by a PostAdapter and records usage. onStart refreshes
 * the list, notes the entry time and logs a daily entry at most once per formatted day. onStop
 * logs the stay time, the ids of posts shown and the furthest list position reached. Registration
 * with AdManager and TipsOperator in initViews is paired with unregistering them and releasing the
 * adapter in onDestroy.
 */
package com.pelronix.tips.tip;

import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronix.tips.R;
import com.pelronix.tips.ads.AdManager;
import com.pelronix.tips.utils.AdHelper;
import com.pelronix.tips.utils.Analytics;
import com.pelronix.tips.utils.SharedPrefs;
import com.pelronix.tips.utils.TimeUtils;
import com.obrobex.baseadlib.utils.AdConfigChecker;

public class TipListActivity extends BaseActivity {

    RecyclerView recyclerView;
    PostAdapter adapter;
    long enterTime;

    private int lastVisiblePosition = 0;

    /**
     * Keeps the largest position seen so far: scrolling back up never lowers it. Positions are
     * read only from a LinearLayoutManager.
     */
    final void updateLastVisible() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (lastVisible > lastVisiblePosition) {
                lastVisiblePosition = lastVisible;
            }
        }
    }

    private void registerListeners() {
        AdManager.getInstance().register(this);
        TipsOperator.getInstance().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tips_activity_post_list;
    }

    @Override
    public void initViews() {
        // Registration happens during onCreate; AdManager and TipsOperator are unregistered again in onDestroy.
        registerListeners();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PostAdapter(this);
        adapter.loadPosts();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollListener(this));

        // AdHelper is initialised here only when AdConfigChecker reports that no configuration
        // exists yet.
        if (!AdConfigChecker.isConfigured(this)) {
            AdHelper.init(this);
        }
    }

    @Override
    public void setupActionBar() {
        // Needs an action bar, which BaseActivity installs from R.id.toolbar before calling this
        // method.
        getSupportActionBar().setTitle(getResources().getString(R.string.tips_tip));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().unregister();
        TipsOperator.getInstance().unregister();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the rows each time the screen becomes visible again; the posts themselves are
        // loaded only once, in initViews.
        adapter.notifyDataSetChanged();
        enterTime = System.currentTimeMillis();
        Analytics.logEnter(this);
        String enterDay = TimeUtils.formatDate(enterTime);
        String lastTimeString = SharedPrefs.getInstance(this)
                .getString("pref_key_last_enter_time", "0");
        // The stored day starts as "0", so the first start with nothing stored counts as a new
        // day. Later starts on the same formatted day skip both the log and the write.
        if (enterDay.compareTo(lastTimeString) != 0) {
            Analytics.logDailyEnter(this);
            SharedPrefs.getInstance(this)
                    .putString("pref_key_last_enter_time", enterDay);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        updateLastVisible();
        // enterTime is reset in each onStart, so the duration covers only the latest visible
        // period.
        Analytics.logStayTime(this, TimeUtils.formatDuration(System.currentTimeMillis() - enterTime));

        // lastVisiblePosition is never reset, so every stop reports posts up to the furthest
        // position reached since the activity was created.
        for (Integer postId : adapter.getPostIds(lastVisiblePosition)) {
            Analytics.logPostShown(this, postId);
        }

        Analytics.logLastVisiblePosition(this, lastVisiblePosition);
    }

    @Override
    public void findViews() {
        recyclerView = findViewById(R.id.list);
    }

    @Override
    public String getPageName() {
        return "Tips list";
    }
}
