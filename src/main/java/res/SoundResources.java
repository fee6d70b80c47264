/*
 * Aliases five raw sound resources as int constants named by order; the private constructor keeps
 * the class from being instantiated.
 */
package res;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * The five short sounds of the workout player (start, done, tick and two more beeps).
 */
public final class SoundResources {
    public static final int FIRST = R.raw.td_sound_first;
    public static final int SECOND = R.raw.td_sound_second;
    public static final int THIRD = R.raw.td_sound_third;
    public static final int FOURTH = R.raw.td_sound_fourth;
    public static final int FIFTH = R.raw.td_sound_fifth;

    private SoundResources() {
    }
}
