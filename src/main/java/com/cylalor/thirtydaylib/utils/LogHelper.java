/*
 * Thin static front over logging.LogWriter that binds a fixed decoded tag to each method; the
 * class holds no state besides the tags.
 */
package com.cylalor.thirtydaylib.utils;

import logging.LogWriter;
import strings.StringDecoder;

public class LogHelper {
    /**
     * Each tag is decoded once, when the class is initialised.
     */
    public static final String infoTag = StringDecoder.decode("", "");
    public static final String debugTag = StringDecoder.decode("", "");
    public static final String warnTag = StringDecoder.decode("", "");
    public static final String alternateTag = StringDecoder.decode("", "");
    public static final String eventTag = StringDecoder.decode("", "");
    public static final String errorTag = StringDecoder.decode("", "");
    public static final String fallbackTag = StringDecoder.decode("", "");

    public static void logPlain(String message) {
        LogWriter.write(message);
    }

    public static void logWarning(String message) {
        LogWriter.writeWarning(message);
    }

    public static void logInfo(String message) {
        // logInfo writes under errorTag, the same tag logException uses, while logEvent, logError
        // and logTrace write under infoTag, debugTag and warnTag respectively.
        LogWriter.writeTagged(message, errorTag);
    }

    public static void logException(Throwable throwable) {
        LogWriter.writeException(throwable, errorTag, true);
    }

    public static void logEvent(String message) {
        LogWriter.writeTagged(message, infoTag);
    }

    public static void logError(String message) {
        LogWriter.writeTagged(message, debugTag);
    }

    public static void logTrace(String message) {
        LogWriter.writeTagged(message, warnTag);
    }
}
