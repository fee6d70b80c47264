/*
 * Downloads files keyed by URL from a primary or a backup address, and reports each outcome to
 * DownloadStats and DownloadLog. download, or downloadMission through it, skips requests whose
 * files are already tied to a task, then runs prepareDownload: checkDownloadState picks a route,
 * and startDownload or startBackupDownload hands a built ub.c_2 task and listener to the lazily
 * created task manager. Each listener turns its end callback h into one DownloadResult, emitted as
 * a success value even when the download failed. A primary MD5 mismatch is retried once, a
 * finished task file is copied to the requested path, and the result then reaches onDownloadResult
 * or onDownloadError. One instance is shared through Companion.getInstance.
 */
package download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import tracking.AppContextProvider;

import config.DownloadConfig;

import errors.BackupFailedException;
import errors.CancelException;
import errors.DownloadFailedException;
import errors.Md5MismatchException;
import errors.Md5NullException;
import errors.NoNetworkException;
import errors.ResourceUnavailableException;
import errors.TaskBusyException;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import model.DownloadMission;
import model.DownloadResult;

import verify.Md5Util;
import verify.VerifyReporter;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 文件下载，可以同时下载多个，通过url标识不同的任务
 */
public final class MediaDownloader extends DownloadBase {

  /**
   * Created on first use through ExecutorFactory, so each downloader gets its own five-thread
   * pool; prepareDownload passes it into the chain through ij.a_2.a.
   */
  private final Lazy executor = LazyKt.lazy(
      ExecutorFactory.INSTANCE);

  public static final Companion Companion = new Companion(null);

  /**
   * Backs Companion.getInstance; InstanceFactory runs only on the first access, and later accesses
   * return the same MediaDownloader.
   */
  private static final Lazy<MediaDownloader> instance = LazyKt.lazy(
      InstanceFactory.INSTANCE);

  /**
   * Built on the first getTaskManager call by DownloaderFactory; startDownload and
   * startBackupDownload both submit their tasks to this one object.
   */
  private final Lazy taskManager = LazyKt.lazy(
      DownloaderFactory.INSTANCE);

  private MediaDownloader() {
  }

  /**
   * Public constructor that ignores its marker argument and delegates to the private one;
   * InstanceFactory calls it with null.
   */
  public MediaDownloader(DefaultConstructorMarker marker) {
    this();
  }

  /**
   * Hands the emitter a route string: "Exist" when the target file is present, "no_net" when no
   * network is available, "download_from_backup_server" when the backup switch is on, and
   * otherwise the URL itself, which prepareDownload uses as the primary address. Every path calls
   * onSuccess exactly once, and the checks run in this order, so a present file wins even while
   * offline.
   */
  private final void checkDownloadState(File downloadFile, String url,
      si.g_2<String> e) {
    // 首先检查本地
    if (TickerUpdateAction.exists(downloadFile)) {
      e.onSuccess("Exist");
      return;
    }
    Object systemService = AppContextProvider.getContext().getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    // A missing service or one of another type counts as offline, as does a null active network or
    // one that reports it is not available.
    ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
    boolean isNetConnected = false;
    if (connectivityManager != null) {
      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      boolean isConnected = false;
      if (activeNetworkInfo != null) {
        isConnected = activeNetworkInfo.isAvailable();
      }
      if (isConnected) {
        isNetConnected = true;
      }
    }
    if (!isNetConnected) {
      e.onSuccess("no_net");
      return;
    }
    if (DownloadSwitches.isBackupEnabled()) {
      e.onSuccess("download_from_backup_server");
    } else {
      e.onSuccess(url);
    }
  }

  /**
   * Returns the first ETag value with one double quote removed from each end, e.g. an ETag of
   * "abc123" including its quotes becomes abc123; a missing or empty header list yields the empty
   * string. startDownload uses it as the server MD5 when the task reports none.
   */
  private final String parseEtag(Map<String, ? extends List<String>> responseHeader) {
    String str = "";
    List<String> list = responseHeader.get("ETag");
    if (!(list == null || list.isEmpty())) {
      str = StringsKt.removePrefix(
          StringsKt.removeSuffix(
              list.get(0),
              "\""
          ),
          "\""
      );
    }
    return str;
  }

