/*
 * Debug screen for tips. It shows the stored debug flag and data period and attaches listeners to
 * the switch, the period radio group and the fetch button. fetchTips shows a loading message and
 * runs a TipsFetchTask on a new thread.
 */
package com.pelronix.tips.tip;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.pelronix.tips.R;
import com.pelronix.tips.utils.SharedPrefs;

public class DebugTipsActivity extends BaseActivity {

    private Switch debugSwitch;
    private Button fetchButton;
    private RadioGroup periodGroup;
    TextView loadingText;

    final void fetchTips() {
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText("正在获取中，请稍候...");

        // The task receives this activity and runs off the main thread. Each call starts a new
        // thread, so repeated taps start several tasks.
        Thread fetchThread = new Thread(new TipsFetchTask(this));
        fetchThread.start();
    }

    /**
     * The default of 1 matches the preference default below, which checks the second button.
     */
    int period = 1;

    @Override
    public void initViews() {
        period = SharedPrefs.getInstance(this).getInt("pref_key_debug_tips_data_period", 1);
        // Stored values 0 to 4 map to buttons rbt_1 to rbt_5. Any other value leaves the group
        // with nothing checked.
        if (period == 0) {
            ((RadioButton) findViewById(R.id.rbt_1)).setChecked(true);
        } else if (period == 1) {
            ((RadioButton) findViewById(R.id.rbt_2)).setChecked(true);
        } else if (period == 2) {
            ((RadioButton) findViewById(R.id.rbt_3)).setChecked(true);
        } else if (period == 3) {
            ((RadioButton) findViewById(R.id.rbt_4)).setChecked(true);
        } else if (period == 4) {
            ((RadioButton) findViewById(R.id.rbt_5)).setChecked(true);
        }

        // BaseActivity calls findViews before initViews, so these view fields are already set
        // here.
        fetchButton.setOnClickListener(new ButtonClickListener(this));
        debugSwitch.setChecked(TipsOperator.getInstance().isDebug());
        debugSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this));
        periodGroup.setOnCheckedChangeListener(new PeriodCheckListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.tips_activity_debug;
    }

    @Override
    public void setupActionBar() {
    }

    @Override
    public void findViews() {
        fetchButton = findViewById(R.id.bt_get_tips);
        loadingText = findViewById(R.id.tv_loading);
        debugSwitch = findViewById(R.id.sw_debug);
        periodGroup = findViewById(R.id.radioGroup);
    }

    @Override
    public String getPageName() {
        return "DebugTipsActivity";
    }

    public interface ResultCallback {
        void onResult(boolean success, String error);
    }
}
