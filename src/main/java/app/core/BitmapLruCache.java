package app.core;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

	final BitmapCache outer;

	/**
	 * Size is the cache's total budget in kilobytes, because entrySize reports kilobytes.
	 */
	BitmapLruCache(BitmapCache outerCache,int size){
		super(size);
		outer = outerCache;
	}
	/**
	 * Measure item size in kilobytes rather than units, with a minimum of 1
	 */
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return entrySize(key, bitmap);
	}
	protected int entrySize(String key, Bitmap bitmap) {
		final int bitmapSize = BitmapCache.sizeInBytes(bitmap) / 1024;
		// For example, 4,194,304 bytes counts as 4096, and a 500-byte bitmap rounds to 0 but
		// counts as 1.
		return bitmapSize == 0 ? 1 : bitmapSize;
	}

}
