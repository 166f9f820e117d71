/*
 * Response body base class that turns an abstract source into byte and character streams and
 * closes through it. Subclasses supply the source and optional content type.
 */
package app.core;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.internal.Util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public abstract class ReadableBody implements Closeable {
    private Reader reader;

    public abstract BufferedBinarySource source();

    public abstract MediaType contentType();

    public final InputStream byteStream() {
        // Each call asks the source for a new InputStream view, so one call should be used for the
        // whole read.
        return source().openInputStream();
    }

    public final Reader charStream() {
        // The reader is created once and cached, so repeated calls share one decoder and no chars
        // it has already buffered are lost.
        Reader current = this.reader;
        if (current != null) {
            return current;
        }
        InputStreamReader inputStreamReader = new InputStreamReader(byteStream(), charset());
        this.reader = inputStreamReader;
        return inputStreamReader;
    }

    private Charset charset() {
        MediaType contentType = contentType();
        // A missing content type, or one without a charset parameter, falls back to UTF-8.
        return contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
    }

    @Override
    public void close() throws IOException {
        source().close();
    }
}
