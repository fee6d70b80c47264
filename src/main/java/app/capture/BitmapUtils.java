/*
 * Decodes an image from a content URI in two passes. The first reads only its size; the second
 * decodes it with a power-of-two sample size picked from that size, so the bitmap is close to the
 * size it is shown at. Each pass opens its own stream because the first stream is used up. A JPEG
 * writer saves the result.
 */
package app.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picked image at about the size it is shown, so a large photo does not take the whole
 * heap.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Decodes the image at uri, sampled down by a power of two so that both sides stay at least
     * width x height. Null when it cannot be read.
     */
    public static Bitmap decodeBitmap(Context context, int width, int height, Uri uri, Bitmap.Config config) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        if (width > 0 && height > 0) {
            // For example, a 4000x3000 photo for a 1000x700 slot: sample 2 gives 2000x1500 and 4
            // gives 1000x750, but 8 would give a width of 500, below 1000, so sample stays 4. With
            // a width or height of 0 or less, sample stays 1 (full size).
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * As decodeBitmap, but null instead of an exception when the image cannot be read.
     */
    public static Bitmap decodeSampled(Context context, int width, int height, Uri uri, Bitmap.Config config) {
        try {
            return decodeBitmap(context, width, height, uri, config);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG; false when it cannot.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Uses quality 90 of 100. try-with-resources closes the stream whether compress
            // succeeds or not.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
