/*
 * Builds and runs the account header of the settings list, along with its sign-in sheet, its
 * delete-data sheet, the sync-status dialog, the logout-progress dialog and the premium/discount
 * entry. The constructor inflates the header, wires its clicks, registers a weakly held
 * SyncManager listener and observes the sync LiveData with the SettingsFragment as lifecycle
 * owner. Sync states go through onSyncStateChange to updateSyncState, which consumes the
 * SyncManager deferred flag, drives the rotating sync icon and shows the status dialog; a handler
 * message hides that dialog after two seconds. A finished sync reaches WeakSyncListener, then
 * onSyncRefresh, which opens the delete-data sheet on the main thread. The host must forward
 * onStop, onResume and the save/restore calls, because pending handler work and sheet callbacks
 * depend on them.
 */
package app.calendar;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.lg.sync.SyncStatus;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import app.auth.AuthUtilsKt;
import app.auth.GoogleLoginProvider;
import app.auth.LoginManager;
import app.auth.SyncPrefs;
import app.calendar2.SettingsPrefs;
import app.calendar2.TimeFormatter;
import app.debugmenu.DeleteAccountDialog;
import app.debugmenu.IapDiscountDialog;
import locale.AppContext;
import logging.Logger;
import startup.StartupInit;
import app.share.ShareHelper;
import app.signature.SignatureGuard;
import strings.StringDecoder;
import app.sync.SyncManager;
import state.SyncState;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.FirebaseAuth;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.LocaleUtils;
import com.cylalor.thirtydaylib.utils.LogHelper;
import com.cylalor.thirtydaylib.utils.PurchaseHelper;
import com.cylalor.thirtydaylib.views.BaseBottomSheetDialog;
import feedback.ui.FeedbackDialogFragment;
import loseweight.weightloss.buttlegsworkout.activity.iap.IapActivity;
import ui.ThrottledClickListener;
import ui.banner.AnimatorEndListener;

import java.lang.ref.WeakReference;

/**
 * Most view fields are bound during construction by createHeaderView and initSyncDialog.
 * deleteSheet, progressDialog and signInDialog are created only when they are first needed.
 */
public class AccountSyncView {

    /**
     * The context must be a FragmentActivity, because the constructor casts it to one and keeps it
     * in activity.
     */
    private Context context;
    private FragmentActivity activity;
    /**
     * The owning fragment serves as the LiveData lifecycle owner, supplies the child
     * FragmentManager for dialogs, and receives the resetAppData and refresh calls.
     */
    private final SettingsFragment listener;

    private View headerView;
    private TextView accountName;
    private TextView accountTips;
    private TextView syncText;
    private View discountLayout;
    private AppCompatImageView discountImage;
    private View goPremiumView;
    private ImageView accountImage;
    private View loginSyncView;
    private View googleImage;
    private View syncLayout;
    /**
     * Built on the first showDeleteDataDialog call and reused afterwards. Its photo and email are
     * therefore captured only at that first build.
     */
    private BaseBottomSheetDialog deleteSheet;
    /**
     * Built once in initSyncDialog. showSyncResult switches it between its syncing, success and
     * fail panels.
     */
    private AlertDialog syncDialog;
    private View syncingLayout;
    private LottieAnimationView syncingAnimation;
    private View successLayout;
    private View failLayout;
    private ImageView syncIcon;
    /**
     * Created by the first showProgress call and shown again on later calls.
     */
    private ProgressDialog progressDialog;
    /**
     * Set when the sheet is shown, or when it is recovered in onRestoreInstanceState.
     * SignInCallback.onCancel dismisses it through this field.
     */
    private LoginBottomSheet signInDialog;

    /**
     * Kept in a field so that onStop can remove the same instance that updateDiscountVisibility
     * posts.
     */
    private final Runnable refreshRunnable = this::updateDiscountVisibility;

