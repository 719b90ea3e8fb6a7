package app.imageloader;

import android.content.Context;
import android.util.Base64;

import app.update2.Logger;

public class ImageCacheUtils {

    public static String getCacheFilePath(Context context, String urlStr) {
        // The file name is the Base64 of the url. Base64.DEFAULT can add '/' and a line break,
        // which may produce odd paths for some urls.
        return context.getApplicationContext().getCacheDir() + "/" + Base64.encodeToString(urlStr.getBytes(), Base64.DEFAULT);
    }

    /**
     * cache key for a url and a requested size
     */
    public static String getCacheKey(String urlStr, int requestWidth, int requestHeight) {
        try {
            return Base64.encodeToString(urlStr.getBytes(), Base64.DEFAULT) + "_" +
                    requestWidth + "_" + requestHeight;
        } catch (Throwable t) {
            Logger.logExceptionWithTag(ImageCacheUtils.class.getSimpleName(), "getCacheKey error", t);
            // Callers must handle a null key.
            return null;
        }
    }
}
