package app.imageloader;

import android.content.Context;
import android.util.Base64;

import app.update2.Logger;

import java.util.UUID;

public class ImageCacheUtils {

    public static String getCacheFilePath(Context context, String urlStr) {
        // The file name is a name-based UUID of the url: 36 characters with no '/' or line break,
        // whatever the url.
        return context.getApplicationContext().getCacheDir() + "/" + UUID.nameUUIDFromBytes(urlStr.getBytes());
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
