/*
 * Checks whether downloaded audio is present before use, using AudioPrefs for the base-package
 * flag and AppInstallChecker for each file's location. The checker methods copy the caller's
 * AudioParams into a fresh object and change only that copy, so the caller's params stay as they
 * were. A file counts as ready only when it exists and has nonzero length. The methods are static
 * and keep no state, and INSTANCE is only a singleton handle.
 */
package app.audio;

import android.content.Context;

import java.io.File;
import java.util.List;

import app.tts.AudioParams;
import kotlin.jvm.internal.Intrinsics;

public final class AudioDownloadChecker {
    public static final AudioDownloadChecker INSTANCE = new AudioDownloadChecker();

    private AudioDownloadChecker() {
    }

    /**
     * Returns true only if the base-package flag is set and every name and every tip resolves to a
     * non-empty file. The first miss returns false at once. With both lists empty, the result is
     * just the base flag.
     */
    public static final boolean isAllReady(Context context, AudioParams audioParams, List<String> names, List<String> tips) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioParams, "audioParams");
        Intrinsics.checkNotNullParameter(names, "names");
        Intrinsics.checkNotNullParameter(tips, "tips");
        // Builds a fresh params object so that the per-file changes in the loops below never touch
        // audioParams.
        AudioParams params = new AudioParams(null, false, null, 0, null, false, null, null, 255, null);
        params.setFileName(audioParams.getFileName());
        params.setPitch(audioParams.getPitch());
        params.setBaseDataVersion(audioParams.getBaseDataVersion());
        params.setVisitDefaultUri(audioParams.isVisitDefaultUri());
        params.setAudioMan(audioParams.isAudioMan());
        if (!AudioPrefs.isBaseZipOk(context, params)) {
            return false;
        }
        for (String name : names) {
            params.setFileName(name);
            // The base version is copied in only for the isBaseZipOk lookup above. Each file
            // lookup sets it to -1 before asking for the path.
            params.setBaseDataVersion(-1);
            File audioFile = AppInstallChecker.INSTANCE.getAudioFile(context, params, false);
            if (!audioFile.exists() || audioFile.length() == 0) {
                return false;
            }
        }
        for (String tip : tips) {
            params.setFileName(tip);
            params.setBaseDataVersion(-1);
            File tipFile = AppInstallChecker.INSTANCE.getAudioFile(context, params, false);
            if (!tipFile.exists() || tipFile.length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks one file, named by the caller's params, and does not consult the base-package flag.
     * The base data version is not copied, so it keeps the new object's default.
     */
    public static final boolean isReady(Context context, AudioParams audioParams) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioParams, "audioParams");
        AudioParams params = new AudioParams(null, false, null, 0, null, false, null, null, 255, null);
        params.setFileName(audioParams.getFileName());
        params.setPitch(audioParams.getPitch());
        params.setVisitDefaultUri(audioParams.isVisitDefaultUri());
        params.setAudioMan(audioParams.isAudioMan());
        File audioFile = AppInstallChecker.INSTANCE.getAudioFile(context, params, false);
        return audioFile.exists() && audioFile.length() != 0;
    }

    /**
     * Same check as isAllReady but without a tips list: the base flag first, then each name file
     * must be non-empty.
     */
    public static final boolean isNamesReady(Context context, AudioParams audioParams, List<String> names) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioParams, "audioParams");
        Intrinsics.checkNotNullParameter(names, "names");
        AudioParams params = new AudioParams(null, false, null, 0, null, false, null, null, 255, null);
        params.setFileName(audioParams.getFileName());
        params.setPitch(audioParams.getPitch());
        params.setBaseDataVersion(audioParams.getBaseDataVersion());
        params.setVisitDefaultUri(audioParams.isVisitDefaultUri());
        params.setAudioMan(audioParams.isAudioMan());
        if (!AudioPrefs.isBaseZipOk(context, params)) {
            return false;
        }
        for (String name : names) {
            params.setFileName(name);
            params.setBaseDataVersion(-1);
            File audioFile = AppInstallChecker.INSTANCE.getAudioFile(context, params, false);
            if (!audioFile.exists() || audioFile.length() == 0) {
                return false;
            }
        }
        return true;
    }
}
