/*
 * Wraps an input stream and decodes each bulk read in place before returning it. A legacy flag
 * selects one of two decode routines, and both receive the stream position so they can work on any
 * chunk. Other calls are passed straight through to the source.
 */
package app.audio;

import com.google.android.decode.AoeUtils;

import java.io.IOException;
import java.io.InputStream;

import util.FileUtils;

public class DecodingInputStream extends InputStream {
    private final boolean legacy;
    protected volatile InputStream source;
    /**
     * Number of source bytes consumed so far, passed to decode so each chunk is decoded at its
     * true position. For example, after reading 5120 bytes, the next chunk starts at offset 5120.
     */
    long offset = 0;

    public DecodingInputStream(InputStream inputStream, boolean legacy) {
        this.source = inputStream;
        this.legacy = legacy;
    }

    @Override // java.io.InputStream
    public int available() throws IOException {
        return this.source.available();
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        this.source.close();
    }

    @Override // java.io.InputStream
    public synchronized void mark(int readLimit) {
        this.source.mark(readLimit);
    }

    @Override // java.io.InputStream
    public boolean markSupported() {
        return this.source.markSupported();
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        // Single-byte reads return the raw source byte, without decoding or advancing offset.
        return this.source.read();
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer, int off, int len) throws IOException {
        int read = this.source.read(buffer, off, len);
        // Nothing is decoded when no bytes arrived (0 or -1).
        if (read <= 0) {
        } else if (legacy) {
            FileUtils.decode(buffer, off, read, this.offset);
        } else {
            AoeUtils.decode(buffer, off, read, this.offset);
        }
        // End of stream (-1) must not be added, or offset would drop by one.
        if (read != -1) {
            this.offset += read;
        }
        return read;
    }

    @Override // java.io.InputStream
    public synchronized void reset() throws IOException {
        this.source.reset();
        // Offset goes back to 0 whatever point mark was set at.
        this.offset = 0L;
    }

    @Override // java.io.InputStream
    public long skip(long count) throws IOException {
        long skip = this.source.skip(count);
        // Skipped bytes still count toward the position, so later decoding stays aligned.
        this.offset += skip;
        return skip;
    }
}
