/*
 * Gates all sync logging on one process-wide switch: until setActive(true) is called, log, info
 * and error drop every message, and all three share one log tag.
 */
package account.sync

import android.util.Log

object SyncLogger {
    private var active = false

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun log(msg: String) {
        if (active) {
            Log.d("--sync-log--", msg)
        }
    }

    fun info(msg: String) {
        if (active) {
            Log.i("--sync-log--", msg)
        }
    }

    fun error(msg: String) {
        if (active) {
            Log.e("--sync-log--", msg)
        }
    }
}
