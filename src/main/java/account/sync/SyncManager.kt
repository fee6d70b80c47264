/*
 * Starts a sync of user data from the main thread after checking network and login, then cancels
 * any earlier sync job and any active Firebase Storage transfer named user_data.zip. The worker
 * class is created by reflection and its sync runs on the IO dispatcher. Its result comes back on
 * the main dispatcher and goes to an optional callback. The single syncJob field is the shared
 * state: each start that gets past the checks cancels the previous job, and a cancelled job
 * delivers no result. Status is written to SyncPrefs when a check fails, and at start when
 * showStatus is set.
 */
package account.sync

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.lg.sync.SyncStatus
import app.auth.SyncPrefs
import app.auth.AuthUtilsKt.getCurrentLoginType
import app.auth.AuthUtilsKt.isLoggedIn
import com.google.firebase.storage.FirebaseStorage
import tracking.AppContextProvider
import analytics.EventLogger
import errors.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.cylalor.workouthelper.utils.NetworkUtils.isNetworkConnected

object SyncManager {
    /**
     * Holds the most recently launched sync. It is cancelled and replaced on each start that
     * passes the network and login checks, so only the latest job can reach its callback.
     */
    private var syncJob: Job? = null

    interface SyncCallback {
        fun onStart()
        fun onSuccess()
        fun onError(exception: Exception)
    }

    /**
     * Loads the class by name and builds it through its no-argument constructor. Any failure, such
     * as a class that is not a SyncWorker subtype or has no such constructor, is printed and
     * becomes null, which startSync reports as an error.
     */
    private fun instantiateWorker(className: String): SyncWorker? {
        return try {
            val clazz = Class.forName(className)
            val workerClass = clazz.asSubclass(SyncWorker::class.java)
            workerClass.getDeclaredConstructor().newInstance() as SyncWorker
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns null instead of throwing when the package is not installed, and uses the application
     * context when there is one.
     */
    private fun Context.getPackageInfoOrNull(packageName: String = this.packageName, flags: Int = 0): PackageInfo? {
        val packageManager = (applicationContext ?: this).packageManager
        var info: PackageInfo? = null
        try {
            info = packageManager.getPackageInfo(packageName, flags)
        } catch (e: PackageManager.NameNotFoundException) {
            // package not installed: no info
        }
        return info
    }

    /**
     * Falls back to defaultValue, which is -1, when package info can't be read. The result is only
     * used to tag the success event.
     */
    private fun Context.getVersionCode(packageName: String = this.packageName, defaultValue: Int = -1): Int {
        val info = getPackageInfoOrNull(packageName)
        return info?.versionCode ?: defaultValue
    }

    /**
     * A background thread with no looper gives null here, which differs from the main looper, so
     * that thread counts as not main.
     */
    private fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    fun logEvent(title: String, detail: String) {
        EventLogger.logEvent(AppContextProvider.getContext(), title, detail)
    }

    /**
     * Always shows status, the same as calling startSync with showStatus true.
     */
    @Throws(SyncException::class)
    fun syncUserData(context: Context, workerClass: Class<out SyncWorker>, callback: SyncCallback?) {
        startSync(context, workerClass, callback, true)
    }

    @Throws(SyncException::class)
    fun startSync(
        context: Context,
        workerClass: Class<out SyncWorker>,
        callback: SyncCallback? = null,
        showStatus: Boolean = true
    ) {
        // The thread is checked before anything else, so a call from another thread throws without
        // changing status, the job or any transfers.
        if (!isMainThread()) {
            throw SyncException("please call syncUserData in main thread!!")
        }

        // Network and login failures set status and call onError, then return without cancelling
        // the running job.
        if (!isNetworkConnected(context)) {
            SyncPrefs.setStatus(SyncStatus(3))
            callback?.onError(NetworkException())
            return
        }
        if (!isLoggedIn()) {
            SyncPrefs.setStatus(SyncStatus(3))
            callback?.onError(SyncException("can't sync without a login user"))
            return
        }

        logEvent("account_sync_start", "")

        // Cancelling first means the old job fails its isActive check and skips its callbacks.
        syncJob?.cancel()

        // Cancel any running transfer of the remote backup file before a new sync starts
        val storage = FirebaseStorage.getInstance()
        val downloadTasks = storage.reference.activeDownloadTasks
        for (task in downloadTasks) {
            val destFileName = task.snapshot.storage.name
            // Matches on file name only, so any active transfer named user_data.zip is
            // cancelled whatever its path.
            if (destFileName.isNotEmpty() && destFileName == "user_data.zip") {
                task.cancel()
                SyncLogger.log(">>>>>cancel download task of $destFileName <<<<<")
            }
        }
        val uploadTasks = storage.reference.activeUploadTasks
        for (task in uploadTasks) {
            val destFileName = task.snapshot.storage.name
            if (destFileName.isNotEmpty() && destFileName == "user_data.zip") {
                task.cancel()
                SyncLogger.log(">>>>>cancel upload task of $destFileName <<<<<")
            }
        }

        SyncLogger.log("start sync...")
        if (showStatus) {
            SyncPrefs.setStatus(SyncStatus(1))
        }
        callback?.onStart()

        val className = workerClass.name
        val worker = instantiateWorker(className)
        if (worker != null) {
            // Launched on Main so that callbacks run on the main thread. Only the worker.sync call
            // moves to IO.
            syncJob = GlobalScope.launch(Dispatchers.Main) {
                val result = withContext(Dispatchers.IO) {
                    worker.sync(showStatus)
                }
                if (isActive) {
                    // Codes other than 1 and 2 produce no callback, so onStart may be followed by
                    // neither onSuccess nor onError.
                    if (result.code == 1) {
                        SyncLogger.log("sync completed success")
                        logEvent("account_sync_success", "${getCurrentLoginType()}->${context.getVersionCode()}")
                        callback?.onSuccess()
                    } else if (result.code == 2) {
                        val message = result.message
                        SyncLogger.log("sync completed fail: $message")
                        logEvent("account_sync_fail", message.toString())
                        callback?.onError(SyncException(message))
                    }
                }
            }
        } else {
            // onStart has already been called by this point, so the caller sees onStart followed
            // by onError.
            callback?.onError(SyncException("can't get worker instance"))
        }
    }
}
