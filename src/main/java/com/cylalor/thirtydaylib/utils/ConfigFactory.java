/*
 * Builds AudioParams objects for three kinds of caller. Each factory starts from the same
 * constructor call and then sets a different group of fields. The shared singleton holds no state,
 * so the methods can be called in any order.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import strings.StringDecoder;
import app.tts.AudioParams;

public final class ConfigFactory {
    public static final ConfigFactory INSTANCE = new ConfigFactory();

    private ConfigFactory() {
    }

    public final AudioParams createConfig(boolean audioMan) {
        AudioParams params = new AudioParams(null, false, null, 0, null, false, null, null, 255, null);
        params.setBaseDataVersion(1);
        params.setAudioMan(audioMan);
        return params;
    }

    public final AudioParams createConfigWithText(String fileName, boolean audioMan) {
        // A null file name throws NullPointerException here, before any object is built; unlike
        // createConfig, the base data version keeps whatever value the constructor gave it.
        Intrinsics.checkNotNullParameter(fileName, StringDecoder.decode("", ""));
        AudioParams params = new AudioParams(null, false, null, 0, null, false, null, null, 255, null);
        params.setFileName(fileName);
        params.setAudioMan(audioMan);
        return params;
    }

    public final AudioParams createConfigWithContext(Context context, boolean audioMan) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        AudioParams params = new AudioParams(null, false, null, 0, null, false, null, null, 255, null);
        params.setAudioMan(audioMan);
        params.setVisitDefaultUri(true);
        params.setPitch("");
        params.setRate("");
        params.setFileName(StringDecoder.decode("", ""));
        params.setBaseDataVersion(1);
        return params;
    }
}