    /**
     * Runs on the main looper and handles only message 12, which is the delayed hide sent by
     * showSyncResult.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the activity is destroyed or the fragment detached in the
            // meantime.
            if (!isActive()) {
                return;
            }
            // delayed hide of the sync result dialog
            if (msg.what == 12) {
                Logger.tag(StringDecoder.decode("", "")).e(StringDecoder.decode("", ""));
                dismissSyncDialog();
            }
        }
    };

    public AccountSyncView(Context context, SettingsFragment listener) {
        this.context = context;
        // Runs StartupInit.init and SignatureGuard.verify before any view is inflated.
        StartupInit.init(context);
        SignatureGuard.verify(context);
        // Throws ClassCastException if the context passed in is not a FragmentActivity.
        this.activity = (FragmentActivity) context;
        this.listener = listener;
        // The header is built before the sync dialog. The header setup also registers the LiveData
        // observer and sets the icon from the stored status.
        headerView = createHeaderView();
        initSyncDialog();
    }

    private void onSyncStateChange(SyncState state) {
        updateSyncState(state);
    }

    /**
     * The listener is cleared before cancelling, so the looping listener from startSyncAnimation
     * cannot start another turn. Rotation returns to 0 so the next spin starts upright.
     */
    private void stopSyncAnimation() {
        syncIcon.animate().setListener(null);
        syncIcon.animate().cancel();
        syncIcon.setRotation(0);
    }

    /**
     * Does the same as stopSyncAnimation, then rewrites the last-sync text from the stored status.
     */
    private void stopSyncAnimationAndRefreshTime() {
        syncIcon.animate().setListener(null);
        syncIcon.animate().cancel();
        syncIcon.setRotation(0);
        updateSyncTimeText();
    }

    /**
     * Spins the icon one turn at a time. Each turn adds 360 degrees to the current rotation over
     * 1000 ms, for example 0 to 360, then 360 to 720. The end listener stays on the view's
     * animator and starts the next turn, so the spin continues until a stop method clears the
     * listener.
     */
    private void startSyncAnimation() {
        AnimatorEndListener listener = new AnimatorEndListener() {
            @Override
            protected void onAnimationDone(Animator animation) {
                if (syncIcon != null) {
                    float rotation = syncIcon.getRotation();
                    syncIcon.animate().rotation(rotation + 360).setDuration(1000).start();
                }
            }
        };

        syncIcon.setImageResource(R.drawable.icon_login_backup);
        float rotation = syncIcon.getRotation();
        syncIcon.animate().rotation(rotation + 360).setDuration(1000).setInterpolator(new LinearInterpolator()).setListener(listener).start();
    }

    private void showSignInDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // showNow commits at once and throws IllegalStateException after the FragmentManager has
        // saved its state, so the sheet is skipped and only a log line is written.
        if (fm.isStateSaved()) {
            LogHelper.logInfo(StringDecoder.decode("", ""));
            return;
        }

