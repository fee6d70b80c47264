package com.cylalor.thirtydaylib.utils;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import strings.StringDecoder;
import app.tts.AudioParams;

public final class ConfigFactory {
    public static final ConfigFactory INSTANCE = new ConfigFactory();

    private ConfigFactory() {
    }

    public final AudioParams createConfig(boolean z) {
        AudioParams params = new AudioParams(null, false, null, 0, null, false, null, null, 255, null);
        params.setBaseDataVersion(1);
        params.setAudioMan(z);
        return params;
    }

    public final AudioParams createConfigWithText(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode("", ""));
        AudioParams params = new AudioParams(null, false, null, 0, null, false, null, null, 255, null);
        params.setFileName(str);
        params.setAudioMan(z);
        return params;
    }

    public final AudioParams createConfigWithContext(Context context, boolean z) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        AudioParams params = new AudioParams(null, false, null, 0, null, false, null, null, 255, null);
        params.setAudioMan(z);
        params.setVisitDefaultUri(true);
        params.setPitch("");
        params.setRate("");
        params.setFileName(StringDecoder.decode("", ""));
        params.setBaseDataVersion(1);
        return params;
    }
}
