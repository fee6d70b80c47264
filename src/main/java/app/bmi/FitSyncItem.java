/*
 * A result-screen card with a switch that links or unlinks Google Fit syncing. createView inflates
 * the layout, finds the info row and switch, then calls initSync. initSync does nothing unless
 * Play services are available; otherwise it builds a GoogleFitManager2, subscribes the host
 * activity to the manager's result codes, wires the row click and sets the switch from
 * GoogleFitPrefs. A click shows a progress dialog and then starts a connect, unlinks or
 * disconnects; the observer's result handlers dismiss that dialog and show a toast. The host must
 * pass its activity results through forwardResult so the manager can finish a sign-in.
 */
package app.bmi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.fitness.Fitness;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.StubLogger;

import app.ads2.AdProvider;
import app.auth.AuthUtilsKt;
import app.fit.GoogleFitManager;
import app.fit.GoogleFitManager2;
import app.fit.GoogleFitPrefs;
import app.gms.PlayServices;
import logging.Logger;
import strings.StringDecoder;

public class FitSyncItem extends AdProvider {

    /**
     * Its checked state shows whether sync is on; setSwitchChecked tolerates null so result
     * callbacks cannot crash before createView has run.
     */
    private SwitchCompat radioSwitch;
    private LinearLayout infoLayout;
    /**
     * Only created in initSync after Play services report SUCCESS; it stays null otherwise, which
     * is why every use checks it.
     */
    private GoogleFitManager2 syncManager;
    /**
     * At most one dialog is held: showProgress dismisses any earlier one before showing a new one,
     * and dismissProgress clears the field.
     */
    private ProgressDialog progressDialog;

    private void setSwitchChecked(boolean checked) {
        if (radioSwitch != null) {
            radioSwitch.setChecked(checked);
        }
    }

    /**
     * Handler for result code 1: closes the progress dialog and shows a failure toast; the switch
     * is left as it was.
     */
    private void showFailToast() {
        try {
            dismissProgress();
            Toast.makeText(activity, activity.getString(2131820675), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for result code 0: stores a timestamp preference, turns the switch on, closes the
     * dialog, then asks GoogleFitManager to run a sync.
     */
    private void onSyncSuccess() {
        try {
            PreferenceHelper.saveTimestamp(activity, StringDecoder.decode("", ""));
            setSwitchChecked(true);
            dismissProgress();
            Toast.makeText(activity, activity.getString(2131820676), Toast.LENGTH_SHORT).show();
            GoogleFitManager.requestSync(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no Google account is signed in; otherwise it asks the Fitness config
     * client to disable Fit, then clears both the authorised flag and the option flag in
     * GoogleFitPrefs.
     */
    private void clearAccount() {
        try {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
            if (account != null) {
                Fitness.getConfigClient(activity, account).disableFit();
                GoogleFitPrefs.setAuthed(activity, false);
                GoogleFitPrefs.setOptionEnabled(activity, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNetworkError() {
        try {
            Toast.makeText(activity, activity.getString(2131820710), Toast.LENGTH_SHORT).show();
            dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for result code 2 and also directly after unlinking, so both paths store the timestamp
     * and leave the switch off.
     */
    private void showCancelled() {
        try {
            dismissProgress();
            PreferenceHelper.saveTimestamp(activity, StringDecoder.decode("", ""));
            Toast.makeText(activity, activity.getString(2131820711), Toast.LENGTH_SHORT).show();
            setSwitchChecked(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If dismiss throws, the exception is printed and the field keeps its old value.
     */
    protected void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initSync() {
        // 0 means Google Play services are available
        final int status = PlayServices.checkAvailability(activity);
        // With Play services unavailable nothing is wired: no manager, no row listener, and the
        // switch is not set from the stored preference.
        if (status != ConnectionResult.SUCCESS) {
            return;
        }

        syncManager = new GoogleFitManager2(activity);
        // Results are only observed when the host is a LifecycleOwner; the observation ends with
        // the activity's lifecycle. With any other host, no result handler runs, so nothing here
        // dismisses the dialog.
        if (activity instanceof LifecycleOwner) {
            GoogleFitManager2.Companion.observeResult().observe((LifecycleOwner) activity, new Observer<Integer>() {
                @Override
                public void onChanged(Integer code) {
                    // Codes handled: 0 success, 1 failure, 2 cancelled, 3 network error; any other
                    // value is ignored and leaves the dialog showing.
                    if (code == 2) {
                        showCancelled();
                    } else if (code == 3) {
                        showNetworkError();
                    } else if (code == 0) {
                        onSyncSuccess();
                    } else if (code == 1) {
                        showFailToast();
                    }
                }
            });
        }

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                // An unchecked switch means not linked yet, so the click starts a connect;
                // availability is checked again at click time, and any Exception or Error from
                // connecting is only printed.
                if (!radioSwitch.isChecked()) {
                    try {
                        boolean playServiceAvailable = PlayServices.checkAvailability(activity) == ConnectionResult.SUCCESS;
                        if (playServiceAvailable && syncManager != null) {
                            syncManager.connect();
                        }
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                    StubLogger.logEvent(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
                } else {
                    Logger.tag(StringDecoder.decode("", "")).e(StringDecoder.decode("", "") + AuthUtilsKt.isLoggedIn());
                    // When a user is logged in, unlinking is done right here: clearAccount, then
                    // showCancelled closes the dialog and unchecks the switch. Otherwise the
                    // manager is asked to disconnect and its result code drives the UI.
                    if (AuthUtilsKt.isLoggedIn()) {
                        clearAccount();
                        showCancelled();
                    } else {
                        if (syncManager != null) {
                            syncManager.disconnect();
                        }
                    }
                }
            }
        });

        // Initial state comes from the option flag, which clearAccount sets to false.
        radioSwitch.setChecked(GoogleFitPrefs.isOptionEnabled(activity));
    }

    /**
     * Meant to be called from the host's onActivityResult; ignored when the manager was never
     * created.
     */
    public void forwardResult(int requestCode, int resultCode) {
        if (syncManager != null) {
            syncManager.onActivityResult(requestCode, resultCode);
        }
    }

    protected void showProgress() {
        dismissProgress();
        // Cancelable so the user can close the dialog if no result code ever arrives.
        progressDialog = ProgressDialog.show(activity, null, activity.getString(2131820879));
        progressDialog.setCancelable(true);
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode("", "");
    }

    @Override
    public View createView(Activity activity, ViewGroup rootView) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_result_fit_item, rootView, false);
        infoLayout = (LinearLayout) itemView.findViewById(R.id.fit_info_layout);
        radioSwitch = (SwitchCompat) itemView.findViewById(R.id.item_radio);
        // initSync uses infoLayout and radioSwitch, so it must run after both are found.
        initSync();
        return itemView;
    }
}
