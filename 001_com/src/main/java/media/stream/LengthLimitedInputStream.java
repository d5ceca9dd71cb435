/*
 * Wraps a stream and reports a fixed byte count from available(). Reads, skips, mark, reset and
 * close all go straight to the wrapped stream, so length does not cap how much can be read.
 */
package media.stream;

import java.io.IOException;
import java.io.InputStream;

public class LengthLimitedInputStream extends InputStream {
    private final int length;
    private final InputStream stream;

    public LengthLimitedInputStream(InputStream stream, int length) {
        this.stream = stream;
        this.length = length;
    }

    /**
     * Returns the constructor value on every call, whatever has already been consumed.
     */
    public int available() { return this.length; }
    public void close() throws IOException { this.stream.close(); }
    public void mark(int readLimit) { this.stream.mark(readLimit); }
    public boolean markSupported() { return this.stream.markSupported(); }
    public int read() throws IOException { return this.stream.read(); }
    public int read(byte[] buffer) throws IOException { return this.stream.read(buffer); }
    public int read(byte[] buffer, int start, int length) throws IOException { return this.stream.read(buffer, start, length); }
    public void reset() throws IOException { this.stream.reset(); }
    public long skip(long n) throws IOException { return this.stream.skip(n); }
}
