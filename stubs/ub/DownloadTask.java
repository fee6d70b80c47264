// Stand-in for OkDownload (com.liulishuo.okdownload, not served by Maven Central): DownloadTask, one file fetched over HTTP (OkHttp) on a worker thread, its steps told to a DownloadListener (on the main thread unless auto callback is off).
package ub;

import android.os.Handler;
import android.os.Looper;

import com.liulishuo.okdownload.core.breakpoint.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import xb.EndCause;
import xb.TaskInfo;

public class DownloadTask {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    private final int callbackInterval;
    private final boolean autoCallback;
    private volatile boolean canceled;
    private volatile Call call;

    DownloadTask(String url, File file, int callbackInterval, boolean autoCallback) {
        this.url = url;
        this.file = file;
        this.callbackInterval = callbackInterval;
        this.autoCallback = autoCallback;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    /**
     * A second enqueue of a task that is still running starts another download into the same part
     * file; OkDownload instead ends such a duplicate with SAME_TASK_BUSY.
     */
    public void enqueue(DownloadListener listener) {
        canceled = false;
        executor.execute(() -> run(listener));
    }

    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    private void tell(Runnable step) {
        if (autoCallback) {
            mainHandler.post(step);
        } else {
            step.run();
        }
    }

    private void run(DownloadListener listener) {
        tell(() -> listener.onTaskStart(this));
        File part = new File(file.getPath() + ".part");
        try {
            Request request = new Request.Builder().url(url).build();
            Map<String, List<String>> requestHeaders = request.headers().toMultimap();
            // No trial connection is made here, so this step only reports the request's own
            // headers; OkDownload sends a trial request before it starts fetching.
            tell(() -> listener.onConnectTrial(this, requestHeaders));
            tell(() -> listener.onConnectStart(this, 0, requestHeaders));
            call = client.newCall(request);
            if (canceled) {
                throw new IOException("Canceled");
            }
            try (Response response = call.execute()) {
                Map<String, List<String>> responseHeaders = response.headers().toMultimap();
                tell(() -> listener.onConnectEnd(this, 0, responseHeaders));
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                long length = body.contentLength();
                a_2 info = new a_2(length, 0);
                // This always starts from the beginning with cause FILE_NOT_EXIST, even when a
                // part file or the finished file is already there; OkDownload resumes from a
                // stored breakpoint when it can and then reports downloadFromBreakpoint.
                tell(() -> listener.onTaskResumed(this, info, TaskInfo.FILE_NOT_EXIST));
                tell(() -> listener.onConnected(this, 1, 0, responseHeaders));
                tell(() -> listener.onFetchStart(this, 0, length));
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long pending = 0;
                    long lastTold = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (canceled) {
                            throw new IOException("Canceled");
                        }
                        out.write(buffer, 0, n);
                        pending += n;
                        long now = System.currentTimeMillis();
                        if (now - lastTold >= callbackInterval) {
                            long bytes = pending;
                            pending = 0;
                            lastTold = now;
                            tell(() -> listener.onFetchProgress(this, 0, bytes));
                        }
                    }
                    if (pending > 0) {
                        long bytes = pending;
                        tell(() -> listener.onFetchProgress(this, 0, bytes));
                    }
                }
                tell(() -> listener.onFetchEnd(this, 0, length));
            }
            if (file.exists()) {
                file.delete();
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot move " + part + " to " + file);
            }
            tell(() -> listener.onTaskError(this, EndCause.COMPLETED, null));
        } catch (Exception e) {
            part.delete();
            EndCause cause = canceled ? EndCause.CANCELED : EndCause.ERROR;
            tell(() -> listener.onTaskError(this, cause, canceled ? null : e));
        }
    }

    public static class Builder {
        private final String url;
        private final File parentDir;
        private final String filename;
        private int callbackInterval = 3000;
        private boolean autoCallback = true;

        public Builder(String url, File parentDir, String filename) {
            this.url = url;
            this.parentDir = parentDir;
            this.filename = filename;
        }

        public Builder(String url, String parentPath, String filename) {
            this(url, new File(parentPath), filename);
        }

        public Builder setCallbackInterval(int intervalMillis) {
            this.callbackInterval = intervalMillis;
            return this;
        }

        public Builder setAutoCallback(boolean autoCallback) {
            this.autoCallback = autoCallback;
            return this;
        }

        /** One connection per task here: the count is accepted and not used. */
        public Builder setThreadCount(int threadCount) {
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(url, new File(parentDir, filename), callbackInterval, autoCallback);
        }
    }
}