  private final ExecutorService getExecutor() {
    return (ExecutorService) this.executor.getValue();
  }

  private final ub.g_2 getTaskManager() {
    return (ub.g_2) this.taskManager.getValue();
  }

  /**
   * Handles errors raised inside the chain rather than failed results; it records the failure with
   * an empty file name and the error's message, which may be null.
   */
  private final void onDownloadError(String url, Throwable error) {
    DownloadLog.error("download_error" + url, error);
    DownloadStats downloadStats = DownloadStats.instance;
    String message = error.getMessage();
    downloadStats.markFailure(url, "", message);
  }

  /**
   * Successes are recorded under the caller's fileName, and failures under the result's own file
   * name; results carrying CancelException are neither logged nor counted.
   */
  private final void onDownloadResult(String fileName, DownloadResult result) {
    if (result.isSuccess()) {
      DownloadLog.info(
          result.getFrom() + "download_success" + result.getUrl() + " " + result.getFileName() + "]"
      );
      DownloadStats downloadStats = DownloadStats.instance;
      String url = result.getUrl();
      downloadStats.markSuccess(url, fileName);
    } else if (!(result.getException() instanceof CancelException)) {
      DownloadLog.warn$default(
          result.getFrom() + "download_fail" + result.getUrl() + " " + result.getFileName() + "]",
          null, 2, null
      );
      DownloadStats downloadStats2 = DownloadStats.instance;
      String url2 = result.getUrl();
      Throwable exception = result.getException();
      downloadStats2.markFailure(url2, result.getFileName(),
          exception != null ? exception.getMessage() : null);
    }
  }

  @SuppressLint("CheckResult")
  public final void download(String url, File downloadFile, String backupUrl, DownloadConfig config,
      String fileName, int connectionCount, String from) {
    // Registration happens before the duplicate check, so the config is recorded even when the
    // download itself is skipped.
    if (config != null) {
      DownloadStats.instance.register(url, config);
    }
    boolean mainTaskExists = ub.f_2.c(url, getPrimaryFile(downloadFile));
    // The backup check runs only when a backup URL is given; with an empty one the primary check
    // alone decides.
    boolean backupTaskExists = backupUrl.length() > 0 ? ub.f_2.c(backupUrl, getBackupFile(downloadFile)) : false;
    // The chain starts only when both ub.f_2.c checks return false; otherwise the request is just
    // logged as already present.
    if (!mainTaskExists && !backupTaskExists) {
      // The first callback receives each DownloadResult, whether or not it succeeded; the second
      // receives errors raised inside the chain.
      prepareDownload(url, downloadFile, backupUrl, fileName, connectionCount, from)
          .g(result -> onDownloadResult(fileName, result), error -> onDownloadError(url, error));
      return;
    }
    DownloadLog.info("task_exist_" + url + "_" + fileName);
  }

  /**
   * Unpacks the mission's URL, file, backup URL, file name and connection count and forwards them
   * through download$default to download.
   */
  public final void downloadMission(DownloadMission mission, DownloadConfig config, String from) {
    download$default(this, mission.getUrl(), mission.getFile(), mission.getBackupUrl(), config,
        mission.getFileName(), mission.getConnectionCount(), null, 64, null);
  }

