/*
 * Draws a repeating, rotated watermark of text labels as a translucent Drawable. Each list of
 * labels is stacked in 20-pixel steps and repeated along staggered rows. Row count, offsets and
 * colour depend on whether the video watermark is enabled, on the platform and on orientation.
 * Constructing one also records a watermark time through SPUtil.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.huijian.video.srlayout.util.SPUtil;
import org.sr.huijian.video.srlayout.util.SRWatermarkUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class WaterMarkBackground extends Drawable {

    String TAG = WaterMarkBackground.class.getSimpleName();

    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private List<String> labels;
    private Context context;
    private Paint paint = new Paint();
    private int degrees;
    /**
     * Default row count is 6 when the video watermark is enabled and 5 otherwise; the six-argument
     * constructor overrides it.
     */
    private int rows = SRWatermarkUtil.getInstance().getVideoWaterMarkIsEnable()?6:5;
    /**
     * Vertical offset of each label stack, used on box platforms only.
     */
    private int defaultSpace = 100;
    /**
     * Text size in sp, converted to pixels with sp2px on every draw.
     */
    private float fontSize;

    public WaterMarkBackground(Context mContext, List<String> labels, int degrees,
            float fontSize) {
        this.labels = labels;
        this.context = mContext;
        this.degrees = degrees;
        this.fontSize = fontSize;
        saveDate(mContext);
        log.E("WaterMarkBackground===" + this.context);
    }

    public WaterMarkBackground(Context mContext, List<String> labels, int degrees,
            float fontSize, int rows, int defaultSpace) {
        this.labels = labels;
        this.context = mContext;
        this.degrees = degrees;
        this.fontSize = fontSize;
        this.rows = rows;
        this.defaultSpace = defaultSpace;
        saveDate(mContext);
        log.E("WaterMarkBackground===" + this.context);
    }

    public float getFontSize() {
        return fontSize;
    }

    private void saveDate(Context mContext) {
        SPUtil.getInstance(mContext).putWaterMarkTime();
    }

    @Override
    public void draw(Canvas canvas) {
        log.E("WaterMarkBackground===draw: " + this.context);
        // Columns run from -width to width, a span six times the bounds width, so rows still cross
        // the visible area after the canvas is rotated.
        int width = getBounds().right * 3;
        int height;
        if (isScreenOrientationPortrait(context)) {
            height = getBounds().bottom;
        } else {
            // Landscape adds 400 pixels of height, so rows continue past the bottom edge.
            height = getBounds().bottom + 400;
        }
        log.E("draw...width:" + width + "...height:" + height);
        canvas.drawColor(Color.parseColor("#00000000"));
        // Both colours share alpha 0x50, which keeps the text partly transparent; only the grey
        // differs.
        if(SRWatermarkUtil.getInstance().getVideoWaterMarkIsEnable()) {
            paint.setColor(Color.parseColor("#50BBBBBB"));
        }else{
            paint.setColor(Color.parseColor("#50B1B1B1"));
        }
        paint.setAntiAlias(true);
        paint.setTextSize(WaterMarkBackground.sp2px(context, fontSize));
        // Rotation is about the canvas origin, and the restore at the end keeps it from affecting
        // later drawing.
        canvas.save();
        canvas.rotate(degrees);
        // The column step is based on the first label's width, so labels must not be empty.
        float textWidth = paint.measureText(labels.get(0));
        log.E("draw...textWidth:" + width);
        int i = 0;
        // Rows sit at multiples of height/rows up to height: height 1000 with 5 rows gives y 200,
        // 400, 600, 800 and 1000.
        for (int positionY = height / rows; positionY <= height; positionY += height / rows) {
            // every other row starts shifted by one label width
            for (float positionX = (-width + (i % 2) * textWidth); positionX < width; positionX +=
                    textWidth * 1.1) {
                int space;
                // Base offset of each stack: defaultSpace on box, otherwise 0 in portrait and 100
                // in landscape.
                if (PlatFormTypeUtil.isBox()) {
                    space = defaultSpace;
                } else {
                    if (isScreenOrientationPortrait(context)) {
                        space = 0;
                    } else {
                        space = 100;
                    }
                }
                // Each label is drawn 20 pixels below the previous one, at the same x.
                for (String label : labels) {
                    canvas.drawText(label, positionX, positionY + space, paint);
                    space = space + 20;
                }


            }
            i++;
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Rounds half up: 15 sp at scaled density 1.5 is 22.5, and adding 0.5 gives 23.
     */
    public static int sp2px(Context ctx, float sp) {
        float density = ctx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * density + 0.5f);
    }

    /**
     * The result comes from DisplayUtil.isLandScape on EnContext.get(); the passed context only
     * feeds the configuration check in the log line.
     */
    public static boolean isScreenOrientationPortrait(Context context) {
        Log.e("", "isScreenOrientationPortrait:  " + (context.getResources().getConfiguration
                ().orientation == Configuration.ORIENTATION_PORTRAIT) + "    " + DisplayUtil
                .isLandScape(EnContext.get()));
        return !DisplayUtil.isLandScape(EnContext.get());
    }
}
