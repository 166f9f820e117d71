package app.core;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.http.CacheStrategy;

import java.net.CacheRequest;

/**
 * Cache hooks keyed by Request, including hit and strategy tracking.
 */
public interface InternalCache {
   Response get(Request request);

   CacheRequest put(Response response);

   void remove(Request request);

   void update(Response cached, Response network);

   void trackConditionalCacheHit();

   void trackResponse(CacheStrategy cacheStrategy);
}
