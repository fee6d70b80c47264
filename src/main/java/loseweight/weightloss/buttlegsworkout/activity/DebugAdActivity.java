/*
 * Debug screen listing four ad-unit groups from AdConfig; each row's subtitle joins the ids whose
 * enabled flag is set. Tapping a row opens a multi-choice dialog over that group's ids and flags.
 * Each toggle writes the flag into the shared AdConfig array, rebuilds a string from the selected
 * keys, stores it in an AdConfig field and in SettingsPrefs when the title matches, and refreshes
 * the rows. The rows are rebuilt on every onResume.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.AdConfig;

import java.util.ArrayList;

import app.calendar2.SettingsPrefs;
import app.integrity.check.IntegrityGuard;
import app.ui.SettingListAdapter;
import app.ui.base.BaseActivity;
import guard.first.SignatureGuardFirst;
import strings.StringDecoder;
import workout.ProgressState;

public class DebugAdActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * These titles are the row labels and also the keys onItemClick matches to pick the group to
     * edit.
     */
    public static final String FIRST_SETTING_TITLE = StringDecoder.decode("", "");

    public static final String SECOND_SETTING_TITLE = StringDecoder.decode("", "");
    public static final String THIRD_SETTING_TITLE = StringDecoder.decode("", "");
    public static final String FOURTH_SETTING_TITLE = StringDecoder.decode("", "");

    private SettingListAdapter settingAdapter;

    private ListView settingList;

    /**
     * The same list instance is cleared and refilled by loadSettings, so the adapter keeps seeing
     * current data.
     */
    private ArrayList<ProgressState> settingItems = new ArrayList<ProgressState>();

    private void bindViews() {
        settingList = (ListView) findViewById(R.id.setting_list);
    }

    /**
     * Needs selected to be at least as long as ids. A separator follows each selected id, and one
     * trailing comma is removed only if the text ends with one; no selection gives an empty
     * string.
     */
    private String joinSelected(String[] ids, boolean[] selected) {
        StringBuilder joined = new StringBuilder();

        for (int i = 0; i < ids.length; i++) {
            if (selected[i]) {
                joined.append(ids[i]).append(StringDecoder.decode("", ""));
            }
        }

        if (joined.length() >= 1 && joined.charAt(joined.length() - 1) == ',') {
            // delete last comma
            joined.deleteCharAt(joined.length() - 1);
        }
        return joined.toString();
    }

    /**
     * Called from onResume and after every dialog toggle; each row gets progress 0.
     */
    private void loadSettings() {
        settingItems.clear();

        ProgressState state;

        state = new ProgressState();
        state.setProgress(0);
        state.setLabel(FIRST_SETTING_TITLE);
        state.setSubtitle(joinSelected(AdConfig.adUnitIdsPrimary, AdConfig.adEnabledPrimary));
        settingItems.add(state);

        state = new ProgressState();
        state.setProgress(0);
        state.setLabel(SECOND_SETTING_TITLE);
        state.setSubtitle(joinSelected(AdConfig.adUnitIdsSecondary, AdConfig.adEnabledSecondary));
        settingItems.add(state);

        state = new ProgressState();
        state.setProgress(0);
        state.setLabel(THIRD_SETTING_TITLE);
        state.setSubtitle(joinSelected(AdConfig.adUnitIdsTertiary, AdConfig.adEnabledTertiary));
        settingItems.add(state);

        state = new ProgressState();
        state.setProgress(0);
        state.setLabel(FOURTH_SETTING_TITLE);
        state.setSubtitle(joinSelected(AdConfig.adUnitIdsQuaternary, AdConfig.adEnabledQuaternary));
        settingItems.add(state);

        // The adapter is created in onCreate, which always runs before onResume, so it is set
        // here.
        settingAdapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        settingAdapter = new SettingListAdapter(DebugAdActivity.this, settingItems, this);
        settingList.setAdapter(settingAdapter);
    }

    /**
     * checkedItems is the AdConfig array itself, so toggles change the shared flags directly and
     * show up in the subtitles. adUnitKeys must line up index by index with checkedItems.
     */
    private void showMultiChoiceDialog(final String title, final String[] adUnitNames, final boolean[] checkedItems, final String[] adUnitKeys) {
        new AlertDialog.Builder(this)
                .setMultiChoiceItems(adUnitNames, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checkedItems[which] = isChecked;
                        StringBuilder joined = new StringBuilder();
                        // The string is a prefix, each selected key with a separator, one trailing
                        // comma removed, then a suffix.
                        joined.append(StringDecoder.decode("", ""));
                        for (int i = 0; i < adUnitKeys.length; i++) {
                            if (checkedItems[i]) {
                                joined.append(adUnitKeys[i]).append(StringDecoder.decode("", ""));
                            }
                        }
                        if (joined.length() >= 1 && joined.charAt(joined.length() - 1) == ',') {
                            joined.deleteCharAt(joined.length() - 1);
                        }

                        joined.append(StringDecoder.decode("", ""));
                        // The title is checked against decoded strings rather than the title
                        // constants; if none matches, nothing is saved, but the flag change stays
                        // in the AdConfig array.
                        if (title.equals(StringDecoder.decode("", ""))) {
                            AdConfig.requestTimeoutSeconds = joined.toString();
                            SettingsPrefs.saveString(DebugAdActivity.this, StringDecoder.decode("", ""), joined.toString());
                        } else if (title.equals(StringDecoder.decode("", ""))) {
                            AdConfig.cachedAdKey = joined.toString();
                            SettingsPrefs.saveString(DebugAdActivity.this, StringDecoder.decode("", ""), joined.toString());
                        } else if (title.equals(StringDecoder.decode("", ""))) {
                            AdConfig.cachedAdKey2 = joined.toString();
                            SettingsPrefs.saveString(DebugAdActivity.this, StringDecoder.decode("", ""), joined.toString());
                        } else if (title.equals(StringDecoder.decode("", ""))) {
                            AdConfig.cachedAdKey3 = joined.toString();
                            SettingsPrefs.saveString(DebugAdActivity.this, StringDecoder.decode("", ""), joined.toString());
                        }
                        // Refreshes the subtitles at once so the row reflects the new flags.
                        loadSettings();
                    }
                })
                .show();
    }

    private void exitActivity() {
        finish();
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_debug;
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void initLogic() {

    }

    @Override
    public void initState() {
        getSupportActionBar().setTitle(StringDecoder.decode("", ""));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * bindViews must run before setupAdapter, since the adapter is attached to settingList.
     */
    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureGuardFirst.verify(this);
        IntegrityGuard.verify(this);
        bindViews();
        setupAdapter();
    }

    /**
     * Rows are matched by label, not by position.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String label = settingItems.get(position).getLabel();
        if (FIRST_SETTING_TITLE.equals(label)) {
            showMultiChoiceDialog(FIRST_SETTING_TITLE, AdConfig.adUnitIdsPrimary,
                    AdConfig.adEnabledPrimary, AdConfig.adUnitKeysPrimary);
        } else if (SECOND_SETTING_TITLE.equals(label)) {
            showMultiChoiceDialog(SECOND_SETTING_TITLE, AdConfig.adUnitIdsSecondary,
                    AdConfig.adEnabledSecondary, AdConfig.adUnitKeysSecondary);
        } else if (THIRD_SETTING_TITLE.equals(label)) {
            showMultiChoiceDialog(THIRD_SETTING_TITLE, AdConfig.adUnitIdsTertiary,
                    AdConfig.adEnabledTertiary, AdConfig.adUnitKeysTertiary);
        } else if (FOURTH_SETTING_TITLE.equals(label)) {
            showMultiChoiceDialog(FOURTH_SETTING_TITLE, AdConfig.adUnitIdsQuaternary,
                    AdConfig.adEnabledQuaternary, AdConfig.adUnitKeysQuaternary);
        }
    }

    /**
     * The back key finishes the activity and is still passed on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The home arrow enabled in initState finishes the activity; returning true marks the item as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            exitActivity();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSettings();
    }

}
