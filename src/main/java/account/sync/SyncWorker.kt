/*
 * Subclasses implement runSync, and callers go through sync, which turns any thrown Exception into
 * an error result carrying that exception's message, so a failing job yields code 2 instead of
 * throwing; context is fetched from AppContextProvider on every read.
 */
package account.sync

import android.content.Context
import tracking.AppContextProvider

/**
 * One account sync job. SyncManager creates it by reflection, so every subclass needs a public
 * no-argument constructor, and runs [sync] on the IO dispatcher.
 */
abstract class SyncWorker {
    val context: Context
        get() = AppContextProvider.getContext()

    /**
     * Any exception thrown by [runSync] becomes an error result.
     */
    suspend fun sync(forceSync: Boolean): SyncResult {
        return try {
            runSync(forceSync)
        } catch (e: Exception) {
            e.printStackTrace()
            SyncResult.error(e.message)
        }
    }

    abstract suspend fun runSync(forceSync: Boolean): SyncResult
}
