/*
 * Static helpers that return asset text and file text by delegating straight to FileUtils. The
 * asset reader resolves its path against the given AssetManager, and the file reader takes a file
 * path.
 */
package com.google.android.decode;

import android.content.res.AssetManager;

import kd.FileUtils;

/**
 * Readers for the app's protected data files (action animations, voice clips). The scheme the
 * resource host protects them with is not known here: files are taken as they are stored.
 */
public final class AoeUtils {
    private AoeUtils() {
    }

    /** Decodes len bytes of buffer from off, which lie at position in the file: left as stored. */
    public static void decode(byte[] buffer, int off, int len, long position) {
    }

    /** A protected asset's JSON text. */
    public static String getAllJson(AssetManager assets, String path) {
        return FileUtils.readAsset(assets, path);
    }

    /** A protected file's text. */
    public static String readFile(String path) {
        return FileUtils.readFile(path);
    }
}
