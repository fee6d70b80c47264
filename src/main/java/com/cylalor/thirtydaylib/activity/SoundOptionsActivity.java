/*
 * Runs a sound settings screen with a master mute switch, separate sound and music switches, and a
 * pair of On/Off cards with a Lottie animation, then reports back to its caller what changed.
 * launch starts it for a result, and initState and initLogic rely on the view fields that
 * initViews fills. initLogic reads the stored settings through loadState and wires the listeners.
 * Switch toggles and the On/Off buttons funnel into onCheckedChanged, which writes through to
 * PreferenceHelper, NotificationSettings, SoundOptionsLauncher and MySoundUtil. The fields
 * changed, soundEnabled and initialSoundEnabled are shared across these paths, and
 * finishWithResult turns them into the returned extras when the close button or back key ends the
 * screen.
 */
package com.cylalor.thirtydaylib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.actionflow.ActionDataManager;
import app.actionflow.AttrIds;
import app.actionflow.DimenRes;
import app.actionflow.DrawableRes;
import app.actionflow.LayoutRes;
import app.actionflow.StringRes;
import app.actionflow.ViewIds;
import app.ui.base.BaseActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.MySoundUtil;
import com.cylalor.thirtydaylib.utils.PrefKeys;
import com.cylalor.thirtydaylib.utils.SoundOptionsLauncher;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import com.cylalor.thirtydaylib.views.CoolSwitchCompat;

import app.security.integrity.IntegrityGuard;

import locale.AppContext;

import guard.first.SignatureGuardFirst;

import settings.NotificationSettings;

import app.share.ShareIntentHelper;

import strings.StringDecoder;

