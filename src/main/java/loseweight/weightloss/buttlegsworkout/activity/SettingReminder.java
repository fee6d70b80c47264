/*
 * Hosts the reminder settings fragment in frameLayout under an action bar titled for reminder
 * notifications. When it is launched with a boolean extra set, it logs an event with the device
 * language and a stored string. On back or up it then opens the index activity, with its guide
 * suppressed, if that activity is not already active, and finishes. It also requests an ad display
 * each time it is created.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.StubLogger;

import app.calendar.ReminderFragment;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;

import app.calendar2.FragmentUtils;
import app.calendar2.SettingsPrefs;
import app.calendar2.WorkoutUtils;

import app.ui.base.BaseActivity;
import app.guard.two.SignatureGuard;
import guard.first.SignatureGuardFirst;
import ad.interstitial.AdDisplayHelper;

import strings.StringDecoder;

public class SettingReminder extends BaseActivity {

    /**
     * Read from the intent extra in onCreate and false when the extra is absent; it decides
     * whether leaving routes back to the index activity.
     */
    private boolean openedFromSetup = false;

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind_time_setting;
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }


    @Override
    public void initLogic() {
        // Replaces whatever is in frameLayout with a fresh ReminderFragment each time it is
        // called.
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.frameLayout, new ReminderFragment(),
                StringDecoder.decode("", ""));
    }

    @Override
    public void initState() {
        WorkoutUtils.setTransparentStatusBar(this);

        // The action bar is assumed to be present; the up arrow it enables is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setTitle(getString(R.string.reminder_notifications));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SignatureGuard.verify(SettingReminder.this);
        SignatureGuardFirst.verify(this);

        openedFromSetup = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        if (openedFromSetup) {
            //log the event
            try {
                String language = getResources().getConfiguration().locale.getLanguage();
                String signStatus = SettingsPrefs.getString3(SettingReminder.this, StringDecoder.decode("", ""), "");
                StubLogger.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", "") + language, signStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The ad call runs on every creation, whatever the launch source.
        AdDisplayHelper.showAd(this, StringDecoder.decode("", ""), null, null);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the setup extra and no active index activity, the index is started first; this
        // activity finishes in every case, and returning true skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //go to index
            if (openedFromSetup) {
                if (!LWIndexActivity.isActive) {
                    Intent intent = new Intent(SettingReminder.this, LWIndexActivity.class);
                    intent.putExtra(LWIndexActivity.EXTRA_SHOW_GUIDE, false);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right_true, R.anim.slide_out_left_true);
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button follows the same route as the back key, so both exits behave alike.
        if (item.getItemId() == android.R.id.home) {
            if (openedFromSetup) {
                if (!LWIndexActivity.isActive) {
                    Intent intent = new Intent(SettingReminder.this, LWIndexActivity.class);
                    intent.putExtra(LWIndexActivity.EXTRA_SHOW_GUIDE, false);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right_true, R.anim.slide_out_left_true);
                }
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
