// Stand-in for OkDownload (com.liulishuo.okdownload, not served by Maven Central): core.listener.assist.Listener1Assist, folds a task's steps into start / retry / connected / progress / end for a Listener (names as the app calls them).
package gc;

import com.liulishuo.okdownload.core.breakpoint.a_2;

import ub.DownloadTask;
import xb.EndCause;
import xb.TaskInfo;

public class DownloadDispatcher {
    public interface Listener {
        /** taskStart. */
        void onTaskReset(DownloadTask task, Info info);

        /** retry: a task with a breakpoint had to start from the beginning. */
        void onTaskStatus(DownloadTask task, TaskInfo cause);

        /** connected. */
        void onBlockProgress(DownloadTask task, int blockCount, long currentOffset, long totalLength);

        /** progress. */
        void onProgress(DownloadTask task, long currentOffset, long totalLength);

        /** taskEnd. */
        void onTaskEnd(DownloadTask task, EndCause cause, Exception realCause, Info info);
    }

    /** Listener1Model: what is known of the running task. */
    public static class Info {
        long totalLength;
        long currentOffset;
        int blockCount;
        boolean hadBreakpoint;

        public long getTotalLength() {
            return totalLength;
        }

        public long getCurrentOffset() {
            return currentOffset;
        }
    }

    private Listener callback;
    /**
     * One model is shared by every task passed in, unlike OkDownload's Listener1Assist, which
     * keeps a separate model for each task id.
     */
    private Info info;

    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    /** setAlwaysRecoverAssistModel: the model of one task is kept between runs either way here. */
    public void setEnabled(boolean enabled) {
    }

    public void taskStart(DownloadTask task) {
        info = new Info();
        if (callback != null) {
            callback.onTaskReset(task, info);
        }
    }

    public void breakpointLoaded(DownloadTask task, a_2 breakpoint) {
        Info model = model();
        model.hadBreakpoint = true;
        model.totalLength = breakpoint.getTotalLength();
        model.currentOffset = breakpoint.getTotalOffset();
        model.blockCount = breakpoint.getBlockCount();
    }

    public void taskResumed(DownloadTask task, a_2 breakpoint, TaskInfo cause) {
        Info model = model();
        boolean retry = model.hadBreakpoint;
        model.totalLength = breakpoint.getTotalLength();
        model.currentOffset = breakpoint.getTotalOffset();
        model.blockCount = breakpoint.getBlockCount();
        if (retry && callback != null) {
            callback.onTaskStatus(task, cause);
        }
    }

    public void connected(DownloadTask task) {
        Info model = model();
        if (callback != null) {
            callback.onBlockProgress(task, model.blockCount, model.currentOffset, model.totalLength);
        }
    }

    public void fetchProgress(DownloadTask task, long increaseBytes) {
        Info model = model();
        model.currentOffset += increaseBytes;
        if (callback != null) {
            callback.onProgress(task, model.currentOffset, model.totalLength);
        }
    }

    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        Info model = model();
        info = null;
        if (callback != null) {
            callback.onTaskEnd(task, cause, realCause, model);
        }
    }

    private Info model() {
        if (info == null) {
            info = new Info();
        }
        return info;
    }
}
