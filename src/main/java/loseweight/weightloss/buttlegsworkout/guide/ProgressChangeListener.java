package loseweight.weightloss.buttlegsworkout.guide;

import android.widget.SeekBar;

import app.calendar2.LogUtils;
import app.calendar2.VibrationHelper;

import guide.binding.GuideBodyShapeBinding;

import strings.StringDecoder;

public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    final GuideBodyShapeBinding binding;
    final GuideBodyShopActivity activity;

    ProgressChangeListener(GuideBodyShapeBinding binding, GuideBodyShopActivity activity) {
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
        LogUtils log = LogUtils.INSTANCE;
        String tag = StringDecoder.decodeHex("", "");
        String message = StringDecoder.decodeHex("", "") + progress;
        log.logError(tag, message);

        // Snap to the body shape nearest to the released position
        if (progress < 16) {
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
