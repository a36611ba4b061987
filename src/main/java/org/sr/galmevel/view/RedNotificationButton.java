/*
 * A skinnable button that draws itself slightly shrunk and lowered, then paints a badge bitmap
 * into the top-right strip this frees. The circle size and badge image come from the
 * galmevel_notButton attributes. setNotificationRedIcon stores a View visibility value and
 * redraws. The badge is shown unless that value is View.INVISIBLE, which is also the starting
 * value.
 */
package org.sr.galmevel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import org.sr.galmevel.R;

import skin.support.widget.SkinCompatButton;

public class RedNotificationButton extends SkinCompatButton {
    private float redCircleSize = 4;
    private Bitmap notificationBitmap;
    private int notificationVisible = 4;
    private Paint paint;

    /**
     * This constructor reads no attributes, so notificationBitmap stays null and no badge is
     * drawn.
     */
    public RedNotificationButton(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public RedNotificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProperty(context, attrs);
    }

    public RedNotificationButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initProperty(context, attrs);
    }

    private void initProperty(Context context, AttributeSet attrs) {
        // 从attrs中获取红圈大小和图片
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.galmevel_notButton);

        redCircleSize = ta.getDimension(R.styleable.galmevel_notButton_galmevel_circleSize, 4);
        Drawable drawable = ta.getDrawable(R.styleable.galmevel_notButton_galmevel_circleSrc);
        if (drawable != null) {
            // circleSrc must be a BitmapDrawable for this cast to succeed.
            notificationBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        paint = new Paint();
        paint.setAntiAlias(true);

        ta.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // 缩小画布
        canvas.save();
        // Shrinks the content by redCircleSize on each axis. For example, a 100x50 button with
        // size 10 scales by 0.9 and 0.8, and the translate, given in scaled units, lowers the
        // content by 8px.
        canvas.scale((getWidth() - redCircleSize) / getWidth(), (getHeight() - redCircleSize) / getHeight());
        canvas.translate(0, redCircleSize);
        super.draw(canvas);
        canvas.restore();
        // 画红圈
        drawRedIconCircle(canvas);
    }

    /**
     * 画红圈
     *
     * @param canvas
     */
    private void drawRedIconCircle(Canvas canvas) {
        if (notificationVisible == View.INVISIBLE) {
            return;
        }
        if (notificationBitmap == null || notificationBitmap.isRecycled()) {
            return;
        }
        // This is drawn after restore, so it uses unscaled coordinates: the left edge sits
        // 2*redCircleSize from the right and 2px from the top.
        canvas.drawBitmap(notificationBitmap, getWidth() - redCircleSize * 2, 2, paint);
    }

    public void setNotificationRedIcon(int notificationVisible) {
        this.notificationVisible = notificationVisible;
        invalidate();
    }

    public int getNotificationRedIcon() {
        return this.notificationVisible;
    }
}
