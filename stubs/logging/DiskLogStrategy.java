// Stand-in for the orhanobut-style Logger library (not served by Maven Central): hands each line to a
// background Handler (the app's FileLogger handler), which appends it to the log file.
package logging;

import android.os.Handler;

public class DiskLogStrategy implements LogStrategy {

    private final Handler handler;

    public DiskLogStrategy(Handler handler) {
        if (handler == null) throw new NullPointerException("handler");
        this.handler = handler;
    }

    @Override
    public void log(int priority, String tag, String message) {
        if (message == null) return;
        handler.sendMessage(handler.obtainMessage(priority, message));
    }
}
