/*
 * Draws a line of text centred on a mutable copy of a bitmap, leaving the original untouched.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ImageUtil {
    /** A copy of the picture with the text drawn in its centre, size in dp. */
    public static Bitmap drawTextToCenter(Context context, Bitmap bitmap, String text, int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // Converts dp to pixels. For example, 16 at density 2 gives 32 px.
        paint.setTextSize(size * context.getResources().getDisplayMetrics().density);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // getConfig can return null and copy needs a config, so ARGB_8888 is the fallback.
        Bitmap result = bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), true);
        Canvas canvas = new Canvas(result);
        // Bounds are measured from the baseline, so subtracting left and bottom centres the inked
        // text. For example, width 100, left 2 and text width 40 give x 28, putting the ink from
        // 30 to 70.
        canvas.drawText(text, (result.getWidth() - bounds.width()) / 2f - bounds.left,
                (result.getHeight() + bounds.height()) / 2f - bounds.bottom, paint);
        return result;
    }
}