  public final si.f_2<DownloadResult> prepareDownload(String url, File downloadFile, String backupUrl,
      String fileName, int connectionCount, String from) {
    MediaDownloader mediaDownloader = this;
    si.f_2<DownloadResult> done = si.f_2.<String>b(emitter -> {
      mediaDownloader.checkDownloadState(downloadFile, url, emitter);
    })
        .i(ui.a_2.a())
        .d(state -> {
          // Maps each route string to a result source: a present file and no network yield
          // ready-made results without touching the task manager, and any string not matched here
          // is used as the primary URL.
          if ("download_from_backup_server".equals(state)) {
            return mediaDownloader.startBackupDownload(backupUrl, downloadFile, url, fileName,
                connectionCount, from);
          } else if ("Exist".equals(state)) {
            return si.f_2.e(new DownloadResult(true, url, null, null, null, fileName, 28, null));
          } else if ("no_net".equals(state)) {
            return si.f_2.e(new DownloadResult(false, url, null, new NoNetworkException(null, 1, null),
                null, fileName, 20, null));
          } else {
            return mediaDownloader.startDownload(state, downloadFile, backupUrl, fileName,
                connectionCount, from);
          }
        })
        .d(res -> {
          // The retry happens once because redownload calls startDownload directly, so a second
          // mismatch passes through this step unchanged. The retry URL is the original url with
          // ?retry= and the current time in milliseconds appended, while the backup URL is passed
          // through as is.
          if (!res.isSuccess()
              && (res.getException() instanceof Md5MismatchException)) {  /* 下载校验失败重试一次 */
            DownloadLog.info("retry download first time " + res.getUrl());
            return mediaDownloader.redownload(backupUrl, downloadFile,
                url + "?retry=" + System.currentTimeMillis(), fileName, connectionCount, from);
          } else {
            si.f_2<DownloadResult> just = si.f_2.e(res);
            return just;
          }
        })
        .f(ij.a_2.a(getExecutor()))
        .c(r -> {
          // The copy runs only for a successful result that carries a task, and only when
          // TickerUpdateAction.exists does not report the target; an "Exist" result has no task
          // and is never copied. The task's file replaces any file at downloadFile, copied with an
          // 8192-byte buffer.
          if (!TickerUpdateAction.exists(downloadFile) && r.isSuccess() && r.getTask() != null) {
            try {
              ub.c_2 task = r.getTask();
              Objects.requireNonNull(task);
              File file2 = task.t();
              Objects.requireNonNull(file2);
              FilesKt.copyTo(file2, downloadFile, true, 8192);
            } catch (Exception e) {
              e.printStackTrace();
              DownloadLog.track(
                  "download_copy_exception",
                  e.getClass().getSimpleName() + ": " + e.getMessage()
              );
            }
          } else if (!r.isSuccess()
              && (r.getException() instanceof Md5MismatchException)) {
            String errMsg = "audio[" + r.getFileName() + "], " +
                (r.getException() != null ? r.getException().getMessage() : (String) null);
            DownloadLog.info("report_verify_error_" + errMsg + ", url[" + r.getUrl() + "]");
            DownloadLog.track(
                "audio_md5_error",
                errMsg + ", url[" + StringsKt.take(r.getUrl(), 29) + "]");
            VerifyReporter.INSTANCE.report(
                errMsg + ", url[" + r.getUrl() + "]");
          }
        })
        .f(ui.a_2.a());
    return done;
  }

  /**
   * Logs the retry and delegates to startDownload with fbUrl as the primary URL, so the retried
   * file passes through the same MD5 check and progress rules.
   */
  private final si.f_2<DownloadResult> redownload(String backupUrl, File downloadFile, String fbUrl,
      String fileName, int connectionCount, String from) {
    DownloadLog.debug("redownload_file_start_" + fbUrl + ", @" + backupUrl + " " + fileName);
    DownloadLog.track("redownload_file_start_" + from, fbUrl);
    return startDownload(fbUrl, downloadFile, backupUrl, fileName, connectionCount, from);
  }

