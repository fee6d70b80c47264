// Stand-in for the orhanobut-style Logger library (not served by Maven Central): CSV line format for
// the disk log (time, level, tag, message) and the strategy that writes it.
package logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiskLogFormat {

    final String tag;
    final LogStrategy strategy;

    private DiskLogFormat(Builder builder) {
        this.tag = builder.tag;
        this.strategy = builder.strategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String format(int priority, String tag, String message) {
        String time = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.US).format(new Date());
        String fullTag = tag == null || tag.isEmpty() || tag.equals(this.tag) ? this.tag : this.tag + "-" + tag;
        String text = message == null ? "" : message.replace("\n", " <br> ").replace(",", ";");
        // Unlike Logger's CsvFormatStrategy, no epoch-millis column comes before the date, and
        // commas in the message become semicolons.
        return time + "," + level(priority) + "," + fullTag + "," + text + "\n";
    }

    private static String level(int priority) {
        switch (priority) {
            case android.util.Log.VERBOSE: return "VERBOSE";
            case android.util.Log.DEBUG: return "DEBUG";
            case android.util.Log.INFO: return "INFO";
            case android.util.Log.WARN: return "WARN";
            case android.util.Log.ERROR: return "ERROR";
            case android.util.Log.ASSERT: return "ASSERT";
            default: return "UNKNOWN";
        }
    }

    public static class Builder {
        private String tag = "Logger";
        private LogStrategy strategy;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setStrategy(LogStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public DiskLogFormat build() {
            // The library's builder creates its own disk strategy here instead of throwing.
            if (strategy == null) throw new IllegalStateException("DiskLogFormat needs a LogStrategy");
            return new DiskLogFormat(this);
        }
    }
}
