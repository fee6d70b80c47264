/*
 * Connects the app to Google Fit through Google Sign-In permissions and disconnects it by signing
 * out, then reports each outcome. connect either reports success at once when the last signed-in
 * account already has the fitness options, or starts the permission request, whose answer the host
 * activity must forward to onActivityResult. disconnect signs out asynchronously and reports from
 * its success or failure listener. Outcomes go through reportResult, which first runs showResult
 * for GoogleFitPrefs updates, toasts, sync and logging, then publishes the outcome code to a
 * LiveData shared by all instances through the companion object.
 */
package app.fit

import analytics.EventLogger
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.widget.Toast
import androidx.lifecycle.LiveData
import buttocksworkout.hipsworkouts.forwomen.legworkout.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType

/**
 * The activity serves as the Context for sign-in calls, toasts, string lookups and logging; the
 * toast switch and the result LiveData live in the companion and are shared across instances.
 */
class GoogleFitManager2 (private val activity: Activity) {

    companion object {
        /**
         * Request code passed to requestPermissions; onActivityResult ignores results carrying any
         * other code.
         */
        private const val FIT_SIGN_IN_CODE: Int = 3
        /**
         * Outcome codes published to observers of observeResult and switched on by showResult; the
         * eventCode passed alongside is a separate detail value used in toasts and log names.
         */
        private const val AUTH_SUCCESS = 0
        private const val AUTH_FAIL = 1
        private const val LOGOUT_SUCCESS = 2
        private const val LOGOUT_FAIL = 3

        /**
         * Static, so an outcome published by any instance reaches every observer of observeResult.
         */
        private val resultLiveData: EventLiveData<Int> = EventLiveData()

        /**
         * Built only on first use, which happens only when GoogleFitManager supplies no options.
         */
        private val defaultFitnessOptionsLazy: kotlin.Lazy<FitnessOptions> = lazy {
            FitnessOptions.builder()
                .addDataType(DataType.F, 0)
                .addDataType(DataType.F, 1)
                .addDataType(DataType.G, 0)
                .addDataType(DataType.G, 1)
                .addDataType(DataType.K, 1)
                .build()
        }

        /**
         * Read by showResult before each toast; changing it affects every instance.
         */
        private var toastsEnabled: Boolean = true

        /**
         * Prefers the options from GoogleFitManager.getFitOptions and falls back to the lazily
         * built defaults when that returns null.
         */
        fun getCurrentOptions(): FitnessOptions {
            val current: FitnessOptions? = GoogleFitManager.getFitOptions()
            return current ?: getDefaultOptions()
        }

        private fun getDefaultOptions(): FitnessOptions = defaultFitnessOptionsLazy.value

        fun observeResult(): LiveData<Int> = resultLiveData

        fun setShowToast(enabled: Boolean) {
            toastsEnabled = enabled
        }

        /**
         * Any exception is logged and counts as not authorized, so connect then falls back to
         * asking for permissions.
         */
        private fun checkAuthorization(context: Context, options: FitnessOptions): Boolean {
            return try {
                val account: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(context)
                GoogleSignIn.hasPermissions(account, options)
            } catch (ex: Exception) {
                ex.printStackTrace()
                EventLogger.logEvent(context, "Google_Fit", "sync_login_fail_520 $ex")
                false
            }
        }
    }

    /**
     * Skips the permission dialog when already authorized, reporting success with detail code 601;
     * otherwise the answer arrives later through onActivityResult.
     */
    fun connect() {
        EventLogger.logEvent(activity, "Google_Fit", "start_login")
        val fitnessOptions: FitnessOptions = getCurrentOptions()
        if (checkAuthorization(activity, fitnessOptions)) {
            reportResult(AUTH_SUCCESS, 601)
        } else {
            val account: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(activity)
            GoogleSignIn.requestPermissions(activity, FIT_SIGN_IN_CODE, account, fitnessOptions)
        }
    }

