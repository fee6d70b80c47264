/*
 * Declares a log destination with lifecycle, buffer size, level, entry writing and exception
 * logging.
 */
package app.logging;

public interface LogSink {

    void open();

    void close();

    void setBufferSize(int size);

    void setLevel(int level);

    void write(String logType, String logData, String extra);

    void logException(Throwable throwable);
}
