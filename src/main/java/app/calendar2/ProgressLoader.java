/*
 * Tries to show an interstitial ad behind a progress dialog and reports the outcome through
 * LoadCallback. start() either shows a ready ad at once, or shows the dialog, asks
 * InterstitialAdManager to load and polls it through the handler once a second. notifySuccess and
 * cancelLoading end a run and set finished. finishLoading only stops the wait and calls no
 * callback. Ad events, dialog cancellation and onStop all lead into these same methods.
 */
package app.calendar2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.share.ShareIntentHelper;
import strings.StringDecoder;
import se.ActivityLifecycleHelper;
import app.ui.base.BaseActivity;
import app.mirevel.AdListenerHolder;
import app.mirevel.InterstitialAdManager;
import guard.first.SignatureGuardFirst;

public class ProgressLoader {
    private Activity activity;
    /**
     * Only cancelLoading sets this, and nothing here clears it. Once a run is cancelled, every
     * later start() returns false.
     */
    public boolean cancelled;
    private LoadCallback callback;
    /**
     * finished makes cancelLoading and finishLoading return once a run has ended. pending lets
     * finishLoading run its body at most once per start().
     */
    private boolean finished;
    private boolean pending;
    private ProgressDialog progressDialog;
    private final int retryCount = 0;
    private boolean running;
    private View view;

    /**
     * onSuccess comes only from notifySuccess and onFailure only from cancelLoading; finishLoading
     * calls neither.
     */
    public interface LoadCallback {
        void onFailure();

        void onSuccess();
    }

