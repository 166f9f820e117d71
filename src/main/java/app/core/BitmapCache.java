/*
 * A lazily created singleton that volley's ImageLoader reads with getBitmap and fills with
 * putBitmap, keyed by URL. Storage and eviction are done by BitmapLruCache, which is given this
 * cache and a size bound.
 */
package app.core;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory cache of downloaded images (avatars) for volley's ImageLoader, bounded to an eighth of
 * the heap.
 */
public class BitmapCache implements ImageLoader.ImageCache {
    private static BitmapCache instance;
    private final BitmapLruCache cache;

    private BitmapCache() {
        // The bound is maxMemory divided by 1024 and then by 8. For example, a 64 MB heap
        // (67108864 bytes) gives 65536 and then 8192.
        cache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    static int sizeInBytes(Bitmap bitmap) {
        // The pixel memory of the bitmap. For example, a 100x100 ARGB_8888 bitmap has 400 row
        // bytes, which gives 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
