/*
 * Hosts SettingFragment and handles text-to-speech engine selection around it. onCreate
 * initialises TtsManager and, when launched with tag_from set to tag_select_tts, clears the
 * AppData checkTts flag and opens engine selection at once. Every activity result is passed to
 * TtsManager, and results with request code 3 also go to the fragment. Back and the up arrow both
 * start the index screen and finish this activity.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.zj.lib.tts.TtsManager;
import com.cylalor.thirtydaylib.AppData;
import com.cylalor.thirtydaylib.activity.MediaPermissionActivity;
import com.cylalor.thirtydaylib.utils.AnalyticsUtils;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import loseweight.weightloss.buttlegsworkout.fragment.SettingFragment;
import loseweight.weightloss.buttlegsworkout.utils.FragmentUtils;

public class SettingActivity extends MediaPermissionActivity {


  private SettingFragment settingFragment;
  /**
   * Saved under the "hasCreate" key in onSaveInstanceState and read back in onCreate.
   */
  private boolean hasCreated = false;

  private void goBack() {
    Intent intent=new Intent(this,LWIndexActivity.class);
    startActivity(intent);
    finish();
  }

  @Override
  public String getPageName() {
    return "设置页面";
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_setting;
  }

  @Override
  public void findViews() {

  }

  /**
   * Logs the click, asks TtsManager to show engine selection for this activity, then sets a
   * TtsEngineListener on the same shared instance.
   */
  final void selectTtsEngine() {
    AnalyticsUtils.logEvent(this, "Setting", "点击切换TTS引擎", "");
    TtsManager.getInstance(this).selectEngine(this);
    TtsManager.getInstance(this).engineListener = new TtsEngineListener(this);
  }

  @Override
  public void initViewData() {
    settingFragment = new SettingFragment();
    // The fragment is kept in a field so onActivityResult can forward request code 3 to it.
    FragmentUtils.addFragment(getSupportFragmentManager(), R.id.frameLayout,
        settingFragment, "SettingFragment");
  }

  @Override
  public void initActionBar() {
    getSupportActionBar().setTitle(getString(R.string.setting));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // TtsManager receives every result, whatever the request code.
    TtsManager.getInstance(this).onActivityResult(this, requestCode, resultCode, data);
    if (requestCode == 3) {
      if (settingFragment != null) {
        settingFragment.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Initialisation comes before the intent check because selectTtsEngine uses the same
    // TtsManager instance.
    TtsManager.getInstance(this).init(this);
    if (savedInstanceState != null) {
      hasCreated = savedInstanceState.getBoolean("hasCreate");
    }
    hasCreated = true;
    // TextUtils.equals accepts null, so a missing tag_from extra simply skips engine selection.
    if (TextUtils.equals(getIntent().getStringExtra("tag_from"), "tag_select_tts")) {
      AppData.getInstance(SettingActivity.this).checkTts = false;
      selectTtsEngine();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back starts the index screen and finishes, and the key then still reaches the default
    // handling.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        goBack();
        break;
      default:
        break;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        goBack();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putBoolean("hasCreate", hasCreated);
    super.onSaveInstanceState(outState);
  }

}
