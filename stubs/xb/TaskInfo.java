// Stand-in for OkDownload (com.liulishuo.okdownload, not served by Maven Central): core.cause.ResumeFailedCause, why a task starts from the beginning.
package xb;

/**
 * Reasons a download must restart from the beginning.
 */
public enum TaskInfo {
    INFO_DIRTY, FILE_NOT_EXIST, OUTPUT_STREAM_NOT_SUPPORT, RESPONSE_ETAG_CHANGED, RESPONSE_PRECONDITION_FAILED,
    RESPONSE_CREATED_RANGE_NOT_FROM_0, RESPONSE_RESET_RANGE_NOT_FROM_0
}
