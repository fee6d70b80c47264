/*
 * Downloads one workout level's zip archive, extracts it next to itself, and reports progress,
 * success or failure to a listener through ConfigManager's main handler. start() starts a private
 * HandlerThread whose handler runs a message-driven state machine. Message 0 settles the level
 * from the config, a default, or remote config (message 1). The loader's mode then picks the
 * direct server download or Firebase Storage, whose results return as messages 2 to 5 and lead
 * either to extraction or to a fallback to the other source. Success and error notifications post
 * to the main handler and then call stop(), which cancels transfers, quits the thread and informs
 * the TaskCallback.
 */
package app.workout.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;
import com.cylalor.workouthelper.utils.DebugLog;
import com.cylalor.workouthelper.utils.NetworkUtils;
import com.cylalor.workouthelper.utils.ProgressTracker;
import com.cylalor.workouthelper.utils.TaskTimeoutKt;
import app.audio.UnzipCallback;
import app.audio.UnzipTask;
import com.cylalor.workouthelper.utils.WorkoutAnalytics;
import com.cylalor.workouthelper.utils.WorkoutFileManager;
import download.listener.DownloadListenerAdapter;
import frames.ExerciseFramesLoader;
import analytics.Analytics;
import remote.UrlHelper;
import gc.DownloadDispatcher;
import config.ConfigManager;
import kotlin.Unit;
import ub.DownloadListener;
import ub.DownloadTask;
import kotlin.jvm.functions.Function0;
import xb.EndCause;
import xb.TaskInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class WorkoutDownloadTask extends BaseDownloadTask {
    /**
     * Called only from runnables posted to the main handler; stop() clears it, and posted
     * notifications that then find it null are skipped.
     */
    private ExerciseFramesLoader.DownloadCallback listener;
    /**
     * Callbacks for the server download started in downloadFromServer; it reads the workoutId,
     * level and zipFile fields that method sets, so they must be assigned before enqueue. Only
     * completion and progress are handled.
     */
    DownloadListener downloadListener = new DownloadListenerAdapter() {
        @Override
        public void onTaskStatus(DownloadTask task, TaskInfo info) {

        }

        @Override
        public void onTaskEnd(DownloadTask task, EndCause cause, Exception realCause, DownloadDispatcher.Info info) {
            String error = "";
            Message message;
            if (EndCause.COMPLETED == cause) {
                DebugLog.log("Workout download update success");

                WorkoutAnalytics.logAwsDownloadSuccess(workoutId, level, getConfig().needsDownload());

                // A null handler means createHandler never ran, so the result is only logged and
                // analysed.
                if (handler == null) {
                    return;
                }
                message = new Message();
                message.what = 4;
            } else {
                // The exception message is appended with no separator, so the text is the cause
                // name immediately followed by that message.
                error = realCause == null ? cause.name() : cause.name() + realCause.getMessage();
                WorkoutAnalytics.logAwsDownloadError(workoutId, level, error, getConfig().needsDownload());
                DebugLog.log("Workout download error = " + error);
                if (handler == null) {
                    return;
                }
                message = new Message();
                message.what = 5;

            }
            // Both outcomes carry the zip and the level: message 4 unzips that file, and message 5
            // reuses the level when mode 2 falls back to Firebase Storage.
            message.obj = zipFile;
            message.arg1 = level;
            handler.sendMessage(message);
        }

        @Override
        public void onTaskReset(DownloadTask task, DownloadDispatcher.Info info) {

        }

        @Override
        public void onProgress(DownloadTask task, long currentOffset, long totalLength) {
            DebugLog.log("currentOffset" + currentOffset + "totalLength" + totalLength);
            // Adding 0f forces float division, e.g. 512 of 2048 bytes gives 0.25; a totalLength of
            // zero yields NaN or infinity rather than an exception.
            float progress = (currentOffset + 0f) / totalLength;
            if (progressTracker != null) {
                progressTracker.updateFromDownload(progress);
            }
        }

        @Override
        public void onBlockProgress(DownloadTask task, int blockIndex, long currentOffset, long totalLength) {

        }
    };
    /**
     * Created in the constructor, started once in start(), and quit and nulled in stop().
     */
    private HandlerThread thread;
    /**
     * Bound to the thread's looper by createHandler; each step and completion is funnelled through
     * it as a numbered message, so steps run one at a time on that thread.
     */
    private Handler handler;
    private TaskCallback callback;
    private Context context;
    /**
     * Set by stop() and checked before delivering success or error and after each latch wait, so
     * no further step runs once the task is torn down.
     */
    private boolean cancelled = false;
    /**
     * Awaited only when non-null; stop() counts it down under the class lock so a step blocked on
     * it wakes and then sees cancelled.
     */
    private CountDownLatch latch;
    private ProgressTracker progressTracker;
    /**
     * Target of the server download, read back by downloadListener.onTaskEnd.
     */
    private File zipFile;
    /**
     * Kept so stop() can cancel a Firebase Storage transfer that is still running.
     */
    private FileDownloadTask storageTask;
    /**
     * Set by downloadFromServer for downloadListener's analytics and messages; level stays -1
     * until a server download has started.
     */
    private long workoutId = 0;
    private int level = -1;
    private DownloadTask downloadRequest;

    public WorkoutDownloadTask(Context context, DownloadConfig config, TaskCallback callback) {
        super(context, config);
        this.context = context;
        this.callback = callback;
        // The thread is only created here; start() has to start it before a handler can use its
        // looper.
        thread = new HandlerThread("download_thread:" + config.getWorkoutId());
    }


    /**
     * Drops the error once cancelled; otherwise reports it on the main handler and then calls
     * stop(), so an error ends the task, cancels any transfer and triggers callback.onFinished.
     */
    private void notifyError(String error) {
        if (cancelled) {
            return;
        }
        ConfigManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(error);
                }
                stop();
            }
        });
    }

    /**
     * Unlike the success and error paths this does not check cancelled; an update posted after
     * stop() is skipped only because the listener has been cleared.
     */
    private void notifyProgress(int progress) {
        ConfigManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    /**
     * Mirrors notifyError: ignored after cancellation, otherwise reports success and then tears
     * the task down through stop().
     */
    private void notifySuccess() {
        if (cancelled) {
            return;
        }
        ConfigManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess();
                }
                stop();
            }
        });

    }

    /**
     * Extracts the archive into its own directory on a new thread, leaving the handler thread
     * free. When the loader reports both pet mode and workout mode, extraction is skipped and
     * success is reported straight away.
     */
    private void unzipWorkout(final Context context, final long workoutId, final int level, final File zipFile) {
        if (ExerciseFramesLoader.getInstance().isPetMode() && ExerciseFramesLoader.getInstance().isWorkoutMode()) {
            notifySuccess();
            return;
        }
        String zipPath = zipFile.getAbsolutePath();
        String parentPath = zipFile.getParentFile().getAbsolutePath();
        UnzipCallback callback = new UnzipCallback() {
            @Override
            public void onStart() {
            }

            // Extraction progress arrives as a percentage and is scaled to a fraction, e.g. 40
            // becomes 0.4.
            public void onProgress(int progress) {
                if (progressTracker != null) {
                    progressTracker.updateFromCompletion((float) progress / 100);
                }
            }

            @Override
            public void onFailure(Exception e) {
                String error = "ZipThread error:" + e.getMessage();
                WorkoutAnalytics.logZipError(workoutId, level, error);
                notifyError(error);
            }

            @Override
            public void onComplete() {
                if (progressTracker != null) {
                    progressTracker.finish();
                }
                if (context == null) {
                    notifyError("context is null");
                    return;
                }
                // The zip is removed as soon as extraction completes, whether or not the following
                // completeness check passes.
                zipFile.delete();
                if (!WorkoutFileManager.isWorkoutDataComplete(context, workoutId, level)) {
                    WorkoutAnalytics.logZipError(workoutId, level, "download success,but file is error");
                    notifyError("download success,but file is error");
                    return;
                }
                // The level is stored as the saved version and as the workout level only after the
                // extracted data passes the check; case 1's locked shortcut compares against this
                // saved version.
                Map<Long, Integer> savedVersions = new ConcurrentHashMap<>();
                savedVersions.put(workoutId, level);
                ConfigManager.saveVersions(context, savedVersions);
                ConfigManager.saveWorkoutLevel(context, workoutId, level);
                WorkoutAnalytics.logZipSuccess(workoutId, level);
                notifySuccess();
            }
        };
        final UnzipTask task = new UnzipTask(zipPath, parentPath, callback);
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.unzip();
            }
        }).start();

    }

    /**
     * Starts a single-connection download of the level's zip to the workout or pet zip location;
     * the result reaches the handler through downloadListener as message 4 or 5. Failures detected
     * in this method are also turned into message 5, so mode 2 can still fall back to Firebase
     * Storage.
     */
    private void downloadFromServer(final Context context, final long workoutId, final int level) {
        try {
            if (progressTracker != null) {
                progressTracker.startSecondStage();
            }
            // downloadListener has no other way to learn the workout and level, so these fields
            // must be set before the request is enqueued.
            this.workoutId = workoutId;
            this.level = level;
            String remoteUrl = UrlHelper.getRemoteUrl(context, workoutId, level);
            if (ExerciseFramesLoader.getInstance().isWorkoutMode()) {
                zipFile = WorkoutFileManager.getWorkoutZipFile(context, workoutId, level);
            } else {
                zipFile = WorkoutFileManager.getPetZipFile(context, workoutId, level);
            }
            String parentFile = zipFile.getParent();

            // A zip path without a parent directory cannot be split into the directory and file
            // name the downloader needs, so it is reported as a server failure.
            if (parentFile == null || parentFile.isEmpty()) {
                String error = "Workout download failed: zip file parent path is error";
                WorkoutAnalytics.logAwsDownloadError(workoutId, level, error, getConfig().needsDownload());
                if (handler != null) {
                    Message message = new Message();
                    message.what = 5;
                    message.obj = zipFile;
                    message.arg1 = level;
                    handler.sendMessage(message);
                }
                return;
            }

            WorkoutAnalytics.logAwsDownloadBegin(getConfig().getWorkoutId(), getConfig().needsDownload());
            DebugLog.log("remoteUrl = " + remoteUrl + ",localPath = " + zipFile.getPath());
            // One download thread, with progress reports spaced by the callback interval; enqueue
            // returns before the transfer ends, and the result comes back through
            // downloadListener.
            downloadRequest = (new DownloadTask.Builder(remoteUrl, parentFile, zipFile.getName()))
                    .setCallbackInterval(100)
                    .setAutoCallback(false)
                    .setThreadCount(1)
                    .build();
            downloadRequest.enqueue(downloadListener);
        } catch (Exception e) {
            e.printStackTrace();
            WorkoutAnalytics.logAwsDownloadError(workoutId, level, "download:" + e.getMessage(), getConfig().needsDownload());
            Analytics.getInstance().logException(context, e);
            if (handler != null) {
                Message message = new Message();
                message.what = 5;
                message.obj = zipFile;
                message.arg1 = level;
                handler.sendMessage(message);
            }
        }

    }

    /**
     * Fetches the same zip from Firebase Storage, using the loader's storage URL as the bucket
     * when one is set and the default bucket otherwise; success, failure and timeout arrive as
     * messages 2 and 3. Unlike the server path it leaves the workoutId and level fields untouched,
     * since its listeners capture the parameters directly.
     */
    private void downloadFromFirebase(final Context context, final long workoutId, final int level) {
        try {
            if (progressTracker != null) {
                progressTracker.startSecondStage();
            }
            WorkoutAnalytics.logStorageBegin(getConfig().getWorkoutId(), getConfig().needsDownload());
            StorageReference storageReference;
            if (TextUtils.isEmpty(ExerciseFramesLoader.getInstance().getStorageUrl())) {
                storageReference = FirebaseStorage.getInstance().getReference();
            } else {
                storageReference = FirebaseStorage.getInstance(ExerciseFramesLoader.getInstance().getStorageUrl()).getReference();
            }
            String remotePath = WorkoutFileManager.getRemoteZipPath(workoutId, level);
            storageReference = storageReference.child(remotePath);

            final File downloadFile;
            if (ExerciseFramesLoader.getInstance().isWorkoutMode()) {
                downloadFile = WorkoutFileManager.getWorkoutZipFile(context, workoutId, level);
            } else {
                downloadFile = WorkoutFileManager.getPetZipFile(context, workoutId, level);
            }
            // A null target file is reported straight through notifyError instead of message 3, so
            // no server fallback is tried for it.
            if (downloadFile == null) {
                WorkoutAnalytics.logStorageError(workoutId, level, "Workout download downloadFile null", getConfig().needsDownload());
                notifyError("Workout download downloadFile null");
                return;
            }
            // On timeout the storage download is reported as failed

            TaskTimeoutKt.scheduleTaskTimeout(
                    ExerciseFramesLoader.TIMEOUT_MS,
                    storageReference.n(),
                    new Function0<Unit>() {
                        // Sends the same message 3 as a real failure, so in mode 3 a timeout also
                        // triggers the server fallback.
                        @Override
                        public Unit invoke() {
                            WorkoutAnalytics.logStorageError(getConfig().getWorkoutId(), level, "firebase timeout", getConfig().needsDownload());
                            if (handler != null) {
                                Message message = new Message();
                                message.what = 3;
                                message.obj = downloadFile;
                                message.arg1 = level;
                                handler.sendMessage(message);
                            }
                            return null;

                        }
                    }
            );
            DebugLog.log("Workout download update start...");
            storageTask = storageReference.getFile(downloadFile);
            storageTask
                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            DebugLog.log("Workout download update success");

                            WorkoutAnalytics.logStorageSuccess(getConfig().getWorkoutId(), level, getConfig().needsDownload());

                            if (handler != null) {
                                Message message = new Message();
                                message.what = 2;
                                message.obj = downloadFile;
                                message.arg1 = level;
                                handler.sendMessage(message);
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            // A cancelled transfer, as stop() causes, is neither logged nor turned
                            // into message 3, so teardown does not start a fallback download.
                            if (exception instanceof StorageException) {
                                if (((StorageException) exception).getErrorCode() == StorageException.ERROR_CANCELED) {
                                    return;
                                }
                            }
                            String error = exception.getMessage();
                            WorkoutAnalytics.logStorageError(workoutId, level, error, getConfig().needsDownload());
                            Analytics.getInstance().logException(context, exception);
                            DebugLog.log("Workout download update error");
                            if (handler != null) {
                                Message message = new Message();
                                message.what = 3;
                                message.obj = downloadFile;
                                message.arg1 = level;
                                handler.sendMessage(message);
                            }
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            if (taskSnapshot == null) {
                                return;
                            }
                            // Fraction of bytes received, e.g. 300 of 1200 bytes gives 0.25.
                            float progress = (taskSnapshot.getBytesTransferred() + 0f) / taskSnapshot.getTotalByteCount();
                            if (progressTracker != null) {
                                progressTracker.updateFromDownload(progress);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            WorkoutAnalytics.logStorageError(workoutId, level, "download:" + e.getMessage(), getConfig().needsDownload());
            Analytics.getInstance().logException(context, e);
            // Unlike the other failure messages this one carries no file; the mode 3 fallback
            // reads only arg1.
            if (handler != null) {
                Message message = new Message();
                message.what = 3;
                message.arg1 = level;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Must run after thread.start(), because HandlerThread.getLooper() returns null for a thread
     * that has not been started; start() keeps that order.
     */
    private void createHandler() {
        if (thread == null) {
            return;
        }
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // 0: start, 1: remote config loaded, 2: storage download done, 3: storage download failed,
                // 4: server download done, 5: server download failed.
                // Modes: 0 server only, 1 storage only, 2 server then storage, 3 storage then server.
                switch (msg.what) {
                    case 0:
                        startDownload();
                        break;
                    // Remote config has arrived: the level is parsed from the JSON, and the
                    // download is skipped when a locked, already downloaded workout is not newer
                    // than its saved version.
                    case 1:
                        if (progressTracker != null) {
                            progressTracker.stop();
                        }
                        DebugLog.log("onSuccess:" + msg.obj);
                        try {
                            if (latch != null) {
                                latch.await();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (cancelled) {
                            return;
                        }
                        // A negative result means the remote config has no entry for this workout.
                        int workoutVersion = ConfigManager.parseWorkoutLevel(context, getConfig().getWorkoutId(), (String) msg.obj);
                        if (workoutVersion < 0) {
                            String workoutIdError = "remoteconfig don't have workoutId:" + getConfig().getWorkoutId();
                            WorkoutAnalytics.logDownloadError(getConfig().getWorkoutId(), -1, workoutIdError, getConfig().needsDownload());
                            notifyError(workoutIdError);
                            return;
                        } else {
                            // E.g. remote level 3 and saved version 3 gives success without a
                            // download; with no saved version the default -1 lets any level of 0
                            // or more proceed to download.
                            if (getConfig().isLocked() && ExerciseFramesLoader.getInstance().isDownloaded(context,
                                    getConfig().getWorkoutId()) && workoutVersion <= ConfigManager.getSavedVersions(context).getOrDefault(getConfig().getWorkoutId(), -1)) {
                                notifySuccess();
                                return;
                            }
                        }
                        // Modes 1 and 3 try Firebase Storage first; modes 0 and 2 start with the
                        // server.
                        if (ExerciseFramesLoader.getInstance().getMode() == 1 || ExerciseFramesLoader.getInstance().getMode() == 3) {
                            downloadFromFirebase(context, getConfig().getWorkoutId(), workoutVersion);
                        } else {
                            downloadFromServer(context, getConfig().getWorkoutId(), workoutVersion);
                        }
                        break;
                    // Both successful downloads lead to the same extraction step, with arg1
                    // holding the level and obj the zip file.
                    case 2:
                    case 4:
                        try {
                            if (latch != null) {
                                latch.await();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (cancelled) {
                            return;
                        }
                        // Exceptions thrown while starting extraction are logged and reported like
                        // extraction failures.
                        try {
                            unzipWorkout(context, getConfig().getWorkoutId(), msg.arg1, (File) msg.obj);
                        } catch (Exception e) {
                            String error = "ZipThread error:" + e.getMessage();
                            WorkoutAnalytics.logZipError(getConfig().getWorkoutId(), msg.arg1, error);
                            notifyError(error);
                            e.printStackTrace();
                        }
                        break;
                    // Storage failure: modes 1 and 2 have no further source and end with an error,
                    // mode 3 retries from the server with the same level, and in mode 0 the
                    // message has no effect.
                    case 3:
                        if (ExerciseFramesLoader.getInstance().getMode() == 1 ||
                                ExerciseFramesLoader.getInstance().getMode() == 2) {
                            if (progressTracker != null) {
                                progressTracker.finish();
                            }
                            notifyError("storage download error");
                        } else if (ExerciseFramesLoader.getInstance().getMode() == 3) {
                            downloadFromServer(context, getConfig().getWorkoutId(), msg.arg1);
                        }
                        break;
                    // Server failure: modes 0 and 3 end with an error, mode 2 falls back to
                    // Firebase Storage with the same level, and in mode 1 nothing happens.
                    case 5:
                        if (ExerciseFramesLoader.getInstance().getMode() == 0 ||
                                ExerciseFramesLoader.getInstance().getMode() == 3) {
                            if (progressTracker != null) {
                                progressTracker.finish();
                            }
                            notifyError("server download error");
                        } else if (ExerciseFramesLoader.getInstance().getMode() == 2) {
                            downloadFromFirebase(context, getConfig().getWorkoutId(), msg.arg1);
                        }

                        break;

                }

            }
        };
    }

    /**
     * Runs on the handler thread as message 0. A non-premium workout already on disk succeeds
     * immediately; otherwise the network is checked, then a fresh ProgressTracker is created whose
     * updates go to the listener through notifyProgress.
     */
    private void startDownload() {

        if (!getConfig().isPremium() && ExerciseFramesLoader.getInstance().isDownloaded(context, getConfig().getWorkoutId())) {
            notifySuccess();
            return;
        }

        if (!NetworkUtils.isNetworkConnected(context)) {
            notifyError("Network is error");
            return;
        }


        progressTracker = new ProgressTracker(ConfigManager.getMainHandler(), new ProgressTracker.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                notifyProgress(progress);
            }
        });
        progressTracker.startFirstStage();


        // A non-negative configured level is used as is; a negative level on an unlocked workout
        // is replaced by the default. E.g. level -1, unlocked, default 2 downloads level 2
        // straight away, while a locked workout or a negative default needs remote config.
        int level = getConfig().getLevel();
        if (level < 0 && !getConfig().isLocked()) {
            level = ConfigManager.getDefaultLevel(getConfig().getWorkoutId());
        }
        if (level >= 0) {
            if (ExerciseFramesLoader.getInstance().getMode() == 3 || ExerciseFramesLoader.getInstance().getMode() == 1) {
                downloadFromFirebase(context, getConfig().getWorkoutId(), level);
            } else {
                downloadFromServer(context, getConfig().getWorkoutId(), level);
            }
        } else {
            // The fetched JSON returns through the handler as message 1, so parsing and the choice
            // of source run on the handler thread.
            ConfigManager.fetchConfig(context, true, new ConfigManager.ConfigCallback() {
                @Override
                public void onSuccess(final String json) {
                    if (handler != null) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = json;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    public void setListener(ExerciseFramesLoader.DownloadCallback listener) {
        this.listener = listener;
    }

    /**
     * Marks the task cancelled first so pending success or error notifications are dropped. It
     * then releases any latch wait, cancels whichever transfer exists, quits the thread and
     * reports onFinished to the owner. Exceptions during teardown are only printed, and the
     * listener is cleared afterwards either way.
     */
    public void stop() {
        cancelled = true;
        synchronized (WorkoutDownloadTask.class) {
            if (latch != null) {
                latch.countDown();
            }
        }
        try {
            if (downloadRequest != null) {
                downloadRequest.cancel();
            }
            // A completed storage task is left alone; cancelling a running one ends in
            // ERROR_CANCELED, which its failure listener ignores.
            if (storageTask != null && !storageTask.isComplete()) {
                storageTask.cancel();
            }
            if (thread != null) {
                thread.quit();
                thread = null;
            }
            if (callback != null) {
                callback.onFinished(getConfig().getWorkoutId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearListener();
    }

    /**
     * Clears cancelled, then starts the thread and binds the handler before sending message 0.
     * After stop() the thread field is null, so a later start() only resends message 0 through the
     * old handler, whose looper has quit.
     */
    @Override
    public void start() {
        cancelled = false;
        if (thread != null) {
            thread.start();
            createHandler();
        }
        if (handler != null) {
            handler.sendEmptyMessage(0);

        }
    }

    /**
     * Returns 0 before startDownload has created the tracker, or if reading it throws.
     */
    public int getProgress() {
        try {
            if (progressTracker != null) {
                return progressTracker.getProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public DownloadConfig getConfig() {
        return (DownloadConfig) super.getConfig();
    }


    public void clearListener() {
        this.listener = null;
    }

    /**
     * Settings for one workout download. needsDownload() is true only for a premium, unlocked
     * workout, e.g. premium true and locked false, and its value is passed along with the download
     * analytics events.
     */
    public static class DownloadConfig extends BaseDownloadTask.TaskConfig {
        private long workoutId;
        /**
         * A negative level means none was chosen, and startDownload then resolves it from a
         * default or from remote config.
         */
        private int level;
        private boolean premium;
        private boolean locked;

        public DownloadConfig(long workoutId, int level, boolean premium, boolean locked) {
            this.workoutId = workoutId;
            this.level = level;
            this.premium = premium;
            this.locked = locked;
        }

        @Override
        public long getWorkoutId() {
            return workoutId;
        }

        public int getLevel() {
            return level;
        }

        public boolean isLocked() {
            return locked;
        }

        public boolean needsDownload() {
            return premium && !locked;
        }

        public boolean isPremium() {
            return premium;
        }
    }

}
