/*
 * Extracts every entry of a zip file into an output directory, reporting start, completion or
 * failure through UnzipCallback. The caller constructs the task with both paths and the callback,
 * then calls unzip(), which does all the work synchronously on the calling thread.
 */
package app.audio;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipTask {
    int counter = 0;
    private UnzipCallback callback;
    private String outputPath;
    private String zipPath;

    public UnzipTask(String zipPath, String outputPath, UnzipCallback unzipCallback) {
        this.zipPath = zipPath;
        this.outputPath = outputPath;
        Log.i("unzip", "UnZipMain:zipFileString:" + zipPath + ":::outPathString:" + outputPath);
        this.callback = unzipCallback;
    }

    /**
     * Throws when the entry's canonical path does not lie inside the output directory's canonical
     * path, as happens with names like "../x".
     */
    private void checkPathSafe(File file, String path) throws Exception {
        String canonicalPath = new File(path).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator stops a sibling such as "/out2" from passing as inside "/out".
        // The equals check lets an entry name the directory itself.
        if (!filePath.equals(canonicalPath) && !filePath.startsWith(canonicalPath + File.separator)) {
            throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", canonicalPath));
        }
    }

    /**
     * Calls onStart, extracts each entry in order, then calls onComplete. Any exception skips
     * onComplete and reaches onFailure, and files already written stay on disk.
     */
    public void unzip() {
        try {
            this.callback.onStart();
            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(this.zipPath)));
            try {
                byte[] buffer = new byte[8192];
                while (true) {
                    ZipEntry nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry == null) {
                        break;
                    }
                    File file = new File(this.outputPath, nextEntry.getName());
                    checkPathSafe(file, this.outputPath);
                    // A directory entry is created itself. A file entry gets its parent folders
                    // created. The check throws if creation fails and the folder does not already
                    // exist.
                    File parentFile = nextEntry.isDirectory() ? file : file.getParentFile();
                    if (!parentFile.isDirectory() && !parentFile.mkdirs()) {
                        throw new FileNotFoundException("Failed to ensure directory: " + parentFile.getAbsolutePath());
                    }
                    if (nextEntry.isDirectory()) {
                        continue;
                    }
                    // Reads from the zip stream end at the current entry's end, so this loop
                    // copies exactly one entry. An existing file is overwritten.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        while (true) {
                            int read = zipInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                            fileOutputStream.flush();
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                }
            } finally {
                // The zip stream is closed on both the success and the failure path before any
                // callback runs.
                zipInputStream.close();
            }
            this.callback.onComplete();
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onFailure(e);
            }
        }
    }
}
