/*
 * Static helpers that load a whole text source into one String. The asset readers and the file
 * reader share readStream, and each turns a null argument or an IOException into an empty string,
 * so callers cannot tell a missing source from an empty one.
 */
package kd;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text from the app's assets or from files. Every reader returns "" when the source is
 * missing or unreadable.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The whole asset as UTF-8 text. */
    public static String readAsset(AssetManager assets, String path) {
        if (assets == null || path == null) {
            return "";
        }
        try (InputStream in = assets.open(path)) {
            return readStream(in);
        } catch (IOException e) {
            return "";
        }
    }

    /** An asset holding JSON, as text. */
    public static String readAssetJson(AssetManager assets, String path) {
        // Same result as readAsset; the name only marks the expected content.
        return readAsset(assets, path);
    }

    /** An asset as text. */
    public static String readAssetString(AssetManager assets, String path) {
        return readAsset(assets, path);
    }

    /** The whole file as UTF-8 text. */
    public static String readFile(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        // isFile is false for directories and for absent paths, so both give an empty result
        // before any stream is opened.
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return readStream(in);
        } catch (IOException e) {
            return "";
        }
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Bytes are collected first and decoded once at the end, so a multi-byte UTF-8 character
        // split across two 8192-byte reads still decodes whole.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
