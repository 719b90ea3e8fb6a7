/*
 * Puts an in-memory cache in front of a file cache behind the same ImageCache interface. put
 * writes to both layers; get tries memory first and, on a miss, reads the file layer and copies
 * any hit into memory, so later lookups for the same key and size skip the file.
 */
package image.cache.impl;

import android.content.Context;
import android.graphics.Bitmap;

import app.update2.Logger;
import image.cache.ImageCache;

public class LayeredBitmapCache implements ImageCache {
    private final ImageCache memoryCache;
    private final ImageCache fileCache;

    /**
     * The context is checked before either layer is created, so a null or context-less argument
     * throws and no layer exists.
     */
    public LayeredBitmapCache(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.memoryCache = new MemoryBitmapCache();
            this.fileCache = new FileBitmapCache(context.getApplicationContext());
        } else {
            Logger.logError(this.getClass().getSimpleName(), "context is invalid");
            throw new RuntimeException("context cannot be null");
        }
    }

    public void put(String imageKey, int width, int height, Bitmap bitmap) {
        this.memoryCache.put(imageKey, width, height, bitmap);
        this.fileCache.put(imageKey, width, height, bitmap);
    }

    public Bitmap get(String imageKey, int width, int height) {
        Bitmap bitmap = this.memoryCache.get(imageKey, width, height);
        if (bitmap == null) {
            bitmap = this.fileCache.get(imageKey, width, height);
            if (bitmap != null) {
                this.memoryCache.put(imageKey, width, height, bitmap);
            }
        }

        return bitmap;
    }
}
