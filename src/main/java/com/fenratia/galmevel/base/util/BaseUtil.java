package com.fenratia.galmevel.base.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class BaseUtil {

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free bytes on external storage, or -1 when it is not mounted.
     */
    public static long getAvailableExternalMemorySize() {
        if (!checkSDCard()) {
            return -1;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * The external storage root, or the app's files folder when none is mounted.
     */
    public static String getSDPath() {
        File dir = checkSDCard() ? Environment.getExternalStorageDirectory() : EnContext.get().getFilesDir();
        return dir.getAbsolutePath();
    }
}
