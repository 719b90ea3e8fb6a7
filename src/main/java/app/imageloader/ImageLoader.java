/*
 * Loads a picture from a url into an ImageView through one shared loader built on the application
 * context. display runs loadIntoView on an executor when called from the main thread, or inline
 * otherwise, so the blocking network call stays off the main thread. loadIntoView tags the view
 * with the url and asks the layered cache for a bitmap sized to the view. On a miss it streams the
 * response body into a file in the cache directory, asks the cache again, and shows the result
 * only if the view's tag still names that url.
 */
package app.imageloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import image.cache.ImageCache;

import app.update2.CommonUtils;
import app.update2.Logger;
import app.update2.UpdateExecutors;
import app.update3.UpdateViewIds;

import image.cache.impl.LayeredBitmapCache;

import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads images from the cache or the network into image views.
 */
public class ImageLoader {

    /**
     * The static instance holds only the application context (see getInstance), not an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ImageLoader instance;

    /**
     * Throws on a null context even when the loader already exists; double-checked locking on the
     * volatile field makes concurrent first calls share one loader, and later calls skip the lock.
     */
    public static ImageLoader getInstance(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            throw new RuntimeException("context cannot be null");
        }

        if (instance != null) {
            return instance;
        }

        synchronized (ImageLoader.class) {
            if (instance == null) {
                instance = new ImageLoader(context.getApplicationContext());
            }

            return instance;
        }
    }

    private final Context context;

    private final ImageCache diskCache;

    private ImageLoader(Context context) {
        this.context = context;
        diskCache = new LayeredBitmapCache(context);
    }

    private static volatile OkHttpClient httpClient;

    /**
     * The client is shared by every download and created lazily with the same double-checked
     * locking as the loader.
     */
    private static OkHttpClient getHttpClient() {
        if (httpClient != null) {
            return httpClient;
        }

        synchronized (ImageLoader.class) {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }

            return httpClient;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs from posts made on worker threads; any Throwable from the view is logged here rather
     * than thrown into the main looper.
     */
    private static void setBitmapSafely(ImageView imageView, Bitmap bitmap) {
        try {
            imageView.setImageBitmap(bitmap);
        } catch (Throwable t) {
            Logger.logWarning("ImageLoader", "setImageBitmap error " + t);
        }
    }

    /**
     * Shows the cached bitmap, or downloads it and shows it if the view still waits for this url.
     */
    private void loadIntoView(ImageView imageView, String url) {
        try {
            // Before layout the size is 0, so half the screen size is used. The same fallback must
            // be used in hasCache or lookups will miss.
            int w = imageView.getWidth() > 0 ? imageView.getWidth() : context.getResources().getDisplayMetrics().widthPixels / 2;
            int h = imageView.getHeight() > 0 ? imageView.getHeight() : context.getResources().getDisplayMetrics().heightPixels / 2;
            // remember which url the view is waiting for, also when it is cached, so an earlier
            // download for another url no longer matches
            int bindKey = UpdateViewIds.update_sdk_image_tag;
            imageView.setTag(bindKey, url);

            // The lookup is keyed by url and size: on a 1080x2340 screen a view not yet laid out
            // gives 540x1170, and hasCache must compute the same pair.
            Bitmap bitmap = diskCache.get(url, w, h);
            if (bitmap != null) {
                // load from local
                showBitmap(imageView, bitmap);
                return;
            }

            // load from cloudy
            boolean ret = downloadToCache(url, w, h);

            // False means the request, the body or the file write failed; nothing is shown and the
            // view keeps its current image.
            if (ret) {
                Bitmap decodeBitmap = diskCache.get(url, w, h);

                // If display was called on this view with another url while the download ran, the
                // tag now holds that url and this bitmap is dropped.
                Object tag = imageView.getTag(bindKey);

                if (decodeBitmap != null && url.equals(tag)) {
                    showBitmap(imageView, decodeBitmap);
                    diskCache.put(url, w, h, decodeBitmap);
                }
            }
        } catch (Throwable t) {
            Logger.logError("ImageLoader", "displayImageView catch error, " + t);
        }
    }

    private boolean downloadToCache(String url, int w, int h) {
        try {
            Logger.logInfo("ImageLoader", "loadFromCloudy "+ w+" "+h);
            Request request = new Request.Builder().url(url).build();
            // Synchronous call that blocks this thread until the response arrives, which is why
            // display moves the work off the main thread.
            Response response = getHttpClient().newCall(request).execute();

            InputStream inputStream = null; FileOutputStream fos = null;

            try {
                ResponseBody responseBody = response.body();
                if (response.body() != null) {
                    inputStream = responseBody.byteStream();
                    // The file name is a name-based UUID of the url, so a url always writes to the
                    // same single file and overwrites it.
                    fos = new FileOutputStream(ImageCacheUtils.getCacheFilePath(context, url));
                    byte[] buffer = new byte[4096];

                    int read;

                    while ((read = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, read);
                    }

                    fos.flush();
                } else {
                    Logger.logWarning("ImageLoader", "body is null");
                    return false;
                }
            } catch (Throwable t) {
                Logger.logError("ImageLoader", "save image error, " + t);
                return false;
            } finally {
                // Runs on every path, including the early returns, so both streams are closed even
                // when the copy fails.
                CommonUtils.closeQuietly(inputStream);
                CommonUtils.closeQuietly(fos);
            }

            return true;
        } catch (Throwable t) {
            Logger.logError("ImageLoader", "execute error " + t);
            return false;
        }
    }

    private void showBitmap(ImageView imageView, Bitmap bitmap) {
        // Bitmaps always reach the view on the main thread: set directly here, or posted below.
        if (isMainThread()) {
            try {
                imageView.setImageBitmap(bitmap);
            } catch (Throwable t) {
                Logger.logWarning("ImageLoader", "setImageBitmap error " + t);
            }

            return;
        }

        mainHandler.post(() -> setBitmapSafely(imageView, bitmap));
    }

    private boolean isMainThread() {
        // On a thread without a looper myLooper returns null, equals is false, and showBitmap
        // posts to the main handler.
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    /**
     * load image
     */
    public void display(String url, ImageView imageView) {
        Runnable task = () -> loadIntoView(imageView, url);

        // From the main thread the task goes to the shared executor; any other caller runs it
        // inline and blocks until the download ends.
        if (isMainThread()) {
            UpdateExecutors.executeAndAdjustPool(task);
        } else {
            task.run();
        }
    }

    /**
     * load from local cache
     */
    public boolean hasCache(String url, ImageView imageView){
        try {
            // Uses the same half-screen fallback as loadIntoView, so both compute the same cache
            // size for a view.
            int w = imageView.getWidth() > 0 ? imageView.getWidth() : context.getResources().getDisplayMetrics().widthPixels/2;
            int h = imageView.getHeight() > 0 ? imageView.getHeight() : context.getResources().getDisplayMetrics().heightPixels/2;
            return diskCache.get(url, w, h) != null;
        } catch (Throwable t) {
            Logger.logError("ImageLoader", "hasCache() catch error, " + t);
            return false;
        }
    }
}
