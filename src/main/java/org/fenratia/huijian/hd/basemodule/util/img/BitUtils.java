/*
 * Decodes picture files at a reduced size. A bounds-only pass reads the dimensions, then the
 * power-of-two factor is picked, and the real decode uses it.
 */
package org.fenratia.huijian.hd.basemodule.util.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitUtils {
    /** Decodes the picture file scaled down by a power of two so it still covers reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmapFromUrl(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Doubles the factor while both halved sides still reach the request. For example,
        // 4000x3000 asked for at 1000x1000 gives 2, because 4 would make the height 750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
