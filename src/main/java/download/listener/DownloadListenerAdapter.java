/*
 * Forwards download listener callbacks to a DownloadDispatcher, which the constructor links back
 * to this adapter as its callback. Start, error, connection, progress, breakpoint and resume
 * events reach matching dispatcher methods, often with some arguments dropped. Connect-trial,
 * connect start and end, and fetch start and end are empty. onTaskStart and onTaskError are final,
 * so subclasses cannot replace how start and error reach the dispatcher.
 */
package download.listener;

import gc.DownloadDispatcher;
import gc.DownloadEventSink;

import java.util.List;
import java.util.Map;

import ub.DownloadListener;
import ub.DownloadTask;

import xb.EndCause;
import xb.TaskInfo;

public abstract class DownloadListenerAdapter implements DownloadListener, DownloadDispatcher.Listener, DownloadEventSink {
    /**
     * Created by the public constructor or supplied through the package-private one; either way it
     * is registered to call back into this object.
     */
    final DownloadDispatcher dispatcher;

    public DownloadListenerAdapter() {
        this(new DownloadDispatcher());
    }

    DownloadListenerAdapter(DownloadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        dispatcher.setCallback(this);
    }

    @Override
    public void onSetEnabled(boolean enabled) {
        this.dispatcher.setEnabled(enabled);
    }

    @Override
    public final void onTaskStart(DownloadTask task) {
        this.dispatcher.taskStart(task);
    }

    @Override
    public final void onTaskError(DownloadTask task, EndCause cause, Exception e) {
        // An error is reported to the dispatcher as a task end carrying its cause and exception.
        this.dispatcher.taskEnd(task, cause, e);
    }

    @Override
    public void onConnectTrial(DownloadTask task, Map<String, List<String>> headerMap) {
    }

    @Override
    public void onConnected(DownloadTask task, int blockCount, int currentOffset, Map<String, List<String>> headerMap) {
        // Block count, offset and headers are dropped; only the task is passed on.
        this.dispatcher.connected(task);
    }

    @Override
    public void onFetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        // The block index is dropped, so the dispatcher sees a per-task byte increase whichever
        // block it came from.
        this.dispatcher.fetchProgress(task, increaseBytes);
    }

    @Override
    public void onBreakpointLoaded(DownloadTask task, com.liulishuo.okdownload.core.breakpoint.a_2 info) {
        this.dispatcher.breakpointLoaded(task, info);
    }

    @Override
    public void onTaskResumed(DownloadTask task, com.liulishuo.okdownload.core.breakpoint.a_2 model, TaskInfo taskInfo) {
        this.dispatcher.taskResumed(task, model, taskInfo);
    }

    @Override
    public void onConnectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void onConnectEnd(DownloadTask task, int blockIndex, Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void onFetchStart(DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public void onFetchEnd(DownloadTask task, int blockIndex, long contentLength) {
    }
}
