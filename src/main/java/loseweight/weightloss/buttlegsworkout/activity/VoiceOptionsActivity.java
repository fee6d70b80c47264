/*
 * Screen for choosing the coach voice among a TTS row and two recorded voices (female and male),
 * and for previewing, downloading and configuring them. initViews wires the rows, then
 * refreshVoiceItems decides which recorded voices are offered and whether each is ready,
 * restoreVoiceSelection picks the starting mode, and updateVoiceWarningVisibility shows a warning
 * when an offered voice fails its base data check. The three VoiceItemView rows call back into
 * onSelect, onPlay and onDownload; selection is tracked through each row's item status (11
 * selected, 10 ready, 12 not ready, 13 downloading) and previews through its play status (1 idle,
 * 2 playing). setVoiceMode moves the selection between rows, saves it and pushes it into the
 * app-wide voice flags through applyVoiceSelection. Download and playback callbacks post through
 * mainHandler before they touch views.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import app.ads.ActionLookup;
import app.ads.AdDisplayHelper;

import app.audio.AudioFileDecoder;
import app.audio.AppInstallChecker;
import app.audio.AudioPrefs;

import app.base.BaseBindingActivity;
import app.base.BaseViewModel;

import app.tts.AudioParams;
import app.tts.SoundConfig;

import tracking.AppContextProvider;
import analytics.EventLogger;

import audio.AdManager;
import audio.AudioConfig;
import audio.FallbackSoundPlayer;
import audio.SoundChannelPlayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import callback.MessageCallback;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.ConfigFactory;
import com.cylalor.thirtydaylib.utils.ToastUtils;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;

import locale.AppContext;

import download.DownloadManager;

import guide.binding.CoachVoiceBinding;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

import logging.LogWriter;

import loseweight.weightloss.buttlegsworkout.views.SettingItemView;
import loseweight.weightloss.buttlegsworkout.views.VoiceItemView;

import adsdk.NotificationSettings;
import speech.VoiceSettings;

import strings.StringDecoder;

import ui.ThrottledClickListener;

import callback.ResultCallback;
import kotlin.text.Regex;

/**
 * Registered as the listener of all three rows in initViews, so row taps arrive as onSelect,
 * onPlay and onDownload with the type each row was bound with: 0 for the TTS row, 1 for female, 2
 * for male.
 */
public final class VoiceOptionsActivity extends BaseBindingActivity<BaseViewModel, CoachVoiceBinding> implements VoiceItemView.VoiceItemListener {
    /**
     * Whether a recorded female voice is offered; set by refreshVoiceItems, kept across recreation
     * through onSaveInstanceState and onCreate, and read by updateVoiceWarningVisibility.
     */
    private boolean hasFemaleVoice;

    /**
     * Male counterpart of hasFemaleVoice, with the same writers and readers.
     */
    private boolean hasMaleVoice;
    /**
     * Bound to the main looper at construction; download and playback callbacks post through it so
     * their view updates run on the UI thread.
     */
    private Handler mainHandler;

