/*
 * Replaces the merged local copies of five data files with empty JSON. mergeLocalData writes the
 * flag file first, with the sync flag key set to true. It then writes an empty object into three
 * files and an empty array into one more. Every step returns 1, so the result is 1 whenever no
 * write throws.
 */
package app.sync;

import com.cylalor.thirtydaylib.utils.PrefKeys;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.AuthUtilsKt;

import account.sync.ZipSyncUserDataWorker;

import strings.StringDecoder;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class ResetDataTask extends ZipSyncUserDataWorker {

    public static final String firstDataFileName = StringDecoder.decode("", "");
    public static final String secondDataFileName = StringDecoder.decode("", "");
    public static final String thirdDataFileName = StringDecoder.decode("", "");
    public static final String flagFileName = StringDecoder.decode("", "");
    public static final Companion Companion = new Companion(null);

    /**
     * A new JSONObject with no keys serializes to {}; each call builds a fresh object.
     */
    private String buildEmptyObjectJson() {
        return new JSONObject().toString();
    }

    private int resetThirdDataFile() throws IOException {
        FilesKt.writeText(AuthUtilsKt.getMergedDataFile(getContext(), thirdDataFileName), buildEmptyObjectJson(), Charsets.UTF_8);
        return 1;
    }

    private int resetFirstDataFile() throws IOException {
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), firstDataFileName);

        FilesKt.writeText(localFile, buildEmptyObjectJson(), Charsets.UTF_8);
        return 1;
    }


    private int resetFlagFile() throws IOException, JSONException {
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), flagFileName);
        JSONObject jsonObject = new JSONObject();
        // This is the same PrefKeys.syncFlagKey that DataSyncTask.syncSettings reads, so this
        // content, when read by that method, sends it into its load branch.
        jsonObject.put(PrefKeys.syncFlagKey, true);
        FilesKt.writeText(localFile, jsonObject.toString(), Charsets.UTF_8);
        return 1;
    }

    private int resetEmptyArray() throws IOException {
        // This file's name is not among the class constants, and it gets [] rather than {}.
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), StringDecoder.decode("", ""));
        FilesKt.writeText(localFile, new JSONArray().toString(), Charsets.UTF_8);
        return 1;
    }

    private int resetSecondDataFile() throws IOException {
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), secondDataFileName);
        FilesKt.writeText(localFile, buildEmptyObjectJson(), Charsets.UTF_8);
        return 1;
    }

    // Overwrites every merged file with empty data
    @Override
    public int mergeLocalData() throws IOException, JSONException {
        // An exception from any reset stops the later ones, leaving the earlier files already
        // overwritten.
        int updateCount = 0;
        updateCount += resetFlagFile();
        updateCount += resetFirstDataFile();
        updateCount += resetSecondDataFile();
        updateCount += resetThirdDataFile();
        updateCount += resetEmptyArray();
        if (updateCount > 0) {
            return 1;
        }
        return 0;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
