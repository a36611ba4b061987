/*
 * bindBitmap either serves a view from the memory cache at once or queues a decode on the pool.
 * The decoded result is cached and posted back to the main thread, where the view's tag decides
 * whether it is still wanted. clearCache empties the cache.
 */
package org.fenratia.huijian.hd.basemodule.util.img;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads picture thumbnails off the main thread into ImageViews, keeping recent ones in memory.
 * A view reused for another path before its load ends is left to the newer load.
 */
public class ImageLoader {
    /**
     * Bounded at one eighth of the maximum heap, with each bitmap counted by its size in bytes.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void bindBitmap(final String path, final ImageView imageView, final int reqWidth, final int reqHeight) {
        // The size is part of the key, so one file loaded at two sizes is cached twice.
        final String key = path + "_" + reqWidth + "_" + reqHeight;
        imageView.setTag(key);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Blanks a reused view so it does not show its previous picture while the new one loads.
        imageView.setImageDrawable(null);
        executor.execute(() -> {
            final Bitmap bitmap = BitUtils.decodeSampledBitmapFromUrl(path, reqWidth, reqHeight);
            // A failed decode leaves the view blank and caches nothing.
            if (bitmap == null) {
                return;
            }
            cache.put(key, bitmap);
            mainHandler.post(() -> {
                if (key.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    public void clearCache() {
        cache.evictAll();
    }
}
