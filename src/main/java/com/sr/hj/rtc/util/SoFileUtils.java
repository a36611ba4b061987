/*
 * Copies the bundled native library from the assets "so/" folder to "armeabi/" under the app's
 * internal files directory, and reports the outcome through WriteFileListener. getInstance stores
 * the context in a static field that initAssetsFile reads, so getInstance must be called first.
 * The destination path is kept in the public static soft_hwcodec_ndkSo for other code to read.
 */
package com.sr.hj.rtc.util;

import android.content.Context;
import android.util.Log;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 用于复制assets 中的 so文件到 内置应用程序  /armeabi/目录下
 *
 */

public class SoFileUtils {

    private static SoFileUtils commonUtils = null;



    private static Context mContext;

    private static final String libhwcodec_ndk = "libhwcodec_ndk.so";

    static SRLog log = new SRLog("SoFileUtils....class");

    public static SoFileUtils getInstance(Context context) {
        log.E("SoFileUtils....开始加载so.....");
        mContext = context;
        // The context is static and is overwritten on every call, so the context from the latest
        // call is the one used.
        return commonUtils == null ? new SoFileUtils() : commonUtils;
    }

    /**
     * 复制asset下文件到指定文件夹下
     */
    public void initAssetsFile(WriteFileListener listener) {
        String path = mContext.getFilesDir().toString() + "/armeabi/";
        Log.e("", "SoFileUtils....开始加载: path:" + libhwcodec_ndk);
        copyFilesFassets(mContext, "so/" + libhwcodec_ndk, path + libhwcodec_ndk, listener);

    }


    //复制文件
    public void copyFilesFassets(Context context, String oldPath, String newPath, WriteFileListener listener) {
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            soft_hwcodec_ndkSo = newPath;

            is = context.getAssets().open(oldPath);
            File file = new File(newPath);
            Log.e("", "SoFileUtils...  newPath:" + newPath);
            if (!file.exists()) {
                // The result of mkdirs is not checked. If the folder cannot be made, createNewFile
                // throws and the handler below calls onError.
                file.getParentFile().mkdirs();
                boolean isCreateFile = false;
                Log.e("", "SoFileUtils..文件不存在.  newPath:" + file.isDirectory());
                // A failure here calls onError and the copy is skipped.
                try {
                    isCreateFile = file.createNewFile();
                    Log.e("", "SoFileUtils..文件不存在.  isCreateFile:" + isCreateFile + "---" + file.getAbsolutePath());

                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError();
                    }
                    return;
                }
            }

            fos = new FileOutputStream(file);
            int len = -1;
            byte[] buffer = new byte[1024];

            // Copies in 1 KB chunks until read returns -1 at the end of the asset.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }

            fos.flush();
            // The streams are closed here on success, and closeQuietly in finally closes them
            // again or closes them after an error; a second close does no harm.
            is.close();
            fos.close();

            if (listener != null) {
                listener.onComplete();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
        }

    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }


    /**
     * Stays "" until copyFilesFassets is first called.
     */
    public static String soft_hwcodec_ndkSo = "";

    /**
     * Callbacks run on the thread that called copyFilesFassets.
     */
    public interface WriteFileListener {
        void onError();

        void onComplete();
    }
}
