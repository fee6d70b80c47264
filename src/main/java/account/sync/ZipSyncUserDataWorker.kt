/*
 * Syncs one zip of user data with Firebase Storage, using the object's generation to decide
 * whether the local copy is current. runSync hands off to syncData, which runs the steps in order:
 * it reads the cloud generation, fetches remote data (downloading it, or reusing the cached zip
 * when the generations match), merges on the IO dispatcher, and then uploads or finishes. Each
 * Firebase callback task is wrapped in a suspend function through suspendCoroutine. Sync status,
 * last-sync time and generation are saved in SyncPrefs, and progress values passed along run from
 * 10 to 100.
 */
package account.sync

import android.net.Uri
import androidx.core.lg.sync.SyncStatus
import app.auth.SyncPrefs
import app.auth.AuthUtilsKt.getMergedDataDir
import app.auth.AuthUtilsKt.getMergedDataZip
import app.auth.AuthUtilsKt.getRemoteDataDir
import app.auth.AuthUtilsKt.getRemoteDataZip
import app.auth.AuthUtilsKt.getUserDataZipPath
import archive.ZipUtils
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.UploadTask
import org.json.JSONException
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class ZipSyncUserDataWorker : SyncWorker() {
    /**
     * Both fields keep only the most recent task started by getFirebaseBackup or
     * pushBackupToFirebase.
     */
    private var downloadTask: FileDownloadTask? = null
    private var uploadTask: UploadTask? = null

    private suspend fun updateProgress(progress: Int) {
    }

    /**
     * Downloads the cloud zip into the remote-data zip file and unzips it into the remote-data
     * directory, resuming with "" on success. Because the generation is saved only after the unzip
     * succeeds, a failed unzip leaves the old generation stored, so the next sync downloads again.
     */
    private suspend fun getFirebaseBackup(generation: String): String = suspendCoroutine { continuation ->
        try {
            val storageRef = FirebaseStorage.getInstance().reference.child(getUserDataZipPath())
            val file = getRemoteDataZip(context)
            downloadTask = storageRef.getFile(file).apply {
                addOnProgressListener(object : OnProgressListener<FileDownloadTask.TaskSnapshot> {
                    override fun onProgress(taskSnapshot: FileDownloadTask.TaskSnapshot) {
                        val progress = taskSnapshot.bytesTransferred / (taskSnapshot.totalByteCount * 1.0f)
                        GlobalScope.launch {
                            // Maps download progress into the 10..60 band; for example, half
                            // transferred (0.5) gives 25 + 10 = 35.
                            updateProgress((50 * progress).toInt() + 10)
                        }
                        SyncLogger.info("getFirebaseBackup progress: $progress")
                    }
                })
                addOnSuccessListener {
                    SyncLogger.info("getFirebaseBackup success")
                    ZipUtils.unzip(
                        file,
                        getRemoteDataDir(context).absolutePath,
                        success = {
                            // The generation is stored once the backup is unzipped whole.
                            SyncPrefs.setGeneration(generation)
                            continuation.resume("")
                        },
                        failed = {
                            continuation.resumeWithException(SyncException("getFirebaseBackup unzip error, $it"))
                        }
                    )
                }.addOnFailureListener {
                    SyncLogger.error("getFirebaseBackup error: ${it.message}")
                    // A StorageException with this code counts as a normal finish: the coroutine
                    // resumes with "" and nothing is unzipped and no generation is saved.
                    if (it is StorageException && it.errorCode == -13010) {
                        continuation.resume("")
                    } else {
                        continuation.resumeWithException(SyncException("getFirebaseBackup error"))
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            continuation.resumeWithException(SyncException("getFirebaseBackup error"))
        }

    }

    /**
     * Any failed metadata request or missing result yields "" instead of an exception, and
     * syncData treats "" as no cloud generation.
     */
    private suspend fun getFirebaseGeneration(): String = suspendCoroutine { continuation ->
        val storageRef = FirebaseStorage.getInstance().reference.child(getUserDataZipPath())
        storageRef.metadata.addOnCompleteListener {
            var generation = ""
            if (it.isSuccessful) {
                generation = it.result?.generation ?: ""
            }
            SyncLogger.info("getFirebaseGeneration: $generation")
            continuation.resume(generation)
        }
    }

    /**
     * Used when the cloud generation matches the stored one. It re-extracts the cached zip only
     * when the remote-data directory is empty or listFiles returns null; otherwise it resumes at
     * once.
     */
    private suspend fun getRemoteDataFromLocalCache():String = suspendCoroutine { continuation ->
        try {
            val remoteData = getRemoteDataDir(context).listFiles()
            if (remoteData.isNullOrEmpty()) {
                val file = getRemoteDataZip(context)
                SyncLogger.info("getRemoteDataFromLocalCache")
                ZipUtils.unzip(file, getRemoteDataDir(context).absolutePath, success = {
                    continuation.resume("")
                }, failed = {
                    continuation.resumeWithException(SyncException("getRemoteDataFromLocalCache unzip error, $it"))
                })

            } else {
                continuation.resume("")
            }
        } catch (error: Exception) {
            error.printStackTrace()
            SyncLogger.error("getRemoteDataFromLocalCache error")
            continuation.resumeWithException(SyncException("getRemoteDataFromLocalCache error"))
        }
    }

    /**
     * Reports every outcome as a SyncResult rather than throwing, and sets status 3 on each
     * failure path: zip failure, upload failure and thrown exceptions.
     */
    private suspend fun pushBackupToFirebase(): SyncResult = suspendCoroutine { continuation ->
        try {
            val mergedDataDir = getMergedDataDir(context)
            // When zip returns false, the function returns without uploading; the result is
            // resumed only by the failed callback.
            if (!ZipUtils.zip(
                mergedDataDir,
                getMergedDataZip(context),
                failed = {
                    SyncLogger.error("pushBackupToFirebase error zip error: $it")
                    SyncPrefs.setStatus(SyncStatus(3))
                    continuation.resume(SyncResult.error(it))
                }
            )) return@suspendCoroutine
            val storageRef = FirebaseStorage.getInstance().reference.child(getUserDataZipPath())
            val file = getMergedDataZip(context)
            uploadTask = storageRef.putFile(Uri.fromFile(file)).apply {
                addOnProgressListener(object : OnProgressListener<UploadTask.TaskSnapshot> {
                    override fun onProgress(taskSnapshot: UploadTask.TaskSnapshot) {
                        val progress =
                            taskSnapshot.bytesTransferred / (taskSnapshot.totalByteCount * 1.0f)
                        GlobalScope.launch {
                            // Maps upload progress into the 65..100 band; for example, 0.5 gives
                            // 17 + 65 = 82.
                            updateProgress((35 * progress).toInt() + 65)
                        }
                        SyncLogger.info("pushBackupToFirebase progress: $progress")
                    }
                })
                addOnSuccessListener {
                    GlobalScope.launch {
                        updateProgress(100)
                    }
                    try {
                        // The uploaded zip becomes the new cached remote copy, and the old
                        // extracted directory is deleted so the next cache read unzips it again.
                        // The stored generation is updated to the new one so the next comparison
                        // matches. Errors here are only logged, and the sync is still reported as
                        // a success.
                        val remoteData = getRemoteDataZip(context)
                        file.copyTo(remoteData, true)
                        getRemoteDataDir(context).deleteRecursively()
                        val newGeneration = it.metadata?.generation ?: ""
                        SyncPrefs.setGeneration(newGeneration)
                        SyncLogger.info("pushBackupToFirebase success: newGeneration is $newGeneration")
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        SyncLogger.info("pushBackupToFirebase success but copy or delete error")
                    }
                    val status = SyncStatus(2)
                    SyncPrefs.setStatus(status)
                    SyncPrefs.setLastSync(status.time)
                    continuation.resume(SyncResult.success())
                }
                addOnFailureListener {
                    SyncLogger.error("pushBackupToFirebase error: ${it.message}")
                    SyncPrefs.setStatus(SyncStatus(3))
                    continuation.resume(SyncResult.error(it.message))
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            SyncPrefs.setStatus(SyncStatus(3))
            continuation.resume(SyncResult.error(ex.message))
        }
    }

    /**
     * Subclass hook. 0 means there is nothing to upload, any other value except -1 triggers an
     * upload, and -1 (also produced when this throws) ends the sync with a merge error.
     */
    @Throws(IOException::class, JSONException::class)
    open fun mergeLocalData(): Int {
        return 0
    }

    open suspend fun syncData(forceSync: Boolean): SyncResult {
        val cloudGeneration = getFirebaseGeneration()
        updateProgress(10)
        try {
            // An empty cloud generation, or one that differs from the stored one, leads to a
            // download. A difference without forceSync throws a conflict instead. A match reuses
            // the cache. For example, stored "5" and cloud "7" with forceSync false give
            // DataVersionConflictException.
            if (cloudGeneration.isEmpty() || cloudGeneration != SyncPrefs.getGeneration()) {
                if (cloudGeneration.isNotEmpty() && !forceSync) {
                    throw DataVersionConflictException("data version conflict")
                }
                getFirebaseBackup(cloudGeneration)
            } else {
                getRemoteDataFromLocalCache()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            SyncLogger.error("get remote data exception")
            // A conflict leaves the saved status unchanged, but it still returns an error result
            // carrying the exception message.
            if (ex !is DataVersionConflictException) {
                SyncPrefs.setStatus(SyncStatus(3))
            }
            return SyncResult.error(ex.message)
        }

        // merge local and device
        updateProgress(10 + 50)
        // The merge runs on the IO dispatcher, and any exception becomes -1, so errors arrive as a
        // return value here.
        val mergeRet = withContext(Dispatchers.IO) {
            try {
                mergeLocalData()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        if (mergeRet == -1) {
            SyncPrefs.setStatus(SyncStatus(3))
            return SyncResult.error("merge data error")
        }

        updateProgress(65)
        // Only a non-zero merge result leads to an upload; 0 means the merged data equals the
        // remote data.
        return if (mergeRet != 0) {
            pushBackupToFirebase()
        } else {
            SyncLogger.info("merged data == remote data")
            updateProgress(100)
            // Uses the same success bookkeeping as after an upload: status 2, with the last-sync
            // time taken from that status object.
            val status = SyncStatus(2)
            SyncPrefs.setStatus(status)
            SyncPrefs.setLastSync(status.time)
            SyncResult.success()
        }
    }

    /**
     * Entry point for the base SyncWorker; the forceSync flag is passed through unchanged.
     */
    override suspend fun runSync(forceSync: Boolean): SyncResult {
        return syncData(forceSync)
    }
}
