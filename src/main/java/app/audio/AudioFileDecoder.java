/*
 * Decodes an encoded audio file into a plain output file. decodeToFile resolves the output
 * location through AppInstallChecker, then streams the source through DecodingInputStream into it.
 * The decoder variant depends on the params' visitDefaultUri flag. The caller receives the output
 * File, or null when the copy failed.
 */
package app.audio;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.tts.AudioParams;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AudioFileDecoder {
    /**
     * Side effect: writes the source file's name into the caller's audioParams, which then selects
     * the output path. The same visitDefaultUri flag picks legacy or current decoding.
     */
    public static final File decodeToFile(Context context, File file, AudioParams audioParams) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(audioParams, "audioParams");
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "file.name");
        audioParams.setFileName(name);
        File outputFile = AppInstallChecker.INSTANCE.getOutputFile(context, audioParams);
        return copyDecoded(file, outputFile, audioParams.isVisitDefaultUri());
    }

    // Copies the source file through the decoding stream into the output file.
    // Errors are printed; on failure the partial output is removed and null is returned.
    private static final File copyDecoded(File file, File outputFile, boolean legacy) {
        // Ref holders let readChunk store the byte count and test it in the loop condition in one
        // call.
        Ref.ObjectRef<BufferedInputStream> inputRef = new Ref.ObjectRef<>();
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            inputRef.element = new BufferedInputStream(new DecodingInputStream(fileInputStream, legacy));
            fileOutputStream = new FileOutputStream(outputFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // Bytes go through a 5120-byte buffer. Each read is decoded inside DecodingInputStream
            // before it is written out.
            byte[] buffer = new byte[5120];
            Ref.IntRef readCount = new Ref.IntRef();
            // readChunk returns -1 at end of stream. Otherwise readCount holds how many bytes to
            // write, which can be fewer than the buffer size.
            while (readChunk(readCount, inputRef, buffer) != -1) {
                bufferedOutputStream.write(buffer, 0, readCount.element);
            }
            bufferedOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            outputFile.delete();
            return null;
        } finally {
            // This runs on the success path and after the catch's return null. Streams are closed
            // in order. If any of them is still null because an earlier constructor threw,
            // checkNotNull throws here, the catch prints it, and the remaining closes are skipped.
            try {
                BufferedInputStream input = inputRef.element;
                Intrinsics.checkNotNull(input);
                input.close();
                Intrinsics.checkNotNull(bufferedOutputStream);
                bufferedOutputStream.close();
                Intrinsics.checkNotNull(fileOutputStream);
                fileOutputStream.close();
                Intrinsics.checkNotNull(fileInputStream);
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outputFile;
    }

    private static final int readChunk(Ref.IntRef readCount, Ref.ObjectRef<BufferedInputStream> inputRef, byte[] buffer) throws IOException {
        readCount.element = inputRef.element.read(buffer);
        return readCount.element;
    }
}
