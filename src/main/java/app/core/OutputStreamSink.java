package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Drains bytes from a Buffer2 segment by segment into a plain OutputStream.
 */
final class OutputStreamSink implements Sink {
    final OutputStream out;
    final Timeout timeout;

    OutputStreamSink(Timeout timeout, OutputStream out) {
        this.timeout = timeout;
        this.out = out;
    }

    @Override
    public void write(Buffer2 source, long byteCount) throws IOException {
        // Rejects a byteCount larger than source.size. This keeps head non-null on every pass of
        // the loop.
        Util.checkOffsetAndCount(source.size, 0L, byteCount);
        while (byteCount > 0) {
            // The timeout is checked before each segment, so a long write can stop between chunks.
            this.timeout.throwIfReached();
            Segment head = source.head;
            // Each pass copies at most one segment's unread bytes. For example, byteCount 5000
            // with 2048 in the head writes 2048 and then moves to the next segment.
            int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
            this.out.write(head.data, head.pos, toCopy);
            head.pos += toCopy;
            byteCount -= toCopy;
            source.size -= toCopy;
            // A fully read segment is unlinked from the buffer and returned to the pool.
            if (head.pos == head.limit) {
                source.head = head.pop();
                SegmentPool.instance.recycle(head);
            }
        }
    }

    @Override
    public void flush() throws IOException {
        this.out.flush();
    }

    @Override
    public void close() throws IOException {
        this.out.close();
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public String toString() {
        return "sink(" + this.out + ")";
    }
}
