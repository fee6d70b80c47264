/*
 * Two string resource ids, a step label format and a manual-install prompt, copied from R.
 */
package tts;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * String ids of the TTS-not-found screens.
 */
public final class Strings {
    public static final int step_format = R.string.step_format;
    public static final int continue_installation_manually = R.string.continue_installation_manually;

    private Strings() {
    }
}
