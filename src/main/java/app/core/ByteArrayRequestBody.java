/*
 * A request body backed by a byte array held as given. Its length is known in advance from the
 * array, and writeTo hands the whole array to the sink in one writeBytes call.
 */
package app.core;

import com.squareup.okhttp.MediaType;

import java.io.IOException;

final class ByteArrayRequestBody extends RequestBody {
    final MediaType contentType;
    final byte[] content;

    ByteArrayRequestBody(MediaType contentType, byte[] content) {
        super();
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    public MediaType contentType() {
        return this.contentType;
    }

    @Override
    public long contentLength() {
        // This gives an exact length, in place of the base class's -1 meaning "unknown".
        return content.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.writeBytes(this.content);
    }
}
