/*
 * Lets the user pick which week days to work out on during the guide flow, and stores that choice
 * as a reminder. Stored reminders are read from settings as a JSON array. The one with type 23
 * becomes currentDay, whose repeatDays the seven week buttons edit, while selectedCount tracks how
 * many are ticked and drives the count text. Next or skip leads to the plan-generation screen.
 * Next first saves all reminders plus the count, after alarm and permission checks when at least
 * one day is chosen.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import app.base.BaseViewModel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.calendar2.SettingsPrefs;
import app.calendar2.VibrationHelper;
import app.calendar2.ViewUtils;
import app.calendar2.WorkoutUtils;
import app.guide.ActivityStack;
import app.guide.ToolbarActivity;
import app.reminder.Reminder2;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import screen.ScreenUtils;

import kotlin.text.StringsKt;

import guide.binding.GuideWorkoutDaysBinding;

import java.util.ArrayList;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.PermissionHelper;

import strings.StringDecoder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GuideWorkoutDaysActivity extends ToolbarActivity<BaseViewModel, GuideWorkoutDaysBinding> {

	public static final Launcher launcher = new Launcher(null);
	/**
	 * Number of ticked week days. initLogic sets it by counting repeatDays, each check change then
	 * moves it by one, and saveDays stores it.
	 */
	private int selectedCount;
	/**
	 * Reminder of type 23 whose repeatDays mirror the seven week buttons; it is non-null once
	 * loadDays has run.
	 */
	private Reminder2 currentDay;
	/**
	 * All reminders that saveDays writes back. A currentDay loaded from storage stays out of this
	 * list until saveDays appends it.
	 */
	private final ArrayList<Reminder2> days = new ArrayList<>();
	/**
	 * A single listener shared by all seven week buttons.
	 */
	private final CompoundButton.OnCheckedChangeListener checkListener = (compoundButton, isChecked) ->
		onDayChecked(this,compoundButton, isChecked);

	/**
	 * Static accessor that the Next click handler's anonymous class uses to read the count.
	 */
	public static final int getSelectedCount(GuideWorkoutDaysActivity activity) {
		return activity.selectedCount;
	}

	/**
	 * Parses the stored list only when the saved string contains the marker checked below. A
	 * JSONException stops the loop, so entries read before the bad one stay in days, and if no
	 * type-23 entry was read the default reminder is built.
	 */
	private void loadDays() {
		String json = SettingsPrefs.getString3(this, StringDecoder.decode("", ""), "");
		Intrinsics.checkNotNullExpressionValue(json, StringDecoder.decode("", ""));
		if (StringsKt.contains(json, StringDecoder.decode("", ""), false)) {
			try {
				JSONArray jsonArray = new JSONArray(json);
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject =  jsonArray.getJSONObject(i);
					Reminder2 reminder2 = new Reminder2(jsonObject);
					// Only one current reminder is kept: if several entries have type 23, the last
					// one wins and the earlier ones are dropped, not added to days.
					if (reminder2.type == 23) {
						currentDay = reminder2;
					} else {
						days.add(reminder2);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// No stored reminder of type 23: create the default one at 20:00
		if (currentDay == null) {
			// Indexes 1, 3 and 5 start ticked, so a new user sees three selected days; the
			// reminder itself starts disabled.
			currentDay = new Reminder2();
			Reminder2 currentDay = this.currentDay;
			Intrinsics.checkNotNull(currentDay);
			currentDay.repeatDays[0] = false;
			Reminder2 currentDay2 = this.currentDay;
			Intrinsics.checkNotNull(currentDay2);
			currentDay2.repeatDays[1] = true;
			Reminder2 currentDay3 = this.currentDay;
			Intrinsics.checkNotNull(currentDay3);
			currentDay3.repeatDays[2] = false;
			Reminder2 currentDay4 = this.currentDay;
			Intrinsics.checkNotNull(currentDay4);
			currentDay4.repeatDays[3] = true;
			Reminder2 currentDay5 = this.currentDay;
			Intrinsics.checkNotNull(currentDay5);
			currentDay5.repeatDays[4] = false;
			Reminder2 currentDay6 = this.currentDay;
			Intrinsics.checkNotNull(currentDay6);
			currentDay6.repeatDays[5] = true;
			Reminder2 currentDay7 = this.currentDay;
			Intrinsics.checkNotNull(currentDay7);
			currentDay7.repeatDays[6] = false;
			Reminder2 currentDay8 = this.currentDay;
			Intrinsics.checkNotNull(currentDay8);
			currentDay8.enabled = false;
			Reminder2 currentDay9 = this.currentDay;
			Intrinsics.checkNotNull(currentDay9);
			currentDay9.type = 23;
			Reminder2 currentDay10 = this.currentDay;
			Intrinsics.checkNotNull(currentDay10);
			currentDay10.hour = 20;
			Reminder2 currentDay11 = this.currentDay;
			Intrinsics.checkNotNull(currentDay11);
			currentDay11.minute = 0;
			// Unlike a loaded reminder, the default is put into days here, so the contains check
			// in saveDays already finds it.
			ArrayList<Reminder2> arrayList = days;
			Reminder2 currentDay12 = this.currentDay;
			Intrinsics.checkNotNull(currentDay12);
			arrayList.add(currentDay12);
		}
	}

	private static final void onBackClick(GuideWorkoutDaysActivity this$0, View view) {
		Intrinsics.checkNotNullParameter(this$0, StringDecoder.decode("", ""));
		this$0.onBackPressed();
	}

	private static final void onDayChecked(GuideWorkoutDaysActivity this$0,CompoundButton buttonView, boolean isChecked) {
		Intrinsics.checkNotNullParameter(this$0, StringDecoder.decode("", ""));
		Reminder2 currentDay = this$0.currentDay;
		Intrinsics.checkNotNull(currentDay);
		// The button's tag holds the index of its week day
		currentDay.repeatDays[Integer.parseInt(buttonView.getTag().toString())] = isChecked;
		// Moving by one assumes each event is a real change of state. For example, ticking a
		// fourth day on the default set takes the count from 3 to 4, and the tip text is redrawn
		// with it.
		this$0.selectedCount = isChecked ? this$0.selectedCount + 1 : this$0.selectedCount - 1;
		this$0.updateCountText();
		VibrationHelper.vibrateBriefly(this$0);
	}

	/**
	 * Skip leaves the stored reminders and count untouched. Both paths register this activity in
	 * ActivityStack before the next screen opens.
	 */
	private final void goToGeneratePlan(boolean skip) {
		if (!skip) {
			saveDays();
		}
		ActivityStack.getInstance().add(this);
		GuideGeneratePlanActivity.Companion.start(this);
	}

	private final void saveDays() {
		// A currentDay loaded from storage is not yet in days, so it is appended once here; later
		// calls find it already present.
		if (!days.contains(currentDay)) {
			ArrayList<Reminder2> arrayList = days;
			Reminder2 currentDay = this.currentDay;
			Intrinsics.checkNotNull(currentDay);
			arrayList.add(currentDay);
		}
		JSONArray jsonArray = new JSONArray();
		for (Reminder2 reminder2 : days) {
			jsonArray.put(reminder2.toJson());
		}
		// The whole list, current reminder included, replaces the stored string, and then the
		// count is saved under its own key.
		SettingsPrefs.saveString(this, StringDecoder.decode("", ""), jsonArray.toString());
		SettingsPrefs.putInt2(this,StringDecoder.decode("", ""),selectedCount);
	}

	private void updateCountText() {
		GuideWorkoutDaysBinding binding = getBinding();
		if (binding != null) {
			binding.tvTimes.setText(String.valueOf(selectedCount));
			// The first resource is used only for exactly one day; 0 or 3, for example, take the
			// second one.
			binding.tvTimesTip.setText(selectedCount == 1 ?
				getString(R.string.cm_guide_workout_times, String.valueOf(selectedCount) ):
				getString(R.string.cm_guide_workout_times_, String.valueOf(selectedCount)));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_guide_workout_days;
	}

	@Override
	public void initLogic() {
		SettingsPrefs.setLastIndex(this, 1);
		// loadDays must run first, because the button states and selectedCount below read
		// currentDay.
		loadDays();
		GuideWorkoutDaysBinding binding = getBinding();
		if (binding != null) {
			View btnBack = findViewById(R.id.btn_back);
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(v -> onBackClick(this, v));
			// On tall screens, the calendar image's layout param gets the 160dp dimension as a
			// fraction of screen height. For example, a 2000 px screen with a 480 px dimension
			// passes 800 > 480 and gets 480 / 2000 = 0.24.
			if ((int) (ScreenUtils.getScreenHeight(this) * 0.4) > getResources().getDimension(R.dimen.cm_dp_160) ) {
				ViewGroup.LayoutParams params = binding.ivCalendar.getLayoutParams();
				ConstraintLayout.LayoutParams marginParams = (params instanceof ConstraintLayout.LayoutParams) ?
					(ConstraintLayout.LayoutParams) params : null;
				if (marginParams != null) {
					marginParams.O = getResources().getDimension(R.dimen.cm_dp_160) * 1.0f / ScreenUtils.getScreenHeight(this);
				}
			}
			if (currentDay != null) {
				binding.weekOne.setChecked(currentDay.repeatDays[0]);
				binding.weekTwo.setChecked(currentDay.repeatDays[1]);
				binding.weekThree.setChecked(currentDay.repeatDays[2]);
				binding.weekFour.setChecked(currentDay.repeatDays[3]);
				binding.weekFive.setChecked(currentDay.repeatDays[4]);
				binding.weekSix.setChecked(currentDay.repeatDays[5]);
				binding.weekSeven.setChecked(currentDay.repeatDays[6]);
				// Counts the ticked days once here; after this, only onDayChecked changes
				// selectedCount.
				int count = 0;
				boolean[] checkedDays = currentDay.repeatDays;
				Intrinsics.checkNotNullExpressionValue(checkedDays, StringDecoder.decode("", ""));
				for (boolean checked : checkedDays) {
					if (checked) {
						count++;
					}
				}
				selectedCount = count;
			}
			// Listeners are attached after the setChecked calls above, so the initial states do
			// not trigger onDayChecked and are not counted twice.
			binding.weekOne.setOnCheckedChangeListener(checkListener);
			binding.weekTwo.setOnCheckedChangeListener(checkListener);
			binding.weekThree.setOnCheckedChangeListener(checkListener);
			binding.weekFour.setOnCheckedChangeListener(checkListener);
			binding.weekFive.setOnCheckedChangeListener(checkListener);
			binding.weekSix.setOnCheckedChangeListener(checkListener);
			binding.weekSeven.setOnCheckedChangeListener(checkListener);
			View skipView = getToolbarRightTitle();
			if (skipView != null) {
				// The toolbar's right title acts as skip: reportPage(true) moves on without
				// saving.
				ViewUtils.setClickAction(skipView, new Function1() {
					@Override
					public Object invoke(Object p1) {
						invoke((View) p1);
						return Unit.INSTANCE;
					}

					public final void invoke(View it) {
						Intrinsics.checkNotNullParameter(it, StringDecoder.decode("", ""));
						reportPage(true);
					}
				});
			}
			ViewUtils.setClickAction(binding.btnNext, new Function1() {
				@Override
				public Object invoke(Object p1) {
					invoke((View) p1);
					return Unit.INSTANCE;
				}


				public final void invoke(View it) {
					Intrinsics.checkNotNullParameter(it, StringDecoder.decode("", ""));
					// With no day ticked, the checks are skipped and reportPage(false) saves at
					// once. When days are chosen and alarms cannot be scheduled, the user is sent
					// away with request 1001 and stays on this screen. A needed permission request
					// also returns early, and onRequestPermissionsResult carries on from there.
					if (getSelectedCount(GuideWorkoutDaysActivity.this) != 0) {
						if (!WorkoutUtils.canScheduleAlarms(GuideWorkoutDaysActivity.this)) {
							WorkoutUtils.startActivityWithUri(1001,null, GuideWorkoutDaysActivity.this, GuideWorkoutDaysActivity.this.getPackageName());
							return;
						}
						if (PermissionHelper.shouldRequestPermission(GuideWorkoutDaysActivity.this)) {
							PermissionHelper.requestPermission(GuideWorkoutDaysActivity.this);
							return;
						}
					}
					GuideWorkoutDaysActivity.this.reportPage(false);
				}
			});
			updateCountText();
		}
	}

	@Override
	public Class<BaseViewModel> getViewModelClass() {
		return BaseViewModel.class;
	}

	@Override
	public String getPageName() {
		return StringDecoder.decode("", "");
	}

	@Override
	public String getScreenName() {
		return StringDecoder.decode("", "");
	}

	@Override
	public void reportPage(boolean skip) {
		super.reportPage(skip);
		// The skip flag decides whether goToGeneratePlan saves the days before navigating.
		goToGeneratePlan(skip);
	}

	@Override
	public boolean isProgressHidden() {
		return true;
	}

	@Override
	public GuideWorkoutDaysBinding createBinding() {
		GuideWorkoutDaysBinding inflate = GuideWorkoutDaysBinding.inflate(getLayoutInflater());
		Intrinsics.checkNotNullExpressionValue(inflate,StringDecoder.decode("", ""));
		return inflate;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Intrinsics.checkNotNullParameter(permissions, StringDecoder.decode("", ""));
		Intrinsics.checkNotNullParameter(grantResults, StringDecoder.decode("", ""));
		// For request code 1002, the plan screen opens with the days saved, whatever grantResults
		// holds.
		if (requestCode == 1002) {
			goToGeneratePlan(false);
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Intrinsics.checkNotNullParameter(outState, StringDecoder.decode("", ""));
		super.onSaveInstanceState(outState);
		// Saving here as well stores the ticks made so far, even without pressing Next.
		saveDays();
	}

	/**
	 * Starts this screen from any Activity; the constructor that takes a marker only delegates to
	 * the private one.
	 */
	public static final class Launcher {
		private Launcher() {
		}

		public Launcher(DefaultConstructorMarker marker) {
			this();
		}

		public final void launch(Activity activity) {
			Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
			activity.startActivity( new Intent(activity, GuideWorkoutDaysActivity.class));
		}
	}
}