    /**
     * Sets finished before calling onSuccess, so a later ad event that reaches cancelLoading or
     * finishLoading returns at once.
     */
    private void notifySuccess() {
        this.running = false;
        this.finished = true;
        LoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onSuccess();
        }
    }

    private void onReady() {
        cancelLoading();
    }

    /**
     * Ends a run as a failure: it stops polling and closes the dialog, marks the loader cancelled
     * and finished, then calls onFailure. It is reached from onAdShown, from onAdClosed through
     * onReady, and from the polling limit.
     */
    private void cancelLoading() {
        if (this.finished) {
            return;
        }
        Activity activity = this.activity;
        if (activity != null) {
            ShareIntentHelper.sendTextTo(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        dismissDialog();
        this.cancelled = true;
        this.running = false;
        this.finished = true;
        LoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onFailure();
        }
    }

    private void showProgressDialog(Context context) {
        try {
            dismissDialog();
            // Calling dismissDialog first keeps only one dialog open and also removes any queued
            // poll message. That is why start() posts the first poll only after this call. When
            // the user cancels the dialog, finishLoading(false) runs.
            ProgressDialog processDialogShow = ProgressDialog.show(context, null, context.getString(2131820879));
            this.progressDialog = processDialogShow;
            processDialogShow.setCancelable(true);
            this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    ProgressLoader.this.finishLoading(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Polls once a second for the ad, giving up after 40 attempts
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that constructs the loader, so
        // the loader must be created on a thread that has one, normally the main thread. Only
        // messages with what 0 are acted on.
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what != 0) {
                return;
            }
            if (ProgressLoader.this.activity == null) {
                return;
            }
            ProgressLoader.this.handler.removeMessages(0);
            // Polling continues only while the activity is a resumed BaseActivity. Otherwise the
            // wait ends through finishLoading(false).
            if ((ProgressLoader.this.activity instanceof BaseActivity) && ((BaseActivity) ProgressLoader.this.activity).isResumed) {
                if (InterstitialAdManager.getInstance().showAd(ProgressLoader.this.activity)) {
                    ProgressLoader.this.handler.removeCallbacksAndMessages(null);
                    ProgressLoader.this.dismissDialog();
                    ProgressLoader.this.notifySuccess();
                    return;
                }
                // The first tick carries 1 and each retry adds 1. Ticks 1 to 40 retry, and tick
                // 41, about 41 seconds after start, gives up after its own showAd attempt fails.
                int attempt = message.arg1;
                if (attempt > 40) {
                    ShareIntentHelper.sendTextTo(ProgressLoader.this.activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    ProgressLoader.this.cancelLoading();
                    return;
                }
                Message message2 = new Message();
                message2.what = 0;
                message2.arg1 = message.arg1 + 1;
                ProgressLoader.this.handler.sendMessageDelayed(message2, 1000L);
                return;
            }
            ProgressLoader.this.finishLoading(false);
        }
    };

    /**
     * This is also how polling stops, because it removes queued what-0 messages. The dialog
     * reference is cleared only when the dialog was showing.
     */
    private void dismissDialog() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(0);
        }
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs an unfinished, pending run and clears pending; a cancelled loader stops there.
     * Otherwise it clears running so start() can run again, closes the dialog, stops polling, and
     * shows a snackbar on the stored view when showError is set.
     */
    private void finishLoading(boolean showError) {
        if (this.finished) {
            return;
        }
        if (!this.pending) {
            return;
        }
        this.pending = false;
        if (this.cancelled) {
            return;
        }
        Activity activity = this.activity;
        if (activity != null) {
            ShareIntentHelper.sendTextTo(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        this.running = false;
        dismissDialog();
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(0);
        }
        Context context2 = this.activity;
        if (context2 != null && this.view != null && showError) {
            WorkoutUtils.showErrorSnackbar(this.view, context2.getString(2131821174), 0);
        }
    }

    /**
     * Returns false without changes when the loader is cancelled, a run is in progress or any
     * argument is null. Otherwise it returns true, even when the run ends at once for lack of
     * network.
     */
    public boolean start(Activity activity, View view, LoadCallback loadCallback) {
        ActivityLifecycleHelper.check(activity);
        SignatureGuardFirst.verify(activity);
        if (this.cancelled || activity == null || view == null || loadCallback == null || this.running) {
            return false;
        }
        ShareIntentHelper.sendTextTo(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        this.handler.removeMessages(0);
        this.view = view;
        this.activity = activity;
        this.callback = loadCallback;
        this.pending = true;
        this.finished = false;
        this.running = true;
        // Without a network, the run ends with the error snackbar and neither callback method is
        // called.
        if (!WorkoutUtils.isNetworkAvailable(activity)) {
            finishLoading(true);
            return true;
        }
        AdListenerHolder.getInstance().setListener(new AdListenerHolder.AdListener() {
        });
        // The listeners are registered on the shared InterstitialAdManager before showAd, so
        // events from this attempt reach this loader.
        InterstitialAdManager.getInstance().setListener(new InterstitialAdManager.InterstitialListener() {
            @Override
            public void onAdClosed() {
                ProgressLoader.this.onReady();
            }

            @Override
            public void onAdShown() {
                ProgressLoader.this.cancelLoading();
            }

            @Override
            public void onAdFailed() {
                ProgressLoader.this.finishLoading(false);
            }
        });
        if (InterstitialAdManager.getInstance().showAd(this.activity)) {
            dismissDialog();
            notifySuccess();
        } else {
            showProgressDialog(this.activity);
            InterstitialAdManager.getInstance().loadAd(this.activity);
            Message message = new Message();
            message.what = 0;
            message.arg1 = 1;
            this.handler.sendMessageDelayed(message, 1000L);
        }
        return true;
    }

    public void pauseAdHost(Activity activity) {
        InterstitialAdManager.getInstance().pauseAd(activity);
    }

    public void resumeAdHost(Activity activity) {
        InterstitialAdManager.getInstance().resumeAd(activity);
    }

    /**
     * Stopping the activity ends a pending wait without the error snackbar. After a run has
     * finished it does nothing.
     */
    public void onStop(Activity activity) {
        finishLoading(false);
    }
}
