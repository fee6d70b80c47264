// Stand-in for OkDownload (com.liulishuo.okdownload, not served by Maven Central): DownloadListener, every step of a task (names as the app calls them: onTaskStart = taskStart, onTaskError = taskEnd, onTaskResumed = downloadFromBeginning, onBreakpointLoaded = downloadFromBreakpoint, onConnected = connectEnd summary).
package ub;

import java.util.List;
import java.util.Map;

import com.liulishuo.okdownload.core.breakpoint.a_2;

import xb.EndCause;
import xb.TaskInfo;

public interface DownloadListener {
    void onTaskStart(DownloadTask task);

    /**
     * This is one trial step that carries the request headers; OkDownload splits it into
     * connectTrialStart and connectTrialEnd, and the latter carries the response code and headers.
     */
    void onConnectTrial(DownloadTask task, Map<String, List<String>> headerMap);

    void onBreakpointLoaded(DownloadTask task, a_2 info);

    void onTaskResumed(DownloadTask task, a_2 info, TaskInfo cause);

    void onConnectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields);

    void onConnectEnd(DownloadTask task, int blockIndex, Map<String, List<String>> responseHeaderFields);

    void onConnected(DownloadTask task, int blockCount, int currentOffset, Map<String, List<String>> headerMap);

    void onFetchStart(DownloadTask task, int blockIndex, long contentLength);

    void onFetchProgress(DownloadTask task, int blockIndex, long increaseBytes);

    void onFetchEnd(DownloadTask task, int blockIndex, long contentLength);

    void onTaskError(DownloadTask task, EndCause cause, Exception realCause);
}
