/*
 * Downloads coach voice audio with OkHttp on one background thread, so downloads run in call
 * order. download() runs fetchVoice, which fetches and unpacks the voice's base zip when the prefs
 * say it is missing, then fetches every clip not yet on disk, reporting each step to a
 * DownloadCallback. Separately, listeners registered per address through startDownload hear that
 * address's byte progress, end or failure. All callbacks are posted to the main thread.
 */
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.audio.AppInstallChecker;
import app.audio.AudioLogger;
import app.audio.AudioPrefs;
import app.audio.UnzipCallback;
import app.audio.UnzipTask;
import app.tts.AudioParams;
import app.tts.VoiceCatalog;
import audio.AudioConfig;
import downloader.DownloadListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import tracking.AppContextProvider;

/**
 * Fetches the recorded coach voice from the resource host: a voice's base zip (unpacked into its
 * folder, then marked ready) and the clips of the texts a workout speaks. Fetches run one after
 * another; everyone following an address is told of its progress on the main thread.
 */
public final class DownloadManager {
    public static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * One thread, so a second download() call waits until the first has finished.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners by address. Access is guarded by locking the map itself, because startDownload
     * runs on callers' threads while the notifiers run on the worker.
     */
    private final Map<String, List<DownloadListener>> listeners = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private DownloadManager() {
    }

    /** Follows the fetch of url: listener is told its progress, its end or its failure. */
    public void startDownload(String url, DownloadListener listener) {
        // Registering starts no fetch. The listener hears only about a fetch of this exact url,
        // and it is removed once that fetch ends or fails.
        synchronized (listeners) {
            List<DownloadListener> list = listeners.get(url);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(url, list);
            }
            list.add(listener);
        }
    }

    /**
     * Makes the voice of params ready for the texts of catalog: its base zip when not yet there,
     * then each missing clip. The callback gets the catalog's version as id.
     */
    public static void download(AudioParams params, VoiceCatalog catalog, DownloadCallback callback) {
        Context context = AppContextProvider.getContext();
        // The context is read on the caller's thread and captured for the worker.
        INSTANCE.executor.execute(() -> INSTANCE.fetchVoice(context, params, catalog, callback));
    }

    private void fetchVoice(Context context, AudioParams params, VoiceCatalog catalog, DownloadCallback callback) {
        long id = catalog.getVersion();
        try {
            if (!AudioPrefs.isBaseZipOk(context, params)) {
                fetchBaseZip(context, params);
            }
            // Names come first, then tips, and progress counts through both: 5 names and 3 tips
            // give a total of 8.
            List<String> texts = new ArrayList<>(catalog.getNameList());
            texts.addAll(catalog.getTipList());
            int done = 0;
            for (String text : texts) {
                // Each clip works on its own copy, so the shared params keep their file name and
                // base version.
                AudioParams clipParams = copyOf(params);
                clipParams.setFileName(text);
                clipParams.setBaseDataVersion(-1);
                File clip = AppInstallChecker.INSTANCE.getAudioFile(context, clipParams, true);
                // The address is built with the resolved file's name rather than the raw text, so
                // the address and the local file share one name.
                clipParams.setFileName(clip.getName());
                String url = AudioConfig.buildUrl(context, clipParams);
                // Clips already on disk with content are skipped but still counted; an empty file
                // is fetched again.
                if (!clip.exists() || clip.length() == 0) {
                    fetch(url, clip);
                }
                done++;
                // count is an unchanging copy of done, because the posted lambda can only capture
                // effectively final locals.
                int count = done;
                mainHandler.post(() -> callback.onProgress(id, url, text, count, texts.size()));
            }
            mainHandler.post(() -> callback.onComplete(id));
        } catch (Exception e) {
            AudioLogger.logError("voice download failed", e);
            // String.valueOf turns a null message into "null".
            String message = String.valueOf(e.getMessage());
            mainHandler.post(() -> callback.onError(id, message));
        }
    }

    private void fetchBaseZip(Context context, AudioParams params) throws Exception {
        String url = AudioConfig.buildUrl(context, params);
        // The zip goes to the cache dir, named after the voice folder plus ".zip". It is deleted
        // once unzip returns, before any recorded failure is thrown.
        File zip = new File(context.getCacheDir(), AppInstallChecker.getVoiceDirName(params) + ".zip");
        fetch(url, zip);
        File dir = AppInstallChecker.INSTANCE.getVoiceDir(context, params);
        dir.mkdirs();
        // A one-element array lets the anonymous callback record a failure, since it cannot assign
        // a local variable.
        Exception[] failure = new Exception[1];
        new UnzipTask(zip.getAbsolutePath(), dir.getAbsolutePath(), new UnzipCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                // Only a completed unpack marks the base zip ready and saves its version, so a
                // failed one is fetched again next time.
                AudioPrefs.markBaseZipOk(context, params);
                AudioPrefs.saveVersion(context, params);
            }

            @Override
            public void onFailure(Exception exception) {
                failure[0] = exception;
            }
        }).unzip();
        zip.delete();
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** Fetches url into target (through a temporary file), telling url's followers. */
    private void fetch(String url, File target) throws IOException {
        // Data is written to "<target>.part" and renamed only after the stream is closed, so an
        // interrupted fetch leaves nothing under target's name.
        File part = new File(target.getPath() + ".part");
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body becomes an IOException, which the catch below
                // reports to the listeners.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                long length = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        // length is -1 when the server sends no size, and then no progress is
                        // reported. Example: with length 20000, progress is 40 after 8192 bytes,
                        // 81 after 16384 and 100 at the end; a repeated percent is sent once.
                        if (length > 0) {
                            int percent = (int) (read * 100 / length);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                notifyProgress(url, percent);
                            }
                        }
                    }
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot move " + part + " to " + target);
            }
            notifyFinished(url, target);
        } catch (IOException e) {
            // The partial file is removed, followers are told, and the error is rethrown so the
            // caller stops.
            part.delete();
            notifyError(url, String.valueOf(e.getMessage()));
            throw e;
        }
    }

    private List<DownloadListener> followers(String url) {
        synchronized (listeners) {
            List<DownloadListener> list = listeners.get(url);
            // Returns a copy, so listeners are called outside the lock while others may still
            // register.
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    private void notifyProgress(String url, int percent) {
        for (DownloadListener l : followers(url)) {
            mainHandler.post(() -> l.onProgress(url, percent));
        }
    }

    private void notifyFinished(String url, File file) {
        List<DownloadListener> list;
        synchronized (listeners) {
            // remove() makes each registration hear exactly one end or error.
            list = listeners.remove(url);
        }
        if (list != null) {
            for (DownloadListener l : list) {
                mainHandler.post(() -> l.onFinished(url, file.getParent(), file.getName()));
            }
        }
    }

    private void notifyError(String url, String message) {
        List<DownloadListener> list;
        synchronized (listeners) {
            list = listeners.remove(url);
        }
        if (list != null) {
            for (DownloadListener l : list) {
                mainHandler.post(() -> l.onError(url, message));
            }
        }
    }

    private static AudioParams copyOf(AudioParams params) {
        return new AudioParams(params.getTtsType(), params.isVisitDefaultUri(), params.getFileName(), params.getBaseDataVersion(),
                params.getSamplingRate(), params.isAudioMan(), params.getRate(), params.getPitch());
    }
}
