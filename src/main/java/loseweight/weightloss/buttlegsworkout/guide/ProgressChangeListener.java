/*
 * Seekbar listener shared by the body shape and fitness level screens. The constructor used
 * decides which screen it serves, since it sets exactly one binding and activity pair and leaves
 * the other null. While the top bar moves, its progress is copied to the bottom bar and a brief
 * vibration helper is called. On release, the position is mapped to one discrete choice on the
 * owning activity.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import android.widget.SeekBar;

import app.calendar2.LogUtils;
import app.calendar2.VibrationHelper;

import guide.binding.GuideBodyShapeBinding;
import guide.binding.GuideWorkoutsLevelBinding;

import strings.StringDecoder;

public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Set only by the body shape constructor; null for the level screen.
     */
    final GuideBodyShapeBinding binding;
    final GuideBodyShopActivity activity;
    // The fitness-level seekbar (3 steps) uses the same listener.
    final GuideWorkoutsLevelBinding levelBinding;
    final GuideWorkoutsLevelActivity levelActivity;

    ProgressChangeListener(GuideBodyShapeBinding binding, GuideBodyShopActivity activity) {
        this.binding = binding;
        this.activity = activity;
        this.levelBinding = null;
        this.levelActivity = null;
    }

    ProgressChangeListener(GuideWorkoutsLevelBinding binding, GuideWorkoutsLevelActivity activity) {
        this.binding = null;
        this.activity = null;
        this.levelBinding = binding;
        this.levelActivity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Checks the level screen first; otherwise the body shape binding must be non-null. It
        // runs for setProgress calls as well as drags, so the activities' snap calls are mirrored
        // to the bottom bar too.
        if (levelBinding != null) {
            levelBinding.seekbarBottom.setProgress(progress);
            VibrationHelper.vibrateBriefly(levelActivity);
            return;
        }
        binding.seekbarBottom.setProgress(progress);
        VibrationHelper.vibrateBriefly(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A null seekbar counts as position 0.
        int progress = seekBar != null ? seekBar.getProgress() : 0;
        if (levelActivity != null) {
            // Level bands: below 25 beginner, 25..74 intermediate, 75..100 advanced.
            if (progress < 25) {
                levelActivity.setBeginnerLevel(false);
            } else if (progress < 75) {
                levelActivity.setIntermediateLevel(false);
            } else if (progress <= 100) {
                levelActivity.setAdvancedLevel(false);
            }
            return;
        }
        LogUtils log = LogUtils.INSTANCE;
        String tag = StringDecoder.decodeHex("", "");
        String message = StringDecoder.decodeHex("", "") + progress;
        log.logError(tag, message);

        // Snap to the body shape nearest to the released position
        if (progress < 16) {
            // Bands: 0..15 shape 0, 16..48 shape 1, 49..82 shape 2, 83..100 shape 3. Example: a
            // release at 40 selects shape 1, which moves the top bar to 33, since 40 is outside
            // 31..35.
            activity.selectBodyShape0(false);
            return;
        }
        if (progress < 49) {
            activity.selectBodyShape1(false);
            return;
        }
        if (progress < 83) {
            activity.selectBodyShape2(false);
            return;
        }
        if (progress <= 100) {
            activity.selectBodyShape3(false);
        }
    }

}
