/*
 * Collects the app's log lines. The write methods all funnel into add, which filters by the level
 * set in init, prints to logcat, keeps the last 500 lines in memory and appends to the log file
 * once init has placed it. All shared state is static and is guarded by the class lock through the
 * synchronized methods. Lines logged before init are held in memory and copied into the file when
 * init runs.
 */
package logging;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own running log: each line goes to logcat, to a bounded in-memory buffer and, once
 * {@link #init} has named the app's files dir, to a small log file there. {@link #getLog()} hands the
 * collected text back (the feedback mail attaches it).
 */
public final class LogWriter {

    private static final String TAG = "LogWriter";
    private static final String FILE_NAME = "app_log.txt";
    private static final int MAX_LINES = 500;
    /**
     * 256 KiB, that is 262144 bytes: the size past which the file is deleted before the next
     * append, and the most getLog reads.
     */
    private static final long MAX_FILE_SIZE = 256 * 1024;

    private static final ArrayDeque<String> lines = new ArrayDeque<>();
    private static File logFile;
    private static int level = -1;

    private LogWriter() {
    }

    /** Options for the writer; level is the lowest android.util.Log priority kept (-1: everything). */
    public static class Options {
        private int level = -1;

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }

    /** Names the log file in the app's files dir and sets the lowest kept priority (-1: everything). */
    public static synchronized void init(Context context, int minLevel) {
        // The level is set even without a context, so filtering works while nothing goes to a
        // file.
        level = minLevel;
        if (context == null) return;
        File dir = context.getApplicationContext() != null
                ? context.getApplicationContext().getFilesDir() : context.getFilesDir();
        if (dir == null) return;
        logFile = new File(dir, FILE_NAME);
        // Lines logged before the file existed are written into it, so the file starts with them.
        if (!lines.isEmpty()) {
            StringBuilder pending = new StringBuilder();
            for (String line : lines) pending.append(line).append('\n');
            append(pending.toString());
        }
    }

    public static void write(String message) {
        add(Log.DEBUG, null, message);
    }

    public static void writeWarning(String message) {
        add(Log.WARN, null, message);
    }

    public static void writeTagged(String message, String tag) {
        add(Log.INFO, tag, message);
    }

    public static void writeException(Throwable throwable, String tag, boolean withStackTrace) {
        if (throwable == null) return;
        String text;
        if (withStackTrace) {
            StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            text = sw.toString();
        } else {
            text = throwable.toString();
        }
        add(Log.ERROR, tag, text);
    }

    /** The collected log text: the log file when there is one, else the in-memory lines. */
    public static synchronized String getLog() {
        if (logFile != null && logFile.exists()) {
            try (InputStream in = new FileInputStream(logFile)) {
                // The length is capped so that a file grown past the limit still fits one array;
                // the loop handles reads that return fewer bytes than asked.
                byte[] data = new byte[(int) Math.min(logFile.length(), MAX_FILE_SIZE)];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) break;
                    read += n;
                }
                return new String(data, 0, read, StandardCharsets.UTF_8);
            } catch (IOException e) {
                Log.w(TAG, "cannot read log file", e);
            }
        }
        // With no file, or when reading it fails, the in-memory lines are returned, one per line.
        StringBuilder sb = new StringBuilder();
        for (String line : lines) sb.append(line).append('\n');
        return sb.toString();
    }

    private static synchronized void add(int priority, String tag, String message) {
        // With init(ctx, Log.WARN), writeWarning and writeException pass, while write (DEBUG) and
        // writeTagged (INFO) are dropped before reaching logcat.
        if (level >= 0 && priority < level) return;
        // String.valueOf turns a null message into the text null instead of failing.
        String text = String.valueOf(message);
        Log.println(priority, tag == null || tag.isEmpty() ? TAG : tag, text);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        String line = time + " " + (tag == null || tag.isEmpty() ? "" : tag + ": ") + text;
        lines.addLast(line);
        while (lines.size() > MAX_LINES) lines.removeFirst();
        if (logFile != null) append(line + "\n");
    }

    private static void append(String text) {
        try {
            // Past the limit the whole file is deleted and this append starts a new one, so old
            // entries go all at once rather than being trimmed.
            if (logFile.length() > MAX_FILE_SIZE) {
                //noinspection ResultOfMethodCallIgnored
                logFile.delete();
            }
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.append(text);
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot write log file", e);
        }
    }
}
