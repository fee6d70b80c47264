/*
 * A bottom sheet whose delete button starts a task on the current Firebase user and reports the
 * result through DeleteAccountListener. The overridden setContentView inflates the binding and
 * wires the delete, cancel and close views. Delete goes through onDeleteClicked to deleteAccount.
 * That method needs a network, arms a 15-second timeout on a main-looper handler and shows a
 * progress dialog. Unless a stored flag is already set, it then calls K() on the user and hands
 * the task to onDeleteComplete. Each finishing path clears that handler so the timeout cannot fire
 * after a result, and dismiss also hides the progress dialog.
 */
package app.debugmenu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.cylalor.thirtydaylib.views.BaseBottomSheetDialog;

import com.cylalor.workouthelper.utils.NetworkUtils;

import guide.binding.DeleteAccountDialogBinding;

import strings.StringDecoder;

import analytics.EventLogger;

import ui.ThrottledClickListener;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import app.auth.AuthUtilsKt;

import logging.LogWriter;

public final class DeleteAccountDialog extends BaseBottomSheetDialog {

    private final Activity activity;
    /**
     * Main-looper handler that carries only the timeout runnable; each
     * removeCallbacksAndMessages(null) call cancels it.
     */
    private final Handler handler;
    /**
     * Created on the first showProgress call and reused on later attempts.
     */
    private ProgressDialog progressDialog;
    private DeleteAccountDialogBinding binding;
    /**
     * May be null; onDeleteTimeout sets it to null so that a completion arriving after the timeout
     * reports nothing.
     */
    private DeleteAccountListener listener;
    

    public DeleteAccountDialog(Activity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
        // The override below ignores the resource id and inflates the binding instead; this call
        // is what wires the buttons.
        setContentView(R.layout.layout_delete_account_dialog);
    }

