/*
 * Packs a folder's files into a zip archive and unpacks one through UnzipTask, reporting failures
 * to a callback as text.
 */
package archive

import app.audio.UnzipCallback
import app.audio.UnzipTask
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {

    /**
     * Packs the files directly under [dir] into [zip]. Returns false, after calling [failed], when
     * it cannot.
     */
    fun zip(dir: File, zip: File, failed: (String) -> Unit): Boolean {
        // An unlistable dir yields an archive with no entries, and true is still returned.
        return try {
            // Only regular files directly in dir go in, each named by its file name, so subfolders
            // are skipped; use closes the stream even when a copy throws.
            ZipOutputStream(FileOutputStream(zip)).use { out ->
                dir.listFiles()?.filter { it.isFile }?.forEach { file ->
                    out.putNextEntry(ZipEntry(file.name))
                    FileInputStream(file).use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            failed(e.message ?: e.toString())
            false
        }
    }

    /**
     * Start events are ignored; failed gets the message, or the exception's text when that is
     * null.
     */
    fun unzip(zip: File, destPath: String, success: () -> Unit, failed: (String) -> Unit) {
        UnzipTask(zip.absolutePath, destPath, object : UnzipCallback {
            override fun onStart() {
            }

            override fun onComplete() {
                success()
            }

            override fun onFailure(exception: Exception) {
                failed(exception.message ?: exception.toString())
            }
        }).unzip()
    }
}
