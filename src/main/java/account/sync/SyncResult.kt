/*
 * Codes are plain ints, so callers compare code against 1 or 2; a success always carries a null
 * message.
 */
package account.sync

/**
 * The outcome of a sync: code 1 success, code 2 error with its message.
 */
class SyncResult(val code: Int, val message: String?) {
    companion object {
        fun success(): SyncResult = SyncResult(1, null)

        fun error(message: String?): SyncResult = SyncResult(2, message)
    }
}
