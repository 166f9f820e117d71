package app.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fills a Buffer2 from a plain InputStream, at most one segment per call.
 */
final class InputStreamSource implements Source {
    final InputStream input;
    final Timeout timeout;

    InputStreamSource(Timeout timeout, InputStream input) {
        this.timeout = timeout;
        this.input = input;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) throws IOException {
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        this.timeout.throwIfReached();
        // This always obtains a tail with room for at least one byte, even when byteCount is 0.
        Segment tail = sink.writableSegment(1);
        // The read is capped by the free room in the tail, which holds 2048 bytes. For example,
        // limit 1500 and byteCount 8192 read at most 548 bytes.
        int bytesRead = this.input.read(tail.data, tail.limit, (int) Math.min(byteCount, 2048 - tail.limit));
        // At end of stream, -1 is returned and the sink is left unchanged.
        if (bytesRead == -1) {
            return -1L;
        }
        tail.limit += bytesRead;
        sink.size += bytesRead;
        return bytesRead;
    }

    @Override
    public void close() throws IOException {
        this.input.close();
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public String toString() {
        return "source(" + this.input + ")";
    }
}
