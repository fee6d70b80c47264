/*
 * Drives the app's settings screen: a ListView whose rows are ProgressState objects that
 * buildSettingItems rebuilds on every resume, framed by an account/sync header, a row of up to
 * three recent medals and a version footer. Each row carries its string id in its level field, and
 * onItemClick dispatches on that id to open screens, flip stored preferences, toggle Google Fit or
 * wipe data. Google Fit results arrive asynchronously through a LiveData status observed in
 * initData, whose handlers dismiss the progress dialog and refresh the Fit row. setupAdapter,
 * reached from initData, needs the ListView that initViews looks up, so initViews must run first.
 * A language change and a full data reset both end by launching StartActivity and killing the
 * process.
 */
package app.calendar;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.FeedbackLauncher;
import com.cylalor.thirtydaylib.utils.IntentHelper;
import com.cylalor.thirtydaylib.utils.ShareUtils;
import com.cylalor.thirtydaylib.utils.SoundOptionsLauncher;
import com.cylalor.thirtydaylib.utils.StubLogger;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;

import app.ads3.AdsManager;
import app.actionflow.ActionDataManager;
import app.auth.AuthUtilsKt;
import app.auth.LoginManager;
import app.calendar2.RatePromptHelper;
import app.calendar2.SettingsPrefs;
import app.debugmenu.DebugMenu;
import app.debugmenu.LanguageSelectDialog;
import app.fit.GoogleFitManager;
import app.fit.GoogleFitManager2;
import app.fit.GoogleFitPrefs;
import app.medal.MedalUtils;
import app.sync.SyncManager;
import app.ui.SettingListAdapter;
import app.ui.base.BaseFragment;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import feedback.ui.FeedbackDialogFragment;

import guide.binding.MineAchievementBinding;
import guide.binding.MineAchievementRtlBinding;

import notification.NotificationSettings;
import reminder.ReminderManager;

import medal.adapter.CompactMedalRowHolder;
import medal.adapter.MedalRowHolder;

import security.IntegrityGuard;
import app.guard.two.SignatureGuard;

import workout.ProgressState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import loseweight.weightloss.buttlegsworkout.activity.MyProfileActivity;
import loseweight.weightloss.buttlegsworkout.activity.PrivacyPolicyActivity;
import loseweight.weightloss.buttlegsworkout.activity.SettingReminder;
import loseweight.weightloss.buttlegsworkout.activity.StartActivity;
import loseweight.weightloss.buttlegsworkout.activity.UnitActivity;
import loseweight.weightloss.buttlegsworkout.activity.VoiceOptionsActivity;
import loseweight.weightloss.buttlegsworkout.utils.MedalDBHelper;
import loseweight.weightloss.buttlegsworkout.utils.MedalStore;

import model.MedalRecord;

import strings.StringDecoder;

import analytics.EventLogger;

import locale.AppContext;

import logging.Logger;

import app.gms.PlayServices;

import consent.ConsentChecker;
import buildinfo.BuildFlags;
import com.google.android.gms.fitness.Fitness;
import tracking.AppContextProvider;
import startup.StartupInit;
import guard.first.SignatureGuardFirst;

/**
 * Besides being the screen, this object is the row click handler: onItemClick below does all
 * dispatch, and the same instance is handed to SettingListAdapter and AccountSyncView as a
 * constructor argument.
 */
