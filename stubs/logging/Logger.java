// Stand-in for the orhanobut-style Logger library (not served by Maven Central): static logger that
// hands each line to the added adapters (logcat, disk).
package logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Logger {

    private static final List<LogAdapter> adapters = new ArrayList<>();

    private Logger() {
    }

    public static void addAdapter(LogAdapter adapter) {
        if (adapter == null) return;
        synchronized (adapters) {
            adapters.add(adapter);
        }
    }

    /** A debug line; extra args are formatted into the message (or appended when it has no format). */
    public static void log(String message, Object... args) {
        dispatch(Log.DEBUG, null, message, args);
    }

    /** A printer that logs under the given tag. */
    public static Printer tag(String tag) {
        return new Printer(tag);
    }

    static String compose(String message, Object... args) {
        // A null message becomes "null" here, whereas the library logs "Empty/NULL log message".
        String text = String.valueOf(message);
        if (args == null || args.length == 0) return text;
        // When args are given, the library always uses String.format and never appends them; here
        // a failed or absent format appends them instead.
        if (text.contains("%")) {
            try {
                return String.format(Locale.US, text, args);
            } catch (RuntimeException ignored) {
                // fall through: append the args as they are
            }
        }
        StringBuilder sb = new StringBuilder(text);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    static void dispatch(int priority, String tag, String message, Object... args) {
        String text = compose(message, args);
        List<LogAdapter> copy;
        synchronized (adapters) {
            copy = new ArrayList<>(adapters);
        }
        for (LogAdapter adapter : copy) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, text);
            }
        }
    }

    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void d(String message, Object... args) {
            dispatch(Log.DEBUG, tag, message, args);
        }

        public void i(String message, Object... args) {
            dispatch(Log.INFO, tag, message, args);
        }

        public void w(String message, Object... args) {
            dispatch(Log.WARN, tag, message, args);
        }

        public void e(String message, Object... args) {
            dispatch(Log.ERROR, tag, message, args);
        }
    }
}
