/*
 * Shows a numbered list of tip titles, from the first up to a stored progress index, and opens
 * TipsActivity at the tapped tip. initLogic reads the tip type from the intent and starts an
 * asynchronous string-table load. The load callback fills `tips` through loadTips and then sends
 * message 1, and the handler answers by building the footer and adapter in setupListView. A list
 * tap and the up button both start TipsActivity with the tip type and then finish this screen.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import app.calendar2.StringTableLoader;
import app.ui.base.BaseActivity;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import guard.first.SignatureGuardFirst;
import strings.StringDecoder;
import widgets.adapter.ItemListAdapter;
import widgets.adapter.ViewHolder;
import analytics.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class TipsListActivity extends BaseActivity {
    /**
     * Read from the intent with a default of 1 when the extra is missing, and passed unchanged to
     * TipsActivity on both exits.
     */
    private int tipType;
    private ListView listView;
    private ItemListAdapter adapter;

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.tips_list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tips_list;
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    // Message 1 arrives once the tips have been loaded
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                TipsListActivity.this.setupListView();
            }
        }
    };

    @Override
    public void initLogic() {
        canShowAd = false;
        tipType = getIntent().getIntExtra(StringDecoder.decode("", ""), 1);

        StringTableLoader.loadStringsAsync(this, new StringTableLoader.LoadCallback() {
            @Override
            public void onLoaded(StringTableLoader.TextTable table) {
                // A null table means tips stay empty and message 1 is never sent, so the list,
                // footer and click listener are never set up.
                if (table != null) {
                    TipsListActivity.this.loadTips(table.firstColumn);
                    // Sent only after loadTips has filled the list, so setupListView always builds
                    // the adapter over the finished tips.
                    TipsListActivity.this.handler.sendEmptyMessage(1);
                }
            }
        });
        WindowStatusBarUtil.setLightStatusBar(this);
    }

    /**
     * Filled only by loadTips; the adapter is built over this same list, and bindView reads from
     * it by position.
     */
    private List<String> tips = new ArrayList<>();
    /**
     * Becomes true only when the stored index is negative, and picks which of the two footer texts
     * is shown.
     */
    private boolean allTipsShown = false;

    private void loadTips(String[] titles) {
        if (titles == null) {
            return;
        }
        // Defaults to 0 when nothing is stored, so a first visit lists only the first title.
        int index = PreferenceHelper.readIntSetting(this, StringDecoder.decode("", ""), 0);
        // A negative stored index means every tip is shown
        if (index < 0) {
            // A negative index selects the whole array; for example, 10 titles give an index of 9
            // and all ten are added.
            index = titles.length - 1;
            allTipsShown = true;
        }
        // The bound is inclusive, so a stored 2 adds titles[0] through titles[2], which is three
        // tips; the index must stay below titles.length.
        for (int i = 0; i <= index; i++) {
            tips.add(titles[i]);
        }
    }

    @Override
    public void initState() {
        if (toolbar != null) {
            getSupportActionBar().setTitle(getString(2131821167));
            toolbar.setNavigationIcon(R.drawable.ic_back_blick);
        }
    }

    private void setupListView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.butt_item_tips_list_footer, null);
        TextView tv = (TextView) footerView.findViewById(R.id.tips_last_body);
        // Code point 0x1F609 lies outside the Basic Multilingual Plane, so Character.toChars
        // returns a surrogate pair and it is appended as a two-char String.
        tv.setText((allTipsShown ? getResources().getString(2131821170) : getResources().getString(2131821169)) + " " + new String(Character.toChars(0x1F609)));
        // Passing false for isSelectable keeps the footer from being selectable, so list positions
        // at or after it do not trigger item taps.
        listView.addFooterView(footerView, null, false);

        initAdapter();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TipsListActivity.this, TipsActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), tipType);
                // Items come before the footer, so the position equals the index into tips, which
                // TipsActivity receives.
                intent.putExtra(StringDecoder.decode("", ""), position);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initAdapter() {
        adapter = new ItemListAdapter<String>(this, tips, R.layout.butt_item_tips_list) {
            @Override
            public void bindView(ViewHolder holder, String tip, int position) {
                TextView name = (TextView) holder.findView(R.id.tips_name_tv);
                TextView num = (TextView) holder.findView(R.id.num_tv);
                name.setText(tips.get(position));
                // The shown number is 1-based, so position 0 shows 1, followed by the decoded
                // suffix.
                num.setText(position + 1 + StringDecoder.decode("", ""));
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureGuardFirst.verify(this);
        EventLogger.init(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                // The up button sends only the tip type, with no position extra, unlike a list
                // tap.
                Intent intent = new Intent(TipsListActivity.this, TipsActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), tipType);
                startActivity(intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
