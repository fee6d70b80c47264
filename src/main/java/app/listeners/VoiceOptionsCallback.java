/*
 * Relays each voice settings change notification to the static
 * VoiceOptionsActivity.onVoiceSettingChanged for the activity given at construction.
 */
package app.listeners;

import speech.VoiceSettings;

import loseweight.weightloss.buttlegsworkout.activity.VoiceOptionsActivity;

public final class VoiceOptionsCallback implements VoiceSettings.OnChangedListener {
    public final VoiceOptionsActivity activity;

    @Override
    public final void onChanged() {
        VoiceOptionsActivity.onVoiceSettingChanged(this.activity);
    }

    public VoiceOptionsCallback(VoiceOptionsActivity activity) {
        this.activity = activity;
    }
}
