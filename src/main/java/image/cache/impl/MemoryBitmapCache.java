/*
 * Keeps bitmaps in an LRU map keyed by ImageCacheUtils.getCacheKey of the image key, width and
 * height, so one image cached at two sizes takes two entries.
 */
package image.cache.impl;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.imageloader.ImageCacheUtils;
import image.cache.ImageCache;

public class MemoryBitmapCache implements ImageCache {
    private final LruCache<String, Bitmap> cache;

    public MemoryBitmapCache() {
        // a quarter of the maximum heap, in kilobytes
        int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024L);
        // The capacity is in kilobytes, matching MemoryLruCache.sizeOf; a 256 MB heap, for
        // example, gives 65536 KB.
        this.cache = new MemoryLruCache(this, maxMemoryKb / 4);
    }

    public void put(String imageKey, int width, int height, Bitmap bitmap) {
        this.cache.put(ImageCacheUtils.getCacheKey(imageKey, width, height), bitmap);
    }

    public Bitmap get(String imageKey, int width, int height) {
        return this.cache.get(ImageCacheUtils.getCacheKey(imageKey, width, height));
    }
}
