package app.listeners;

import app.voice.VoiceSettingsHelper;

import loseweight.weightloss.buttlegsworkout.activity.VoiceOptionsActivity;

public final class VoiceOptionsCallback implements VoiceSettingsHelper.OnChangedListener {
    public final VoiceOptionsActivity activity;

    @Override
    public final void onChanged() {
        VoiceOptionsActivity.onVoiceSettingsChanged(this.activity);
    }

    public VoiceOptionsCallback(VoiceOptionsActivity activity) {
        this.activity = activity;
    }
}
