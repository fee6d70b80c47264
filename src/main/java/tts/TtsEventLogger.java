/*
 * A stateless singleton that forwards each event to EventLogger together with the process-wide
 * context.
 */
package tts;

import analytics.EventLogger;
import tracking.AppContextProvider;

/**
 * Logs what happens on the TTS-not-found screens: each entry is the screen's name and what was
 * shown or clicked.
 */
public final class TtsEventLogger {
    private static final TtsEventLogger INSTANCE = new TtsEventLogger();

    private TtsEventLogger() {
    }

    public static TtsEventLogger getInstance() {
        return INSTANCE;
    }

    public void logEvent(String screen, String action) {
        // The context comes from AppContextProvider, so it is null if this is called before the
        // app has set it.
        EventLogger.logEvent(AppContextProvider.getContext(), screen, action);
    }
}