public class SoundOptionsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Intent extra that says whether the sound section is shown; initLogic treats a missing extra
     * as true.
     */
    private static final String EXTRA_SHOW_SOUND_SECTION = StringDecoder.decode("", "");
    /**
     * Request code that launch passes; onActivityResult here only defers to super.
     */
    private static final int REQ_CODE_SOUND_OPTIONS = 7222;
    /**
     * finishWithResult sets this code on every exit, so callers learn what happened from the
     * extras, not from the code.
     */
    private static final int RESULT_CODE_SOUND_OPTIONS = 7223;

    /**
     * Preference keys where muting stashes the music and sound switch states, so that unmuting can
     * restore them.
     */
    private final String musicStateKey = StringDecoder.decode("", "");
    private final String soundStateKey = StringDecoder.decode("", "");
    /**
     * Set true when master mute is turned on or the music switch is toggled, and never cleared, so
     * it is returned as true if either happened at any point.
     */
    private boolean changed = false;

    private View topSpacer;
    private View soundSection;
    private View premiumView;
    private CoolSwitchCompat masterSwitch;
    private CoolSwitchCompat soundSwitch;
    private CoolSwitchCompat musicSwitch;
    private CardView onCard;
    private CardView offCard;
    private View onIndicator;
    private View offIndicator;
    private TextView onLabel;
    private TextView offLabel;
    private View onButton;
    private View offButton;
    private LottieAnimationView animationView;
    private TextView statusText;
    private View closeButton;

    /**
     * Current On/Off card state and its value at load time; finishWithResult reports whether they
     * differ, e.g. loaded true, user taps Off, so the extra is true.
     */
    private boolean soundEnabled;
    private boolean initialSoundEnabled;

    /**
     * A null activity is ignored; otherwise the screen opens for a result with AttrIds.attrFirst
     * as the enter animation.
     */
    public static void launch(Activity activity, boolean showSoundSection) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SoundOptionsActivity.class);
        intent.putExtra(EXTRA_SHOW_SOUND_SECTION, showSoundSection);
        activity.startActivityForResult(intent, REQ_CODE_SOUND_OPTIONS);
        activity.overridePendingTransition(AttrIds.attrFirst, 0);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activitySoundOptions;
    }

    @Override
    public void initViews() {
        topSpacer = findViewById(ViewIds.topSpacer);
        soundSection = findViewById(ViewIds.soundSection);
        premiumView = findViewById(ViewIds.premiumView);
        masterSwitch = findViewById(ViewIds.masterSwitch);
        soundSwitch = findViewById(ViewIds.soundSwitch);
        musicSwitch = findViewById(ViewIds.musicSwitch);
        onCard = findViewById(ViewIds.onCard);
        offCard = findViewById(ViewIds.offCard);
        onIndicator = findViewById(ViewIds.onIndicator);
        offIndicator = findViewById(ViewIds.offIndicator);
        onLabel = findViewById(ViewIds.onLabel);
        offLabel = findViewById(ViewIds.offLabel);
        onButton = findViewById(ViewIds.onButton);
        offButton = findViewById(ViewIds.offButton);
        animationView = findViewById(ViewIds.animationView);
        statusText = findViewById(ViewIds.statusText);
        closeButton = findViewById(ViewIds.closeButton);
    }

    @Override
    public void initState() {
        WindowStatusBarUtil.setTransparentStatusBar(this, true);
        // The spacer height is the toolbar height plus the status bar height, so content clears
        // the transparent bar, e.g. 144 px + 72 px = 216 px.
        int statusBarHeight = WindowStatusBarUtil.getStatusBarHeight(this);
        int toolbarHeightPx = getResources().getDimensionPixelSize(DimenRes.toolbarHeight);
        ViewGroup.LayoutParams layoutParams = topSpacer.getLayoutParams();
        layoutParams.height = toolbarHeightPx + statusBarHeight;
    }

    @Override
    public void initLogic() {
        canShowAd = false;

        // The premium view is shown only when ActionDataManager reports saved data.
        if (ActionDataManager.getInstance(this).hasSavedData()) {
            premiumView.setVisibility(View.VISIBLE);
        } else {
            premiumView.setVisibility(View.GONE);
        }

        boolean showSoundSection = getIntent().getBooleanExtra(EXTRA_SHOW_SOUND_SECTION, true);
        soundSection.setVisibility(showSoundSection ? View.VISIBLE : View.GONE);

        // Listeners are attached before loadState, which restores state with setCheckedNoListener
        // and a non-tracing applyState, so loading fires no writes.
        masterSwitch.setOnCheckedChangeListener(this);
        musicSwitch.setOnCheckedChangeListener(this);
        soundSwitch.setOnCheckedChangeListener(this);

        loadState(false);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
        // The On and Off buttons act only when the state would actually change, judged by the
        // indicator alpha, and applyState with trace true then persists the new state.
        onButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSoundOn()) {
                    applyState(true, true);
                }
            }
        });
        offButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSoundOn()) {
                    applyState(false, true);
                }
            }
        });
    }

    /**
     * Reads the sound flag from SoundOptionsLauncher and records it as the initial value, reads
     * the sound switch from a preference that defaults to true, and sets the music switch to the
     * inverse of NotificationSettings' enabled flag. With clickEvent false it also syncs the
     * master switch and shows both sub-switches off while muted. The only caller here passes
     * false.
     */
    private void loadState(boolean clickEvent) {
        soundEnabled = SoundOptionsLauncher.isSoundEnabled(this);
        initialSoundEnabled = soundEnabled;
        boolean soundState = PreferenceHelper.getBoolean2(this, StringDecoder.decode("", ""), true);
        boolean musicState = !NotificationSettings.getInstance().isEnabled(this);
        if (!clickEvent) {
            boolean masterState = NotificationSettings.isMasterMuted(this);
            masterSwitch.setCheckedNoListener(masterState);
            if (masterState) {
                soundState = false;
                musicState = false;
            }
        }
        // trace is false, so rendering the loaded state writes nothing back.
        applyState(soundEnabled, false);
        soundSwitch.setCheckedNoListener(soundState);
        musicSwitch.setCheckedNoListener(musicState);
    }

    /**
     * applyState sets this alpha to exactly 1f or 0f, so the exact float comparison is reliable.
     */
    private boolean isSoundOn() {
        return onIndicator.getAlpha() == 1f;
    }

    /**
     * Renders one state. The active card gets alpha 1 and the other 0.5. The active label gets the
     * check icon and the other the cross, in the first drawable slot for left-to-right and the
     * third for right-to-left. On plays the animation from progress 0, while Off pauses it at 0.3.
     * With trace true the state is also persisted.
     */
    private void applyState(boolean soundOn, boolean trace) {
        boolean isRtl = AppContext.isRtl(this);
        if (soundOn) {
            onCard.setAlpha(1f);
            offCard.setAlpha(0.5f);
            onIndicator.setAlpha(1f);
            offIndicator.setAlpha(0f);
            statusText.setText(StringRes.statusOn);
            if (isRtl) {
                onLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableRes.checkIcon, 0);
            } else {
                onLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes.checkIcon, 0, 0, 0);
            }
            if (isRtl) {
                offLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableRes.crossIcon, 0);
            } else {
                offLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes.crossIcon, 0, 0, 0);
            }
            animationView.playAnimation();
            animationView.setProgress(0f);
        } else {
            onCard.setAlpha(0.5f);
            offCard.setAlpha(1f);
            offIndicator.setAlpha(1f);
            onIndicator.setAlpha(0f);
            statusText.setText(StringRes.statusOff);
            if (isRtl) {
                offLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableRes.checkIcon, 0);
            } else {
                offLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes.checkIcon, 0, 0, 0);
            }
            if (isRtl) {
                onLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableRes.crossIcon, 0);
            } else {
                onLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes.crossIcon, 0, 0, 0);
            }
            animationView.pauseAnimation();
            animationView.setProgress(0.3f);
        }

        if (trace) {
            // Route the change through onCheckedChanged as if a switch with the status id was toggled
            CoolSwitchCompat dummy = new CoolSwitchCompat(this);
            dummy.setId(ViewIds.statusText);
            dummy.setChecked(soundOn);
            onCheckedChanged(dummy, soundOn);
        }
    }

    /**
     * Dispatches on view id. needUpdate ends false for the sound switch, the music switch and
     * unknown ids. For those, turning something on while the master mute is checked clears the
     * mute without a callback and saves everything. Example: muted, user checks music, so
     * masterSwitch goes unchecked and saveSettings stores unmuted.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean needUpdate = true;
        if (buttonView.getId() == ViewIds.masterSwitch) {
            ShareIntentHelper.sendTextTo(this, StringDecoder.decode("", ""), StringDecoder.decode("", "") + isChecked);
            // Muting saves the current sub-switch states and then unchecks both. Those setChecked
            // calls re-enter this method with isChecked false, which writes the sound and music
            // settings off without reaching the unmute check.
            if (isChecked) {
                changed = true;

                boolean musicState = musicSwitch.isChecked();
                boolean soundState = soundSwitch.isChecked();
                PreferenceHelper.saveBoolean(this, musicStateKey, musicState);
                PreferenceHelper.saveBoolean(this, soundStateKey, soundState);
                soundSwitch.setChecked(false);
                musicSwitch.setChecked(false);
            } else {
                // Unmuting restores the stashed states, defaulting to false. The nested callbacks
                // may carry isChecked true, but masterSwitch already reads unchecked, so the
                // unmute check stays idle.
                soundSwitch.setChecked(PreferenceHelper.getBoolean2(this, soundStateKey, false));
                musicSwitch.setChecked(PreferenceHelper.getBoolean2(this, musicStateKey, false));
            }
            NotificationSettings.setMasterMuted(this, isChecked);
            PreferenceHelper.saveTimestamp(this, PreferenceHelper.soundKey);
            MySoundUtil.getInstance(this).setMuted(isChecked);
        } else if (buttonView.getId() == ViewIds.soundSwitch) {
            ShareIntentHelper.sendTextTo(this, StringDecoder.decode("", ""), StringDecoder.decode("", "") + isChecked);
            PreferenceHelper.setSoundEnabled(this, isChecked);
            PreferenceHelper.saveTimestamp(this, StringDecoder.decode("", ""));
            needUpdate = false;
        } else if (buttonView.getId() == ViewIds.musicSwitch) {
            changed = true;
            ShareIntentHelper.sendTextTo(this, StringDecoder.decode("", ""), StringDecoder.decode("", "") + isChecked);
            // The music switch is inverted: checked means NotificationSettings is disabled.
            NotificationSettings.getInstance().setEnabled(this, !isChecked);
            PreferenceHelper.saveTimestamp(this, PreferenceHelper.musicKey);
            needUpdate = false;
        } else if (buttonView.getId() == ViewIds.statusText) {
            // Reached only through applyState's synthetic switch, since that view is not a
            // registered switch.
            ShareIntentHelper.sendTextTo(this, StringDecoder.decode("", ""), StringDecoder.decode("", "") + isChecked);
            soundEnabled = isChecked;
            SoundOptionsLauncher.setSoundEnabled(this, soundEnabled);
            PreferenceHelper.saveTimestamp(this, StringDecoder.decode("", ""));
        } else {
            needUpdate = false;
        }
        if (!needUpdate && isChecked && masterSwitch.isChecked()) {
            masterSwitch.setCheckedNoListener(false);
            saveSettings();
        }
    }

    /**
     * Writes every setting from the current widgets. The music setting is written only when it
     * differs from what is stored, and the sound flag comes from the On/Off indicator rather than
     * soundEnabled.
     */
    private void saveSettings() {
        NotificationSettings.setMasterMuted(this, masterSwitch.isChecked());
        MySoundUtil.getInstance(this).setMuted(masterSwitch.isChecked());
        PreferenceHelper.saveTimestamp(this, PreferenceHelper.soundKey);
        PreferenceHelper.setSoundEnabled(this, soundSwitch.isChecked());
        boolean musicState = !NotificationSettings.getInstance().isEnabled(this);
        if (musicState != musicSwitch.isChecked()) {
            NotificationSettings.getInstance().setEnabled(this, !musicSwitch.isChecked());
        }
        SoundOptionsLauncher.setSoundEnabled(this, isSoundOn());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SignatureGuardFirst.verify(this);
        IntegrityGuard.verifyIntegrity(this);
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the screen like the close button, so a result is always set; returning
        // true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns two boolean extras, the changed flag and whether soundEnabled differs from its
     * loaded value, then exits with AttrIds.attrSecond as the exit animation.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(StringDecoder.decode("", ""), changed);
        data.putExtra(StringDecoder.decode("", ""), soundEnabled != initialSoundEnabled);
        setResult(RESULT_CODE_SOUND_OPTIONS, data);
        finish();
        overridePendingTransition(0, AttrIds.attrSecond);
    }
}