  /**
   * Downloads backupUrl into the backup file beside downloadFile, with no MD5 check and no
   * progress reporting. The result carries fbUrl, the primary URL, so statistics and logs stay
   * keyed by it; each call of the listener's h emits one DownloadResult.
   */
  private final si.f_2<DownloadResult> startBackupDownload(String backupUrl, File downloadFile, String fbUrl,
      String fileName, int connectionCount, String from) {
    DownloadLog.debug("bs_download_start_" + fbUrl + ", @" + backupUrl + " " + fileName);
    DownloadLog.track("bs_download_start_" + from, backupUrl);
    MediaDownloader mediaDownloader = this;
    si.f_2<DownloadResult> create = si.f_2.<DownloadResult>b(emitter -> {
      // requireNonNull throws when downloadFile has no parent directory, since the task is built
      // for that directory.
      File parentFile = downloadFile.getParentFile();
      Objects.requireNonNull(parentFile);
      ub.c_2 downloadTask = new ub.c_2.a_2(
          backupUrl,
          parentFile
      ).c(mediaDownloader.getBackupFile(downloadFile).getName())
          .e(connectionCount).a();
      // Only q and h do work; the other callbacks are empty.
      fc.a_2 downloadListener1 = new fc.a_2() {
        @Override
        public void e(ub.c_2 task, long currentOffset, long totalLength) {
        }

        @Override
        public void q(ub.c_2 task, int blockCount, long currentOffset,
            long totalLength) {
          // Stores totalLength on the task under index 0, the same index h later passes to K(0)
          // when judging a block-offset failure.
          task.n(0, totalLength);
        }

        @Override
        public void h(ub.c_2 task, xb.a_2 cause,
            Exception exception,
            gc.a_2.b_2 model) {
          // A completed backup download is accepted as is and tagged with the source backup.
          if (cause == xb.a_2.COMPLETED) {
            DownloadResult result = new DownloadResult(
                true, fbUrl, task, null,
                "backup", fileName, 8, null
            );
            DownloadLog.track(
                "bs_download_success_" + from,
                backupUrl
            );
            emitter.onSuccess(result);
          } else {
            // A failure whose message contains the block-info offset text is checked against the
            // task file: a Long of 1048576 from K(0) with a 1048576-byte file becomes a success,
            // while a length of 900000, a non-Long value or a missing file falls through to the
            // error mapping below.
            Object tag = task.K(0);
            Long offset = tag instanceof Long ? (Long) tag : null;
            String message = exception == null ? null : exception.getMessage();
            if (offset != null
                && message != null
                && StringsKt.contains(
                    message,
                    "The current offset on block-info isn't update correct",
                    false)) {
              File file2 = task.t();

              // 块偏移异常但记录的偏移与已下载文件长度一致时，视为下载成功
              if (Objects.equals(
                  offset,
                  file2 == null ? null : Long.valueOf(file2.length())
              )) {
                DownloadLog.warn$default(fbUrl + " bs_download_fail_as_success", null, 2, null);
                DownloadLog.track(
                    "bs_download_fail_as_success_" + from,
                    backupUrl
                );
                emitter.onSuccess(
                    new DownloadResult(
                        true, fbUrl, task, null,
                        "backup", fileName, 8, null
                    )
                );
                return;
              }
            }
            // Each remaining cause maps to one error: CANCELED to CancelException, which
            // onDownloadResult ignores; SAME_TASK_BUSY to TaskBusyException; anything else to
            // BackupFailedException named after the cause, which is also reported.
            Exception error;
            if (cause == xb.a_2.CANCELED) { /* 取消下载 */
              StringBuilder builder = new StringBuilder().append(fbUrl).append(" bs_download_cancel, ")
                  .append(cause).append(", ");
              // printed ends the log line as kotlin.Unit when a stack trace was printed and as
              // null when there was no exception.
              Unit printed = null;
              if (exception != null) {
                exception.printStackTrace();
                printed = Unit.INSTANCE;
              }
              DownloadLog.info(builder.append(printed).toString());
              error = new CancelException();
            } else if (cause == xb.a_2.SAME_TASK_BUSY) { /* 相同任务已在下载中 */
              StringBuilder builder = new StringBuilder().append(fbUrl)
                  .append(" bs_download_SAME_TASK_BUSY, ");
              Unit printed = null;
              if (exception != null) {
                exception.printStackTrace();
                printed = Unit.INSTANCE;
              }
              DownloadLog.info(builder.append(printed).toString());
              error = new TaskBusyException();
            } else {
              StringBuilder builder = new StringBuilder().append(fbUrl).append(" bs_download_fail, ")
                  .append(cause).append(", ");
              Unit printed = null;
              if (exception != null) {
                exception.printStackTrace();
                printed = Unit.INSTANCE;
              }
              DownloadLog.warn$default(builder.append(printed).toString(), null, 2, null);
              DownloadLog.track("bs_download__" + from, backupUrl);
              String f = fbUrl + " bs_download_fail_" + from + ", " + cause + ", "
                  + (exception != null ? exception.getMessage() : null);
              DownloadLog.report(new Exception(f));
              error = new BackupFailedException(cause.name());
            }
            // Failures are emitted through onSuccess too, so they travel as DownloadResult values
            // that callers tell apart by isSuccess.
            DownloadResult result = new DownloadResult(
                false, fbUrl, task, error, null, fileName, 16, null
            );
            emitter.onSuccess(result);
          }
        }

        @Override
        public void i(ub.c_2 task,
            gc.a_2.b_2 model) {
        }

        @Override
        public void k(ub.c_2 task,
            xb.b_2 cause) {
        }
      };
      // Hands the task and listener to the task manager; the emitter is completed from the
      // listener's h, not here.
      mediaDownloader.getTaskManager().b(downloadTask, downloadListener1);
    });
    return create;
  }