    /**
     * Signs out only when an account is signed in; with none, it reports logout success directly
     * so the GoogleFitPrefs flags are still cleared.
     */
    fun disconnect() {
        try {
            if (GoogleSignIn.getLastSignedInAccount(activity) != null) {
                // Built with default sign-in options; signOut completes asynchronously, so the
                // outcome is reported from the listeners, not from this method.
                val googleSignInClient : GoogleSignInClient = GoogleSignIn.getClient(
                    activity,
                    GoogleSignInOptions.Builder().build()
                )
                googleSignInClient.signOut()
                    .addOnSuccessListener { signedOut -> onSignOutSuccess(signedOut) }
                    .addOnFailureListener { e -> onSignOutFailure(e) }
            } else {
                reportResult(LOGOUT_SUCCESS, -1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions here are only logged; no outcome is published, so observers hear nothing.
            EventLogger.logEvent(activity, "Google_Fit", "syn_disconnect_fail_501 $e")
        }
    }

    /**
     * Must be called by the host activity with its activity result; only FIT_SIGN_IN_CODE is
     * handled.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == FIT_SIGN_IN_CODE) {
            try {
                // -1 is Activity.RESULT_OK. Any other result is a failure, reported with the
                // result code when a network is connected and with -10 otherwise. Example: a
                // cancelled dialog (result 0) while online publishes AUTH_FAIL with detail 0.
                if (resultCode == -1) {
                    reportResult(AUTH_SUCCESS, resultCode)
                } else if (isNetworkAvailable(this.activity)) {
                    reportResult(AUTH_FAIL, resultCode)
                } else {
                    reportResult(AUTH_FAIL, -10)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * showResult runs first, so GoogleFitPrefs flags are already written when observers are
     * notified; its branches catch their own exceptions, so the publish still happens.
     */
    private fun reportResult(eventType: Int, eventCode: Int) {
        showResult(eventType, eventCode)
        resultLiveData.publish(eventType)
    }

    /**
     * Public, so callers can show an outcome without publishing it; an exception inside a branch
     * skips the rest of that branch only.
     */
    fun showResult(eventType: Int, eventCode: Int) {
        when (eventType) {
            AUTH_SUCCESS -> {
                try {
                    GoogleFitPrefs.setAuthed(activity, true)
                    GoogleFitPrefs.setOptionEnabled(activity, true)
                    if (toastsEnabled) {
                        Toast.makeText(
                            activity.applicationContext, activity.getString(R.string.google_fit_connected), Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Runs after both flags are written; if it throws, the success log below is
                    // skipped but the flags stay set.
                    GoogleFitManager.requestSync(activity)
                    EventLogger.logEvent(activity, "Google_Fit", "login_success_$eventCode")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            AUTH_FAIL -> {
                try {
                    if (toastsEnabled) {
                        // -10 marks a failure seen while no network was connected, as set by
                        // onActivityResult and onSignOutFailure.
                        if (eventCode == -10) {
                            Toast.makeText(
                                activity.applicationContext,
                                activity.getString(R.string.network_unavailable),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                activity.applicationContext,
                                activity.getString(R.string.google_fit_connect_failed),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    EventLogger.logEvent(activity, "Google_Fit", "login_fail_$eventCode")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            LOGOUT_SUCCESS -> {
                try {
                    // Clears both flags set by the AUTH_SUCCESS branch; reached after a sign-out
                    // or when no account was signed in.
                    GoogleFitPrefs.setAuthed(activity, false)
                    GoogleFitPrefs.setOptionEnabled(activity, false)
                    if (toastsEnabled) {
                        Toast.makeText(
                            activity.applicationContext, activity.getString(R.string.google_fit_disconnected), Toast.LENGTH_SHORT
                        ).show()
                    }
                    EventLogger.logEvent(activity, "Google_Fit", "disconnect_success")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            LOGOUT_FAIL -> {
                try {
                    // Logged before the toasts, unlike the other branches, so a failing toast does
                    // not lose the log entry.
                    EventLogger.logEvent(activity, "Google_Fit", "disconnect_fail_$eventCode")
                    if (toastsEnabled) {
                        if (eventCode == -10) {
                            Toast.makeText(
                                activity.applicationContext,
                                activity.getString(R.string.network_unavailable),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                activity.applicationContext,
                                activity.getString(R.string.google_fit_disconnect_failed),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The exception is not inspected; the detail code depends only on connectivity, 502 when a
     * network is connected and -10 otherwise.
     */
    private fun onSignOutFailure(it: Exception) {
        if (isNetworkAvailable(this.activity))
            reportResult(LOGOUT_FAIL, 502)
        else
            reportResult(LOGOUT_FAIL, -10)
    }

    /**
     * The sign-out task yields no value, so the argument is ignored; detail code -1 matches the
     * no-account path in disconnect.
     */
    private fun onSignOutSuccess(signedOut: Void?) {
        reportResult(LOGOUT_SUCCESS, -1)
    }

    /**
     * Scans every network the ConnectivityManager lists and returns true at the first whose
     * NetworkInfo reports connected; a null info counts as not connected, and any exception makes
     * the result false.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        try {
            val connectivityManager: ConnectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.allNetworks?.let { networks: Array<Network?> ->
                for (network in networks) {
                    val networkInfo: NetworkInfo? = connectivityManager.getNetworkInfo(network)
                    val connected: Boolean = (networkInfo?.isConnected ?: false)

                    if (connected) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

}
