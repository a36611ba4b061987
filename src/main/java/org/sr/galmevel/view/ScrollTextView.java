package org.sr.galmevel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The meeting subtitle bar: a one-line text in the host's colours, placed at the top, middle or
 * bottom of the video area and, when rolling is on, scrolled from right to left without end.
 */
public class ScrollTextView extends AppCompatTextView {
    /**
     * Subtitle positions the host sends.
     */
    public static final int POSITION_TOP = 1;
    public static final int POSITION_MIDDLE = 2;
    public static final int POSITION_BOTTOM = 3;

    private static final long FRAME_MS = 20;
    private static final int STEP_PX = 3;

    private boolean rolling = false;
    private boolean resetLocation = true;
    private int rollWidth;
    private float offset;

    private final Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!rolling) {
                return;
            }
            offset -= STEP_PX;
            float textWidth = getPaint().measureText(getText().toString());
            if (offset < -textWidth) {
                offset = rollWidth;
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public ScrollTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    /**
     * Text colour, background colour, font size in sp, and the text.
     */
    public void setConfigure(int fontColor, int bgColor, int fontSize, String text) {
        setTextColor(fontColor);
        setBackgroundColor(bgColor);
        if (fontSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
        setText(text);
    }

    public void setResetLocation(boolean resetLocation) {
        this.resetLocation = resetLocation;
    }

    /**
     * Places the bar inside a parent of rootHeight: at the top it sits below a visible head bar,
     * at the bottom above a visible foot bar, else in the middle.
     */
    public void setLocation(int position, int headVisibility, int footVisibility, int rootHeight) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int barHeight = getMeasuredHeight() > 0 ? getMeasuredHeight() : getHeight();
        int head = headVisibility == View.VISIBLE ? rootHeight / 10 : 0;
        int foot = footVisibility == View.VISIBLE ? rootHeight / 8 : 0;
        int top;
        if (position == POSITION_TOP) {
            top = head;
        } else if (position == POSITION_BOTTOM) {
            top = Math.max(0, rootHeight - foot - barHeight);
        } else {
            top = Math.max(0, (rootHeight - barHeight) / 2);
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        if (mlp.topMargin != top) {
            mlp.topMargin = top;
            setLayoutParams(mlp);
        }
    }

    /**
     * With enableRoll the text scrolls across width pixels; otherwise it stands still.
     */
    public void setMsgScroll(int width, boolean enableRoll) {
        stopRoll();
        rollWidth = width > 0 ? width : getWidth();
        if (enableRoll) {
            if (resetLocation) {
                offset = rollWidth;
                resetLocation = false;
            }
            rolling = true;
            post(rollRunnable);
        } else {
            offset = 0;
            invalidate();
        }
    }

    public void stopRoll() {
        rolling = false;
        removeCallbacks(rollRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!rolling) {
            super.onDraw(canvas);
            return;
        }
        getPaint().setColor(getCurrentTextColor());
        float baseline = (getHeight() - getPaint().descent() - getPaint().ascent()) / 2f;
        canvas.drawText(getText().toString(), offset, baseline, getPaint());
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRoll();
        super.onDetachedFromWindow();
    }
}