    public VoiceOptionsActivity() {
        super();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSelect(boolean checked, int type) {
        // Selecting a row makes it the active voice; the checked argument plays no part in the
        // result.
        LogWriter.write(StringDecoder.decode("", "") + type);
        ConfigFactory configFactory = ConfigFactory.INSTANCE;
        // Type 1 asks for the non-male config and any other type for the male one, the same
        // boolean convention downloadVoice and onDownload use for isMale; the result is only
        // written to the log.
        boolean baseOk = AudioPrefs.isBaseZipOk(this, type == 1 ? configFactory.createConfig(false) : configFactory.createConfig(true));
        LogWriter.write(StringDecoder.decode("", "") + baseOk);
        // setVoiceMode moves the selected status, saves the mode and updates the voice flags; the
        // settings rows then stay open only when the TTS row (type 0) was chosen.
        setVoiceMode(type);
        setVoiceListExpanded(type == 0);
    }

    @Override
    public void onPlay(int type) {
        // Toggles a preview for the tapped row. A recorded voice at play status 1 stops any other
        // preview, goes to 2 and plays its sample clip, and returns to 1 on the main thread when
        // the clip reports back; at 2 it calls AdDisplayHelper.release and goes back to 1. The TTS
        // row at 1 stops other previews and opens the change-voice dialog, at 2 it calls
        // NotificationSettings.release without changing its own status. Types other than 0, 1 and
        // 2 are ignored.
        boolean isPlaying = false;
        if (type != 0) {
            VoiceItemView item;
            if (type != 1) {
                if (type != 2) {
                    return;
                }
                CoachVoiceBinding vb = getBinding();
                VoiceItemView maleItem;
                boolean isIdle = vb != null && (maleItem = vb.maleVoiceItem) != null && maleItem.getPlayStatus() == 1;
                if (isIdle) {
                    // Runs while this row is still at 1, so stopPlayback can only find and reset
                    // another row at 2; this keeps at most one row in the playing state.
                    stopPlayback();
                    CoachVoiceBinding vb2 = getBinding();
                    if (vb2 != null) {
                        VoiceItemView maleItem2 = vb2.maleVoiceItem;
                        if (maleItem2 != null) {
                            maleItem2.updatePlayStatusView(2);
                        }
                    }
                    VoiceOptionsActivity activity = this;
                    // The sample is the clip whose file name is the formatted voice-pack label;
                    // the callback, invoked through DownloadResultCallback or directly when
                    // decoding yields no file, posts the reset of this row to 1.
                    downloadVoice(getMaleVoiceLabel(), true, true, fileName -> onMaleVoiceReady(activity, fileName));
                    return;
                }
                CoachVoiceBinding vb2 = getBinding();
                if (vb2 != null) {
                    VoiceItemView maleItem2 = vb2.maleVoiceItem;
                    if (maleItem2 != null && maleItem2.getPlayStatus() == 2) {
                        isPlaying = true;
                    }
                }
                if (!isPlaying) {
                    return;
                }
                // Release runs before the row is reset to 1 at the step shared by both
                // recorded-voice branches.
                AdDisplayHelper.INSTANCE.release(this);
                CoachVoiceBinding vb3 = getBinding();
                if (vb3 == null) {
                    return;
                }
                item = vb3.maleVoiceItem;
                if (item == null) {
                    return;
                }
            } else {
                CoachVoiceBinding vb = getBinding();
                VoiceItemView femaleItem;
                boolean isIdle = vb != null && (femaleItem = vb.femaleVoiceItem) != null && femaleItem.getPlayStatus() == 1;
                if (isIdle) {
                    stopPlayback();
                    CoachVoiceBinding vb2 = getBinding();
                    if (vb2 != null) {
                        VoiceItemView femaleItem2 = vb2.femaleVoiceItem;
                        if (femaleItem2 != null) {
                            femaleItem2.updatePlayStatusView(2);
                        }
                    }
                    VoiceOptionsActivity activity = this;
                    // Same flow as the male branch, with the female label and isMale false.
                    downloadVoice(getFemaleVoiceLabel(), true, false, fileName -> onFemaleVoiceReady(activity, fileName));
                    return;
                }
                CoachVoiceBinding vb2 = getBinding();
                if (vb2 != null) {
                    VoiceItemView femaleItem2 = vb2.femaleVoiceItem;
                    if (femaleItem2 != null && femaleItem2.getPlayStatus() == 2) {
                        isPlaying = true;
                    }
                }
                if (!isPlaying) {
                    return;
                }
                AdDisplayHelper.INSTANCE.release(this);
                CoachVoiceBinding vb3 = getBinding();
                if (vb3 == null) {
                    return;
                }
                item = vb3.femaleVoiceItem;
                if (item == null) {
                    return;
                }
            }
            // Both recorded-voice branches reach here only when their row was at play status 2; it
            // now shows 1.
            item.updatePlayStatusView(1);
        } else {
            // Every tap on the TTS row logs an analytics event before its status is checked.
            EventLogger.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            CoachVoiceBinding vb = getBinding();
            VoiceItemView ttsItem;
            boolean isIdle = vb != null && (ttsItem = vb.ttsItem) != null && ttsItem.getPlayStatus() == 1;
            if (isIdle) {
                stopPlayback();
                // Instead of playing a sample, the TTS row asks for confirmation; confirming
                // applies the mode 0 flags through onVoiceDialogConfirmed.
                showVoiceDialog(0, this);
            } else {
                CoachVoiceBinding vb2 = getBinding();
                if (vb2 != null) {
                    VoiceItemView ttsItem2 = vb2.ttsItem;
                    if (ttsItem2 != null && ttsItem2.getPlayStatus() == 2) {
                        isPlaying = true;
                    }
                }
                if (isPlaying) {
                    NotificationSettings.getInstance().release(this);
                }
            }
        }
    }

    private final void applyVoiceSelection(int mode) {
        // Maps a mode to the two app-wide flags that restoreVoiceSelection reads when nothing is
        // saved: mode 0 clears the premium flag, mode 1 sets it with the male flag off, mode 2
        // sets it with the male flag on. Any other mode, such as -1, changes neither flag, and
        // mode 0 leaves the male flag as it was.
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    AdDisplayHelper.setPremium(true);
                    AdManager.INSTANCE.setMaleVoice(true);
                }
            } else {
                AdDisplayHelper.setPremium(true);
                AdManager.INSTANCE.setMaleVoice(false);
            }
        } else {
            AdDisplayHelper.setPremium(false);
        }
    }

    private final void setVoiceListExpanded(boolean expanded) {
        // Shows the five TTS settings rows only in TTS mode and swaps the TTS row's background
        // drawable to match; with no binding nothing changes.
        CoachVoiceBinding vb = getBinding();
        if (vb == null) {
            return;
        }
        if (expanded) {
            vb.voiceSettingItem.setVisibility(View.VISIBLE);
            vb.settingsOptionItem.setVisibility(View.VISIBLE);
            vb.languageItem.setVisibility(View.VISIBLE);
            vb.speedOptionItem.setVisibility(View.VISIBLE);
            vb.extraOptionItem.setVisibility(View.VISIBLE);
            vb.ttsItem.setBackgroundResource(R.drawable.bg_r16_top_white);
            return;
        }
        vb.voiceSettingItem.setVisibility(View.GONE);
        vb.settingsOptionItem.setVisibility(View.GONE);
        vb.languageItem.setVisibility(View.GONE);
        vb.speedOptionItem.setVisibility(View.GONE);
        vb.extraOptionItem.setVisibility(View.GONE);
        vb.ttsItem.setBackgroundResource(R.drawable.bg_r16_white);
    }

    // mode: 0 = system TTS, 1 = female voice, 2 = male voice
    private final void setVoiceMode(int mode) {
        // Moves the selection to one row: the chosen row gets item status 11 and any other row at
        // 11 drops to 10, while rows at 12 or 13 are left alone. For example, mode 1 with male at
        // 11 and TTS at 10 ends with female 11, male 10, TTS 10 and the TTS divider hidden. Any
        // other mode, such as -1, changes no row but is still saved and passed to
        // applyVoiceSelection.
        setVoiceListExpanded(mode == 0);
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    CoachVoiceBinding vb = getBinding();
                    if (vb != null) {
                        VoiceItemView maleItem = vb.maleVoiceItem;
                        if (maleItem != null) {
                            maleItem.updateItemStatusView(11);
                        }
                    }
                    CoachVoiceBinding vb2 = getBinding();
                    VoiceItemView femaleItem;
                    // Only a row that was selected is demoted, so a row still at 12 or 13 keeps
                    // its status.
                    if (vb2 != null && (femaleItem = vb2.femaleVoiceItem) != null && femaleItem.getItemStatus() == 11) {
                        CoachVoiceBinding vb3 = getBinding();
                        if (vb3 != null) {
                            VoiceItemView femaleItem2 = vb3.femaleVoiceItem;
                            if (femaleItem2 != null) {
                                femaleItem2.updateItemStatusView(10);
                            }
                        }
                    }
                    CoachVoiceBinding vb4 = getBinding();
                    VoiceItemView ttsItem;
                    if (vb4 != null && (ttsItem = vb4.ttsItem) != null && ttsItem.getItemStatus() == 11) {
                        CoachVoiceBinding vb5 = getBinding();
                        if (vb5 != null) {
                            VoiceItemView ttsItem2 = vb5.ttsItem;
                            if (ttsItem2 != null) {
                                ttsItem2.updateItemStatusView(10);
                            }
                        }
                    }
                    CoachVoiceBinding vb6 = getBinding();
                    if (vb6 != null) {
                        VoiceItemView ttsItem3 = vb6.ttsItem;
                        if (ttsItem3 != null) {
                            // With a recorded voice selected, the TTS row's divider is hidden.
                            ttsItem3.setDividerVisibility(View.GONE);
                        }
                    }
                }
            } else {
                CoachVoiceBinding vb7 = getBinding();
                if (vb7 != null) {
                    VoiceItemView femaleItem = vb7.femaleVoiceItem;
                    if (femaleItem != null) {
                        femaleItem.updateItemStatusView(11);
                    }
                }
                CoachVoiceBinding vb8 = getBinding();
                VoiceItemView maleItem;
                if (vb8 != null && (maleItem = vb8.maleVoiceItem) != null && maleItem.getItemStatus() == 11) {
                    CoachVoiceBinding vb9 = getBinding();
                    if (vb9 != null) {
                        VoiceItemView maleItem2 = vb9.maleVoiceItem;
                        if (maleItem2 != null) {
                            maleItem2.updateItemStatusView(10);
                        }
                    }
                }
                CoachVoiceBinding vb10 = getBinding();
                VoiceItemView ttsItem;
                if (vb10 != null && (ttsItem = vb10.ttsItem) != null && ttsItem.getItemStatus() == 11) {
                    CoachVoiceBinding vb11 = getBinding();
                    if (vb11 != null) {
                        VoiceItemView ttsItem2 = vb11.ttsItem;
                        if (ttsItem2 != null) {
                            ttsItem2.updateItemStatusView(10);
                        }
                    }
                }
                CoachVoiceBinding vb12 = getBinding();
                if (vb12 != null) {
                    VoiceItemView ttsItem3 = vb12.ttsItem;
                    if (ttsItem3 != null) {
                        ttsItem3.setDividerVisibility(View.GONE);
                    }
                }
            }
        } else {
            CoachVoiceBinding vb13 = getBinding();
            if (vb13 != null) {
                VoiceItemView ttsItem = vb13.ttsItem;
                if (ttsItem != null) {
                    ttsItem.updateItemStatusView(11);
                }
            }
            CoachVoiceBinding vb14 = getBinding();
            VoiceItemView femaleItem;
            if (vb14 != null && (femaleItem = vb14.femaleVoiceItem) != null && femaleItem.getItemStatus() == 11) {
                CoachVoiceBinding vb15 = getBinding();
                if (vb15 != null) {
                    VoiceItemView femaleItem2 = vb15.femaleVoiceItem;
                    if (femaleItem2 != null) {
                        femaleItem2.updateItemStatusView(10);
                    }
                }
                // The TTS divider is shown again only when switching to TTS from the female voice;
                // switching from the male voice leaves it as it was.
                CoachVoiceBinding vb16 = getBinding();
                if (vb16 != null) {
                    VoiceItemView ttsItem2 = vb16.ttsItem;
                    if (ttsItem2 != null) {
                        ttsItem2.setDividerVisibility(View.VISIBLE);
                    }
                }
            }
            CoachVoiceBinding vb17 = getBinding();
            VoiceItemView maleItem;
            if (vb17 != null && (maleItem = vb17.maleVoiceItem) != null && maleItem.getItemStatus() == 11) {
                CoachVoiceBinding vb18 = getBinding();
                if (vb18 != null) {
                    VoiceItemView maleItem2 = vb18.maleVoiceItem;
                    if (maleItem2 != null) {
                        maleItem2.updateItemStatusView(10);
                    }
                }
            }
        }
        // Saves the mode as an int preference before the flags are applied; restoreVoiceSelection
        // reads an int preference, defaulting to -1, when the screen is built.
        PreferenceHelper.saveIntValue(this, StringDecoder.decode("", ""), mode);
        applyVoiceSelection(mode);
    }

    private final String getMaleVoiceLabel() {
        // Formats the download_voice_pack string with the male word; the same text is the sample
        // clip's file name in downloadVoice and the pack name passed to ActionLookup.
        String resString = getString(R.string.download_voice_pack);
        String downloadLabel = String.format(resString, Arrays.copyOf(new Object[]{getString(R.string.str_male)}, 1));
        return downloadLabel;
    }

    private final String getFemaleVoiceLabel() {
        // Female counterpart of getMaleVoiceLabel, formatted with the female word.
        String resString = getString(R.string.download_voice_pack);
        String downloadLabel = String.format(resString, Arrays.copyOf(new Object[]{getString(R.string.str_female)}, 1));
        return downloadLabel;
    }

    private final void downloadVoice(String text, boolean showProgress, boolean isMale, MessageCallback callback) {
        // Plays the sample clip named text for one recorded voice: AudioParams gets the name, the
        // gender flag and the default-URI flag, the stored file is resolved and decoded to a
        // playable file, and that file goes to SoundChannelPlayer or FallbackSoundPlayer depending
        // on AudioConfig.isSoundPoolEnabled. callback is wrapped in DownloadResultCallback, so a
        // null callback is skipped when a message arrives.
        AudioParams params = new AudioParams(null, false, null, 0, null, false, null, null, 255, null);
        params.setFileName(text);
        params.setAudioMan(isMale);
        params.setVisitDefaultUri(true);
        DownloadResultCallback resultCallback = new DownloadResultCallback(callback);
        // resolveVoiceFile prefers the file for the saved version and may update the version held
        // in params, which the decoder then receives.
        File source = resolveVoiceFile(this, params);
        File target = AudioFileDecoder.decodeToFile(this, source, params);
        // No decoded file means nothing plays, so the callback is invoked at once with the clip
        // name; the preview row then goes back from 2 to 1 instead of staying in the playing
        // state.
        if (target == null) {
            resultCallback.onMessage(text);
            return;
        }
        // Both players receive the same SoundConfig; only the playback path differs.
        if (AudioConfig.isSoundPoolEnabled()) {
            SoundChannelPlayer.play(new SoundConfig(0, target, 0, text, showProgress, 0L, resultCallback, 5, null));
        } else {
            FallbackSoundPlayer.play(new SoundConfig(0, target, 0, text, showProgress, 0L, resultCallback, 5, null));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any running preview and resets its row.
        stopPlayback();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the two availability flags across recreation; onCreate reads them back.
        super.onSaveInstanceState(outState);
        outState.putBoolean(StringDecoder.decode("", ""), this.hasMaleVoice);
        outState.putBoolean(StringDecoder.decode("", ""), this.hasFemaleVoice);
    }

    private final void stopPlayback() {
        // Stops the first row found at play status 2, checking TTS, then female, then male, and
        // resets it to 1; TTS goes through NotificationSettings.release and the recorded voices
        // through AdDisplayHelper.release. At most one row is handled per call, which relies on
        // onPlay stopping other previews before starting one; with no row at 2 nothing happens.
        VoiceItemView item;
        CoachVoiceBinding vb = getBinding();
        VoiceItemView ttsItem;
        boolean ttsPlaying = vb != null && (ttsItem = vb.ttsItem) != null && ttsItem.getPlayStatus() == 2;
        if (ttsPlaying) {
            NotificationSettings.getInstance().release(this);
            CoachVoiceBinding vb2 = getBinding();
            if (vb2 == null) {
                return;
            }
            item = vb2.ttsItem;
            if (item == null) {
                return;
            }
        } else {
            CoachVoiceBinding vb3 = getBinding();
            VoiceItemView femaleItem;
            boolean femalePlaying = vb3 != null && (femaleItem = vb3.femaleVoiceItem) != null && femaleItem.getPlayStatus() == 2;
            if (femalePlaying) {
                AdDisplayHelper.INSTANCE.release(this);
                CoachVoiceBinding vb4 = getBinding();
                if (vb4 == null) {
                    return;
                }
                item = vb4.femaleVoiceItem;
                if (item == null) {
                    return;
                }
            } else {
                boolean malePlaying = false;
                CoachVoiceBinding vb5 = getBinding();
                if (vb5 != null) {
                    VoiceItemView maleItem = vb5.maleVoiceItem;
                    if (maleItem != null && maleItem.getPlayStatus() == 2) {
                        malePlaying = true;
                    }
                }
                if (!malePlaying) {
                    return;
                }
                AdDisplayHelper.INSTANCE.release(this);
                CoachVoiceBinding vb6 = getBinding();
                if (vb6 == null) {
                    return;
                }
                item = vb6.maleVoiceItem;
                if (item == null) {
                    return;
                }
            }
        }
        item.updatePlayStatusView(1);
    }

    private final void showVoiceDialog(int requestCode, Context context) {
        // Shows the confirm_change_voice prompt through VoiceSettings; confirming only resets the
        // voice flags through applyVoiceSelection(0), so row statuses and the saved mode stay as
        // they are.
        VoiceOptionsActivity activity = this;
        VoiceSettings.getInstance(this).showConfirmDialog(getString(R.string.confirm_change_voice), () -> onVoiceDialogConfirmed(activity));
    }

    private static void onVoiceDialogConfirmed(VoiceOptionsActivity activity) {
        activity.applyVoiceSelection(0);
    }

    @Override
    public CoachVoiceBinding createBinding() {
        CoachVoiceBinding inflate = CoachVoiceBinding.inflate(getLayoutInflater());
        return inflate;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coach_voice;
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public void initLogic() {
    }

    @Override
    public void initState() {
    }

    @Override
    public void initViews() {
        // Wires every row to throttled click handlers, then runs refreshVoiceItems,
        // restoreVoiceSelection and updateVoiceWarningVisibility in that order: restoring reads
        // the item statuses that refreshing binds, and the warning reads the availability flags
        // that refreshing sets. With no binding the listeners are skipped, but the three steps
        // still run with their own null checks.
        WindowStatusBarUtil.setTransparentStatusBar(this, true);
        CoachVoiceBinding vb = getBinding();
        if (vb != null) {
            vb.backButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    VoiceOptionsActivity.this.onBackPressed();
                }
            });
            vb.voiceSettingItem.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // Registers with VoiceSettings and arms a one-shot callback that, when
                    // invoked, asks to confirm the voice change and refreshes this row's
                    // description.
                    VoiceOptionsActivity.this.registerVoiceListeners();
                }
            });
            vb.settingsOptionItem.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // Each settings row logs an analytics event before opening its VoiceSettings
                    // screen.
                    EventLogger.logEvent(VoiceOptionsActivity.this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    VoiceSettings.openTtsSettings(VoiceOptionsActivity.this);
                }
            });
            vb.languageItem.setOnClickListener(new ThrottledClickListener() {
                // Arms a one-shot VoiceSettings callback that prompts for the voice change and
                // then clears itself, and shows the picked language's name right away without
                // waiting for that callback.
                private void onLanguagePicked(VoiceOptionsActivity activity, CoachVoiceBinding binding, DialogInterface dialog, int which) {
                    VoiceSettings.getInstance(activity).callback = () -> onEngineReady(activity);
                    binding.languageItem.setDesText(activity.getLanguageDisplayName(activity));
                }

                private void onEngineReady(VoiceOptionsActivity activity) {
                    activity.showVoiceDialog(0, activity);
                    // Cleared after use so a later VoiceSettings event does not prompt again.
                    VoiceSettings.getInstance(activity).callback = null;
                }

                @Override
                public void onThrottledClick(View v) {
                    EventLogger.logEvent(VoiceOptionsActivity.this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    // The picker and its settings instance get the application context, while the
                    // click callback captures this activity and its binding.
                    VoiceSettings settings = VoiceSettings.getInstance(VoiceOptionsActivity.this.getApplicationContext());
                    Context applicationContext = VoiceOptionsActivity.this.getApplicationContext();
                    VoiceOptionsActivity activity = VoiceOptionsActivity.this;
                    settings.showLanguagePicker(applicationContext, (dialog, which) -> onLanguagePicked(activity, vb, dialog, which));
                }
            });
            vb.speedOptionItem.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    EventLogger.logEvent(VoiceOptionsActivity.this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    VoiceSettings.openSpeechSettings(VoiceOptionsActivity.this);
                }
            });
            vb.extraOptionItem.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    EventLogger.logEvent(VoiceOptionsActivity.this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    VoiceSettings.openPlaybackSettings(VoiceOptionsActivity.this);
                }
            });
            // From here on, row taps reach onSelect, onPlay and onDownload.
            vb.ttsItem.setListener(this);
            vb.femaleVoiceItem.setListener(this);
            vb.maleVoiceItem.setListener(this);
        }
        refreshVoiceItems();
        restoreVoiceSelection();
        updateVoiceWarningVisibility();
        // The activity is attached to the VoiceSettings instance after the rows are bound and the
        // mode restored.
        VoiceSettings.getInstance(this).attach(this);
    }

    private final void restoreVoiceSelection() {
        // Chooses the starting mode: a saved int wins; with none saved (-1), mode 0 is used when
        // the premium flag is off, otherwise the voice named by the male flag, but only if its row
        // was bound ready (status 10). For example, premium on, male flag on and the male row at
        // 12 leaves -1, so setVoiceMode selects no row, saves -1 and the settings rows stay
        // collapsed.
        int selected = PreferenceHelper.readInt(this, StringDecoder.decode("", ""), -1);
        if (selected == -1) {
            if (!AdDisplayHelper.isPremium()) {
                selected = 0;
            } else if (AdManager.INSTANCE.isMaleVoice()) {
                CoachVoiceBinding vb = getBinding();
                VoiceItemView maleItem;
                if (vb != null && (maleItem = vb.maleVoiceItem) != null && maleItem.getItemStatus() == 10) {
                    selected = 2;
                }
            } else {
                CoachVoiceBinding vb2 = getBinding();
                VoiceItemView femaleItem;
                if (vb2 != null && (femaleItem = vb2.femaleVoiceItem) != null && femaleItem.getItemStatus() == 10) {
                    selected = 1;
                }
            }
        }
        // A recorded voice whose base data check fails is never restored; a selected 2 with the
        // male check failing falls back to 0, the TTS mode.
        if ((selected == 2 && !AudioPrefs.isBaseZipOk(this, ConfigFactory.INSTANCE.createConfig(true))) || (selected == 1 && !AudioPrefs.isBaseZipOk(this, ConfigFactory.INSTANCE.createConfig(false)))) {
            selected = 0;
        }
        LogWriter.write(StringDecoder.decode("", "") + selected);
        setVoiceMode(selected);
        setVoiceListExpanded(selected == 0);
    }

    private final String getLanguageDisplayName(Context context) {
        // Turns the TTS language code from VoiceSettings into a readable name in the app's locale.
        // An empty code shows the english string; otherwise the code is split by the regex, one
        // part gives the language name, and two or more parts give language, separator and country
        // from the first two parts. For example, with an English app locale the parts en and US
        // give English, the separator, then United States.
        String label = VoiceSettings.getLanguageCode(context);
        if ("".equals(label)) {
            label = context.getString(R.string.english);
        } else {
            String[] lang = (String[]) ((Collection<?>) new Regex(StringDecoder.decode("", "")).split(label, 0)).toArray(new String[0]);
            Locale systemLocale = AppContext.INSTANCE.getLocale();
            if (lang.length == 1) {
                label = new Locale(lang[0]).getDisplayLanguage(systemLocale);
            } else if (lang.length > 1) {
                Locale locale = new Locale(lang[0], lang[1]);
                label = locale.getDisplayLanguage(systemLocale) + StringDecoder.decode("", "") + locale.getDisplayCountry(systemLocale);
            }
        }
        return label;
    }

    private final void registerVoiceListeners() {
        // Registers this activity with VoiceSettings and then installs onVoiceSettingChanged as
        // its callback.
        VoiceSettings.getInstance(this).register(this);
        VoiceSettings.getInstance(this).callback = () -> onVoiceSettingChanged(this);
    }

    public static void onVoiceSettingChanged(VoiceOptionsActivity activity) {
        // One-shot handler: prompts to confirm the voice change, clears the callback so it runs
        // once, and refreshes the voice row's description from VoiceSettings.
        activity.showVoiceDialog(0, activity);
        VoiceSettings.getInstance(activity).callback = null;
        CoachVoiceBinding vb = activity.getBinding();
        if (vb != null) {
            SettingItemView voiceSettingItem = vb.voiceSettingItem;
            if (voiceSettingItem != null) {
                String voiceDescription = VoiceSettings.getVoiceDescription(activity);
                voiceSettingItem.setDesText(voiceDescription);
            }
        }
    }

    private final void refreshVoiceItems() {
        // Binds the three rows and decides which recorded voices are offered. The TTS row is
        // always bound with item status 10; each recorded voice offered by ActionLookup is bound
        // with status 10 and a fourth argument of 1 when ready, or 12 and 0 otherwise. The rest
        // arranges visibility, dividers and backgrounds for the four combinations of offered
        // voices.
        CoachVoiceBinding vb = getBinding();
        VoiceItemView ttsItem = vb == null ? null : vb.ttsItem;
        if (ttsItem != null) {
            ttsItem.bind(R.string.english, R.drawable.icon_tts, 0, 1, 10);
        }
        CoachVoiceBinding vb2 = getBinding();
        SettingItemView voiceSettingItem = vb2 == null ? null : vb2.voiceSettingItem;
        if (voiceSettingItem != null) {
            String voiceDescription = VoiceSettings.getVoiceDescription(this);
            voiceSettingItem.setDesText(voiceDescription);
        }
        CoachVoiceBinding vb3 = getBinding();
        SettingItemView languageItem = vb3 == null ? null : vb3.languageItem;
        if (languageItem != null) {
            languageItem.setDesText(getLanguageDisplayName(this));
        }
        // The flag set here is reused by the warning check and by saved instance state.
        this.hasFemaleVoice = ActionLookup.isRecordedVoiceAvailable(this, false);
        if (this.hasFemaleVoice) {
            // Readiness needs both checks; a pack that is present while its base data check fails
            // still binds status 12.
            boolean girlReady = AudioPrefs.isBaseZipOk(this, ConfigFactory.INSTANCE.createConfig(false)) && ActionLookup.isVoicePackReady(this, getFemaleVoiceLabel(), false);
            int girlStatus = girlReady ? 10 : 12;
            CoachVoiceBinding vb4 = getBinding();
            VoiceItemView femaleItem = vb4 == null ? null : vb4.femaleVoiceItem;
            if (femaleItem != null) {
                femaleItem.bind(R.string.str_female, R.drawable.person_kelly, 1, girlReady ? 1 : 0, girlStatus);
            }
        }
        this.hasMaleVoice = ActionLookup.isRecordedVoiceAvailable(this, true);
        if (this.hasMaleVoice) {
            boolean boyReady = AudioPrefs.isBaseZipOk(this, ConfigFactory.INSTANCE.createConfig(true)) && ActionLookup.isVoicePackReady(this, getMaleVoiceLabel(), true);
            int boyStatus = boyReady ? 10 : 12;
            CoachVoiceBinding vb5 = getBinding();
            VoiceItemView maleItem = vb5 == null ? null : vb5.maleVoiceItem;
            if (maleItem != null) {
                maleItem.bind(R.string.str_male, R.drawable.person_thomas, 2, boyReady ? 1 : 0, boyStatus);
            }
        }
        if (this.hasFemaleVoice) {
            // Both voices offered: female shows its divider and male hides its own.
            if (this.hasMaleVoice) {
                CoachVoiceBinding vb6 = getBinding();
                VoiceItemView femaleItem = vb6 == null ? null : vb6.femaleVoiceItem;
                if (femaleItem != null) {
                    femaleItem.setDividerVisibility(View.VISIBLE);
                }
                CoachVoiceBinding vb7 = getBinding();
                VoiceItemView maleItem = vb7 != null ? vb7.maleVoiceItem : null;
                if (maleItem != null) {
                    maleItem.setDividerVisibility(View.GONE);
                    return;
                }
                return;
            }
            // Only female offered: the male row is hidden and the female row gets the full
            // background without a divider.
            CoachVoiceBinding vb8 = getBinding();
            VoiceItemView femaleItem = vb8 == null ? null : vb8.femaleVoiceItem;
            if (femaleItem != null) {
                femaleItem.setDividerVisibility(View.GONE);
            }
            CoachVoiceBinding vb9 = getBinding();
            VoiceItemView maleItem = vb9 == null ? null : vb9.maleVoiceItem;
            if (maleItem != null) {
                maleItem.setVisibility(View.GONE);
            }
            CoachVoiceBinding vb10 = getBinding();
            VoiceItemView femaleItem2 = vb10 == null ? null : vb10.femaleVoiceItem;
            if (femaleItem2 == null) {
                return;
            }
            femaleItem2.setBackgroundResource(R.drawable.bg_r16_white);
            return;
        }
        // Neither voice offered: the male row and the warning are hidden; only male offered styles
        // the male row instead, and both cases end by hiding the female row.
        if (!this.hasMaleVoice) {
            CoachVoiceBinding vb11 = getBinding();
            VoiceItemView maleItem = vb11 != null ? vb11.maleVoiceItem : null;
            if (maleItem != null) {
                maleItem.setVisibility(View.GONE);
            }
            CoachVoiceBinding vb12 = getBinding();
            View warningView = vb12 == null ? null : vb12.warningView;
            if (warningView != null) {
                warningView.setVisibility(View.GONE);
            }
        } else {
            CoachVoiceBinding vb13 = getBinding();
            VoiceItemView maleItem = vb13 == null ? null : vb13.maleVoiceItem;
            if (maleItem != null) {
                maleItem.setBackgroundResource(R.drawable.bg_r16_white);
            }
            CoachVoiceBinding vb14 = getBinding();
            VoiceItemView maleItem2 = vb14 == null ? null : vb14.maleVoiceItem;
            if (maleItem2 != null) {
                maleItem2.setDividerVisibility(View.GONE);
            }
        }
        CoachVoiceBinding vb15 = getBinding();
        View femaleItem = vb15 != null ? vb15.femaleVoiceItem : null;
        if (femaleItem == null) {
            return;
        }
        femaleItem.setVisibility(View.GONE);
    }

    private final void updateVoiceWarningVisibility() {
        // Shows the warning when any offered recorded voice fails its base data check, and hides
        // it otherwise.
        View warningView;
        ConfigFactory configFactory = ConfigFactory.INSTANCE;
        boolean ready = AudioPrefs.isBaseZipOk(this, configFactory.createConfig(true));
        boolean ready2 = AudioPrefs.isBaseZipOk(this, configFactory.createConfig(false));
        // hasAnyReady is true only when every offered voice passes its check, and true when no
        // voice is offered. For example, male offered, female not, and the male check false give
        // false, so the warning becomes visible.
        boolean hasAnyReady = this.hasMaleVoice ? this.hasFemaleVoice ? ready && ready2 : ready : this.hasFemaleVoice ? ready2 : true;
        if (hasAnyReady) {
            CoachVoiceBinding vb = getBinding();
            warningView = vb != null ? vb.warningView : null;
            if (warningView == null) {
                return;
            }
            warningView.setVisibility(View.GONE);
            return;
        }
        CoachVoiceBinding vb2 = getBinding();
        warningView = vb2 != null ? vb2.warningView : null;
        if (warningView == null) {
            return;
        }
        warningView.setVisibility(View.VISIBLE);
    }

    private static void onFemaleVoiceReady(VoiceOptionsActivity activity, String fileName) {
        // Completion callback for a female preview; the view update is posted to mainHandler so it
        // runs on the UI thread.
        activity.mainHandler.post(() -> updateFemalePlayStatus(activity));
    }

    private static void updateFemalePlayStatus(VoiceOptionsActivity activity) {
        // Resets the female row to play status 1 when the binding still exists.
        CoachVoiceBinding vb = activity.getBinding();
        if (vb != null) {
            VoiceItemView femaleItem = vb.femaleVoiceItem;
            if (femaleItem != null) {
                femaleItem.updatePlayStatusView(1);
            }
        }
    }

    private static void onMaleVoiceReady(VoiceOptionsActivity activity, String fileName) {
        // Male counterpart of onFemaleVoiceReady, posting the reset of the male row.
        activity.mainHandler.post(() -> updateMalePlayStatus(activity));
    }

    private static void updateMalePlayStatus(VoiceOptionsActivity activity) {
        CoachVoiceBinding vb = activity.getBinding();
        if (vb != null) {
            VoiceItemView maleItem = vb.maleVoiceItem;
            if (maleItem != null) {
                maleItem.updatePlayStatusView(1);
            }
        }
    }

    @Override
    public void onDownload(int type) {
        // Starts fetching a recorded voice: type 2 means the male row and any other type the
        // female row. The row goes to item status 13, the pack is fetched if ActionLookup does not
        // report it ready, a result callback is registered for this gender, and then
        // DownloadManager downloads the URL AudioConfig builds from the gender's config, with
        // progress shown on the row.
        CoachVoiceBinding vb = getBinding();
        VoiceItemView item = vb != null ? vb.femaleVoiceItem : null;
        boolean isMale;
        if (type == 2) {
            CoachVoiceBinding vb2 = getBinding();
            item = vb2 != null ? vb2.maleVoiceItem : null;
            isMale = true;
        } else {
            isMale = false;
        }
        // Copied into a local that is not reassigned so the callbacks and the progress listener
        // can capture it.
        VoiceItemView voiceItem = item;
        if (voiceItem != null) {
            voiceItem.updateItemStatusView(13);
        }
        // The pack is fetched only when not ready; the callback registration and the download
        // below run either way.
        if (!ActionLookup.isVoicePackReady(this, isMale ? getMaleVoiceLabel() : getFemaleVoiceLabel(), isMale)) {
            ActionLookup.fetchVoicePack(this, isMale ? getMaleVoiceLabel() : getFemaleVoiceLabel(), isMale);
        }
        ActionLookup.registerCallback(this, new ResultCallback() {
            // Posted to the main thread by onFail: shows the download-failed toast and returns the
            // row to status 12, the not-ready status refreshVoiceItems also uses.
            private void showDownloadFailed(VoiceOptionsActivity activity, VoiceItemView downloadItem) {
                ToastUtils.ToastUtilsCompanion toast = ToastUtils.companion;
                String string = activity.getResources()
                        .getString(com.google.ads.mediation.mytarget.R.string.exo_download_failed);
                toast.showToast(activity, string, Toast.LENGTH_SHORT);
                if (downloadItem != null) {
                    downloadItem.updateItemStatusView(12);
                }
            }

            // Success still depends on the base data check for the type. When it passes,
            // setVoiceMode selects the voice, the row's play status becomes 1, a toast is shown
            // and the warning is recalculated; when it fails, the same toast and status 12 as
            // onFail follow.
            private void onDownloadFinished(int voiceType, VoiceOptionsActivity activity, VoiceItemView downloadItem) {
                ConfigFactory configFactory = ConfigFactory.INSTANCE;
                boolean baseOk = AudioPrefs.isBaseZipOk(activity, voiceType == 1 ? configFactory.createConfig(false) : configFactory.createConfig(true));
                LogWriter.write(StringDecoder.decode("", "") + baseOk);
                if (baseOk) {
                    LogWriter.write(StringDecoder.decode("", "") + voiceType);
                    activity.setVoiceMode(voiceType);
                    if (downloadItem != null) {
                        downloadItem.updatePlayStatusView(1);
                    }
                    ToastUtils.ToastUtilsCompanion toast = ToastUtils.companion;
                    String string = activity.getResources().getString(2131821106);
                    toast.showToast(activity, string, Toast.LENGTH_SHORT);
                    activity.updateVoiceWarningVisibility();
                } else {
                    LogWriter.write(StringDecoder.decode("", ""));
                    ToastUtils.ToastUtilsCompanion toast = ToastUtils.companion;
                    String string = activity.getResources()
                            .getString(com.google.ads.mediation.mytarget.R.string.exo_download_failed);
                    toast.showToast(activity, string, Toast.LENGTH_SHORT);
                    if (downloadItem != null) {
                        downloadItem.updateItemStatusView(12);
                    }
                }
            }

            @Override
            public void onProgress(String url, int progress) {
            }

            @Override
            public void onFail(String url, String message) {
                LogWriter.write(StringDecoder.decode("", ""));
                Handler handler = VoiceOptionsActivity.this.mainHandler;
                VoiceOptionsActivity activity = VoiceOptionsActivity.this;
                // voiceItem may be null; the failure handler checks before updating it.
                handler.post(() -> showDownloadFailed(activity, voiceItem));
            }

            @Override
            public void onSuccess(String url) {
                LogWriter.write(StringDecoder.decode("", ""));
                Handler handler = VoiceOptionsActivity.this.mainHandler;
                // The original type, not isMale, is passed on, so the check and setVoiceMode use
                // the row type.
                int voiceType = type;
                VoiceOptionsActivity activity = VoiceOptionsActivity.this;
                handler.post(() -> onDownloadFinished(voiceType, activity, voiceItem));
            }
        }, isMale);
        // DownloadProgressListener forwards progress to the row only for this exact URL.
        String voiceUrl = AudioConfig.buildUrl(AppContextProvider.getContext(), ConfigFactory.INSTANCE.createConfigWithContext(AppContextProvider.getContext(), isMale));
        DownloadManager.INSTANCE.startDownload(voiceUrl, new DownloadProgressListener(voiceUrl, voiceItem));
    }

    private final File resolveVoiceFile(Context context, AudioParams params) {
        // Returns the versioned audio file when the saved version is above 0 and its file is
        // non-empty, otherwise the file for version -1. params keeps a positive saved version even
        // when the default file is returned. For example, saved version 3 with an empty file
        // yields the -1 path while params holds 3.
        params.setBaseDataVersion(-1);
        AppInstallChecker locator = AppInstallChecker.INSTANCE;
        File dst = locator.getAudioFile(context, params, false);
        int version = AudioPrefs.getSavedVersion(context, params);
        if (version > 0) {
            params.setBaseDataVersion(version);
            File candidate = locator.getAudioFile(context, params, false);
            if (candidate.exists() && candidate.length() > 0L) {
                return candidate;
            }
        }
        return dst;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VoiceSettings gets the result first; any exception it throws is printed and swallowed so
        // the base class still receives the result.
        try {
            VoiceSettings.getInstance(this).handleActivityResult(this, requestCode, resultCode, data);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are read before super.onCreate so they hold their saved values while the base
        // class starts; refreshVoiceItems recomputes them when it runs.
        if (savedInstanceState != null) {
            this.hasFemaleVoice = savedInstanceState.getBoolean(StringDecoder.decode("", ""));
            this.hasMaleVoice = savedInstanceState.getBoolean(StringDecoder.decode("", ""));
        }
        super.onCreate(savedInstanceState);
    }
}
