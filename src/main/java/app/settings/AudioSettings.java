/*
 * Holds the coach voice volume as a static float that starts at 1.0, the full media volume.
 */
package app.settings;

/**
 * Playback volume of the recorded coach voice, relative to the media volume (0 to 1).
 */
public final class AudioSettings {
    private static float volume = 1.0f;

    private AudioSettings() {
    }

    public static float getVolume() {
        return volume;
    }
}
