// Stand-in for the orhanobut-style Logger library (not served by Maven Central): console line format
// (tag, thread name, caller location).
package logging;

public class LogFormat {

    final boolean threadInfo;
    final int offset;
    final int depth;
    final String tag;

    private LogFormat(Builder builder) {
        this.threadInfo = builder.threadInfo;
        this.offset = builder.offset;
        this.depth = builder.depth;
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String format(String message) {
        StringBuilder sb = new StringBuilder();
        // The thread name and caller lines are added as plain text, whereas PrettyFormatStrategy
        // draws them in a bordered box with the thread on its own line.
        if (threadInfo) {
            sb.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        sb.append(message);
        if (depth > 0) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            int start = -1;
            for (int i = 0; i < trace.length; i++) {
                String cls = trace[i].getClassName();
                if (!cls.startsWith("logging.") && !cls.startsWith("java.lang.Thread")
                        && !cls.startsWith("dalvik.") && !cls.startsWith("java.lang.reflect")) {
                    start = i;
                    break;
                }
            }
            if (start >= 0) {
                start += Math.max(0, offset);
                int end = Math.min(trace.length, start + depth);
                for (int i = start; i < end; i++) {
                    StackTraceElement e = trace[i];
                    sb.append("\n    at ").append(e.getClassName()).append('.').append(e.getMethodName())
                      .append('(').append(e.getFileName()).append(':').append(e.getLineNumber()).append(')');
                }
            }
        }
        return sb.toString();
    }

    public static class Builder {
        private boolean threadInfo = true;
        private int offset = 0;
        private int depth = 2;
        /**
         * The library's default tag is PRETTY_LOGGER.
         */
        private String tag = "Logger";

        public Builder setThreadInfo(boolean threadInfo) {
            this.threadInfo = threadInfo;
            return this;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder setDepth(int depth) {
            this.depth = depth;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogFormat build() {
            return new LogFormat(this);
        }
    }
}
