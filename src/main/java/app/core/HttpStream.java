package app.core;

import java.io.IOException;
import java.net.CacheRequest;

/**
 * An HTTP stream that writes a request and reads its response.
 */
public interface HttpStream {

  Sink createRequestBody(Request2 request) throws IOException;

  void writeRequestBody(RequestBody2 requestBody) throws IOException;

  void writeRequestHeaders(Request2 request) throws IOException;

  void flushRequest() throws IOException;

  /**
   * Returns a builder rather than a Response, so the caller can set further fields before
   * building.
   */
  Response.Builder readResponseHeaders() throws IOException;

  /**
   * The CacheRequest is the java.net type for writing a response into a cache.
   */
  Source openResponseBody(CacheRequest cacheRequest) throws IOException;

  void cancel() throws IOException;

  void setHttpEngine(HttpEngine3 httpEngine) throws IOException;

  void finishRequest() throws IOException;

  boolean isReusable();
}
