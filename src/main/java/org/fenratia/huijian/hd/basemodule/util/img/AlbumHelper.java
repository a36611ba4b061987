/*
 * Both public queries run a media-store scan on a new thread through start, and pass the result
 * through deliver, which posts it to the main thread. The album query groups the picture paths,
 * which come newest first, by parent folder. The photo query runs the same scan again, filtered to
 * one folder. The field task names the latest scan thread, and deliver runs a result only while
 * its thread is still that one, so a newer request or cancelTask drops older answers. Delivered
 * lists are also copied into imageBuckets and imageItems, which are touched only on the main
 * thread.
 */
package org.fenratia.huijian.hd.basemodule.util.img;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;

/**
 * Reads the device's albums and their pictures from the media store on a worker thread and hands
 * them to the callback on the main thread. cancelTask drops the answer of a scan still running.
 */
public class AlbumHelper {
    private static final AlbumHelper INSTANCE = new AlbumHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<ImageBucket> imageBuckets = new ArrayList<>();
    private final ArrayList<ImageItem> imageItems = new ArrayList<>();
    /**
     * Holds the latest scan thread. It is volatile because start and cancelTask may run on any
     * thread, while deliver checks it on the main thread.
     */
    private volatile Thread task;

    public interface AlbumListCallback {
        void onSuccess(ArrayList<ImageBucket> imageBucketList);
    }

    public interface AlbumPhotosCallback {
        void onSuccess(ArrayList<ImageItem> imageArrayList);
    }

    public static AlbumHelper getInstance() {
        return INSTANCE;
    }

    public void getAllAlbumFromLocalStorage(final Context context, final AlbumListCallback callback) {
        start(() -> {
            // Insertion order keeps the albums ordered by their newest picture, because the paths
            // arrive newest first.
            Map<String, ImageBucket> buckets = new LinkedHashMap<>();
            for (String path : queryImages(context, null)) {
                File folder = new File(path).getParentFile();
                String key = folder == null ? "" : folder.getAbsolutePath();
                ImageBucket bucket = buckets.get(key);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.albumFolder = folder;
                    bucket.bucketName = folder == null ? "" : folder.getName();
                    // The first path met for a folder is its newest picture, so it becomes the
                    // cover. For example, pictures modified at 300, 200 and 100 give the cover of
                    // the one at 300 and a count of 3.
                    bucket.topImagePath = path;
                    buckets.put(key, bucket);
                }
                bucket.count++;
            }
            final ArrayList<ImageBucket> result = new ArrayList<>(buckets.values());
            deliver(() -> {
                imageBuckets.clear();
                imageBuckets.addAll(result);
                callback.onSuccess(result);
            });
        });
    }

    public void getAlbumPhotosFromLocalStorage(final Context context, final ImageBucket bucket, final AlbumPhotosCallback callback) {
        start(() -> {
            final ArrayList<ImageItem> result = new ArrayList<>();
            // A bucket without a folder passes null, which queryImages takes as no filter.
            String folder = bucket.albumFolder == null ? null : bucket.albumFolder.getAbsolutePath();
            for (String path : queryImages(context, folder)) {
                ImageItem item = new ImageItem();
                item.imagePath = path;
                result.add(item);
            }
            deliver(() -> {
                imageItems.clear();
                imageItems.addAll(result);
                callback.onSuccess(result);
            });
        });
    }

    /** The paths of the pictures, newest first, only those directly in folder when it is given. */
    private ArrayList<String> queryImages(Context context, String folder) {
        ArrayList<String> paths = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // query may return null. Try-with-resources then skips closing, and the loop ends at once.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Index 0 is the only column in the projection. Rows with no path, or whose file
                // no longer exists, are skipped.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                File parent = new File(path).getParentFile();
                // Matching the parent path exactly keeps only pictures directly in the folder, not
                // those in its subfolders.
                if (folder == null || (parent != null && folder.equals(parent.getAbsolutePath()))) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    private void start(Runnable runnable) {
        Thread thread = new Thread(runnable, "AlbumHelper");
        // Set before the thread starts, so that its own deliver check already sees it as current.
        task = thread;
        thread.start();
    }

    private void deliver(final Runnable runnable) {
        final Thread current = Thread.currentThread();
        mainHandler.post(() -> {
            // For example, scan A starts and then scan B. When A's result reaches the main thread,
            // task is B's thread, so A's callback never runs.
            if (task == current) {
                runnable.run();
            }
        });
    }

    public void cancelTask() {
        task = null;
    }

    public void clearImageBucket() {
        imageBuckets.clear();
    }

    public void clearImageItem() {
        imageItems.clear();
    }
}