    /**
     * Returns true and closes everything when a boolean preference is set, telling the listener
     * the work was already done; any failure while reading preferences counts as false.
     */
    private final boolean checkDeletedFlag() {
        try {
            SharedPreferences prefs = getContext().getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
            if (prefs.getBoolean(StringDecoder.decode("", ""), false)) {
                // Cancels the pending timeout before dismissing, so it cannot also report an
                // error.
                this.handler.removeCallbacksAndMessages(null);
                dismiss();
                if (this.listener != null) {
                    this.listener.onAlreadyDeleted();
                    return true;
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private final void deleteAccount() {
        // An offline tap only shows a toast: no timeout is armed, no progress is shown and no
        // listener method runs.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), getContext().getString(2131821174), Toast.LENGTH_SHORT).show();
            return;
        }
        final DeleteAccountDialog dialog = this;
        Handler handler = dialog.handler;
        // Clears any timeout from an earlier tap, so only one is ever pending.
        handler.removeCallbacksAndMessages(null);
        // After 15000 ms with no result, onDeleteTimeout reports an error and closes the dialog.
        handler.postDelayed(() -> {
            DeleteAccountDialog.onDeleteTimeout(dialog);
        }, 15000L);

        showProgress();
        // Checked after the progress dialog appears; a true result has already dismissed the
        // dialog and notified the listener.
        if (checkDeletedFlag()) return;

        FirebaseUser firebaseUser = null;
        FirebaseAuth firebaseAuth = AuthUtilsKt.getFirebaseAuth();
        if (firebaseAuth != null) {
            firebaseUser = firebaseAuth.c();
        }
        // With no auth instance or no signed-in user nothing more happens here; the armed timeout
        // later reports an error and closes the dialog.
        if (firebaseUser == null) return;

        firebaseUser.K().addOnCompleteListener(task -> {
            DeleteAccountDialog.onDeleteComplete(dialog, task);
        });
    }

    /**
     * Reports a generic exception, then drops the listener before dismissing, so any later
     * completion callback is silent.
     */
    private static final void onDeleteTimeout(DeleteAccountDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode("", ""));
        if (dialog.listener != null) {
            dialog.listener.onError(new Exception(StringDecoder.decode("", "")));
        }
        dialog.listener = null;
        dialog.dismiss();
    }

    private static final void onDeleteComplete(DeleteAccountDialog dialog, Task task) {
        Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(task, StringDecoder.decode("", ""));
        try {
            // The network is checked again at completion; when offline only a toast is shown, the
            // dialog stays open, and the still-pending timeout later reports the error.
            if (!NetworkUtils.isNetworkConnected(dialog.getContext())) {
                Toast.makeText(dialog.getContext(), dialog.getContext().getString(2131821174), Toast.LENGTH_SHORT).show();
            } else {
                EventLogger.logEvent(dialog.getContext(), StringDecoder.decode("", ""), String.valueOf(task.isSuccessful()));
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + exception);
                    LogWriter.write(StringDecoder.decode("", "") + task.getException());
                    EventLogger.logEvent(dialog.getContext(), StringDecoder.decode("", ""), String.valueOf(task.getException()));
                    // On failure, the timeout is cancelled and the dialog dismissed before the
                    // listener receives the task's exception.
                    dialog.handler.removeCallbacksAndMessages(null);
                    dialog.dismiss();
                    if (dialog.listener != null) {
                        dialog.listener.onError(exception);
                    }
                } else {
                    Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""));
                    LogWriter.write(StringDecoder.decode("", ""));
                    // On success, the listener is notified before dismissing, the reverse of the
                    // failure order.
                    dialog.handler.removeCallbacksAndMessages(null);
                    if (dialog.listener != null) {
                        dialog.listener.onSuccess();
                    }
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            // Any exception inside this callback is printed and written to the log instead of
            // propagating.
            e.printStackTrace();
            LogWriter.write(StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Dismisses the progress dialog only when it exists and is showing; errors are printed and
     * ignored.
     */
    private final void hideProgress() {
        try {
            if (this.progressDialog != null) {
                Dialog dialog = this.progressDialog;
                Intrinsics.checkNotNull(dialog);
                if (dialog.isShowing()) {
                    Dialog dialog2 = this.progressDialog;
                    Intrinsics.checkNotNull(dialog2);
                    dialog2.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ProgressDialog.show creates and displays the dialog on first use, and later calls redisplay
     * the same instance if it was hidden. It is cancelable, so the user can close the spinner
     * while the task and the timeout keep running.
     */
    private final void showProgress() {
        try {
            if (this.progressDialog == null) {
                Activity activity = this.activity;
                ProgressDialog show = ProgressDialog.show(activity, null, activity.getString(2131820879));
                this.progressDialog = show;
                if (show != null) {
                    show.setCancelable(true);
                }
            }
            boolean showing = false;
            Dialog dialog = this.progressDialog;
            if (dialog != null) {
                showing = dialog.isShowing();
            }
            if (!showing) {
                Dialog dialog2 = this.progressDialog;
                if (dialog2 != null) {
                    dialog2.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Order: the progress dialog first, then the sheet, then the timeout; an exception from
        // super.dismiss skips clearing the handler.
        try {
            hideProgress();
            super.dismiss();
            this.handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final void onCancelClicked(DeleteAccountDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode("", ""));
        dialog.dismiss();
    }

    public static final void onDeleteClicked(DeleteAccountDialog dialog) {
        dialog.deleteAccount();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Ignores layoutResID and inflates the binding. Delete and cancel use
        // ThrottledClickListener and log an event before acting, while the close image uses a
        // plain listener and logs nothing.
        this.binding = DeleteAccountDialogBinding.inflate(getLayoutInflater());
        DeleteAccountDialogBinding deleteAccountDialogBinding = this.binding;
        Intrinsics.checkNotNull(deleteAccountDialogBinding);
        super.setContentView(deleteAccountDialogBinding.getRoot());
        DeleteAccountDialogBinding deleteAccountDialogBinding2 = this.binding;
        if (deleteAccountDialogBinding2 != null) {
            View view = deleteAccountDialogBinding2.deleteBtn;
            if (view != null) {
                view.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View view2) {
                        EventLogger.logEvent(DeleteAccountDialog.this.getContext(), StringDecoder.decode("", ""), "");
                        DeleteAccountDialog.onDeleteClicked(DeleteAccountDialog.this);
                    }
                });
            }
        }
        DeleteAccountDialogBinding deleteAccountDialogBinding3 = this.binding;
        if (deleteAccountDialogBinding3 != null) {
            View view2 = deleteAccountDialogBinding3.deleteCancelBtn;
            if (view2 != null) {
                view2.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View view3) {
                        EventLogger.logEvent(DeleteAccountDialog.this.getContext(), StringDecoder.decode("", ""), "");
                        DeleteAccountDialog.this.dismiss();
                    }
                });
            }
        }
        DeleteAccountDialogBinding deleteAccountDialogBinding4 = this.binding;
        if (deleteAccountDialogBinding4 != null) {
            View view3 = deleteAccountDialogBinding4.closeImage;
            if (view3 != null) {
                view3.setOnClickListener(view -> DeleteAccountDialog.onCancelClicked(DeleteAccountDialog.this, view));
            }
        }
    }

    @Override
    public void show() {
        try {
            // Exceptions from showing are printed and swallowed, so callers cannot tell whether
            // the sheet appeared.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener; passing null silences every outcome.
     */
    public final void setListener(DeleteAccountListener listener) {
        this.listener = listener;
    }


    /**
     * onError comes from the timeout or from a failed task, onAlreadyDeleted from the stored flag,
     * and onSuccess from a successful task; an offline tap calls none of them.
     */
    public interface DeleteAccountListener {
        void onError(Exception exception);

        void onAlreadyDeleted();

        void onSuccess();
    }

}
