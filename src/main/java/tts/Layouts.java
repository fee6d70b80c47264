/*
 * Maps five layouts to constants the fragments can read without the app's R class: step one with
 * waiting and complete variants, and step two with a complete variant.
 */
package tts;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Layout ids of the TTS-not-found screens.
 */
public final class Layouts {
    public static final int fragment_tts_not_found_step1 = R.layout.fragment_tts_not_found_step1;
    public static final int fragment_tts_not_found_step1_waiting = R.layout.fragment_tts_not_found_step1_waiting;
    public static final int fragment_tts_not_found_step1_complete = R.layout.fragment_tts_not_found_step1_complete;
    public static final int fragment_tts_not_found_step2 = R.layout.fragment_tts_not_found_step2;
    public static final int fragment_tts_not_found_step2_complete = R.layout.fragment_tts_not_found_step2_complete;

    private Layouts() {
    }
}
