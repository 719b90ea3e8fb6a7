/*
 * Measures each cached bitmap in kilobytes, so the LRU limit set by MemoryBitmapCache bounds
 * memory rather than entry count.
 */
package image.cache.impl;

import android.graphics.Bitmap;
import android.util.LruCache;

class MemoryLruCache extends LruCache<String, Bitmap> {

    final MemoryBitmapCache owner;

    MemoryLruCache(MemoryBitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight() / 1024;
    }

}
