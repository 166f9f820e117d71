/*
 * Declares an Okio-style byte source: reads fill a Buffer, with a timeout and close.
 */
package app.core;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
	
	long read(Buffer buffer, long byteCount) throws IOException;

	Timeout timeout();

	void close() throws IOException;
}
