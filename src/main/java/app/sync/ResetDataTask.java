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

import text.StringDecoder;

import fileio.FileIo;

public final class ResetDataTask extends ZipSyncUserDataWorker {

    public static final String firstDataFileName = StringDecoder.decode("", "");
    public static final String secondDataFileName = StringDecoder.decode("", "");
    public static final String thirdDataFileName = StringDecoder.decode("", "");
    public static final String flagFileName = StringDecoder.decode("", "");
    public static final Companion Companion = new Companion(null);

    private String buildEmptyObjectJson() {
        String s = new JSONObject().toString();
        return s;
    }

    private int resetThirdDataFile() throws IOException {
        FileIo.writeText(AuthUtilsKt.getMergedDataFile(getContext(), thirdDataFileName), buildEmptyObjectJson(), null, 2, null);
        return 1;
    }

    private int resetFirstDataFile() throws IOException {
        File localFile2 = AuthUtilsKt.getMergedDataFile(getContext(), firstDataFileName);

        FileIo.writeText(localFile2, buildEmptyObjectJson(), null, 2, null);
        return 1;
    }


    private int resetFlagFile() throws IOException, JSONException {
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), flagFileName);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(PrefKeys.syncFlagKey, true);
        String s = jsonObject.toString();
        FileIo.writeText(localFile, s, null, 2, null);
        return 1;
    }

    private int resetEmptyArray() throws IOException {
        File localFile2 = AuthUtilsKt.getMergedDataFile(getContext(), StringDecoder.decode("", ""));
        String s = new JSONArray().toString();
        FileIo.writeText(localFile2, s, null, 2, null);
        return 1;
    }

    private int resetSecondDataFile() throws IOException {
        File localFile = AuthUtilsKt.getMergedDataFile(getContext(), secondDataFileName);
        FileIo.writeText(localFile, buildEmptyObjectJson(), null, 2, null);
        return 1;
    }

    // Overwrites every merged file with empty data
    @Override
    public int mergeLocalData() throws IOException, JSONException {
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
