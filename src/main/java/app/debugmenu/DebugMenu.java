/*
 * Builds and shows a developer dialog that cannot be cancelled, whose switches and rows read and
 * write app preferences and static flags, or open test screens and smaller dialogs. showDebugMenu
 * inflates the layout, sets each control from its current stored value, and then wires it to a
 * private handler that writes the new value back or launches something. The set-time, tips-days
 * and A/B dialogs all store themselves in one static dialog field. The set-time save and tips-days
 * confirm handlers dismiss whatever that field holds, so only the most recently shown of them is
 * tracked. showTestDaysDialog fills the workout and weight stores with generated records for past
 * days.
 */
package app.debugmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.dialog.DebugDialogExerciseInfo;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.PrefFlags;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;
import com.cylalor.thirtydaylib.views.ThemedAlertDialog;

import fitness.model.WorkoutLog;

import java.util.ArrayList;
import java.util.List;

import app.ui.SelectableItemAdapter;
import app.calendar2.StringTableLoader;
import model.MedalType;
import app.ads3.AdsManager;
import app.prefs.AppSettings;
import app.prefs.WeightRecords;
import app.prefs.WorkoutDao;
import guard.first.SignatureGuardFirst;
import kotlin.random.Random;
import app.signature.SignatureGuard;
import strings.StringDecoder;
import app.ui.DebugSettings;
import ui.ThrottledClickListener;
import app.uitest.UiTestSettings;

import loseweight.weightloss.buttlegsworkout.activity.AllExerciseActivity;
import loseweight.weightloss.buttlegsworkout.activity.DebugAdActivity;
import loseweight.weightloss.buttlegsworkout.activity.achievement.ShareMedalActivity;
import loseweight.weightloss.buttlegsworkout.activity.achievement.UnlockMultiMedalActivity;
import loseweight.weightloss.buttlegsworkout.activity.achievement.UnlockOneMedalActivity;
import loseweight.weightloss.buttlegsworkout.activity.achievement.UnlockedMedalDetailActivity;
import loseweight.weightloss.buttlegsworkout.guide.GuideLuckyDrawActivity;
import loseweight.weightloss.buttlegsworkout.guide.GuideStartDayFreeTrialActivity;
import loseweight.weightloss.buttlegsworkout.utils.reminder.Reminder;

/**
 * Has no instance state; everything is static, including the shared dialog reference,
 * reminderIndex and tipsDays, which therefore keep their values between openings of the menu.
 */
public final class DebugMenu {

