/*
 * Lets the user choose a workout level of 1, 2 or 3, shown as seekbar positions 0, 50 and 100.
 * initLogic loads the stored level and draws it. Each set…Level method syncs both seekbars, and
 * when the level changes or on the first draw it swaps the title, description, image and the two
 * point markers. Next saves selectedLevel while skip does not; both then open the
 * prefer-to-workout screen, and onSaveInstanceState saves the level too.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import app.base.BaseViewModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.calendar2.SettingsPrefs;
import app.guide.ActivityStack;
import app.guide.ToolbarActivity;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import guide.binding.GuideWorkoutsLevelBinding;

import strings.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GuideWorkoutsLevelActivity extends ToolbarActivity<BaseViewModel, GuideWorkoutsLevelBinding> {
	public static final Launcher launcher = new Launcher(null);
	/**
	 * Current level, 1 to 3. A stored value outside that range leaves it unchanged, and no level
	 * is drawn.
	 */
	private int selectedLevel;
	/**
	 * Seekbar position of the current level: 0, 50 or 100.
	 */
	private int progressValue;

	private static final void onSkipClick(GuideWorkoutsLevelActivity this$0, View view) {
		Intrinsics.checkNotNullParameter(this$0, StringDecoder.decode("", ""));
		this$0.reportPage(true);
	}

	private static final void onNextClick(GuideWorkoutsLevelActivity this$0, View view) {
		Intrinsics.checkNotNullParameter(this$0, StringDecoder.decode("", ""));
		this$0.reportPage(false);
	}

	/**
	 * Both bars snap to 0 before the early return, so a repeated call keeps them aligned even when
	 * the level is unchanged. init forces the full redraw on first show.
	 */
	final void setBeginnerLevel(boolean init) {
		GuideWorkoutsLevelBinding binding = getBinding();
		if (binding != null) {
			if (binding.seekbarBottom.getProgress() != 0) {
				binding.seekbarBottom.setProgress(0);
			}
			if (binding.seekbarTop.getProgress() != 0) {
				binding.seekbarTop.setProgress(0);
			}
			progressValue = 0;
			if (selectedLevel == 1 && !init) {
				return;
			}
			binding.tvLevelTitle.setText(getString(R.string.cm_guide_level_beginner));
			binding.tvLevelDesc.setText(getString(R.string.cm_guide_level_beginner_desc));
			binding.ivLevel.setImageResource(R.drawable.icon_level_0);
			selectedLevel = 1;
			// Beginner shows both points unselected; intermediate selects point 2 and advanced
			// selects both.
			binding.vPoint2.setBackgroundResource(R.drawable.circle_guide_seekbar_unselected);
			binding.vPoint3.setBackgroundResource(R.drawable.circle_guide_seekbar_unselected);
		}
	}

	final void setIntermediateLevel(boolean init) {
		GuideWorkoutsLevelBinding binding = getBinding();
		if (binding != null) {
			if (binding.seekbarTop.getProgress() != 50) {
				binding.seekbarTop.setProgress(50);
			}
			if (binding.seekbarBottom.getProgress() != 50) {
				binding.seekbarBottom.setProgress(50);
			}
			progressValue = 50;
			if (selectedLevel == 2 && !init) {
				return;
			}
			binding.tvLevelTitle.setText(getString(R.string.cm_guide_level_intermediate));
			binding.tvLevelDesc.setText(getString(R.string.cm_guide_level_intermediate_desc));
			binding.ivLevel.setImageResource(R.drawable.icon_level_1);
			selectedLevel = 2;
			binding.vPoint2.setBackgroundResource(R.drawable.circle_guide_seekbar_selected);
			binding.vPoint3.setBackgroundResource(R.drawable.circle_guide_seekbar_unselected);
		}
	}

	final void setAdvancedLevel(boolean init) {
		GuideWorkoutsLevelBinding binding = getBinding();
		if (binding != null) {
			if (binding.seekbarTop.getProgress() != 100) {
				binding.seekbarTop.setProgress(100);
			}
			if (binding.seekbarBottom.getProgress() != 100) {
				binding.seekbarBottom.setProgress(100);
			}
			progressValue = 100;
			if (selectedLevel == 3 && !init) {
				return;
			}
			binding.tvLevelTitle.setText(getString(R.string.cm_guide_dialog_level_advanced));
			binding.tvLevelDesc.setText(getString(R.string.cm_guide_dialog_level_advanced_desc));
			binding.ivLevel.setImageResource(R.drawable.icon_level_2);
			selectedLevel = 3;
			binding.vPoint2.setBackgroundResource(R.drawable.circle_guide_seekbar_selected);
			binding.vPoint3.setBackgroundResource(R.drawable.circle_guide_seekbar_selected);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_guide_workouts_level;
	}

	@Override
	public void initLogic() {
		// This screen registers itself in ActivityStack as soon as it starts.
		ActivityStack.getInstance().add(this);
		// Falls back to level 1 when nothing is stored.
		selectedLevel = SettingsPrefs.getInt2(this, StringDecoder.decode("", ""), 1);
		GuideWorkoutsLevelBinding binding = getBinding();
		if (binding != null) {
			View toolbarRightTitle = getToolbarRightTitle();
			if (toolbarRightTitle != null) {
				toolbarRightTitle.setOnClickListener(v -> onSkipClick(this, v));
			}
			binding.btnNext.setOnClickListener(v -> onNextClick(this, v));
			// init is true here because selectedLevel already equals the target level, which would
			// otherwise return before the texts and image are drawn.
			if (selectedLevel == 1) {
				setBeginnerLevel(true);
			} else if (selectedLevel == 2) {
				setIntermediateLevel(true);
			} else if (selectedLevel == 3) {
				setAdvancedLevel(true);
			}
			// The bottom bar is disabled, so only the top one takes input; its listener receives
			// the binding and this activity.
			binding.seekbarBottom.setEnabled(false);
			binding.seekbarTop.setOnSeekBarChangeListener(new ProgressChangeListener(binding, this));
		}
	}

	@Override
	public Class<BaseViewModel> getViewModelClass() {
		return BaseViewModel.class;
	}

	@Override
	public int getProgress() {
		return 10;
	}

	@Override
	public String getPageName() {
		return StringDecoder.decode("", "");
	}

	@Override
	public void reportPage(boolean skip) {
		super.reportPage(skip);
		// Skip still opens the next screen but keeps whatever level was stored before.
		if (!skip) {
			SettingsPrefs.putInt2(this, StringDecoder.decode("", ""), selectedLevel);
		}
		GuidePreferToWorkoutActivity.Companion.start(this);
	}

	@Override
	public GuideWorkoutsLevelBinding createBinding() {
		GuideWorkoutsLevelBinding inflate = GuideWorkoutsLevelBinding.inflate(getLayoutInflater());
		Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode("", ""));
		return inflate;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Intrinsics.checkNotNullParameter(outState, StringDecoder.decode("", ""));
		super.onSaveInstanceState(outState);
		// Unlike reportPage, this saves the level regardless of skip.
		SettingsPrefs.putInt2(this, StringDecoder.decode("", ""), selectedLevel);
	}

	public static final class Launcher {
		private Launcher() {
		}

		public Launcher(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Starts this screen from any Context.
		 */
		public final void launch(Context ctx) {
			Intrinsics.checkNotNullParameter(ctx, StringDecoder.decode("", ""));
			ctx.startActivity( new Intent(ctx, GuideWorkoutsLevelActivity.class));
		}
	}

}
