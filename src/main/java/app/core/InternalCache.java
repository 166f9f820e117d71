package app.core;

import java.net.CacheRequest;

/**
 * Cache hooks keyed by Request2, including hit and strategy tracking.
 */
public interface InternalCache {
   Response get(Request2 request);

   CacheRequest put(Response response);

   void remove(Request2 request);

   void update(Response cached, Response network);

   void trackConditionalCacheHit();

   void trackResponse(CacheStrategy cacheStrategy);
}
