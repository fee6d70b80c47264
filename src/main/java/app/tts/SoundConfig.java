/*
 * Describes one sound to play: its file, id, duration, original name, a clear flag, a delay and an
 * optional completion listener. file, originalName and delay cannot change after construction,
 * while soundId and duration have setters. Equality and hashing cover all seven fields.
 */
package app.tts;

import app.audio.AudioMessageListener;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SoundConfig {
    private final long delay;

    /**
     * May be null; hashCode counts a null listener as 0, and Intrinsics.areEqual compares it
     * without throwing.
     */
    private AudioMessageListener finishedListener;

    private final File file;

    private final String originalName;
    private boolean isClear;
    private int duration;
    private int soundId;

    public SoundConfig(int soundId, File file, int duration, String originalName, boolean isClear, long delay, AudioMessageListener audioMessageListener) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(originalName, "originalName");
        this.soundId = soundId;
        this.file = file;
        this.duration = duration;
        this.originalName = originalName;
        this.isClear = isClear;
        this.delay = delay;
        this.finishedListener = audioMessageListener;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public SoundConfig(int soundId, File file, int duration, String originalName, boolean isClear, long delay, AudioMessageListener audioMessageListener, int mask, DefaultConstructorMarker marker) {
        // Only defaultable parameters have bits: 1 soundId, 4 duration, 16 isClear, 32 delay, 64
        // listener. Bits 2 and 8 are ignored because file and originalName are always passed
        // through. Mask 97 (1+32+64), for example, gives id 0, delay 0 and no listener.
        this((mask & 1) != 0 ? 0 : soundId, file, (mask & 4) != 0 ? 0 : duration, originalName, (mask & 16) != 0 ? false : isClear, (mask & 32) != 0 ? 0L : delay, (mask & 64) != 0 ? null : audioMessageListener);
    }

    public final long getDelay() {
        return this.delay;
    }

    public final File getFile() {
        return this.file;
    }

    public final AudioMessageListener getFinishedListener() {
        return this.finishedListener;
    }

    public final String getOriginalName() {
        return this.originalName;
    }

    public final int getSoundId() {
        return this.soundId;
    }

    public final boolean isClear() {
        return this.isClear;
    }

    /**
     * Changing duration or soundId changes equals and hashCode results, so an instance stored as a
     * map key should not be updated in place.
     */
    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    @Override
    public String toString() {
        return "SoundConfig(id=" + this.soundId + ", file=" + this.file + ", duration=" + this.duration + ", originalName=" + this.originalName + ", isClear=" + this.isClear + ", delay=" + this.delay + ", finishedListener=" + this.finishedListener + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; delay goes through
        // Long.hashCode, which XORs its upper and lower halves, and isClear counts as 1 or 0.
        int hash = ((((((((((this.soundId * 31) + this.file.hashCode()) * 31) + this.duration) * 31) + this.originalName.hashCode()) * 31) + (this.isClear ? 1 : 0)) * 31) + Long.hashCode(this.delay)) * 31;
        AudioMessageListener audioMessageListener = this.finishedListener;
        return hash + (audioMessageListener == null ? 0 : audioMessageListener.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SoundConfig)) {
            return false;
        }
        SoundConfig soundConfig = (SoundConfig) obj;
        // The listener is compared with its own equals, so two configs holding different listener
        // instances are unequal unless that class defines equality.
        if (this.soundId != soundConfig.soundId || !Intrinsics.areEqual(this.file, soundConfig.file) || this.duration != soundConfig.duration || !Intrinsics.areEqual(this.originalName, soundConfig.originalName) || this.isClear != soundConfig.isClear || this.delay != soundConfig.delay || !Intrinsics.areEqual(this.finishedListener, soundConfig.finishedListener)) {
            return false;
        }
        return true;
    }
}
