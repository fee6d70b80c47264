// Stand-in for the orhanobut-style Logger library (not served by Maven Central): writes CSV lines
// through the DiskLogFormat's strategy (the app's FileLogger).
package logging;

public class DiskLogAdapter implements LogAdapter {

    private final DiskLogFormat format;

    public DiskLogAdapter(DiskLogFormat format) {
        if (format == null) throw new NullPointerException("format");
        this.format = format;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        format.strategy.log(priority, tag, format.format(priority, tag, message));
    }
}
