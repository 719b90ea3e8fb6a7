package image.cache;

import android.graphics.Bitmap;

/**
 * Cache of bitmaps keyed by image key plus requested size; width and height are part of the
 * lookup, not just scaling hints.
 */
public interface ImageCache {

    /**
     * 存储Bitmap到缓存中待以后使用
     *
     * @param imageKey 图片key
     * @param width    缓存图片的宽度
     * @param height   缓存图片的高度
     * @param bitmap   需要缓存的Bitmap
     */
    void put(String imageKey, int width, int height, Bitmap bitmap);

    /**
     * 从缓存中检索Bitmap
     *
     * @param imageKey 请求的图片key
     * @return 返回Bitmap
     */
    Bitmap get(String imageKey, int width, int height);
}