public class SettingsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String SETTINGS_TAG = StringDecoder.decode("", "");

    /**
     * Assigned in initViews; setupAdapter adds the header and footer views to it before attaching
     * the adapter.
     */
    private ListView settingList;
    private SettingListAdapter settingsAdapter;
    /**
     * Holds at most one dialog, because showProgressDialog always dismisses the previous one
     * before creating a new one.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in initData; handleGoogleFitToggle and onActivityResult check it for null before
     * use, since both can run before initData.
     */
    private GoogleFitManager2 googleFitHelper;

    /**
     * tapCount and lastTapTime track quick taps on the footer for the debug-only menu gesture.
     */
    private int tapCount;
    private long lastTapTime;

    /**
     * The row list is cleared and refilled in place by buildSettingItems rather than replaced, and
     * the adapter is notified after each rebuild; a row's index here is what onItemClick looks up.
     */
    private ArrayList<ProgressState> settingItems = new ArrayList<>();
    /**
     * Overwritten by buildTopItemsMap with freshly loaded records, then sorted in place.
     */
    private List<MedalRecord> medalList = new ArrayList<>();

    /**
     * Either a MedalRowHolder for right-to-left layouts or a CompactMedalRowHolder otherwise;
     * refreshSettingsState checks which with instanceof before rebinding.
     */
    private RecyclerView.ViewHolder topItemsHolder;
    private AccountSyncView headerPresenter;
    /**
     * Set only by onGoogleFitSignInClick and cleared by showSignOutResult, which uses it to choose
     * which sign-out message to show.
     */
    private boolean signOutPending;

    /**
     * An index of -1 means no language was chosen explicitly, so the system-default label is
     * shown; resetAppData writes -1 back for exactly this case.
     */
    private String getLanguageName(Context context) {
        String name = context.getResources().getString(R.string.system_default);
        if (AppContext.getLanguageIndex() != -1) {
            name = AppContext.getLanguage(context).getName();
        }
        return name;
    }

    /**
     * Both verification calls run with the host context as soon as the fragment is created, before
     * any view or data setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        IntegrityGuard.verifySignature(context);
        SignatureGuard.verify(context);
    }

    /**
     * Returns without a dialog when the fragment is detached, since getActivity would be null; the
     * dialog stays cancellable because it is closed only by a later status callback.
     */
    protected void showProgressDialog() {
        dismissProgressDialog();
        if (!isAdded()) return;
        progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.progressing));
        progressDialog.setCancelable(true);
    }

    /**
     * The field is cleared only when a showing dialog was dismissed; any exception from dismiss is
     * logged and swallowed so the result handlers that call this keep going.
     */
    protected void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header presenter and medal row are built first, then the footer and both headers are
     * added; the headers go in before setAdapter, and their order puts the account header above
     * the medal row.
     */
    private void setupAdapter() {
        headerPresenter = new AccountSyncView(getContext(), this);

        LinkedHashMap<Integer, Boolean> map = buildTopItemsMap();
        // Right-to-left locales get the RTL binding inflated into a MedalRowHolder; other locales
        // get the compact layout.
        if (AppContext.isRtl(requireContext())) {
            MedalRowHolder medalRowHolder = new MedalRowHolder(MineAchievementRtlBinding.inflate(LayoutInflater.from(getContext())));
            topItemsHolder = medalRowHolder;
            medalRowHolder.bind(map);
        } else {
            CompactMedalRowHolder compactMedalRowHolder = new CompactMedalRowHolder(MineAchievementBinding.inflate(LayoutInflater.from(getContext())));
            topItemsHolder = compactMedalRowHolder;
            compactMedalRowHolder.bind(map);
        }

        settingsAdapter = new SettingListAdapter(getActivity(), settingItems, this);
        settingList.addFooterView(createFooterView());

        settingList.addHeaderView(headerPresenter.getHeaderView());
        settingList.addHeaderView(topItemsHolder.itemView);
        settingList.setAdapter(settingsAdapter);
    }

    /**
     * Brings the Google Fit row and the stored option back in line when they differ: for example,
     * stored true and row false leads to handleGoogleFitToggle(false), which tries to connect;
     * stored false and row true leads to the disconnect or sign-out branch. The medal row is
     * rebound afterwards either way.
     */
    public void refreshSettingsState() {
        //sync google fit authed state by google fit option
        ProgressState googleFitSetObj = findSettingItemById(R.string.google_fit);
        if (googleFitSetObj != null) {
            boolean googleFitSetEnabled = GoogleFitPrefs.isOptionEnabled(getContext());
            boolean uiEnabled = googleFitSetObj.isExpanded();
            Logger.log(StringDecoder.decode("", "") + googleFitSetEnabled + StringDecoder.decode("", "") + uiEnabled);
            if (uiEnabled != googleFitSetEnabled) {
                handleGoogleFitToggle(uiEnabled);
            }
        }

        // The map is rebuilt from the medal store on each call, so newly earned medals show up on
        // refresh; the bind is skipped when setupAdapter has not yet run.
        LinkedHashMap<Integer, Boolean> map = buildTopItemsMap();
        if (topItemsHolder != null) {
            if (topItemsHolder instanceof MedalRowHolder) {
                ((MedalRowHolder) topItemsHolder).bind(map);
            } else if (topItemsHolder instanceof CompactMedalRowHolder) {
                ((CompactMedalRowHolder) topItemsHolder).bind(map);
            }
        }
    }

    /**
     * Used when consent has not been given or no activity is available for the in-app policy
     * screen; returns early when detached because the activity supplies both the colour and the
     * context.
     */
    private void openPrivacyPolicyFallback() {
        if (getActivity() == null) return;
        AdsManager.openPolicy(getActivity(), getString(2131820585), getActivity().getResources().getColor(R.color.black_ff), StringDecoder.decode("", ""));
    }

    /**
     * Calls resetProgress once for each of five fixed values in turn; the restart dialog runs this
     * before clearing the local cache.
     */
    private void clearTrackingData() {
        WorkoutUtils.resetProgress(getActivity(), 0);
        WorkoutUtils.resetProgress(getActivity(), 2);
        WorkoutUtils.resetProgress(getActivity(), 1);
        WorkoutUtils.resetProgress(getActivity(), 419);
        WorkoutUtils.resetProgress(getActivity(), 420);
    }

    /**
     * buildSettingItems creates a new Google Fit row whose flag comes from GoogleFitPrefs, so
     * after the rebuild the visible state follows that preference, not the value set here.
     */
    private void updateGoogleFitItem(boolean authed) {
        ProgressState googleFitSetObj = findSettingItemById(R.string.google_fit);
        if (googleFitSetObj != null) {
            googleFitSetObj.setExpanded(authed);
            buildSettingItems();
        }
    }

    private void showDebugMenu() {
        DebugMenu.showDebugMenuFromFragment(this);
    }

    /**
     * Guarded by isAdded because getActivity is needed to build the explicit intent.
     */
    private void openReminderSettings() {
        if (!isAdded()) return;
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingReminder.class);
        startActivity(intent);
    }

    @Override
    public void initViews() {
        settingList = (ListView) getViewById(R.id.setting_list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    /**
     * Registers the Google Fit status observer against this fragment's lifecycle, so callbacks
     * stop when it is destroyed. Status 2 is sign-out success, 3 is sync failure, 0 is delete
     * success and 1 is delete failure; each handler dismisses the progress dialog that the Fit row
     * click opened.
     */
    @Override
    public void initData() {
        if (!isAdded()) return;
        ReminderManager.getInstance(getActivity()).init(getActivity());
        googleFitHelper = new GoogleFitManager2(getActivity());
        GoogleFitManager2.Companion.observeResult().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                Logger.tag(StringDecoder.decode("", "")).e(StringDecoder.decode("", "") + status);
                if (status == 2) {
                    //退出google sign in成功
                    showSignOutResult();
                } else if (status == 3) {
                    onSyncFailed();
                } else if (status == 0) {
                    onDeleteDataSucceeded();
                } else if (status == 1) {
                    onDeleteDataFailed();
                }
            }
        });

        GoogleFitManager2.Companion.setShowToast(false);
        // Must come after the observer is registered and after initViews has set settingList.
        setupAdapter();

        // Saved to the bundle in onSaveInstanceState.
        initialized = true;
    }

    /**
     * The try/catch covers the case where the observer fires after the fragment has lost its
     * activity, which makes getString throw.
     */
    private void onSyncFailed() {
        try {
            dismissProgressDialog();
            Toast.makeText(getActivity(), getString(R.string.sync_failed), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached both from the observer (status 2) and directly from handleGoogleFitToggle after
     * signOutGoogleAccount, so it can run twice for one sign-out. Example: a tap through
     * onGoogleFitSignInClick sets signOutPending, so the first call shows the
     * delete-failed-but-logged-out message and clears the flag, and any later call shows the plain
     * logout message.
     */
    private void showSignOutResult() {
        //showHasLoginUI
        try {
            dismissProgressDialog();
            String msg = signOutPending ? getString(R.string.delete_fail_logout_succ) : getString(R.string.logout_successful);
            if (signOutPending) {
                signOutPending = false;
            }
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            updateGoogleFitItem(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row is switched on before the dialog closes, then a sync is requested through
     * GoogleFitManager so data is pushed again after the delete.
     */
    private void onDeleteDataSucceeded() {
        //delete data
        try {
            /**
             * Enable the google fit option.
             */
            updateGoogleFitItem(true);

            dismissProgressDialog();
            Toast.makeText(getContext(), getString(R.string.delete_succ), Toast.LENGTH_SHORT).show();
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            GoogleFitManager.requestSync(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs, closes the dialog and shows a toast; the Fit row and stored prefs are left
     * unchanged.
     */
    private void onDeleteDataFailed() {
        //delete error
        try {
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            dismissProgressDialog();
            Toast.makeText(getContext(), getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fixed-height white footer showing the version name followed by the workouts label;
     * it returns null when detached because the activity is needed for both the view and the
     * package lookup.
     */
    private View createFooterView() {
        if (!isAdded()) return null;
        TextView footerTv = new TextView(getActivity());
        int height = (int) getResources().getDimension(R.dimen.dp_140);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        footerTv.setLayoutParams(layoutParams);
        footerTv.setGravity(Gravity.CENTER);
        footerTv.setBackgroundColor(Color.WHITE);
        footerTv.setTextColor(getResources().getColor(R.color.color_888888));
        footerTv.setText(StringDecoder.decode("", ""));
        try {
            // If the package lookup throws, the text set just above stays in place and the failure
            // is reported through StubLogger; Errors are caught separately and only printed.
            String setWorkoutTimes = getActivity().getString(R.string.x_workouts);
            footerTv.setText(StringDecoder.decode("", "") + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName + setWorkoutTimes);
        } catch (Exception e) {
            StubLogger.logError(getActivity(), StringDecoder.decode("", ""), e, false);
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }


        // in a debug build, a double tap within 500 ms opens the debug menu
        footerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Release builds ignore taps. tapCount only grows when a tap comes within 500 ms
                // of the previous one, and a slow tap does not reset it. From a fresh start, taps
                // at 0, 300 and 600 ms give counts 0, 1 and 2, and the third tap opens the menu
                // and resets the count.
                if (!BuildFlags.isDebug()) return;
                long time = System.currentTimeMillis();
                if (time - lastTapTime < 500) {
                    tapCount++;
                    if (tapCount == 2) {
                        showDebugMenu();
                        tapCount = 0;
                    }
                }
                // Updated on every tap in a debug build, so each gap is measured from the tap just
                // before it.
                lastTapTime = time;
            }
        });
        footerTv.setGravity(Gravity.CENTER);
        return footerTv;
    }

    /**
     * Linear search on the level field, which holds the row's string id; it returns the first
     * match, or null when the row was not added, as happens to the Google Fit row when its target
     * app is not installed.
     */
    private ProgressState findSettingItemById(int id) {
        if (settingItems != null) {
            for (ProgressState p : settingItems) {
                if (p.getLevel() == id) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Sorts records newest first and, on equal times, by higher level first, then maps at most the
     * first three. Example: (time 5, level 1), (9, 2) and (9, 3) sort to (9, 3), (9, 2), (5, 1);
     * with two records only two are passed on.
     */
    private LinkedHashMap<Integer, Boolean> buildTopItemsMap() {
        medalList = MedalStore.INSTANCE.loadRecords(getActivity());
        Collections.sort(medalList, new Comparator<MedalRecord>() {
            @Override
            public int compare(MedalRecord mr1, MedalRecord mr2) {
                long compareTimeRet = Long.compare(mr2.getTime(), mr1.getTime());
                if (compareTimeRet == 0) {
                    int compareLevelRet = Integer.compare(mr2.getLevel(), mr1.getLevel());
                    return compareLevelRet;
                }
                // Long.compare returns only -1, 0 or 1, so the int cast keeps the sign.
                return (int) compareTimeRet;
            }
        });

        LinkedHashMap<Integer, Boolean> map = new LinkedHashMap();
        if (medalList != null) {
            // subList(0, shown) stays in range because shown never exceeds the list size; an empty
            // list gives an empty sublist.
            int shown = Math.min(medalList.size(), 3);
            map = MedalUtils.INSTANCE.buildMedalStatusMap(medalList.subList(0, shown));
        }
        return map;
    }

    /**
     * Rebuilds every row from current preferences, so a flag set on an old row object is discarded
     * unless it was also saved. Divider entries use progress 5, the Google Fit row 2 and all
     * others 0. The level field always holds the row's own string id, which is what onItemClick
     * and findSettingItemById match on.
     */
    public void buildSettingItems() {
        if (!isAdded()) return;
        settingItems.clear();

        //build items
        ProgressState myProfile = new ProgressState();
        myProfile.setProgress(0);
        myProfile.setLevel(R.string.my_profile);
        myProfile.setLabel(getString(R.string.my_profile));
        myProfile.setCount(R.drawable.ic_setting_my_profile);
        myProfile.setEnabled(false);
        settingItems.add(myProfile);

        //reminder
        ProgressState topLine = new ProgressState();
        topLine.setProgress(5);
        topLine.setLevel(R.string.set_widget_line);
        topLine.setLabel(getString(R.string.set_widget_line));
        settingItems.add(topLine);

        ProgressState reminder = new ProgressState();
        reminder.setProgress(0);
        reminder.setLevel(R.string.reminders);
        reminder.setLabel(getString(R.string.reminders));
        reminder.setCount(R.drawable.ic_setting_reminder);
        settingItems.add(reminder);

        ProgressState sound = new ProgressState();
        sound.setProgress(0);
        sound.setLevel(R.string.key_sound);
        sound.setLabel(getString(R.string.key_sound));
        sound.setCount(R.drawable.ic_setting_sound_options);
        sound.setEnabled(false);
        settingItems.add(sound);

        ProgressState thirdLine = new ProgressState();
        thirdLine.setProgress(5);
        thirdLine.setLevel(R.string.set_third_line);
        thirdLine.setLabel(getString(R.string.set_third_line));
        settingItems.add(thirdLine);

        // The Google Fit row exists only when IntentHelper reports its target installed; its flag
        // mirrors the stored option at build time.
        if (IntentHelper.getInstance().isTargetInstalled(getActivity()
                .getApplicationContext())) {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ProgressState googlefit = new ProgressState();
            googlefit.setProgress(2);
            googlefit.setLevel(R.string.google_fit);
            googlefit.setLabel(getString(R.string.google_fit));
            googlefit.setCount(R.drawable.ic_setting_google_fit);
            googlefit.setSelected(true);
            googlefit.setExpanded(GoogleFitPrefs.isOptionEnabled(getContext()));
            settingItems.add(googlefit);
        }

        ProgressState units = new ProgressState();
        units.setProgress(0);
        units.setLevel(R.string.units);
        units.setLabel(getString(R.string.units));
        units.setSelected(true);
        units.setCount(R.drawable.ic_setting_units);
        settingItems.add(units);

        ProgressState language = new ProgressState();
        language.setProgress(0);
        language.setLevel(R.string.app_language);
        language.setLabel(getString(R.string.app_language));
        language.setCount(R.drawable.ic_setting_language);

        String languageName = getLanguageName(getContext());
        language.setSubtitle(languageName);
        settingItems.add(language);

        ProgressState restart = new ProgressState();
        restart.setProgress(0);
        restart.setLevel(R.string.restart);
        restart.setLabel(getString(R.string.restart));
        restart.setCount(R.drawable.ic_setting_restart);
        settingItems.add(restart);

        ProgressState delete = new ProgressState();
        delete.setProgress(0);
        delete.setLevel(R.string.delete_all_data);
        delete.setLabel(getString(R.string.delete_all_data));
        delete.setCount(R.drawable.ic_setting_delede);
        settingItems.add(delete);

        ProgressState voice = new ProgressState();
        voice.setProgress(0);
        voice.setLevel(R.string.voice_options);
        voice.setLabel(getString(R.string.voice_options));
        voice.setCount(R.drawable.ic_setting_voice);
        voice.setEnabled(false);
        settingItems.add(voice);

        //general
        ProgressState bottomLine = new ProgressState();
        bottomLine.setProgress(5);
        bottomLine.setLevel(R.string.line);
        bottomLine.setLabel(getString(R.string.line));
        settingItems.add(bottomLine);

        // The rate row is added only while RatePromptHelper says to prompt, so the positions of
        // the rows after it shift with that answer.
        if (RatePromptHelper.shouldShowRatePrompt(getActivity())) {
            ProgressState rate = new ProgressState();
            rate.setProgress(0);
            rate.setLevel(R.string.rate_us);
            rate.setLabel(getString(R.string.rate_us));
            rate.setCount(R.drawable.ic_setting_rate_us);
            settingItems.add(rate);
        }

        ProgressState share = new ProgressState();
        share.setProgress(0);
        share.setLevel(R.string.share_with_friends);
        share.setLabel(getString(R.string.share_with_friends));
        share.setCount(R.drawable.ic_setting_share);
        // The share row is still added to the list, and so still takes a position, even though it
        // is marked not visible.
        share.setVisible(false);
        settingItems.add(share);

        ProgressState feedback = new ProgressState();
        feedback.setProgress(0);
        feedback.setLevel(R.string.feedback);
        feedback.setLabel(getString(R.string.feedback));
        feedback.setCount(R.drawable.ic_setting_feedback);
        settingItems.add(feedback);

        ProgressState privacy = new ProgressState();
        privacy.setProgress(0);
        privacy.setLevel(R.string.privacy_policy);
        privacy.setLabel(getString(R.string.privacy_policy));
        privacy.setCount(R.drawable.ic_setting_privacy);
        settingItems.add(privacy);

        // Assumes setupAdapter has already created the adapter; onResume reaches here after
        // initData has run.
        settingsAdapter.notifyDataSetChanged();
    }


    /**
     * An argument of false means the row is off, so a connect is attempted, but only when Play
     * services reports SUCCESS and the helper exists; both Exception and Error are swallowed. An
     * argument of true signs the Google account out of Fit when logged in, or otherwise asks the
     * helper to disconnect.
     */
    private void handleGoogleFitToggle(boolean currentlyEnabled) {
        if (!currentlyEnabled) {
            try {
                boolean isGooglePlayAvailable = PlayServices.checkAvailability(getActivity()) == ConnectionResult.SUCCESS;
                if (isGooglePlayAvailable && googleFitHelper != null) {
                    googleFitHelper.connect();
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        } else {
            Logger.tag(StringDecoder.decode("", "")).e(StringDecoder.decode("", "") + AuthUtilsKt.isLoggedIn());
            if (AuthUtilsKt.isLoggedIn()) {
                signOutGoogleAccount();
                // Called right after the sign-out request is issued, without waiting for
                // disableFit to complete.
                showSignOutResult();
            } else {
                googleFitHelper.disconnect();
            }
        }
    }


    /**
     * Does nothing without a last signed-in account. The disableFit task is not awaited, and both
     * prefs are cleared at once, so the stored option reads false even if that task later fails.
     */
    private void signOutGoogleAccount() {
        try {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getContext());
            if (account != null) {
                Fitness.getConfigClient(getContext(), account).disableFit();
                GoogleFitPrefs.setAuthed(getContext(), false);
                GoogleFitPrefs.setOptionEnabled(getContext(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When the option is on, a timestamp is saved, the pending flag is set so the sign-out toast
     * uses the combined message, and the toggle goes down the sign-out path. When it is off, only
     * a redraw happens.
     */
    public void onGoogleFitSignInClick() {
        if (GoogleFitPrefs.isOptionEnabled(getActivity())) {
            PreferenceHelper.saveTimestamp(getActivity(), StringDecoder.decode("", ""));
            signOutPending = true;
            handleGoogleFitToggle(true);
        } else {
            settingsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the row list are ignored, as with taps on the footer.
        if (position >= settingItems.size()) {
            return;
        }

        if (!isAdded()) return;

        ProgressState item = settingItems.get(position);
        int settingId = item.getLevel();

        if (settingId == R.string.my_profile) {
            MyProfileActivity.start(getActivity());
        } else if (settingId == 2131821136) {  //提醒
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // Flips and saves the notification setting, then rebuilds. When it is now on, the two
            // adapter entries right after this position are switched off and their stored values
            // updated to match.
            item.setExpanded(!item.isExpanded());
            NotificationSettings.setEnabled(getActivity(), item.isExpanded());
            buildSettingItems();
            if (item.isExpanded()) {
                ProgressState alerts = (ProgressState) settingsAdapter.getItem(position + 1);
                ProgressState showPopup = (ProgressState) settingsAdapter.getItem(position + 2);
                if (alerts.isExpanded()) {
                    alerts.setExpanded(false);
                    NotificationSettings.getInstance().setEnabledFor(getActivity().getApplicationContext(), true);
                }
                if (showPopup.isExpanded()) {
                    showPopup.setExpanded(false);
                    PreferenceHelper.saveBoolean(getActivity(), StringDecoder.decode("", ""), false);
                }
                settingsAdapter.notifyDataSetChanged();
            }
        } else if (settingId == R.string.key_reminder_alerts) { //提醒警报
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // This row does nothing while notifications are enabled.
            if (NotificationSettings.isEnabled(getActivity())) {
                return;
            }
            item.setExpanded(!item.isExpanded());
            NotificationSettings.getInstance().setEnabledFor(getActivity().getApplicationContext(), true);
            buildSettingItems();
        } else if (settingId == R.string.key_show_popup_reminder) { //弹窗提醒
            item.setExpanded(!item.isExpanded());
            if (NotificationSettings.isEnabled(getActivity())) {
                return;
            }
            // Stores the new flag and rebuilds only when the check above lets the tap through.
            PreferenceHelper.saveBoolean(getActivity(), StringDecoder.decode("", ""), item.isExpanded());
            buildSettingItems();
        } else if (settingId == R.string.reminders) {
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            openReminderSettings();
        } else if (settingId == R.string.key_sound) { //声音设置
            // The result callback is empty, so nothing here is refreshed after the sound dialog
            // closes.
            new SoundOptionsLauncher()
                    .setForceFlag(true)
                    .openSoundOptions(getActivity(), new SoundOptionsLauncher.ResultCallback() {
                        @Override
                        public void onResult(boolean confirm, boolean isDeleted) {
                        }
                    });
        } else if (settingId == R.string.app_language) {
            //语言切换
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            try {
                // On selection, the index and a timestamp are saved, the dialog is closed, and
                // notification data, reminders and action groups are reset and reloaded.
                // StartActivity is then launched and the process killed, so the next start runs
                // with the saved language index.
                new LanguageSelectDialog(getActivity(), AppContext.getSelectedLanguage(), new LanguageSelectDialog.OnLanguageSelectedListener() {
                    @Override
                    public void onItemSelected(LanguageSelectDialog dialog, int index) {
                        if (!isAdded()) {
                            return;
                        }
                        AppContext.setLanguageIndex(getActivity(), index);
                        PreferenceHelper.saveTimestamp(getActivity(), StringDecoder.decode("", ""));

                        try {
                            // Failure to dismiss is only logged, because the process is about to
                            // be killed anyway.
                            dialog.dismissNow();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        NotificationSettings.getInstance().clearData(getActivity().getApplicationContext());
                        ReminderManager.reset(getActivity().getApplicationContext());
                        ActionDataManager.getInstance(getActivity().getApplicationContext()).clearGroups();
                        ActionDataManager.getInstance(getActivity().getApplicationContext()).loadGroups();
                        app.calendar2.WorkoutUtils.releaseManager();
                        Intent intent = new Intent(getActivity(), StartActivity.class);
                        startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }).show(getChildFragmentManager(), StringDecoder.decode("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (settingId == 2131821069) {
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // Flips the row and stores its new state before rebuilding, so the rebuilt list
            // reflects the change.
            item.setExpanded(!item.isExpanded());
            PreferenceHelper.saveBoolean(getActivity(), StringDecoder.decode("", ""), item.isExpanded());
            buildSettingItems();
        } else if (settingId == 2131821007) {
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            Intent intent;
            try {
                // The market intent is tried first and return skips the fallback; only when
                // starting it throws is the view intent built, and that one is started outside the
                // try, so a failure there is not caught.
                startActivity(IntentHelper.createMarketIntent(getActivity(), StringDecoder.decode("", "")));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // fall back to the second intent when the first one cannot be started
                intent = IntentHelper.createViewIntent(getActivity(), StringDecoder.decode("", ""));
            }
            startActivity(intent);
        } else if (settingId == R.string.google_fit) {
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            FragmentActivity mainActivity = getActivity();
            app.security.integrity.IntegrityGuard.verifyIntegrity(mainActivity);
            SignatureGuardFirst.verify(mainActivity);
            // The dialog stays up until one of the observer handlers dismisses it, or until the
            // user cancels it.
            showProgressDialog();
            PreferenceHelper.saveTimestamp(getActivity(), StringDecoder.decode("", ""));
            // The row's current flag picks the direction: off leads to a connect attempt, on leads
            // to sign-out or disconnect.
            boolean currentlyEnabled = item.isExpanded();
            handleGoogleFitToggle(currentlyEnabled);
        } else if (settingId == R.string.restart) {
            // The reset runs only after confirmation. Sync observers are removed before the
            // activity finishes, then LWIndexActivity starts with a slide animation.
            FeedbackDialogFragment.show(getChildFragmentManager(), getString(R.string.restart), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isAdded()) return;
                    clearTrackingData();
                    app.calendar2.WorkoutUtils.clearLocalCache(getActivity());
                    SyncManager.getInstance().getStatusLiveData().removeObservers(SettingsFragment.this);
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), LWIndexActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right_true, R.anim.slide_out_left_true);
                }
            }, false);
        } else if (settingId == R.string.units) {
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            Intent intent = new Intent(getActivity(), UnitActivity.class);
            startActivity(intent);
        } else if (settingId == R.string.rate_us) {
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            app.calendar2.WorkoutUtils.showRatingDialog(getActivity(), false, true, null);
        } else if (settingId == R.string.delete_all_data) {
            try {  //删除数据
                EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // The confirmation text mentions server data only when a user is logged in.
                String title = getString(R.string.delete_all_data_local);
                if (AuthUtilsKt.isLoggedIn()) {
                    title = getString(R.string.delete_all_data_local_server);
                }

                FeedbackDialogFragment.show(getChildFragmentManager(), title,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isAdded()) return;
                                // When logged in, confirming hands over to the header presenter's
                                // onShow; otherwise local data is wiped at once through
                                // resetAppData(false).
                                if (AuthUtilsKt.isLoggedIn()) {
                                    if (headerPresenter != null) {
                                        headerPresenter.onShow();
                                    }
                                } else {
                                    resetAppData(false);
                                }
                            }
                        }, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (settingId == R.string.feedback) {
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            FeedbackLauncher.sendFeedback(getActivity(), "");
        } else if (settingId == R.string.privacy_policy) {
            // The in-app policy screen is used only with an activity and given consent; anything
            // else falls back to the external policy page.
            if (getActivity() != null && ConsentChecker.isConsentGiven()) {
                PrivacyPolicyActivity.Companion.start(getActivity());
            } else {
                openPrivacyPolicyFallback();
            }
        } else if (settingId == R.string.share_with_friends) { //分享给好友
            FragmentActivity mainActivity = getActivity();
            // Both providers are initialised with the activity before the event is logged and the
            // share sheet is opened.
            AppContextProvider.init(mainActivity);
            StartupInit.init(mainActivity);
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ShareUtils.getInstance().shareText(getActivity(), getString(R.string.share_message));
        } else if (settingId == R.string.voice_options) {
            Intent intent = new Intent(getActivity(), VoiceOptionsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Results are forwarded to the reminder manager and, once initData has created it, to the
     * Google Fit helper; nothing is forwarded while detached.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isAdded()) return;
        ReminderManager.getInstance(getActivity()).onActivityResult(getActivity(), requestCode, resultCode, data);
        if (googleFitHelper != null) {
            googleFitHelper.onActivityResult(requestCode, resultCode);
        }
    }

    private boolean initialized = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written before super so it is in the bundle even if super or the presenter
        // adds more state.
        outState.putBoolean(StringDecoder.decode("", ""), initialized);
        super.onSaveInstanceState(outState);
        if (headerPresenter != null) {
            headerPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (headerPresenter != null) {
            headerPresenter.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Rows are rebuilt before super.onResume, so returning from reminder, units or voice screens
     * shows updated values.
     */
    @Override
    public void onResume() {
        buildSettingItems();
        super.onResume();
        if (headerPresenter != null) {
            headerPresenter.onResume();
        }
    }

    /**
     * The header presenter is stopped and the action data flag set only while still attached,
     * since both need getActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isAdded()) return;
        if (headerPresenter != null) {
            headerPresenter.onStop();
        }
        ActionDataManager.getInstance(getActivity()).notifyEnabled = true;
    }

    /**
     * Clears every preference and local database first, then restarts. Normally the restart waits
     * 500 ms. When afterResetDialogShowed is true and a user is logged in, the user is logged out
     * first and the wait drops to 200 ms.
     */
    public void resetAppData(boolean afterResetDialogShowed) {
        //clear data.
        SettingsPrefs.clearAll(getActivity());
        SharedPreferences guidePref = getActivity().getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
        // apply writes asynchronously; the delay before killing the process gives these writes
        // time to finish.
        guidePref.edit().clear().apply();
        AppContext.setLanguageIndex(getActivity(), -1);
        NotificationSettings.getInstance().clearData(getActivity().getApplicationContext());
        ActionDataManager.getInstance(getActivity().getApplicationContext()).clearGroups();
        ActionDataManager.getInstance(getActivity().getApplicationContext()).loadGroups();
        MedalUtils.INSTANCE.reset();
        getActivity().deleteDatabase(StringDecoder.decode("", ""));
        getActivity().deleteDatabase(MedalDBHelper.Companion.getDbName());
        ReminderManager.reset(getActivity());

        int delayBeforeStartActivity = 500;
        if (afterResetDialogShowed && AuthUtilsKt.isLoggedIn()) {
            LoginManager.INSTANCE.logout(getActivity());
            delayBeforeStartActivity = 200;
        }

        // After the delay the manager is released, StartActivity is launched with a boolean extra
        // set to true, and the process is killed; any exception is only printed, which leaves the
        // process running.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    app.calendar2.WorkoutUtils.releaseManager();
                    Intent intent = new Intent(getActivity(), StartActivity.class);
                    intent.putExtra(StringDecoder.decode("", ""), true);
                    startActivity(intent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayBeforeStartActivity);
    }

    /**
     * A plain Handler tied to the Looper of the thread that constructs the fragment; it is used
     * only for postDelayed in resetAppData, and handleMessage just passes messages to super.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
