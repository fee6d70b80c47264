package app.audio;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.tts.AudioParams;
import vj.Intrinsics;
import vj.x_2;
import vj.y_2;

public final class AudioFileDecoder {
    /**
     * Decodes the given file into the output location for these params and returns that file. This
     * also sets the caller's audioParams file name to the source file's name.
     */
    public static final File decodeToFile(Context context, File file, AudioParams audioParams) {
        Intrinsics.e(context, "context");
        Intrinsics.e(file, "file");
        Intrinsics.e(audioParams, "audioParams");
        String name = file.getName();
        Intrinsics.d(name, "file.name");
        audioParams.setFileName(name);
        File outputFile = AppInstallChecker.INSTANCE.getOutputFile(context, audioParams);
        // isVisitDefaultUri selects the legacy decoding scheme in DecodingInputStream.
        return copyDecoded(file, outputFile, audioParams.isVisitDefaultUri());
    }

    // Copies the source file through the decoding stream into the output file.
    // Errors are only printed; the output file is returned in any case.
    private static final File copyDecoded(File file, File outputFile, boolean legacy) {
        y_2<BufferedInputStream> inputRef = new y_2<>();
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            inputRef.a = new BufferedInputStream(new DecodingInputStream(fileInputStream, legacy));
            fileOutputStream = new FileOutputStream(outputFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[5120];
            x_2 readCount = new x_2();
            while (readChunk(readCount, inputRef, buffer) != -1) {
                // Writes only the bytes from this read, because the last chunk usually fills just
                // part of the 5120-byte buffer.
                bufferedOutputStream.write(buffer, 0, readCount.a);
            }
            bufferedOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                BufferedInputStream input = inputRef.a;
                Intrinsics.b(input);
                input.close();
                Intrinsics.b(bufferedOutputStream);
                bufferedOutputStream.close();
                Intrinsics.b(fileOutputStream);
                fileOutputStream.close();
                Intrinsics.b(fileInputStream);
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outputFile;
    }

    private static final int readChunk(x_2 readCount, y_2<BufferedInputStream> inputRef, byte[] buffer) throws IOException {
        readCount.a = inputRef.a.read(buffer);
        return readCount.a;
    }
}
