/*
 * Reads an HTTP response body fully into a string decoded as UTF-8. asString wraps any failure
 * from readEntity in a ResponseException, which @SneakyThrows lets it throw without declaring it.
 * readEntity is static and can also be used alone on an entity.
 */
package app.core;

import android.util.Log;

import com.liulishuo.project.http.ResponseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.CharArrayBuffer;

public class HttpResponseReader {

	private static Pattern				NUMERIC_ENTITY	= Pattern.compile("&#([0-9]{3,5});");
	private HttpResponse				response;

	public HttpResponseReader(HttpResponse response) {
		this.response = response;
	}

	@SneakyThrows
	public String asString() {
		try {
			HttpEntity httpEntity = response.getEntity();
			return readEntity(httpEntity);
		} catch (Exception e) {
			throw new ResponseException( e.getMessage(), e);
		}
	}
	
	@SneakyThrows
	public static String readEntity(HttpEntity httpEntity) {

		InputStream in = null;
		if (httpEntity == null) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}

		in = httpEntity.getContent();
		// An entity with no content stream yields an empty string rather than an error.
		if (in == null) {
			return "";
		}

		// The length only sizes the starting buffer, so a body whose length will not fit in an int
		// is refused before any read.
		if (httpEntity.getContentLength() > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
		}

		int contentLength = (int) httpEntity.getContentLength();
		// The length is negative when unknown, so a 4096-char starting buffer is used; the buffer
		// grows as chars are appended either way.
		if (contentLength < 0) {
			contentLength = 1024 * 4;
		}
		Log.i("LDS", contentLength + " content length");

		Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		CharArrayBuffer buffer = new CharArrayBuffer(contentLength);
		try {
			char[] tmp = new char[1024];
			int l;
			while ((l = reader.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} catch (IOException e) {
			// Could not read data for whatever reason: a truncated body is no response either
			String res = buffer.toString();
			// The IOException always propagates: with nothing read it is rethrown as a new
			// IOException carrying only the message, otherwise the original is rethrown.
			if (res == null || res.length() <= 0) {
				throw new IOException(e.getMessage());
			}
			throw e;
		} finally {
			// Closing the reader also closes the entity's content stream.
			reader.close();
		}
		return buffer.toString();
	}
}
