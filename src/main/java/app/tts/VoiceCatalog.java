/*
 * Holds a version number with a list of names and a list of tips, stored and returned as the same
 * list references the constructor was given.
 */
package app.tts;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceCatalog {
    private long version;

    private final List<String> nameList;

    private final List<String> tipList;

    /**
     * Both lists must be non-null; version can be any long value.
     */
    public VoiceCatalog(long version, List<String> nameList, List<String> tipList) {
        Intrinsics.checkNotNullParameter(nameList, "nameList");
        Intrinsics.checkNotNullParameter(tipList, "tipList");
        this.version = version;
        this.nameList = nameList;
        this.tipList = tipList;
    }

    public final long getVersion() {
        return this.version;
    }

    public final List<String> getNameList() {
        return this.nameList;
    }

    public final List<String> getTipList() {
        return this.tipList;
    }
}