  /**
   * Downloads url into the primary file beside downloadFile and verifies its MD5 on completion; it
   * serves both the first attempt and the retry from redownload.
   */
  private final si.f_2<DownloadResult> startDownload(String url, File downloadFile, String backupUrl,
      String fileName, int connectionCount, String from) {
    DownloadLog.debug("ms_download_start_" + url + " " + downloadFile);
    DownloadLog.track("ms_download_start_" + from, url);
    MediaDownloader mediaDownloader = this;
    si.f_2<DownloadResult> create = si.f_2.<DownloadResult>b(emitter -> {
      File parentFile = downloadFile.getParentFile();
      Objects.requireNonNull(parentFile);
      ub.c_2 downloadTask = new ub.c_2.a_2(
          url,
          parentFile
      ).c(mediaDownloader.getPrimaryFile(downloadFile).getName())
          .e(connectionCount).a();
      fc.a_2 downloadListener = new fc.a_2() {

        @Override
        public void e(ub.c_2 task, long currentOffset, long totalLength) {
          // Progress is pushed only when there is no backup URL; e.g. 250 of 1000 bytes gives 250
          // * 100 / 1000 = 25, and a total of 0 gives 0.
          if (backupUrl.length() == 0) {
            int progress = totalLength > 0L ? (int) ((currentOffset * 100) / totalLength) : 0;
            DownloadStats.instance.updateProgress(url, progress);
          }
        }

        @Override
        public void q(ub.c_2 task, int blockCount, long currentOffset,
            long totalLength) {
          // Stores totalLength under index 0 for the block-offset check in h, as in
          // startBackupDownload.
          task.n(0, totalLength);
        }

        @Override
        public void h(ub.c_2 task, xb.a_2 cause,
            Exception exception,
            gc.a_2.b_2 model) {
          if (cause == xb.a_2.COMPLETED) {

            /* download md5 校验 */
            String downloadMd5 = Md5Util.compute(mediaDownloader.getPrimaryFile(downloadFile));
            // The server MD5 comes from task.x(), falling back to the ETag header through
            // parseEtag when that is null or empty.
            String serverMd5 = task.x();
            if (serverMd5 == null || serverMd5.length() == 0) {
              serverMd5 = mediaDownloader.parseEtag(task.F());
            }
            String logDetail = "serverMd5[" + serverMd5 + "], downloadMd5[" + downloadMd5 + "]";
            // With verification enabled for this url, a mismatch deletes the task file, reports
            // Md5MismatchException and emits a failure, which prepareDownload turns into its
            // single retry. Two null hashes compare equal and pass this check.
            if (DownloadSwitches.INSTANCE.isVerifyEnabled(url)
                && !Objects.equals(downloadMd5, serverMd5)) {
              DownloadLog.warn$default("ms_download_success_verify_fail_" + url + " " + fileName + " " + logDetail,
                  null, 2, null);
              DownloadLog.track(
                  "ms_download_success_verify_fail_" + from,
                  url);
              DownloadLog.report(
                  new Md5MismatchException(
                      fileName + ", " + logDetail + ", " + url + ", " + String.valueOf(downloadFile)
                  )
              );
              File taskFile = task.t();
              if (taskFile != null) {
                taskFile.delete();
              }
              emitter.onSuccess(
                  new DownloadResult(
                      false,
                      url,
                      task,
                      new Md5MismatchException(logDetail),
                      "main",
                      fileName
                  ));
              return;
            }
            // A missing local hash is reported but does not stop the result below from counting as
            // a success.
            if (downloadMd5 == null || downloadMd5.length() == 0) {
              DownloadLog.warn$default("!!!download md5 is null!!!", null, 2, null);
              DownloadLog.report(
                  new Md5NullException(
                      fileName + ", " + logDetail + ", " + url + ", " + String.valueOf(downloadFile)
                  )
              );

            } else if (DownloadSwitches.INSTANCE.isVerifyEnabled(url)
                && Objects.equals(serverMd5, downloadMd5)) {
              DownloadLog.info("download_success_verify_success " + url + " " + fileName + " " + task.x());
            }
            DownloadLog.info("file_download_success_" + url + " " + fileName + " " + logDetail);
            DownloadLog.track(
                "ms_download_success_" + from,
                url + " " + serverMd5 + "}");

            // The success result carries the task so prepareDownload can copy its file to
            // downloadFile.
            DownloadResult result = new DownloadResult(
                true,
                url,
                task,
                null,
                "main",
                fileName,
                8,
                null);
            emitter.onSuccess(result);
          } else {
            // Same block-offset rule as the backup path, but a length match is accepted only after
            // the same MD5 check as a normal completion; a mismatch deletes the file and fails
            // with no source set.
            Object pos = task.K(0);
            Long preOffset = pos instanceof Long ? (Long) pos : null;
            String msg = exception != null ? exception.getMessage() : null;
            if (preOffset != null && (msg != null
                && StringsKt.contains(
                    msg,
                    "The current offset on block-info isn't update correct",
                    false))
            ) {
              File tFile = task.t();
              // 块偏移异常但记录的偏移与已下载文件长度一致时，按本地md5校验结果处理
              if (Objects.equals(preOffset, tFile != null ? Long.valueOf(tFile.length()) : null)) {
                // This hashes the primary file, as the normal path does.
                String downloadMd5 = Md5Util.compute(mediaDownloader.getPrimaryFile(downloadFile));
                String serverMd5 = task.x();
                if (serverMd5 == null || serverMd5.length() == 0) {
                  serverMd5 = mediaDownloader.parseEtag(task.F());
                }
                String detail = "serverMd5[" + serverMd5 + "], downloadMd5[" + downloadMd5 + "]";

                if (DownloadSwitches.INSTANCE.isVerifyEnabled(url)
                    && !Objects.equals(
                        downloadMd5,
                        serverMd5
                    )
                ) {
                  DownloadLog.warn$default(url + "_ms_download_success_fail_sp: " + detail, null, 2, null);
                  DownloadLog.track(
                      "ms_download_success_fail_sp_" + from,
                      url);
                  File taskFile = task.t();
                  if (taskFile != null) {
                    taskFile.delete();
                  }
                  emitter.onSuccess(
                      new DownloadResult(
                          false,
                          url,
                          task,
                          new Md5MismatchException(detail),
                          null,
                          fileName,
                          16,
                          null
                      ));
                  return;
                }
                // Reached when the length matched and the MD5 check passed or was off, so the
                // failure is reported as a success from main.
                DownloadLog.warn$default(url + "_" + "ms_download_fail_as_success", null, 2, null);
                DownloadLog.track(
                    "ms_download_fail_as_success_" + from,
                    url);
                emitter.onSuccess(new DownloadResult(
                    true,
                    url,
                    task,
                    null,
                    "main",
                    fileName,
                    8,
                    null
                ));
                return;
              }
            }
            // Cause mapping follows the backup path, except that the general case gets
            // DownloadFailedException and SAME_TASK_BUSY is also tracked.
            Exception error;
            if (cause == xb.a_2.CANCELED) { /* 取消下载 */
              StringBuilder builder = new StringBuilder().append(url).append(" ms_download_cancel, ")
                  .append(cause).append(", ");
              Unit printed = null;
              if (exception != null) {
                exception.printStackTrace();
                printed = Unit.INSTANCE;
              }
              DownloadLog.info(builder.append(printed).toString());
              error = new CancelException();
            } else if (cause == xb.a_2.SAME_TASK_BUSY) { /* 相同任务已在下载中 */
              StringBuilder builder = new StringBuilder().append(url)
                  .append(" ms_download_fail_SAME_TASK_BUSY, ");
              Unit printed = null;
              if (exception != null) {
                exception.printStackTrace();
                printed = Unit.INSTANCE;
              }
              DownloadLog.info(builder.append(printed).toString());
              DownloadLog.track(
                  "ms_download_fail_SAME_TASK_BUSY_" + from,
                  url);
              error = new TaskBusyException();
            } else {
              StringBuilder builder = new StringBuilder().append(url).append(" ms_download_fail, ")
                  .append(cause).append(", ");
              Unit printed = null;
              if (exception != null) {
                exception.printStackTrace();
                printed = Unit.INSTANCE;
              }
              DownloadLog.warn$default(builder.append(printed).toString(), null, 2, null);
              DownloadLog.track(
                  "ms_download_fail_" + from,
                  url);
              DownloadLog.report(
                  new Exception(
                      url + " ms_download_fail_" + from + ", " + cause + ", "
                          + (exception != null ? exception.getMessage() : null)));
              error = new DownloadFailedException();
            }
            // A bc.i_2 exception adds a resource-unavailable report on top of the error chosen
            // above without replacing it.
            if (exception instanceof bc.i_2) {
              String unavailable = "resource_unavailable: " + url + ", " + fileName;
              DownloadLog.warn$default(unavailable, null, 2, null);
              DownloadLog.track(
                  "resource_unavailable",
                  url + ", " + fileName);
              DownloadLog.report(
                  new ResourceUnavailableException(unavailable)
              );
            }
            DownloadResult downloadResult = new DownloadResult(
                false,
                url,
                task,
                error,
                null,
                fileName,
                16,
                null
            );
            emitter.onSuccess(downloadResult);
          }
        }

        @Override
        public void i(ub.c_2 task,
            gc.a_2.b_2 model) {
        }

        @Override
        public void k(ub.c_2 task, xb.b_2 cause) {
        }

      };
      // Submits the task and listener; the emitter is completed from h.
      mediaDownloader.getTaskManager().b(downloadTask, downloadListener);
    });
    return create;
  }

