package loseweight.weightloss.buttlegsworkout.guide;

import android.widget.SeekBar;

import app.calendar2.VibrationHelper;

import guide.binding.GuideWorkoutsLevelBinding;

public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    final GuideWorkoutsLevelBinding binding;
    final GuideWorkoutsLevelActivity activity;

    ProgressChangeListener(GuideWorkoutsLevelBinding binding,GuideWorkoutsLevelActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        binding.seekbarBottom.setProgress(progress);
        VibrationHelper.vibrateBriefly(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar != null ? seekBar.getProgress() : 0;
        if (progress < 25) {
            activity.setBeginnerLevel(false);
        } else if (progress < 75) {
            activity.setIntermediateLevel(false);
        } else if (progress <= 100) {
            activity.setAdvancedLevel(false);
        }
    }
}
