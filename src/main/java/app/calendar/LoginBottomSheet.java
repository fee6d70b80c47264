/*
 * Fragment that shows a sign-in sheet in one of two modes, chosen in initData from
 * AuthUtilsKt.isLoggedIn. The guest mode offers Google sign-in. The signed-in mode shows the name,
 * avatar and email, and offers sync, account deletion and a button that forwards to
 * Listener.onCancel. setupButtons routes clicks through static helpers back into the instance.
 * Sign-in first checks that a target app is installed and that the network is connected, then
 * hands off to LoginManager, whose callbacks report to the optional Listener and close the sheet.
 * onStart calls S with the expanded state on the parent's BottomSheetBehavior and registers an
 * ExpandOnDragCallback on it.
 */
package app.calendar;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.cylalor.thirtydaylib.views.CircleImageView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import guide.binding.LoginPopBinding;

import app.debugmenu.DeleteAccountDialog;

import logging.Logger;

import app.auth.AuthUtilsKt;
import app.auth.LoginCallback;
import app.auth.LoginManager;
import app.auth.LoginType;

import com.cylalor.workouthelper.utils.NetworkUtils;
import app.share.ShareIntentHelper;
import startup.StartupInit;
import app.sync.SyncManager;
import ui.ThrottledClickListener;
import locale.AppContext;
import strings.StringDecoder;
import app.ui.base.BaseLayoutFragment;

public final class LoginBottomSheet extends BaseLayoutFragment {

    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Shared holder for isRecentLogin, usable without a fragment instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Set in onCreateView; every view lookup below null-checks it, so a missing binding skips that
     * work instead of throwing.
     */
    private LoginPopBinding binding;
    /**
     * Optional. It receives onResult from sign-in outcomes and onCancel from the tvLogout button;
     * while it is null those events are dropped.
     */
    private Listener listener;

    private DeleteAccountDialog dialog;
    /**
     * Read only when showDeleteAccountDialog runs, so setCallback must happen before the delete
     * button is pressed to take effect.
     */
    private DeleteAccountDialog.DeleteAccountListener callback;