        signInDialog = new LoginBottomSheet();
        signInDialog.setListener(new SignInCallback());
        signInDialog.setCallback(new LogoutCallback());
        // The tag used here matters for onRestoreInstanceState, which looks the sheet up by tag
        // after recreation.
        signInDialog.showNow(fm, StringDecoder.decode("", ""));
    }

    private void showDeleteDataDialog() {
        // Returns early if the activity is destroyed, so no window is created for a dead activity.
        if (getActivity().isDestroyed()) {
            return;
        }
        if (deleteSheet == null) {
            deleteSheet = new BaseBottomSheetDialog(getActivity());
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_sync_remote_data, null);
            View mSyncNow = contentView.findViewById(R.id.btn_sync_now);
            ImageView mAccountImage = contentView.findViewById(R.id.iv_delete_sync_account_image);
            TextView mEmail = contentView.findViewById(R.id.tv_delete_sync_email);

            com.bumptech.glide.Glide.with(getActivity()).load(AuthUtilsKt.getPhotoUrlOrEmpty()).into(mAccountImage);

            if (!TextUtils.isEmpty(AuthUtilsKt.getUserEmail())) {
                mEmail.setVisibility(View.VISIBLE);
                mEmail.setText(AuthUtilsKt.getUserEmail());
            } else {
                mEmail.setVisibility(View.GONE);
            }

            mSyncNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores a true flag in preferences before starting a full sync and closing
                    // the sheet.
                    PreferenceHelper.saveBoolean(getActivity(), StringDecoder.decode("", ""), true);
                    SyncManager.getInstance().startSync(getActivity());
                    deleteSheet.dismiss();
                }
            });

            contentView.findViewById(R.id.btn_delete_local_data).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting local data asks for a sync, closes the sheet, and then has the
                    // fragment reset app data with false.
                    SyncManager.getInstance().requestSync();
                    deleteSheet.dismiss();
                    if (listener != null) {
                        listener.resetAppData(false);
                    }
                }
            });

            View closeView = contentView.findViewById(R.id.iv_delete_close_logout);

            // In right-to-left layouts, the close button's constraint parameters are rewritten and
            // given a left margin of cm_dp_13.
            if (AppContext.isRtl(context)) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) closeView.getLayoutParams();
                params.d = ConstraintLayout.LayoutParams.PARENT_ID;
                params.g = -1;
                params.leftMargin = (int) context.getResources().getDimension(R.dimen.cm_dp_13);
                closeView.setLayoutParams(params);
            }
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SyncManager.getInstance().requestSync();
                    deleteSheet.dismiss();
                }
            });
            deleteSheet.setContentView(contentView);

            // However the sheet closes, the icon is then refreshed from the stored sync status,
            // not forced to spin.
            deleteSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    refreshSyncAnimation(false);
                }
            });

            deleteSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    SyncManager.getInstance().requestSync();
                }
            });

            // The behaviour is looked up only when the content view has a View parent.
            // BottomSheetBehavior.from throws if that parent carries no bottom-sheet behaviour.
            ViewParent mView = contentView.getParent();
            if (mView != null && mView instanceof View) {
                BottomSheetBehavior mAlwaysExtendedBehavior = BottomSheetBehavior.from((View) mView);

                mAlwaysExtendedBehavior.N(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                    }

                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            mAlwaysExtendedBehavior.S(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                });
            }
        }
        // The status dialog is closed first so it does not sit over the sheet. The isShowing check
        // prevents a second show when the sheet is reused.
        dismissSyncDialog();
        if (!deleteSheet.isShowing()) {
            deleteSheet.show();
        }
    }

    private void showProgress() {
        if (progressDialog == null) {
            // ProgressDialog.show already displays the dialog. Cancelable lets the user close it
            // with Back.
            progressDialog = ProgressDialog.show(getActivity(), null, context.getString(R.string.cm_share_logging_out));
            progressDialog.setCancelable(true);
        }
        Activity mActivity = getActivity();
        // On later calls the existing dialog is shown again, but only while the activity is alive.
        if (mActivity != null && !mActivity.isDestroyed()) {
            progressDialog.show();
        }
    }

    private void showConfirmLogout() {
        // The confirmation uses the fragment's child FragmentManager, so it is skipped once the
        // fragment is detached or the activity is destroyed.
        if (!isActive()) {
            return;
        }

        FeedbackDialogFragment.show(listener.getChildFragmentManager(), context.getString(R.string.text_sync_dialog_logout_to_new_account), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm: log out, redraw the header as signed out, close the status dialog,
                // and hand off to the fragment's onGoogleFitSignInClick.
                LoginManager.INSTANCE.logout(getActivity());
                updateAccountView();
                dismissSyncDialog();
                if (listener != null) {
                    listener.onGoogleFitSignInClick();
                }
            }
        }, true);
    }

    private void showSyncResult(SyncState state) {
        // Shows the dialog only if it exists, is not already visible and the activity is alive.
        // The full-width layout is applied after show, once the window is in use.
        if (syncDialog != null && !syncDialog.isShowing() && !getActivity().isDestroyed()) {
            syncDialog.show();
            Window window = syncDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        if (state == SyncState.FAILED) {
            syncingLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
        } else {
            if (state == SyncState.SUCCESS) {
                syncingLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
            } else {
                // Any state other than FAILED or SUCCESS, such as STARTED, shows the spinner panel
                // and returns without scheduling a hide. The dialog stays up until another call or
                // dismissSyncDialog closes it.
                syncingAnimation.playAnimation();
                syncingLayout.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                return;
            }
        }
        syncingAnimation.clearAnimation();

        // hide the result dialog after two seconds
        Message msg = Message.obtain();
        msg.what = 12;
        handler.sendMessageDelayed(msg, 2000);
    }

    /**
     * ignoreStatus true always starts the spin. Otherwise the stored status code decides: 0 and 2
     * stop the spin and refresh the time text, 1 spins, 3 stops without touching the text, and any
     * other code does nothing. Nothing happens while logged out.
     */
    private void refreshSyncAnimation(boolean ignoreStatus) {
        if (AuthUtilsKt.isLoggedIn()) {
            if (!ignoreStatus) {
                SyncStatus status = AuthUtilsKt.getSyncStatus();
                int state = status.getStatus();
                switch (state) {
                    case 0:
                        stopSyncAnimationAndRefreshTime();
                        break;
                    case 1:
                        startSyncAnimation();
                        break;
                    case 2:
                        stopSyncAnimationAndRefreshTime();
                        break;
                    case 3:
                        stopSyncAnimation();
                        break;
                    default:
                        break;
                }
            } else {
                startSyncAnimation();
            }
        }
    }

    /**
     * Only states that arrive while SyncManager's deferred flag is set reach the dialog. Whichever
     * handled state arrives first clears the flag, so the dialog shows only once per deferred
     * sync. Without the flag, SUCCESS only refreshes the time text, and FAILED, STARTED and RESET
     * are ignored.
     */
    private void updateSyncState(SyncState state) {
        if (!isActive() || !AuthUtilsKt.isLoggedIn()) {
            Logger.tag(StringDecoder.decode("", "")).e(StringDecoder.decode("", ""));
            return;
        }
        Logger.tag(StringDecoder.decode("", "")).e(StringDecoder.decode("", "") + state);
        switch (state) {
            case SUCCESS:
                if (!SyncManager.getInstance().deferred) {
                    updateSyncTimeText();
                    return;
                }
                SyncManager.getInstance().deferred = false;
                // The flag is still consumed here, but no dialog appears over an open delete-data
                // sheet.
                if (deleteSheet != null && deleteSheet.isShowing()) {
                    return;
                }
                refreshSyncAnimation(false);
                showSyncResult(state);
                if (isActive()) {
                    listener.refreshSettingsState();
                }
                break;
            case FAILED:
            case STARTED:
                if (!SyncManager.getInstance().deferred) {
                    return;
                }
                SyncManager.getInstance().deferred = false;
                if (deleteSheet != null && deleteSheet.isShowing()) {
                    return;
                }
                refreshSyncAnimation(false);
                showSyncResult(state);
                break;
            // RESET closes the logout progress opened by onShow and has the fragment reset app
            // data with true.
            case RESET:
                if (!SyncManager.getInstance().deferred) {
                    return;
                }
                SyncManager.getInstance().deferred = false;
                dismissProgress();
                if (listener != null) {
                    listener.resetAppData(true);
                }
                break;
            default:
                break;
        }
    }

    private void updateSyncTimeText() {
        SyncStatus status = AuthUtilsKt.getSyncStatus();
        long time;
        // A stored time of zero or less falls back to now. For example, status time 0 shows the
        // current time as the last sync time.
        if (status.getTime() > 0) {
            time = status.getTime();
        } else {
            time = System.currentTimeMillis();
        }
        if (accountTips != null) {
            // TimeFormatter.formatSmartDate formats the time, and the result fills the
            // text_last_sync_time string.
            String dateTime = TimeFormatter.formatSmartDate(context, time);
            Logger.tag(StringDecoder.decode("", "")).e(StringDecoder.decode("", "") + dateTime);
            accountTips.setText(context.getString(R.string.text_last_sync_time, dateTime));
        }
    }

    private void updateAccountView() {
        // Logged in: name with a default fallback, photo loaded by Glide, last-sync text, the
        // Google badge and the sync row. Logged out: default name and photo, the login tips, and
        // the login row.
        if (AuthUtilsKt.isLoggedIn()) {
            accountName.setText(AuthUtilsKt.getDisplayNameOrDefault(context.getResources().getString(R.string.text_name)));
            com.bumptech.glide.Glide.with(getActivity()).load(AuthUtilsKt.getPhotoUrlOrEmpty()).into(accountImage);
            updateSyncTimeText();
            googleImage.setVisibility(View.VISIBLE);
            loginSyncView.setVisibility(View.GONE);
            syncLayout.setVisibility(View.VISIBLE);
        } else {
            accountName.setText(context.getResources().getString(R.string.text_name));
            accountImage.setImageResource(R.drawable.ic_profile_default_photo);
            accountTips.setText(context.getString(R.string.text_login_sync_tips));
            googleImage.setVisibility(View.GONE);
            loginSyncView.setVisibility(View.VISIBLE);
            syncLayout.setVisibility(View.GONE);

            // Stops the icon spin without resetting its rotation.
            syncIcon.animate().setListener(null);
            syncIcon.animate().cancel();
        }
    }

    private boolean isActive() {
        // Used as the guard before touching dialogs, the fragment's FragmentManager or its
        // callbacks.
        return activity != null && !activity.isDestroyed() && listener != null && !listener.isDetached();
    }

    private void dismissSyncDialog() {
        if (syncDialog != null && syncDialog.isShowing()) {
            syncDialog.dismiss();
        }
    }

    private FragmentActivity getActivity() {
        return activity;
    }

    private void dismissProgress() {
        Activity hostActivity = getActivity();
        // Dismisses only if the dialog was ever created and the host activity is still alive.
        if (progressDialog != null && hostActivity != null && !hostActivity.isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sets up the sync dialog: anchored top-centre, transparent background, no dim. It is not
     * cancelable, so it closes only through dismissSyncDialog, which the handler or other flows
     * call.
     */
    private void initSyncDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sync_status, null);
        syncingLayout = contentView.findViewById(R.id.cl_syncing_layout);
        syncingAnimation = contentView.findViewById(R.id.lottie_syncing_progress);
        successLayout = contentView.findViewById(R.id.cl_sync_success_layout);
        failLayout = contentView.findViewById(R.id.cl_sync_fail_layout);
        syncDialog = new AlertDialog.Builder(context).create();
        Window window = syncDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // Assigning rather than OR-ing replaces every existing flag bit with
                // FLAG_NOT_FOCUSABLE alone. That flag also lets touches outside the dialog pass to
                // the window behind.
                attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                window.setAttributes(attributes);
            }
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            window.setDimAmount(0f);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        syncDialog.setView(contentView);
        syncDialog.setCancelable(false);
        syncDialog.setCanceledOnTouchOutside(false);
    }

    private View createHeaderView() {
        // The inflated layout depends on whether the locale is right-to-left.
        View contentView = LayoutInflater.from(context).inflate(AppContext.isRtl(context) ? R.layout.view_setting_list_header_rtl : R.layout.view_setting_list_header, null);
        accountImage = contentView.findViewById(R.id.iv_account_image);
        accountName = contentView.findViewById(R.id.tv_account_name);
        accountTips = contentView.findViewById(R.id.tv_account_tips);
        loginSyncView = contentView.findViewById(R.id.tv_login_sync);
        syncLayout = contentView.findViewById(R.id.cl_sync_layout);
        syncIcon = contentView.findViewById(R.id.iv_sync);
        googleImage = contentView.findViewById(R.id.iv_google_img);
        syncText = contentView.findViewById(R.id.tv_sync);
        goPremiumView = contentView.findViewById(R.id.view_go_premium);
        discountImage = contentView.findViewById(R.id.view_discount);
        discountLayout = contentView.findViewById(R.id.cl_discount);

        loginSyncView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignInDialog();
            }
        });

        syncLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // A tap starts a sync only when logged in and the stored status is not 1. Status 1
                // is the code that spins the icon, so taps during a running sync are ignored.
                if (AuthUtilsKt.isLoggedIn() && AuthUtilsKt.getSyncStatus().getStatus() != 1) {
                    SyncManager.getInstance().startSync(context);
                }
            }
        });

        // LocaleUtils.hasLanguageSetting chooses between the two discount images.
        if (LocaleUtils.hasLanguageSetting(context)) {
            discountImage.setImageResource(R.drawable.icon_setting_67_iap_en);
        } else {
            discountImage.setImageResource(R.drawable.icon_setting_67_iap_other);
        }
        
        goPremiumView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                IapActivity.launch(context, StringDecoder.decode("", ""), false);
            }
        });

        discountImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Sends a text event through ShareHelper, then opens IapDiscountDialog in the
                // fragment's child FragmentManager.
                ShareHelper.sendTextToApp(context, StringDecoder.decode("", ""));
                new IapDiscountDialog(false, StringDecoder.decode("", "")).show(listener.getChildFragmentManager(), StringDecoder.decode("", ""));
            }
        });

        updateDiscountVisibility();

        contentView.setOnClickListener(view -> onHeaderClick(view));
        // The SyncManager singleton holds this view only weakly, so the listener does not keep
        // this view or its activity alive.
        SyncManager.getInstance().setListener(new WeakSyncListener(AccountSyncView.this));
        long currentTime = SyncPrefs.getLastSyncTime();
        // Seeds the stored status as code 0 with the last sync time, so the refreshSyncAnimation
        // call below shows a still icon and that time.
        SyncPrefs.setStatus(new SyncStatus(0, currentTime));
        // Because the fragment is the lifecycle owner, state callbacks arrive only while it is
        // active and stop when it is destroyed.
        SyncManager.getInstance().getStatusLiveData().observe(listener, state -> AccountSyncView.this.onSyncStateChange(state));
        updateAccountView();
        refreshSyncAnimation(false);

        return contentView;
    }

    private void onHeaderClick(View v) {
        showSignInDialog();
    }

    /**
     * Shows the logging-out progress and starts a background sync. The RESET branch of
     * updateSyncState is what dismisses this progress.
     */
    public void onShow() {
        showProgress();
        SyncManager.getInstance().startBackgroundSync(getActivity());
    }

    public void onStop() {
        // Removes the pending dialog hide and the pending discount refresh so neither runs while
        // the screen is stopped.
        handler.removeMessages(12);
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Recomputes the discount entry. The last-sync text is refreshed only while logged in.
     */
    public void onResume() {
        updateDiscountVisibility();

        if (!AuthUtilsKt.isLoggedIn()) {
            return;
        }
        updateSyncTimeText();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (signInDialog != null) {
            // Records whether the sign-in sheet was visible, so onRestoreInstanceState knows to
            // re-bind callbacks to it.
            outState.putBoolean(StringDecoder.decode("", ""), signInDialog.isVisible());
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(StringDecoder.decode("", ""), false)) {
                // The recreated sheet is found by tag and, if it is a LoginBottomSheet, gets new
                // SignInCallback and LogoutCallback objects bound to this view.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("", ""));
                if (fragment != null) {
                    if (fragment instanceof LoginBottomSheet) {
                        signInDialog = (LoginBottomSheet) fragment;
                        signInDialog.setListener(new SignInCallback());
                        signInDialog.setCallback(new LogoutCallback());
                    }
                }
            }
        }
    }

    /**
     * Called from WeakSyncListener.onFinish. The work is posted to the main-looper handler, so it
     * runs on the UI thread whatever thread called onFinish. The forced spin lasts until the sheet
     * is dismissed.
     */
    public void onSyncRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showDeleteDataDialog();
                refreshSyncAnimation(true);
            }
        });
    }

    /**
     * On success, starts a sync and redraws the header. On failure, shows a toast. Cancelling asks
     * for logout confirmation, then closes the sheet with dismissAllowingStateLoss, which does not
     * throw after state is saved.
     */
    private class SignInCallback implements LoginBottomSheet.Listener {
        @Override
        public void onResult(boolean success) {
            if (success) {
                SyncManager.getInstance().startSync(getActivity());
                updateAccountView();
            } else {
                Toast.makeText(context, context.getString(R.string.cm_share_logged_in_failed), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel() {
            showConfirmLogout();
            signInDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * All three outcomes sign out of the Google provider and, when available, FirebaseAuth, then
     * redraw the header as signed out. They differ in the toast shown, and onAlreadyDeleted also
     * has the fragment reset app data with false. Each returns early if activity is null.
     */
    private class LogoutCallback implements DeleteAccountDialog.DeleteAccountListener {
        @Override
        public void onError(Exception e) {
            if (activity == null) {
                return;
            }
            Toast.makeText(activity, activity.getString(R.string.login_not_connected), Toast.LENGTH_SHORT).show();
            new GoogleLoginProvider().signOut(activity);
            FirebaseAuth auth = AuthUtilsKt.getFirebaseAuth();
            if (auth != null) {
                auth.signOut();
            }
            updateAccountView();
        }

        @Override
        public void onSuccess() {
            if (activity == null) {
                return;
            }
            new GoogleLoginProvider().signOut(activity);
            FirebaseAuth auth = AuthUtilsKt.getFirebaseAuth();
            if (auth != null) {
                auth.signOut();
            }
            updateAccountView();
            Toast.makeText(activity, activity.getString(R.string.login_account_clear_tips), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAlreadyDeleted() {
            if (activity == null) {
                return;
            }
            Toast.makeText(activity, activity.getString(R.string.login_clear_error), Toast.LENGTH_SHORT).show();
            new GoogleLoginProvider().signOut(activity);
            FirebaseAuth auth = AuthUtilsKt.getFirebaseAuth();
            if (auth != null) {
                auth.signOut();
            }
            updateAccountView();
            if (listener != null) {
                listener.resetAppData(false);
            }
        }
    }

    public void updateDiscountVisibility() {
        // countdownFinished holds the negation of isExpired. Pro hides both entries. Not pro and
        // not expired shows the discount. Not pro and expired shows go-premium.
        boolean countdownFinished = !IapDiscountDialog.Companion.isExpired(context);
        boolean isPro = PurchaseHelper.INSTANCE.isProUnlocked(context);

        goPremiumView.setVisibility(isPro || countdownFinished ? View.GONE : View.VISIBLE);
        discountLayout.setVisibility(isPro || !countdownFinished ? View.GONE : View.VISIBLE);

        if (!isPro && countdownFinished) {
            // Schedules the next refresh at the stored finish time on the elapsedRealtime clock.
            // For example, finish at 10000 with elapsedRealtime at 4000 gives a delay of 6000 ms.
            long finishTime = SettingsPrefs.getLong3(context, StringDecoder.decode("", ""), -1L);
            long delay = finishTime - SystemClock.elapsedRealtime();
            handler.postDelayed(refreshRunnable, delay);
        }

        // Each time this runs with the discount visible, it sends another text event through
        // ShareHelper.
        if (discountLayout.getVisibility() == View.VISIBLE) {
            ShareHelper.sendTextToApp(context, StringDecoder.decode("", ""));
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Holds the view weakly. onFinish forwards to onSyncRefresh while the view is still reachable
     * and does nothing once it has been collected.
     */
    static class WeakSyncListener implements SyncManager.SyncListener {

        WeakReference<AccountSyncView> view;

        public WeakSyncListener(AccountSyncView view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void onFinish() {
            AccountSyncView accountSyncView = view.get();
            if (accountSyncView != null) {
                accountSyncView.onSyncRefresh();
            }
        }
    }
}
