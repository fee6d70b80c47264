/*
 * Holds mutable settings for a speech synthesis request, with value equality, hashing and text
 * output over all eight fields. The no-argument constructor goes through the mask constructor with
 * every bit set, so each field gets its default. String fields stay non-null because the
 * constructor and every setter reject null.
 */
package app.tts;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AudioParams {

    private String ttsType;
    private boolean isAudioMan;
    private boolean isVisitDefaultUri;
    private int base_data_version;

    private String fileName;

    private String pitch;

    private String rate;

    private String samplingRate;

    public AudioParams() {
        // Mask 255 sets all eight bits, so every placeholder passed here is replaced: ttsType
        // becomes mstts, both flags true, the version -1, pitch sara, and the other three strings
        // empty.
        this(null, false, null, 0, null, false, null, null, 255, null);
    }

    /**
     * Each String argument is null-checked before any field is assigned, so a null throws and no
     * partial object is built.
     */
    public AudioParams(String ttsType, boolean isVisitDefaultUri, String fileName, int baseDataVersion, String samplingRate, boolean isAudioMan, String rate, String pitch) {
        Intrinsics.checkNotNullParameter(ttsType, "ttsType");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(samplingRate, "samplingRate");
        Intrinsics.checkNotNullParameter(rate, "rate");
        Intrinsics.checkNotNullParameter(pitch, "pitch");
        this.ttsType = ttsType;
        this.isVisitDefaultUri = isVisitDefaultUri;
        this.fileName = fileName;
        this.base_data_version = baseDataVersion;
        this.samplingRate = samplingRate;
        this.isAudioMan = isAudioMan;
        this.rate = rate;
        this.pitch = pitch;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public AudioParams(String ttsType, boolean isVisitDefaultUri, String fileName, int baseDataVersion, String samplingRate, boolean isAudioMan, String rate, String pitch, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order: 1 ttsType, 2 isVisitDefaultUri, 4 fileName, 8
        // baseDataVersion, 16 samplingRate, 32 isAudioMan, 64 rate, 128 pitch. For example, mask 9
        // sets ttsType to mstts and the version to -1 and keeps the rest. A null String whose bit
        // is clear still fails the check in the delegated constructor.
        this((mask & 1) != 0 ? "mstts" : ttsType, (mask & 2) != 0 ? true : isVisitDefaultUri, (mask & 4) != 0 ? "" : fileName, (mask & 8) != 0 ? -1 : baseDataVersion, (mask & 16) != 0 ? "" : samplingRate, (mask & 32) != 0 ? true : isAudioMan, (mask & 64) != 0 ? "" : rate, (mask & 128) != 0 ? "sara" : pitch);
    }

    public final int getBaseDataVersion() {
        return this.base_data_version;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getPitch() {
        return this.pitch;
    }

    public final String getRate() {
        return this.rate;
    }

    public final String getSamplingRate() {
        return this.samplingRate;
    }

    public final String getTtsType() {
        return this.ttsType;
    }

    public final boolean isAudioMan() {
        return this.isAudioMan;
    }

    public final boolean isVisitDefaultUri() {
        return this.isVisitDefaultUri;
    }

    public final void setAudioMan(boolean isAudioMan) {
        this.isAudioMan = isAudioMan;
    }

    public final void setBaseDataVersion(int baseDataVersion) {
        this.base_data_version = baseDataVersion;
    }

    public final void setFileName(String fileName) {
        // Each String setter applies the same null check as the constructor, so hashCode and
        // equals can dereference the fields without guarding.
        Intrinsics.checkNotNullParameter(fileName, "<set-?>");
        this.fileName = fileName;
    }

    public final void setPitch(String pitch) {
        Intrinsics.checkNotNullParameter(pitch, "<set-?>");
        this.pitch = pitch;
    }

    public final void setRate(String rate) {
        Intrinsics.checkNotNullParameter(rate, "<set-?>");
        this.rate = rate;
    }

    public final void setSamplingRate(String samplingRate) {
        Intrinsics.checkNotNullParameter(samplingRate, "<set-?>");
        this.samplingRate = samplingRate;
    }

    public final void setVisitDefaultUri(boolean isVisitDefaultUri) {
        this.isVisitDefaultUri = isVisitDefaultUri;
    }

    @Override
    public String toString() {
        return "AudioParams(ttsType=" + this.ttsType + ", isVisitDefaultUri=" + this.isVisitDefaultUri + ", fileName=" + this.fileName + ", base_data_version=" + this.base_data_version + ", samplingRate=" + this.samplingRate + ", isAudioMan=" + this.isAudioMan + ", rate=" + this.rate + ", pitch=" + this.pitch + ")";
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, counting booleans as 1 or
        // 0; equal objects therefore hash alike.
        int hash = ((((this.ttsType.hashCode() * 31) + (this.isVisitDefaultUri ? 1 : 0)) * 31) + this.fileName.hashCode()) * 31;
        // For an int, Integer.hashCode returns the value itself, so the default version
        // contributes -1.
        int versionHash = Integer.hashCode(this.base_data_version);
        // All fields are mutable, so changing one after an instance is placed in a hash-based
        // collection changes its hash there.
        return ((((((((hash + versionHash) * 31) + this.samplingRate.hashCode()) * 31) + (this.isAudioMan ? 1 : 0)) * 31) + this.rate.hashCode()) * 31) + this.pitch.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioParams)) {
            return false;
        }
        AudioParams audioParams = (AudioParams) obj;
        // Compares all eight fields in the same order as hashCode, strings by content through
        // Intrinsics.areEqual and primitives directly.
        if (!Intrinsics.areEqual(this.ttsType, audioParams.ttsType) || this.isVisitDefaultUri != audioParams.isVisitDefaultUri || !Intrinsics.areEqual(this.fileName, audioParams.fileName) || this.base_data_version != audioParams.base_data_version || !Intrinsics.areEqual(this.samplingRate, audioParams.samplingRate) || this.isAudioMan != audioParams.isAudioMan || !Intrinsics.areEqual(this.rate, audioParams.rate) || !Intrinsics.areEqual(this.pitch, audioParams.pitch)) {
            return false;
        }
        return true;
    }
}