    /**
     * Order matters: the fragment must be attached, the target app installed (else it toasts and
     * closes the sheet), and a network connected (else it toasts but leaves the sheet open for a
     * retry). Only then is the text sent and LoginManager.startLogin begun.
     */
    private void signInWithProvider(LoginType loginType) {
        // requireActivity below throws when detached, so the method returns early here.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        boolean isInstalled = com.cylalor.thirtydaylib.utils.IntentHelper.getInstance().isTargetInstalled(requireActivity());
        if (!isInstalled) {
            Toast.makeText(requireActivity(), getString(R.string.thirty_app_not_installed), Toast.LENGTH_SHORT).show();
            dismissDialog();
            return;
        }

        if (!NetworkUtils.isNetworkConnected(requireActivity())) {
            Toast.makeText(requireActivity(), getString(R.string.airvpn), Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends the loginType name appended to a StringDecoder result, before login starts.
        ShareIntentHelper.sendTextTo(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", "") + loginType.name());

        LoginManager loginManager = LoginManager.INSTANCE;
        FragmentActivity activity = requireActivity();
        // The result arrives later, possibly after the fragment was removed, so each callback
        // re-checks isAdded; each path that passes the check closes the sheet through
        // dismissSafely.
        loginManager.startLogin(activity, loginType, new LoginCallback() {
            @Override
            public void onSuccess(FirebaseUser user) {
                if (!isAdded()) return;

                Listener listener = getListener();
                // Success is reported before dismissal, so the listener hears it while the sheet
                // still exists.
                if (listener != null) listener.onResult(true);
                Logger.log(StringDecoder.decode("", ""));
                dismissSafely(LoginBottomSheet.this);
            }

            @Override
            public void onCancel() {
                // Logged before the isAdded check, so a cancellation is recorded even for a
                // detached fragment.
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                if (!isAdded()) return;

                // Unlike onError, this path never calls onResult, so the listener gets no outcome
                // for a cancel.
                ShareIntentHelper.sendTextTo(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                dismissSafely(LoginBottomSheet.this);
            }

            @Override
            public void onError(Exception e) {
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e);
                if (!isAdded()) return;

                // Joins the exception class text and message with an underscore, e.g. an
                // IOException with message "timeout" yields "class java.io.IOException_timeout".
                ShareIntentHelper.sendTextTo(getActivity(), StringDecoder.decode("", ""), e.getClass().toString() + "_" + e.getMessage());
                Listener listener = getListener();
                if (listener != null) listener.onResult(false);
                dismissSafely(LoginBottomSheet.this);
            }
        });
    }

    /**
     * Call only after the binding is inflated; requireContext throws if the fragment is detached.
     */
    private void setupButtons() {
        // Shared by the close icon and the done text, which both just dismiss the sheet.
        View.OnClickListener listener = v -> onBackClick(this, v);
        if (binding != null) {
            View closeButton = binding.ivLoginPopClose;
            if (closeButton != null) closeButton.setOnClickListener(listener);
        }

        Context context = requireContext();
        // In right-to-left locales the close icon's ConstraintLayout params are edited in place (d
        // set to 0, g to -1, left margin from cm_dp_13), then set back on the view so the change
        // is applied.
        if (AppContext.isRtl(context)) {
            View closeButton = binding != null ? binding.ivLoginPopClose : null;
            ViewGroup.LayoutParams layoutParams = closeButton != null ? closeButton.getLayoutParams() : null;
            ConstraintLayout.LayoutParams params = layoutParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams : null;
            if (params != null) params.d = 0;
            if (params != null) params.g = -1;
            if (params != null) params.leftMargin = (int) getResources().getDimension(R.dimen.cm_dp_13);
            View closeButton1 = binding != null ? binding.ivLoginPopClose : null;
            if (closeButton1 != null) closeButton1.setLayoutParams(params);
        }

        if (binding != null) {
            View backButton = binding.tvLoginWelcomeDone;
            if (backButton != null) backButton.setOnClickListener(listener);
        }

        if (binding != null) {
            View syncButton = binding.tvLogoutSync;
            if (syncButton != null) syncButton.setOnClickListener(v -> onSyncClick(this, v));
        }

        if (binding != null) {
            View googleLoginButton = binding.clLoginWithGoogleLayout;
            if (googleLoginButton != null) googleLoginButton.setOnClickListener(v -> onGoogleLoginClick(this, v));
        }

        if (binding != null) {
            View cancelButton = binding.tvLogout;
            if (cancelButton != null) cancelButton.setOnClickListener(v -> onCancelClick(this, v));
        }
    }

    private static final void onBackClick(LoginBottomSheet fragment, View v) {
        fragment.dismissDialog();
    }

    /**
     * getContext returns null when detached; the sync is started before the sheet is closed.
     */
    private static final void onSyncClick(LoginBottomSheet fragment, View v) {
        SyncManager.getInstance().startSync(fragment.getContext());
        fragment.dismissDialog();
    }

    private static final void onGoogleLoginClick(LoginBottomSheet fragment, View v) {
        fragment.signInWithProvider(LoginType.GOOGLE);
    }

    /**
     * Only forwards to the listener; the sheet stays open unless the listener closes it.
     */
    private static final void onCancelClick(LoginBottomSheet fragment, View v) {
        Listener cancelListener = fragment.listener;
        if (cancelListener != null) cancelListener.onCancel();
    }

    /**
     * Guest mode: hides the account and welcome layouts and shows the login layout.
     */
    private final void showGuestView() {
        if (!isAdded()) return;

        ShareIntentHelper.sendTextTo(getContext(), StringDecoder.decode("", ""), "");

        View userLayout = binding != null ? binding.clLogoutLayout : null;
        if (userLayout != null) userLayout.setVisibility(View.GONE);
        View loginLayout = binding != null ? binding.clLoginLayout : null;
        if (loginLayout != null) loginLayout.setVisibility(View.VISIBLE);
        View loadingView = binding != null ? binding.clLoginWelcomeLayout : null;
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    /**
     * Signed-in mode: shows the account layout and fills it from AuthUtilsKt. The delete handler
     * is attached only here, so in guest mode the delete button has no listener set by this class.
     */
    private final void showUserView() {
        if (!isAdded()) return;

        ShareIntentHelper.sendTextTo(getContext(), StringDecoder.decode("", ""), "");

        View userLayout = binding != null ? binding.clLogoutLayout : null;
        if (userLayout != null) userLayout.setVisibility(View.VISIBLE);
        View loginLayout = binding != null ? binding.clLoginLayout : null;
        if (loginLayout != null) loginLayout.setVisibility(View.GONE);
        View loadingView = binding != null ? binding.clLoginWelcomeLayout : null;
        if (loadingView != null) loadingView.setVisibility(View.GONE);

        if (binding != null) {
            View deleteButton = binding.tvDelete;
            if (deleteButton != null) deleteButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    onDeleteAccountClick(LoginBottomSheet.this);
                }
            });
        }

        TextView userNameText = binding != null ? binding.tvLogoutAccountName : null;
        if (userNameText != null) userNameText.setText(AuthUtilsKt.displayNameWithDefault(null, 1, null));

        if (binding != null) {
            CircleImageView avatarImage = binding.ivLogoutAccountImage;
            // Glide is bound to the activity, so the image load follows the activity's lifecycle.
            if (avatarImage != null) Glide.with(requireActivity()).load(AuthUtilsKt.getPhotoUrlOrEmpty()).into(avatarImage);
        }

        String email = AuthUtilsKt.userEmailWithDefault(null, 1, null);
        // A null or empty email hides the email text rather than leaving a blank line.
        if (TextUtils.isEmpty(email)) {
            TextView emailText = binding != null ? binding.tvLogoutAccountEmail : null;
            if (emailText != null) emailText.setVisibility(View.GONE);
        } else {
            TextView emailText = binding != null ? binding.tvLogoutAccountEmail : null;
            if (emailText != null) emailText.setText(email);
        }
    }

    /**
     * Public entry for the login callbacks; same effect as dismissDialog.
     */
    public static final void dismissSafely(LoginBottomSheet fragment) {
        fragment.dismissDialog();
    }

    public static final void onDeleteAccountClick(LoginBottomSheet fragment) {
        fragment.showDeleteAccountDialog();
    }

    /**
     * Closes the sheet without throwing: it does nothing when detached, uses
     * dismissAllowingStateLoss so it also works after state is saved, and prints any exception
     * instead of passing it on.
     */
    private final void dismissDialog() {
        if (!isAdded()) return;
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses this sheet, then builds a DeleteAccountDialog on the hosting activity with
     * whatever callback setCallback stored (null if none) and shows it.
     */
    private final void showDeleteAccountDialog() {
        dismiss();
        FragmentActivity activity = requireActivity();
        dialog = new DeleteAccountDialog(activity);
        dialog.setListener(callback);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // StartupInit.init runs before anything else, and setStyle is applied here because it must
        // come before the dialog is created.
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        StartupInit.init(context);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    public final Listener getListener() {
        return listener;
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        // Uses the fragment's own inflater, not the parameter; container is ignored, so the root
        // is not attached here.
        binding = LoginPopBinding.inflate(getLayoutInflater());
        return binding != null ? binding.getRoot() : null;
    }

    public final void setCallback(DeleteAccountDialog.DeleteAccountListener callback) {
        this.callback = callback;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Needs the view already placed in a parent View; without one, nothing is changed.
        View view = getView();
        ViewParent parent = view != null ? view.getParent() : null;
        if (parent != null && parent instanceof View) {
            // BottomSheetBehavior.from throws if that parent carries no BottomSheetBehavior.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) parent);
            behavior.S(BottomSheetBehavior.STATE_EXPANDED);
            behavior.N(new ExpandOnDragCallback(behavior));
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_login_pop;
    }

    @Override
    public void initData() {
        // The mode is chosen first; buttons are wired afterwards in both modes.
        if (AuthUtilsKt.isLoggedIn()) {
            showUserView();
        } else {
            showGuestView();
        }
        setupButtons();
    }

    /**
     * Implemented by the host: onResult(true) after sign-in success, onResult(false) after an
     * error, onCancel from the tvLogout button.
     */
    public interface Listener {
        void onCancel();
        void onResult(boolean success);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Returns true when no user is logged in or no metadata is available; otherwise compares
         * the creation and lastSignIn values.
         */
        public final boolean isRecentLogin() {
            FirebaseUser user;
            FirebaseUserMetadata metadata;

            if (!AuthUtilsKt.isLoggedIn()) {
                return true;
            }

            FirebaseAuth firebaseAuth = AuthUtilsKt.getFirebaseAuth();
            if (firebaseAuth != null && (user = firebaseAuth.c()) != null) {
                metadata = user.M();
            } else {
                metadata = null;
            }
            if (metadata == null) {
                return true;
            }

            // Each value is read through a fresh chain from getFirebaseAuth and stays 0 if any
            // link is null.
            long creation = 0;
            FirebaseAuth auth2 = AuthUtilsKt.getFirebaseAuth();
            if (auth2 != null) {
                FirebaseUser u1 = auth2.c();
                if (u1 != null) {
                    FirebaseUserMetadata m1 = u1.M();
                    if (m1 != null) creation = m1.k();
                }
            }

            long lastSignIn = 0;
            FirebaseAuth auth3 = AuthUtilsKt.getFirebaseAuth();
            if (auth3 != null) {
                FirebaseUser u2 = auth3.c();
                if (u2 != null) {
                    FirebaseUserMetadata m2 = u2.M();
                    if (m2 != null) lastSignIn = m2.r();
                }
            }

            // The abs makes order irrelevant: creation 5000 and lastSignIn 5600 differ by 600,
            // under 1000, so true; 5000 and 7000 differ by 2000, so false.
            return Math.abs(creation - lastSignIn) < 1000L;
        }
    }
}
