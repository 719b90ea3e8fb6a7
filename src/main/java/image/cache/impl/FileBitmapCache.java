/*
 * Reads bitmaps back from per-key files whose path ImageCacheUtils derives from the application
 * context and the key; put stores nothing. get decodes in two passes, first reading only the image
 * size, then decoding with a sample size that shrinks the result toward the requested width and
 * height. A missing or empty file, or any error during decoding, gives null.
 */
package image.cache.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.imageloader.ImageCacheUtils;
import app.update2.Logger;
import image.cache.ImageCache;

import java.io.File;

public class FileBitmapCache implements ImageCache {
    private final Context context;

    /**
     * Keeps the application context rather than the one given; a null context, or one with no
     * application context, throws RuntimeException.
     */
    public FileBitmapCache(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            Logger.logError(this.getClass().getSimpleName(), "context is invalid");
            throw new RuntimeException("context cannot be null");
        }
    }

    public void put(String imageKey, int width, int height, Bitmap bitmap) {
    }

    public Bitmap get(String imageKey, int width, int height) {
        String cacheFilePath = ImageCacheUtils.getCacheFilePath(this.context, imageKey);
        File file = new File(cacheFilePath);
        if (file.exists() && file.length() > 0L) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(cacheFilePath, options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = this.calculateInSampleSize(width, height, options);
                return BitmapFactory.decodeFile(cacheFilePath, options);
            } catch (Throwable e) {
                Logger.logError(this.getClass().getSimpleName(), "decodeFile error, " + e);
                return null;
            }
        }

        return null;
    }

    /**
     * Returns 1 when either requested side is 0 or the image already fits. Otherwise it takes the
     * smaller rounded ratio: a 1000x600 image requested at 300x300 gives min(round(3.33)=3,
     * round(2.0)=2) = 2, decoding 500x300, so the larger side still meets the request.
     */
    private int calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int inSampleSize = 1;
        if (reqWidth != 0 && reqHeight != 0) {
            int outWidth = options.outWidth;
            if (outWidth > reqWidth || options.outHeight > reqHeight) {
                inSampleSize = Math.min(Math.round((float) outWidth / reqWidth),
                        Math.round((float) options.outHeight / reqHeight));
            }
        }
        return inSampleSize;
    }

}
