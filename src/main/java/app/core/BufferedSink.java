/*
 * Declares a buffered byte sink on top of okio's Sink. Each write method returns a BufferedSink so
 * calls can be chained, and buffer() and outputStream() expose the same sink in other forms.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;
import okio.Sink;
import okio.ByteString;

public interface BufferedSink extends Sink {
    long writeAll(Source source) throws IOException;

    OutputStream outputStream();

    Buffer buffer();

    BufferedSink writeDecimal(int value) throws IOException;

    BufferedSink writeUtf8(String string) throws IOException;

    BufferedSink writeByteString(ByteString byteString) throws IOException;

    BufferedSink writeBytes(byte[] source) throws IOException;

    /**
     * Writes byteCount bytes of source, beginning at index offset.
     */
    BufferedSink writeBytesRange(byte[] source, int offset, int byteCount) throws IOException;

    BufferedSink emit() throws IOException;

    BufferedSink writeShort(int value) throws IOException;

    BufferedSink writeByte(int value) throws IOException;
}