  /**
   * Fills defaults for each argument whose bit is set in mask: 4 empties backupUrl, 8 nulls
   * config, 16 empties fileName, 32 sets connectionCount to 0 and 64 empties from; e.g. mask 36,
   * which is 32 + 4, gives no backup URL and a count of 0. Bits 1 and 2 change nothing, and marker
   * is not read.
   */
  public static void download$default(MediaDownloader receiver,
      String url,
      File downloadFile,
      String backupUrl,
      DownloadConfig config,
      String fileName, int connectionCount, String from,
      int mask,
      Object marker) {
    if ((mask & 4) != 0) {
      backupUrl = "";
    }
    if ((mask & 8) != 0) {
      config = null;
    }
    if ((mask & 16) != 0) {
      fileName = "";
    }
    if ((mask & 32) != 0) {
      connectionCount = 0;
    }
    if ((mask & 64) != 0) {
      from = "";
    }
    receiver.download(url, downloadFile, backupUrl, config, fileName, connectionCount, from);
  }

  /**
   * Same scheme for downloadMission: bit 2 nulls config and bit 4 empties from before forwarding.
   */
  public static void downloadMission$default(MediaDownloader receiver,
      DownloadMission mission, DownloadConfig config, String from, int mask, Object marker) {
    if ((mask & 2) != 0) {
      config = null;
    }
    if ((mask & 4) != 0) {
      from = "";
    }
    receiver.downloadMission(mission, config, from);
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Each call returns the same instance; the first call constructs it through InstanceFactory.
     */
    public final MediaDownloader getInstance() {
      return (MediaDownloader) instance.getValue();
    }
  }

}
