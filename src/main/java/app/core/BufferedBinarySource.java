/*
 * Contract for a buffered binary reader built on Source, exposing its okio Buffer and an
 * InputStream view. It reads single bytes, big- and little-endian shorts and ints, lines, and
 * fixed-length strings, byte strings or arrays, and it can skip bytes, require bytes, find a byte
 * or report exhaustion.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.ByteString;

public interface BufferedBinarySource extends Source {
    boolean isExhausted() throws IOException;

    int readInt() throws IOException;

    int readIntLittleEndian() throws IOException;

    String readLine() throws IOException;

    void skipBytes(long byteCount) throws IOException;

    void requireBytes(long byteCount) throws IOException;

    long indexOfByte(byte targetByte) throws IOException;

    String readStringOfLength(long byteCount) throws IOException;

    Buffer getBuffer();

    ByteString readByteStringOfLength(long byteCount) throws IOException;

    short readShortLittleEndian() throws IOException;

    byte[] readByteArrayOfLength(long byteCount) throws IOException;

    short readShort() throws IOException;

    InputStream openInputStream();

    byte readByte() throws IOException;
}
