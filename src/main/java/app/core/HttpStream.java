/*
 * Declares the operations of one HTTP exchange over OkHttp types. An implementation creates or
 * writes the request body, writes the headers, flushes the request, reads the response headers,
 * opens the response body with a cache request, and then finishes or cancels. Implementations also
 * receive the HttpEngine and report whether the connection can be reused.
 */
package app.core;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.http.RetryableSink;
import okio.Sink;

import java.io.IOException;
import java.net.CacheRequest;

/**
 * An HTTP stream that writes a request and reads its response.
 */
public interface HttpStream {

  Sink createRequestBody(Request request) throws IOException;

  void writeRequestBody(RetryableSink requestBody) throws IOException;

  void writeRequestHeaders(Request request) throws IOException;

  void flushRequest() throws IOException;

  Response.Builder readResponseHeaders() throws IOException;

  Source openResponseBody(CacheRequest cacheRequest) throws IOException;

  void cancel() throws IOException;

  void setHttpEngine(HttpEngine httpEngine) throws IOException;

  void finishRequest() throws IOException;

  boolean isReusable();
}
