/*
 * Builds a settings dialog with three switches, for sound, vibration and one further preference.
 * The constructor loads their states, and each change is written straight back to storage.
 * NotificationSettings holds the sound and mute flags, while PreferenceHelper holds the third
 * switch under a decoded key with a default of true. Checked changes save values, while taps only
 * log an analytics event. The sound switch controls how the other two look and whether they can be
 * tapped, through updateSwitchTint.
 */
package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;

import settings.NotificationSettings;

import app.actionflow.ActionDataManager;
import app.actionflow.ColorRes;
import app.actionflow.LayoutRes;
import app.actionflow.StringRes;
import app.actionflow.ViewIds;

import strings.StringDecoder;

import analytics.EventLogger;

public class DialogSound implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context context;
    /**
     * Assigned at the end of the constructor, so it is already set when the OK handler reads it.
     */
    private AlertDialog dialog;
    private SwitchCompat soundSwitch;
    private SwitchCompat vibrateSwitch;
    private SwitchCompat extraSwitch;

    public DialogSound(Context context) {
        this.context = context;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialogSound, null);

        soundSwitch = (SwitchCompat) view.findViewById(ViewIds.switchSound);
        vibrateSwitch = (SwitchCompat) view.findViewById(ViewIds.switchVibrate);
        extraSwitch = (SwitchCompat) view.findViewById(ViewIds.switchExtra);;

        // When ActionDataManager has no saved data, the row is set to GONE, so it takes no space
        // in the dialog.
        LinearLayout workoutLayout = view.findViewById(ViewIds.layoutWorkout);
        ActionDataManager dataManager = ActionDataManager.getInstance(context);
        if (!dataManager.hasSavedData()){
            workoutLayout.setVisibility(View.GONE);
        }

        boolean soundEnable =NotificationSettings.isSoundEnabled(context);
        // Vibration is shown as on when notifications are not muted, which is the inverse of the
        // stored flag.
        boolean vibrateEnable =!NotificationSettings.getInstance().isMuted(context.getApplicationContext());
        boolean hasChange =PreferenceHelper.getBoolean2(context, StringDecoder.decode("",""),true);
        // States are set before the listeners are attached, so loading them does not fire
        // onCheckedChanged and write the same values back.
        soundSwitch.setChecked(soundEnable);
        vibrateSwitch.setChecked(vibrateEnable);
        extraSwitch.setChecked(hasChange);

        soundSwitch.setOnClickListener(this);
        vibrateSwitch.setOnClickListener(this);
        extraSwitch.setOnClickListener(this);

        soundSwitch.setOnCheckedChangeListener(this);
        vibrateSwitch.setOnCheckedChangeListener(this);
        extraSwitch.setOnCheckedChangeListener(this);

        // The sound switch always uses the normal tint; only the other two switches change with
        // the sound state.
        ColorStateList thumbList = context.getResources().getColorStateList(ColorRes.switchThumb);
        ColorStateList trackList = context.getResources().getColorStateList(ColorRes.switchTrack);
        soundSwitch.setThumbTintList(thumbList);
        soundSwitch.setTrackTintList(trackList);


        updateSwitchTint(vibrateSwitch, soundEnable);
        updateSwitchTint(extraSwitch, soundEnable);

        builder.setView(view);

        // OK only dismisses the dialog, because each setting was already saved when its switch
        // changed.
        builder.setPositiveButton(StringRes.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog = builder.create();
    }

    /**
     * When sound is on, the switch becomes unclickable, and a checked switch gets the disabled
     * tint while an unchecked one keeps its current tint. When sound is off, the switch gets the
     * normal tint and is clickable again. For example, with sound on and vibration checked, the
     * vibration switch shows the disabled colours and ignores taps.
     */
    private void updateSwitchTint(SwitchCompat switchCompat, boolean soundEnable) {
        if (switchCompat == null) {
            return;
        }

        boolean clickable = soundEnable ? false : true;
        if (soundEnable) {
            if (switchCompat.isChecked()) {
                ColorStateList thumbList = context.getResources().getColorStateList(ColorRes.switchThumbDisabled);
                ColorStateList trackList = context.getResources().getColorStateList(ColorRes.switchTrackDisabled);
                switchCompat.setThumbTintList(thumbList);
                switchCompat.setTrackTintList(trackList);
            }
        } else {
            ColorStateList thumbList = context.getResources().getColorStateList(ColorRes.switchThumb);
            ColorStateList trackList = context.getResources().getColorStateList(ColorRes.switchTrack);
            switchCompat.setThumbTintList(thumbList);
            switchCompat.setTrackTintList(trackList);
        }

        switchCompat.setClickable(clickable);
    }

    /**
     * Fires for user taps and for programmatic setChecked alike, so this is the one place that
     * saves state. A sound change also retints the other two switches, and the vibrate switch
     * stores the inverse of its state as the muted flag.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == ViewIds.switchSound) {
            if (context != null) {
                NotificationSettings.setSoundEnabled(context, isChecked);
                updateSwitchTint(vibrateSwitch, isChecked);
                updateSwitchTint(extraSwitch, isChecked);
            }
        } else if (buttonView.getId() == ViewIds.switchVibrate) {
            if (context != null && context.getApplicationContext() != null) {
                NotificationSettings.getInstance().setMuted(context.getApplicationContext(), !isChecked);
            }
        }else if (buttonView.getId() == ViewIds.switchExtra){
            if (context != null){
                PreferenceHelper.saveBoolean(context,StringDecoder.decode("",""),isChecked);
            }
        }
    }

    /**
     * Only logs which switch was tapped; saving happens in onCheckedChanged. The cast relies on
     * this listener being attached only to the three switches.
     */
    @Override
    public void onClick(View v) {
        SwitchCompat switchCompat = (SwitchCompat) v;
        boolean select = switchCompat.isChecked();
        if (v.getId() == ViewIds.switchSound) {
            EventLogger.logEvent(context, StringDecoder.decode("",""), "");
        } else if (v.getId() == ViewIds.switchExtra) {
            EventLogger.logEvent(context, StringDecoder.decode("",""), "");
        } else if (v.getId() == ViewIds.switchVibrate){
            EventLogger.logEvent(context, StringDecoder.decode("",""), "");
        }
    }
}
