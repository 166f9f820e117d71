/*
 * An abstract HTTP request body. Subclasses give a media type and write their bytes to a
 * BufferedSink, and create() wraps a byte array.
 */
package app.core;

import com.squareup.okhttp.MediaType;

import java.io.IOException;

public abstract class RequestBody {

    public abstract MediaType contentType();

    public long contentLength() {
        // -1 means the length is unknown unless a subclass overrides this method.
        return -1L;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    public static RequestBody create(MediaType contentType, byte[] content) {
        // A null array is rejected here; contentType is passed on without being checked.
        if(content == null) {
            throw new NullPointerException("content == null");
        }

        return new ByteArrayRequestBody(contentType, content);
    }


}
