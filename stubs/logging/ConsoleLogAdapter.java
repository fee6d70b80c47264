// Stand-in for the orhanobut-style Logger library (not served by Maven Central): writes to logcat
// through android.util.Log, formatted by a LogFormat.
package logging;

import android.util.Log;

public class ConsoleLogAdapter implements LogAdapter {

    private final LogFormat format;

    public ConsoleLogAdapter(LogFormat format) {
        this.format = format != null ? format : LogFormat.newBuilder().build();
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        String fullTag = tag == null || tag.isEmpty() || tag.equals(format.tag) ? format.tag : format.tag + "-" + tag;
        // Writes one plain line with no box borders, unlike Logger's PrettyFormatStrategy.
        Log.println(priority, fullTag, format.format(message));
    }
}
