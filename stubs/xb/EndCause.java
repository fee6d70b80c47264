// Stand-in for OkDownload (com.liulishuo.okdownload, not served by Maven Central): core.cause.EndCause, how a download task ended.
package xb;

/**
 * Ways a download task can end.
 */
public enum EndCause {
    COMPLETED, ERROR, CANCELED, FILE_BUSY, SAME_TASK_BUSY, PRE_ALLOCATE_FAILED
}
