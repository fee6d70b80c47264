// Stand-in for OkDownload (com.liulishuo.okdownload, not served by Maven Central): core.listener.assist.ListenerAssist.
package gc;

public interface DownloadEventSink {
    void onSetEnabled(boolean enabled);
}