    /**
     * Shows the debug dialog with test switches and shortcuts.
     * @param activity
     */
    public static void showDebugMenu(Activity activity) {
        // Both signature checks run before any view is built or any preference is read.
        SignatureGuardFirst.verify(activity);
        SignatureGuard.verify(activity);
        AlertDialog dialog = new ThemedAlertDialog.Builder(activity).create();
        // Inflated with a null parent because the view is only attached to the dialog later, by
        // setView just before show.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_debug, null);
        LinearLayout ly_debug = (LinearLayout) view.findViewById(R.id.ly_debug);
        SwitchCompat switch_debug = (SwitchCompat) view.findViewById(R.id.switch_debug);
        LinearLayout ly_notification = (LinearLayout) view.findViewById(R.id.ly_notification);
        LinearLayout ly_do_exercise = (LinearLayout) view.findViewById(R.id.ly_do_exercise);
        LinearLayout ly_ad_switch = (LinearLayout) view.findViewById(R.id.ly_ad_switch);
        LinearLayout ly_tips_days = (LinearLayout) view.findViewById(R.id.ly_tips_days);
        SwitchCompat exploreUiTestSwitch = (SwitchCompat) view.findViewById(R.id.explore_uitest_tv_switch);
        // Each switch gets its stored state before its listener is attached, so this initial
        // setChecked does not trigger a write.
        exploreUiTestSwitch.setChecked(UiTestSettings.isEnabled(activity));
        exploreUiTestSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onUiTestChanged(activity, buttonView, isChecked));
        SwitchCompat removeAdsSwitch = (SwitchCompat) view.findViewById(R.id.remove_ads_switch);
        // Switches like this one read a boolean preference under a decoded key with default false;
        // their handlers write the new state back through saveBoolean.
        removeAdsSwitch.setChecked(PreferenceHelper.getBoolean2(activity, StringDecoder.decode("", ""), false));
        removeAdsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onRemoveAdsChanged(activity, buttonView, isChecked));
        SwitchCompat openReviewSwitch = (SwitchCompat) view.findViewById(R.id.open_review_switch);
        openReviewSwitch.setChecked(PreferenceHelper.getBoolean2(activity, StringDecoder.decode("", ""), false));
        openReviewSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onOpenReviewChanged(activity, buttonView, isChecked));
        SwitchCompat free7Switch = (SwitchCompat) view.findViewById(R.id.free_7_switch);
        free7Switch.setChecked(PreferenceHelper.getBoolean2(activity, StringDecoder.decode("", ""), false));
        free7Switch.setOnCheckedChangeListener((buttonView, isChecked) -> onFree7Changed(activity, buttonView, isChecked));
        SwitchCompat closeCompetitorSwitch = (SwitchCompat) view.findViewById(R.id.close_competitor_switch);
        closeCompetitorSwitch.setChecked(PreferenceHelper.getBoolean2(activity, StringDecoder.decode("", ""), false));
        // The switch itself is passed to the handler, which calls setChecked with the value it
        // already has; since the state does not change, the listener is not fired a second time.
        closeCompetitorSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onCloseCompetitorChanged(closeCompetitorSwitch, activity, buttonView, isChecked));
        CheckBox cb_alarm = (CheckBox) view.findViewById(R.id.cb_alarm);
        CheckBox cb_job = (CheckBox) view.findViewById(R.id.cb_job);
        CheckBox cb_fcm = (CheckBox) view.findViewById(R.id.cb_fcm);
        // These checkboxes mirror fields of the AppSettings singleton; cb_alarm and cb_job write
        // those fields in memory when toggled, while cb_fcm only displays isDebug.
        cb_alarm.setChecked(AppSettings.getInstance().isEnabled);
        cb_job.setChecked(AppSettings.getInstance().isFirstLaunch);
        cb_fcm.setChecked(AppSettings.getInstance().isDebug);
        cb_alarm.setOnCheckedChangeListener((buttonView, isChecked) -> onAlarmChanged(buttonView, isChecked));
        cb_job.setOnCheckedChangeListener((buttonView, isChecked) -> onJobChanged(buttonView, isChecked));
        View showFullAds = view.findViewById(R.id.ly_show_fullad);
        showFullAds.setOnClickListener(v -> openFullAdsDialog(activity, v));
        LinearLayout mLvAbTest = (LinearLayout) view.findViewById(R.id.ly_abtest);
        mLvAbTest.setOnClickListener(v -> openAbTestDialog(activity, v));
        Button btn_close = (Button) view.findViewById(R.id.btn_close);
        // Reads the cached debug value from DebugSettings rather than reading a preference
        // directly.
        switch_debug.setChecked(DebugSettings.cachedSetting);
        // Tapping the row flips the setting instead of requiring a tap on the switch itself.
        ly_debug.setOnClickListener(v -> toggleCachedSetting(activity, switch_debug, v));
        // The switch listener persists the value and also sets AdsManager.testMode, so toggling
        // from either the row or the switch ends here whenever the checked state actually changes.
        switch_debug.setOnCheckedChangeListener((buttonView, isOn) -> onNotifyChanged(activity, buttonView, isOn));
        ly_notification.setOnClickListener(v -> onReminderClicked(activity, v));
        ly_tips_days.setOnClickListener(v -> { // 打开dialog
            onTipsDaysClicked(activity, v);
        });
        // Because setCancelable(false) is applied below, this button is the only way the user can
        // close the menu; back presses and outside taps do not.
        btn_close.setOnClickListener(v -> dismissDialog(dialog, v));
        // The same activity is passed twice: once as the Intent's context and once as the caller
        // of startActivity.
        ly_do_exercise.setOnClickListener(v -> openExerciseInfo(activity, activity, v));
        ly_ad_switch.setOnClickListener(v -> openDebugAd(activity, activity, v));
        View showAllExercise = view.findViewById(R.id.ly_show_allexercise);
        showAllExercise.setOnClickListener(v -> openAllExercises(activity, v));
        View purchaseSuccess = view.findViewById(R.id.ly_toast_purchased_success);
        purchaseSuccess.setOnClickListener(v -> showPurchaseToast(activity, v));
        View ly_dialog_no_google = view.findViewById(R.id.ly_dialog_no_google);
        ly_dialog_no_google.setOnClickListener(v -> showNoGoogleDialog(activity, v));
        SwitchCompat alwaysShowGuide = (SwitchCompat) view.findViewById(R.id.always_show_guide);
        alwaysShowGuide.setChecked(PreferenceHelper.getBoolean2(activity, StringDecoder.decode("", ""), false));
        alwaysShowGuide.setOnCheckedChangeListener((buttonView, isChecked) -> onAlwaysShowGuideChanged(alwaysShowGuide, activity, buttonView, isChecked));
        SwitchCompat alwaysShowDiscount = (SwitchCompat) view.findViewById(R.id.always_show_discount);
        alwaysShowDiscount.setChecked(PreferenceHelper.getBoolean2(activity, StringDecoder.decode("", ""), false));
        alwaysShowDiscount.setOnCheckedChangeListener((buttonView, isChecked) -> onAlwaysShowDiscountChanged(alwaysShowDiscount, activity, buttonView, isChecked));
        SwitchCompat iapShowCountdown = (SwitchCompat) view.findViewById(R.id.iap_show_close_btn_countdown);
        iapShowCountdown.setChecked(PreferenceHelper.getBoolean2(activity, StringDecoder.decode("", ""), false));
        iapShowCountdown.setOnCheckedChangeListener((buttonView, isChecked) -> onIapCloseCountdownChanged(iapShowCountdown, activity, buttonView, isChecked));
        View ll_set_time = view.findViewById(R.id.set_time);
        ll_set_time.setOnClickListener(v -> openSetTimeDialog(activity, v));
        View ll_luck_draw = view.findViewById(R.id.luck_draw_activity);
        ll_luck_draw.setOnClickListener(v -> openLuckyDraw(activity, v));
        View start_page_7_day_free = view.findViewById(R.id.start_page_7_day_free);
        // These rows use ThrottledClickListener and put their work in onThrottledClick instead of
        // a plain lambda.
        start_page_7_day_free.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                GuideStartDayFreeTrialActivity.Companion.start(activity);
            }
        });
        View showMultiMedal = view.findViewById(R.id.all_medal);
        showMultiMedal.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                showMultiMedalUnlock(activity);
            }
        });
        View ll_medal_share = view.findViewById(R.id.all_medal_share);
        ll_medal_share.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                showShareMedal(activity);
            }
        });
        View medal_detail = view.findViewById(R.id.all_medal_detail);
        medal_detail.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                showUnlockedMedals(activity);
            }
        });
        View one_unlock = view.findViewById(R.id.all_medal_result);
        one_unlock.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                showOneMedalUnlock(activity);
            }
        });
        View more_classes_dialog = view.findViewById(R.id.more_classes_dialog);
        more_classes_dialog.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Shows a confirm bottom sheet whose action is OpenIndexAction, which receives the
                // debug dialog so it can dismiss it after navigating.
                ConfirmBottomSheetFragment confirmBottomSheetFragment = new ConfirmBottomSheetFragment(new OpenIndexAction(activity, activity, dialog));
                // Requires the activity to be a FragmentActivity; with a plain Activity this cast
                // throws ClassCastException when the row is tapped.
                FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                confirmBottomSheetFragment.show(supportFragmentManager, StringDecoder.decode("", ""));
            }
        });

        View set_weight_data = view.findViewById(R.id.set_weight_data);
        set_weight_data.setOnClickListener(v -> openSetWeightDialog(v));
        // Turns off back-press and outside-touch dismissal, leaving btn_close and OpenIndexAction
        // as the ways the menu closes.
        dialog.setCancelable(false);
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Persists the UI-test flag through UiTestSettings; the matching switch was seeded from
     * UiTestSettings.isEnabled.
     */
    private static void onUiTestChanged(Activity context, CompoundButton compoundButton, boolean isChecked) {
        UiTestSettings.setEnabled(context, isChecked);
    }

    /**
     * Entry point for fragments; it returns silently without showing anything when the fragment
     * has no activity or is not added.
     */
    public static void showDebugMenuFromFragment(Fragment fragment) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        if (fragmentActivity == null) {
            return;
        }
        if (!fragment.isAdded()) {
            return;
        }
        showDebugMenu(fragmentActivity);
    }

    /**
     * Writes the new switch state under its decoded key; it is read back the next time the menu
     * opens.
     */
    private static void onFree7Changed(Activity context, CompoundButton compoundButton, boolean isChecked) {
        PreferenceHelper.saveBoolean(context, StringDecoder.decode("", ""), isChecked);
    }

    /**
     * Re-applies the checked state to the same switch, then saves it under its decoded key.
     */
    private static void onCloseCompetitorChanged(SwitchCompat closeCompetitorSwitch, Activity activity, CompoundButton compoundButton, boolean isChecked) {
        closeCompetitorSwitch.setChecked(isChecked);
        PreferenceHelper.saveBoolean(activity, StringDecoder.decode("", ""), isChecked);
    }

    /**
     * Updates the in-memory AppSettings field only; this method does not persist the value.
     */
    private static void onAlarmChanged(CompoundButton compoundButton, boolean isChecked) {
        AppSettings.getInstance().isEnabled =  isChecked;
    }

    /**
     * Like onAlarmChanged, this only changes the singleton's in-memory isFirstLaunch field.
     */
    private static void onJobChanged(CompoundButton compoundButton, boolean isChecked) {
        AppSettings.getInstance().isFirstLaunch  = isChecked;
    }


    private static void openFullAdsDialog(Activity context, View view) {
        showFullAdsDialog(context);
    }

    private static void openAbTestDialog(Activity context, View view) {
        showAbTestDialog(context);
    }

    /**
     * Saves the inverse of the cached value and then syncs the switch to the cache. If the switch
     * state changes, setChecked fires onNotifyChanged, which saves once more and updates
     * AdsManager.testMode.
     */
    private static void toggleCachedSetting(Activity context, SwitchCompat switchDebug, View view) {
        DebugSettings.saveSetting(context, !DebugSettings.cachedSetting);
        switchDebug.setChecked(DebugSettings.cachedSetting);
    }

    /**
     * Besides saving the value, this sets the static AdsManager.testMode flag so ad code running
     * in the same process sees the change immediately.
     */
    private static void onNotifyChanged(Activity context, CompoundButton compoundButton, boolean isOn) {
        DebugSettings.saveSetting(context, isOn);
        AdsManager.testMode = isOn;
    }


    /**
     * The next notification variant to show. Because the field is static it keeps its value across
     * menu openings, and it cycles through 0 to 6.
     */
    private static int reminderIndex = 0;

    /**
     * Shows the notification for the current index and then advances it. For example, at index 6 a
     * tap shows variant 6 and the index wraps back to 0.
     */
    private static void onReminderClicked(Activity context, View view) {
        new Reminder(context).showRepeatNotification(reminderIndex);
        reminderIndex++;
        // Keeps the index within 0..6 so the values passed to showRepeatNotification stay in that
        // range.
        if (reminderIndex >= 7) {
            reminderIndex = 0;
        }
    }

    private static void onTipsDaysClicked(Activity context, View view) {
        showTipsDaysDialog(context);

    }


    /**
     * Same pattern as the other preference switches: it stores the switch state under its decoded
     * key.
     */
    private static void onRemoveAdsChanged(Activity anxy, CompoundButton compoundButton, boolean isChecked) {
        PreferenceHelper.saveBoolean(anxy, StringDecoder.decode("", ""), isChecked);
    }

    private static void onOpenReviewChanged(Activity anxy, CompoundButton compoundButton, boolean isChecked) {
        PreferenceHelper.saveBoolean(anxy, StringDecoder.decode("", ""), isChecked);
    }

    /**
     * Mirrors onCloseCompetitorChanged: it re-applies the state to its own switch and persists it.
     */
    private static void onAlwaysShowGuideChanged(SwitchCompat alwaysShowGuide, Activity activity, CompoundButton compoundButton, boolean isChecked) {
        alwaysShowGuide.setChecked(isChecked);
        PreferenceHelper.saveBoolean(activity, StringDecoder.decode("", ""), isChecked);
    }

    private static void onAlwaysShowDiscountChanged(SwitchCompat alwaysShowDiscount, Activity activity, CompoundButton compoundButton, boolean isChecked) {
        alwaysShowDiscount.setChecked(isChecked);
        PreferenceHelper.saveBoolean(activity, StringDecoder.decode("", ""), isChecked);
    }

    private static void onIapCloseCountdownChanged(SwitchCompat iapShowCountdown, Activity activity, CompoundButton compoundButton, boolean isChecked) {
        iapShowCountdown.setChecked(isChecked);
        PreferenceHelper.saveBoolean(activity, StringDecoder.decode("", ""), isChecked);
    }



    private static void openSetTimeDialog(Activity activity, View v) {
        showSetTimeDialog(activity);
    }


    private static void openLuckyDraw(Activity activity, View v) {
        GuideLuckyDrawActivity.Companion.start6(activity);
    }

    /**
     * Takes its context from the clicked view, because showTestDaysDialog accepts any Context
     * rather than an Activity.
     */
    private static void openSetWeightDialog(View v) {
        showTestDaysDialog(v.getContext());
    }

    /**
     * Delegates the launch to AllExerciseActivity's helper.
     */
    private static void openAllExercises(Activity anxy, View v) {
        AllExerciseActivity.helper.launch(anxy);
    }

    /**
     * Message and button text are passed as integer resource ids; the positive button has a null
     * listener, so tapping it only closes the dialog. Any exception while building or showing the
     * dialog is caught and printed.
     */
    private static void showNoGoogleDialog(Activity anxy, View v) {
        try{
            new ThemedAlertDialog.Builder(anxy)
                    .setMessage(2131820940)
                    .setPositiveButton(2131821182, null)
                    .create()
                    .show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows a short toast whose text is loaded from an integer resource id through getString.
     */
    private static void showPurchaseToast(Activity anxy, View v) {
        Toast.makeText(anxy, anxy.getString(2131820988), Toast.LENGTH_SHORT).show();
    }

    /**
     * The isShowing check means a repeated tap on a dialog that is already closed does nothing.
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Its signature matches DialogInterface.OnClickListener, so it can serve as a button handler
     * that simply dismisses the dialog.
     */
    static void onCloseClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    private static void openExerciseInfo(Activity anxy, Activity anxy1, View v) {
        anxy1.startActivity(new Intent(anxy, DebugDialogExerciseInfo.class));
        // Passing 0 for both animations suppresses the transition when the exercise-info screen
        // opens.
        anxy.overridePendingTransition(0, 0);
    }




    private static void openDebugAd(Activity anxy, Activity anxy1, View v) {
        anxy1.startActivity(new Intent(anxy, DebugAdActivity.class));
    }

    /**
     * Lists eight full-ad toggles in a RecyclerView and has a numeric time field. The time field
     * is saved only when the dialog is dismissed.
     */
    private static void showFullAdsDialog(Activity anxy) {
        String title = StringDecoder.decode("", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(anxy);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(title);
        View view = LayoutInflater.from(anxy).inflate(R.layout.dialog_fullads_show, null);


        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_fullads);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(anxy);
        linearLayoutManager.P2(RecyclerView.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        List<SelectableItemAdapter.SelectableItem> data = new ArrayList<>();
        // Each item pairs a decoded title with a decoded preference key; the adapter uses the key
        // for the item's checked state.
        addFullAdItem(anxy, StringDecoder.decode("", ""), StringDecoder.decode("", ""), data);
        addFullAdItem(anxy, StringDecoder.decode("", ""), StringDecoder.decode("", ""), data);
        addFullAdItem(anxy, StringDecoder.decode("", ""), StringDecoder.decode("", ""), data);
        addFullAdItem(anxy, StringDecoder.decode("", ""), StringDecoder.decode("", ""), data);
        addFullAdItem(anxy, StringDecoder.decode("", ""), StringDecoder.decode("", ""), data);
        addFullAdItem(anxy, StringDecoder.decode("", ""), StringDecoder.decode("", ""), data);
        addFullAdItem(anxy, StringDecoder.decode("", ""), StringDecoder.decode("", ""), data);
        addFullAdItem(anxy, StringDecoder.decode("", ""), StringDecoder.decode("", ""), data);
        SelectableItemAdapter adapter = new SelectableItemAdapter(anxy, data);
        rv.setAdapter(adapter);


        EditText et_time = (EditText) view.findViewById(R.id.et_time);
        // -1 is the default meaning no value is stored. Only a positive value is shown, so a
        // stored 0 or -1 leaves the field empty.
        int time = PreferenceHelper.readInt(anxy, StringDecoder.decode("", ""), -1);
        if (time > 0) {
            et_time.setText("" + time);
        }


        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Saving happens on dismissal, so closing the dialog by any route (back, outside tap)
        // stores the time field's contents.
        dialog.setOnDismissListener(d -> onFullAdsDismissed(et_time, anxy, d));
        dialog.show();
    }

    /**
     * An empty field stores -1, the value that leaves the field blank when the dialog reopens.
     * Otherwise the text is parsed with Integer.parseInt and stored as is.
     */
    private static void onFullAdsDismissed(EditText et_time, Activity anxy, DialogInterface d) {
        String str = et_time.getText().toString();
        if (TextUtils.isEmpty(str)) {
            PreferenceHelper.saveIntValue(anxy, StringDecoder.decode("", ""), -1);
        } else {
            PreferenceHelper.saveIntValue(anxy, StringDecoder.decode("", ""), Integer.parseInt(str));
        }

    }

    /**
     * An item whose key has never been written starts checked, because the preference default here
     * is true rather than false.
     */
    private static void addFullAdItem(Activity anxy, String title, String key, List<SelectableItemAdapter.SelectableItem> data) { // 传入全广告list
        SelectableItemAdapter.SelectableItem item = new SelectableItemAdapter.SelectableItem();
        item.title = title;
        item.key = key;
        item.checked = PreferenceHelper.getBoolean2(anxy, key, true);
        data.add(item);
    }


    /**
     * Shared by showSetTimeDialog, showTipsDaysDialog and showAbTestDialog. Each overwrites it, so
     * saveTimeSettings and onTipsDaysConfirm dismiss whichever of these was shown last.
     */
    private static AlertDialog dialog;

    /**
     * Builds the same 13 medal ids as the other medal helpers and calls UnlockOneMedalActivity's
     * launcher once per id, in list order, with false as the third argument.
     */
    private static void showOneMedalUnlock(Activity anxy) {
        // 弹出成就解锁界面
        List<Integer> data = new ArrayList<>();
        data.add(MedalType.LOGIN1.getId());
        data.add(MedalType.LOGIN2.getId());
        data.add(MedalType.LOGIN3.getId());
        data.add(MedalType.LOGIN4.getId());
        data.add(MedalType.CALORIE1.getId());
        data.add(MedalType.CALORIE2.getId());
        data.add(MedalType.CALORIE3.getId());
        data.add(MedalType.TIMES1.getId());
        data.add(MedalType.TIMES2.getId());
        data.add(MedalType.TIMES3.getId());
        data.add(MedalType.DAY1.getId());
        data.add(MedalType.DAY2.getId());
        data.add(MedalType.DAY3.getId());
        // One start call per id, giving 13 calls for a single tap.
        for (int x : data
        ) {
            UnlockOneMedalActivity.launcher.start(anxy, x, false);
        }

    }

    /**
     * Calls ShareMedalActivity's start once for each of the 13 ids.
     */
    private static void showShareMedal(Activity anxy) {
        List<Integer> data = new ArrayList<>();
        data.add(MedalType.LOGIN1.getId());
        data.add(MedalType.LOGIN2.getId());
        data.add(MedalType.LOGIN3.getId());
        data.add(MedalType.LOGIN4.getId());
        data.add(MedalType.CALORIE1.getId());
        data.add(MedalType.CALORIE2.getId());
        data.add(MedalType.CALORIE3.getId());
        data.add(MedalType.TIMES1.getId());
        data.add(MedalType.TIMES2.getId());
        data.add(MedalType.TIMES3.getId());
        data.add(MedalType.DAY1.getId());
        data.add(MedalType.DAY2.getId());
        data.add(MedalType.DAY3.getId());
        for (int x : data
        ) {
            ShareMedalActivity.Companion.start(anxy, x);

        }

    }

    /**
     * Unlike the per-medal helpers, this passes the whole 13-id list in a single start call.
     */
    private static void showMultiMedalUnlock(Activity anxy) {
        List<Integer> data = new ArrayList<>();
        data.add(MedalType.LOGIN1.getId());
        data.add(MedalType.LOGIN2.getId());
        data.add(MedalType.LOGIN3.getId());
        data.add(MedalType.LOGIN4.getId());
        data.add(MedalType.CALORIE1.getId());
        data.add(MedalType.CALORIE2.getId());
        data.add(MedalType.CALORIE3.getId());
        data.add(MedalType.TIMES1.getId());
        data.add(MedalType.TIMES2.getId());
        data.add(MedalType.TIMES3.getId());
        data.add(MedalType.DAY1.getId());
        data.add(MedalType.DAY2.getId());
        data.add(MedalType.DAY3.getId());

        UnlockMultiMedalActivity.Companion.start(anxy, data);

    }

    /**
     * Calls UnlockedMedalDetailActivity's launcher once per medal id, 13 times in all.
     */
    private static void showUnlockedMedals(Activity anxy) {
        List<Integer> data = new ArrayList<>();
        data.add(MedalType.LOGIN1.getId());
        data.add(MedalType.LOGIN2.getId());
        data.add(MedalType.LOGIN3.getId());
        data.add(MedalType.LOGIN4.getId());
        data.add(MedalType.CALORIE1.getId());
        data.add(MedalType.CALORIE2.getId());
        data.add(MedalType.CALORIE3.getId());
        data.add(MedalType.TIMES1.getId());
        data.add(MedalType.TIMES2.getId());
        data.add(MedalType.TIMES3.getId());
        data.add(MedalType.DAY1.getId());
        data.add(MedalType.DAY2.getId());
        data.add(MedalType.DAY3.getId());
        for (int x : data
        ) {
            UnlockedMedalDetailActivity.launcher.start(anxy, x);
        }


    }

    /**
     * Edits two durations that are stored in milliseconds but shown and typed in seconds. The
     * dialog is kept in the shared field so the save handler can close it.
     */
    public static void showSetTimeDialog(Activity anxy) {
        String title = StringDecoder.decode("", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(anxy);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(title);

        View view = LayoutInflater.from(anxy).inflate(R.layout.dialog_debug_set_time, null);
        builder.setView(view);


        View btn_save = view.findViewById(R.id.btn_save);

        AppCompatEditText edit_iap_anim_time = (AppCompatEditText) view.findViewById(R.id.edit_iap_anim_time);
        AppCompatEditText edit_iap_dialog_anim_time = (AppCompatEditText) view.findViewById(R.id.edit_iap_dialog_anim_time);

        // Defaults apply when nothing is stored: 180000 ms, shown as 180, and 3600000 ms on the
        // next read, shown as 3600.
        long iapAnimTime = PreferenceHelper.getLong2(anxy, StringDecoder.decode("", ""), Long.valueOf(180000L));
        // Integer division truncates, so a stored 1500 ms would be shown as 1.
        edit_iap_anim_time.setText(String.valueOf(iapAnimTime / 1000));


        long iapDialogTime = PreferenceHelper.getLong2(anxy, StringDecoder.decode("", ""), Long.valueOf(3600000L));
        edit_iap_dialog_anim_time.setText(String.valueOf(iapDialogTime / 1000));

        btn_save.setOnClickListener(v -> saveTimeSettings(anxy, edit_iap_anim_time, edit_iap_dialog_anim_time, v));

        // builder.show() both creates and displays the dialog, and returns it so saveTimeSettings
        // can dismiss it later.
        dialog = builder.show();
    }

    /**
     * Converts seconds back to milliseconds; for example, typing 90 stores 90000. If parsing
     * throws, the exception is printed and the dialog still closes. A failure on the first field
     * also skips saving the second.
     */
    private static void saveTimeSettings(Activity anxy, AppCompatEditText edit_iap_anim_time, AppCompatEditText edit_iap_dialog_anim_time, View v) {
        try {
            // The Long.parseLong input comes from String.valueOf on the Editable, so an empty
            // field fails to parse and ends up in the catch below.
            PreferenceHelper.saveLong(anxy, StringDecoder.decode("", ""), Long.parseLong(String.valueOf(edit_iap_anim_time.getText())) * 1000);
            PreferenceHelper.saveLong(anxy, StringDecoder.decode("", ""), Long.parseLong(String.valueOf(edit_iap_dialog_anim_time.getText())) * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismisses through the shared field rather than a local reference, so it closes whichever
        // shared-field dialog was shown last.
        if (dialog != null) {
            dialog.dismiss();
        }


    }

    /**
     * Working value for the tips-days dialog; it is reloaded from preferences on each open and
     * saved only on confirm.
     */
    private static int tipsDays = 0;

    /**
     * Lets the user step a day number up and down within the bounds of a loaded string table, and
     * saves it only when the positive button is pressed.
     */
    private static void showTipsDaysDialog(Activity anxy) {

        String title = StringDecoder.decode("", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(anxy);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(title);
        View view = LayoutInflater.from(anxy).inflate(R.layout.dialog_tips, null);
        builder.setView(view);
        // A stored -1 is treated specially in the label below.
        tipsDays = PreferenceHelper.readIntSetting(anxy, StringDecoder.decode("", ""), 0);
        TextView tv_days = (TextView) view.findViewById(R.id.tv_days);
        Button bt_days_add = (Button) view.findViewById(R.id.bt_days_add);
        Button bt_days_delete = (Button) view.findViewById(R.id.bt_days_delete);
        // Only the length of this first column is used, as the upper bound for the counter.
        String[] days = StringTableLoader.loadStrings(anxy).firstColumn;
        // The label shows days.length - 1 for a stored -1, while tipsDays itself stays -1. For
        // example, with 5 entries the label reads 4, and the first tap on add moves tipsDays to 0.
        tv_days.setText((tipsDays == -1 ? (days.length - 1) : tipsDays) + "");
        bt_days_add.setOnClickListener(v -> onTipsDaysAdd(anxy, days, tv_days, v));
        bt_days_delete.setOnClickListener(v -> onTipsDaysDelete(anxy, tv_days, v));
        // The positive button saves the current counter; add and delete only change the field and
        // the label.
        builder.setPositiveButton(StringDecoder.decode("", ""), (d, which) -> onTipsDaysConfirm(anxy, d, which));
        dialog = builder.show();

    }

    /**
     * Increments within 0..days.length-1. At the upper bound (4 when there are 5 entries) it shows
     * a toast and leaves the value unchanged.
     */
    private static void onTipsDaysAdd(Activity anxy, String[] days, TextView tv_days, View v) {
        if (tipsDays >= days.length - 1) {
            Toast.makeText(anxy, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        } else {
            tipsDays++;
            tv_days.setText("" + tipsDays);
        }
    }

    /**
     * Saves the counter, then writes the constant 100 under a second decoded key, then dismisses
     * through the shared dialog field.
     */
    private static void onTipsDaysConfirm(Activity anxy, DialogInterface d, int which) {
        // 点击确认按钮，进行保存
        PreferenceHelper.saveIntSetting(anxy, StringDecoder.decode("", ""), tipsDays);
        PreferenceHelper.saveLong(anxy, StringDecoder.decode("", ""), 100L);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Decrements down to 0; at 0, or at the special -1, it only shows a toast.
     */
    private static void onTipsDaysDelete(Activity anxy, TextView tv_days, View v) {
        if (tipsDays - 1 < 0) {
            Toast.makeText(anxy, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        } else {
            tipsDays--;
            tv_days.setText("" + tipsDays);

        }
    }

    /**
     * Shows the current values of five static PrefFlags counters and one stored price string, each
     * with buttons to change them. The dialog is stored in the shared field, but no handler here
     * dismisses it.
     */
    private static void showAbTestDialog(Activity anxy){

        String title = StringDecoder.decode("", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(anxy);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(title);
        View view = LayoutInflater.from(anxy).inflate(R.layout.dialog_abtest, null);

        builder.setView(view);

        TextView tv_resultShort = (TextView) view.findViewById(R.id.tv_resultShort);
        Button tv_resultShort_1 = (Button) view.findViewById(R.id.tv_resultShort_1);
        Button tv_resultShort_2 = (Button) view.findViewById(R.id.tv_resultShort_2);
        TextView tv_ReportBanner = (TextView) view.findViewById(R.id.tv_ReportBanner);
        Button tv_ReportBanner_1 = (Button) view.findViewById(R.id.tv_ReportBanner_1);
        Button tv_ReportBanner_2 = (Button) view.findViewById(R.id.tv_ReportBanner_2);
        TextView tv_RoutineCard = (TextView) view.findViewById(R.id.tv_RoutineCard);
        Button tv_RoutineCard_1 = (Button) view.findViewById(R.id.tv_RoutineCard_1);
        Button tv_RoutineCard_2 = (Button) view.findViewById(R.id.tv_RoutineCard_2);
        TextView tv_explore = (TextView) view.findViewById(R.id.tv_explore);
        Button tv_explore_1 = (Button) view.findViewById(R.id.tv_explore_1);
        Button tv_explore_2 = (Button) view.findViewById(R.id.tv_explore_2);
        // The counters are static fields on PrefFlags, so these buttons change them only in
        // memory, for the running process.
        tv_explore.setText(StringDecoder.decode("", "") + PrefFlags.counterP);
        tv_explore_1.setOnClickListener(v -> selectExplore1(tv_explore, v));
        tv_explore_2.setOnClickListener(v -> selectExplore2(tv_explore,v));

        TextView tv_wordpress = (TextView) view.findViewById(R.id.tv_wordpress);
        Button tv_wordpress_1 = (Button) view.findViewById(R.id.tv_wordpress_1);
        Button tv_wordpress_2 = (Button) view.findViewById(R.id.tv_wordpress_2);

        tv_resultShort.setText(StringDecoder.decode("", "") + PrefFlags.counterL);
        tv_ReportBanner.setText(StringDecoder.decode("", "") + PrefFlags.counterM);
        tv_RoutineCard.setText(StringDecoder.decode("", "") + PrefFlags.counterN);
        tv_wordpress.setText(StringDecoder.decode("", "") + PrefFlags.counterO);
        tv_resultShort_1.setOnClickListener(v -> selectTopCard1(tv_resultShort, v));
        tv_resultShort_2.setOnClickListener(v -> selectTopCard2(tv_resultShort, v));

        tv_ReportBanner_1.setOnClickListener(v -> selectReport1(tv_ReportBanner, v));
        tv_ReportBanner_2.setOnClickListener(v -> selectReport2(tv_ReportBanner, v));

        tv_RoutineCard_1.setOnClickListener(v -> selectRoutine1(tv_RoutineCard, v));
        tv_RoutineCard_2.setOnClickListener(v -> selectRoutine2(tv_RoutineCard, v));

        tv_wordpress_1.setOnClickListener(v -> selectWordpress1(tv_wordpress, v));
        tv_wordpress_2.setOnClickListener(v -> selectWordpress2(tv_wordpress, v));

        TextView tv_price_test = (TextView) view.findViewById(R.id.tv_price_test);
        Button tv_price_A = (Button) view.findViewById(R.id.tv_price_A);
        Button tv_price_B = (Button) view.findViewById(R.id.tv_price_B);
        Button tv_price_C = (Button) view.findViewById(R.id.tv_price_C);
        // An empty string is the default when no price value has been stored.
        String price = PreferenceHelper.getString2(anxy, StringDecoder.decode("", ""), "");
        tv_price_test.setText(StringDecoder.decode("", "") + price);
        // The three price buttons write a preference without refreshing tv_price_test, so the
        // label keeps the value read when the dialog opened.
        tv_price_A.setOnClickListener(v -> setPriceA(anxy, v));
        tv_price_B.setOnClickListener(v -> setPriceB(anxy,v));
        tv_price_C.setOnClickListener(v -> setPriceC(anxy,v));
        dialog = builder.show();

    }

    /**
     * Each select handler sets its counter to 1 or 2 and rewrites the label with the decoded
     * prefix plus the new value.
     */
    private static void selectExplore1(TextView tv_explore, View v) {
        PrefFlags.counterP = 1;
        tv_explore.setText(StringDecoder.decode("", "") + PrefFlags.counterP);

    }

    private static void selectExplore2(TextView tv_explore, View v) {
        PrefFlags.counterP = 2;
        tv_explore.setText(StringDecoder.decode("", "") + PrefFlags.counterP);
    }

    private static void selectTopCard1(TextView tv_resultShort, View v) {
        PrefFlags.counterL = 1;
        tv_resultShort.setText(StringDecoder.decode("", "") + PrefFlags.counterL);
    }

    private static void selectTopCard2(TextView tv_resultShort, View v) {
        PrefFlags.counterL = 2;
        tv_resultShort.setText(StringDecoder.decode("", "") + PrefFlags.counterL);
    }

    private static void selectReport1(TextView tv_ReportBanner, View v) {
        PrefFlags.counterM = 1;
        tv_ReportBanner.setText(StringDecoder.decode("", "") + PrefFlags.counterM);
    }

    private static void selectReport2(TextView tv_ReportBanner, View v) {
        PrefFlags.counterM = 2;
        tv_ReportBanner.setText(StringDecoder.decode("", "") + PrefFlags.counterM);
    }

    private static void selectRoutine1(TextView tv_RoutineCard, View v) {
        PrefFlags.counterN = 1;
        tv_RoutineCard.setText(StringDecoder.decode("", "") + PrefFlags.counterN);
    }

    private static void selectRoutine2(TextView tv_RoutineCard, View v) {
        PrefFlags.counterN = 2;
        tv_RoutineCard.setText(StringDecoder.decode("", "") + PrefFlags.counterN);
    }

    private static void selectWordpress1(TextView tv_wordpress, View v) {
        PrefFlags.counterO = 1;
        tv_wordpress.setText(StringDecoder.decode("", "") + PrefFlags.counterO);
    }

    private static void selectWordpress2(TextView tv_wordpress, View v) {
        PrefFlags.counterO = 2;
        tv_wordpress.setText(StringDecoder.decode("", "") + PrefFlags.counterO);
    }

    /**
     * Writes a decoded value under the price key, replacing any earlier choice.
     */
    private static void setPriceA(Activity anxy, View v) {
        PreferenceHelper.saveString(anxy, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    private static void setPriceB(Activity anxy, View v) {
        PreferenceHelper.saveString(anxy, StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    }

    private static void setPriceC(Activity anxy, View v) {
        PreferenceHelper.saveString(anxy, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }



    /**
     * Builds a small input layout in code instead of inflating XML. It asks for a day count and
     * passes it to generateHistoryData when the positive button is pressed.
     */
    public static void showTestDaysDialog(final Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding values are in raw pixels.
        layout.setPadding(50, 40, 50, 10);

        final TextView infoText = new TextView(context);
        infoText.setText(StringDecoder.decode("", ""));
        infoText.setTextSize(18);
        layout.addView(infoText);

        final EditText daysInput = new EditText(context);
        // TYPE_CLASS_NUMBER without the signed flag limits the keyboard to digits, so the text is
        // either empty or a non-negative number.
        daysInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(daysInput);

        // Create the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringDecoder.decode("", ""));
        builder.setView(layout);
        // AlertDialog closes itself after a button click, so neither handler needs to dismiss the
        // dialog for the positive button.
        builder.setPositiveButton(StringDecoder.decode("", ""), (d, which) -> generateHistoryData(daysInput, context, d, which));
        builder.setNegativeButton(StringDecoder.decode("", ""), (d, which) -> closeDialog(d, which));

        Dialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Parses the entered count and inserts one workout log and one weight record per past day. An
     * empty field only shows a toast.
     */
    private  static void generateHistoryData(EditText daysInput, Context app, DialogInterface dialog, int which) {
        String daysStr = daysInput.getText().toString();
        String toastText;
        if (daysStr.isEmpty()) {
            toastText = StringDecoder.decode("", "");
        } else {
            int days = Integer.parseInt(daysStr);
            // Starting at 1 produces days - 1 records. For example, entering 3 creates entries at
            // 1 and 2 days ago, while 0 or 1 creates none but still shows the success toast.
            for (int i = 1; i < days; i++) {
                // 24 * 60 * 60 * 1000 = 86400000 ms per day. The L suffix makes the arithmetic
                // long, so large day counts do not overflow int.
                long timeOffset = 24 * 60 * 60 * 1000L * i;
                long startTime = System.currentTimeMillis() - timeOffset;
                long endTime = startTime+10000;
                // Each log spans 10000 ms from startTime, passes 11000 as the third argument, and
                // gets a random string from Kotlin's nextInt(50, 100), which yields 50..99.
                WorkoutLog data = new WorkoutLog(startTime,endTime,11*1000L,WorkoutUtils.getStubValue(app), 0,0, 8 , 8,String.valueOf(Random.Default.nextInt(50,100)));
                // The weight record that follows uses a fresh currentTimeMillis call, so its
                // timestamp can differ from startTime by a few milliseconds. Its value is a random
                // double in [100, 150).
                WorkoutDao.insertRecord(app, data);
                // 保存体重记录

                WeightRecords.saveOrUpdateRecord(app, System.currentTimeMillis()-timeOffset, Random.Default.nextDouble(100, 150));

            }
            toastText = StringDecoder.decode("", "");
        }

        // The toast uses the application context passed in, and is shown for both the empty and
        // the filled case.
        Toast.makeText(app, toastText, Toast.LENGTH_LONG).show();
    }


    /**
     * Negative-button handler that only dismisses the dialog.
     */
    private static  void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
