package org.sr.galmevel.screencap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.sr.galmevel.util.ScreenShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

/**
 * Menu floating over other apps while this client shares its screen: stop the share, and turn
 * annotation on with its tools (pen, eraser, colours, shapes, undo, clear). The picks go to the
 * FloatViewListener, which hands them to the annotation layer.
 */
public class ShareMenuFloatView extends FrameLayout implements View.OnClickListener {

    /**
     * What the menu asks of the annotation layer and the share.
     */
    public interface FloatViewListener {
        void stopScreenShare();

        void onLabelTouch(boolean isTouch);

        void setPanType(int type);

        void undo();

        void redo(boolean isOpen);

        /**
         * A colour (value) or, with id 7 or 8, the eraser or the pen.
         */
        void onChooese(int value, int id);

        /**
         * A shape: 0 free line, 1 arrow, 2 straight line, 3 rectangle.
         */
        void onChooese(int graphicsType);
    }

    /**
     * Paint ids the annotation layer knows: 7 eraser, 8 pen.
     */
    private static final int PAINT_ERASER = 7;
    private static final int PAINT_PEN = 8;

    private final SRLog log = new SRLog(ShareMenuFloatView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    private FloatViewListener mListener;
    private View mLabelLayout;
    private TextView mLabelBtn;
    private TextView mReconnectTv;
    private boolean isLabelOpen;
    private boolean isAdded;

    /**
     * labelOpen starts the menu with the annotation tools open; y is the menu's distance from
     * the top of the screen.
     */
    public ShareMenuFloatView(Context context, boolean labelOpen, int y) {
        super(context);
        this.isLabelOpen = labelOpen;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWmParams = new WindowManager.LayoutParams();
        ScreenShareUtils.getWindowLayoutParamsType(context, mWmParams);
        mWmParams.format = PixelFormat.RGBA_8888;
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.y = y;
        View view = LayoutInflater.from(context).inflate(R.layout.galmevel_share_menu_float_layout, null);
        addView(view);
        mLabelLayout = view.findViewById(R.id.share_menu_label_layout);
        mLabelBtn = view.findViewById(R.id.share_menu_label);
        mReconnectTv = view.findViewById(R.id.share_menu_reconnect);
        int[] ids = {R.id.share_menu_stop, R.id.share_menu_label, R.id.share_menu_pen, R.id.share_menu_eraser,
                R.id.share_menu_undo, R.id.share_menu_clear, R.id.share_menu_red, R.id.share_menu_green,
                R.id.share_menu_blue, R.id.share_menu_line, R.id.share_menu_arrow, R.id.share_menu_rect};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        mReconnectTv.setVisibility(GONE);
        updateLabelLayout();
    }

    public void setClicklistener(FloatViewListener listener) {
        this.mListener = listener;
    }

    public void show() {
        try {
            if (!isAdded) {
                mWindowManager.addView(this, mWmParams);
                isAdded = true;
            }
            setVisibility(VISIBLE);
        } catch (Exception e) {
            log.E("show: " + e.getMessage());
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void destroy() {
        hide();
        try {
            if (isAdded) {
                mWindowManager.removeView(this);
                isAdded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_menu_stop) {
            if (mListener != null) {
                mListener.stopScreenShare();
            }
            return;
        }
        if (id == R.id.share_menu_label) {
            isLabelOpen = !isLabelOpen;
            updateLabelLayout();
            return;
        }
        if (mListener == null) {
            return;
        }
        if (id == R.id.share_menu_pen) {
            mListener.onChooese(0, PAINT_PEN);
        } else if (id == R.id.share_menu_eraser) {
            mListener.onChooese(0, PAINT_ERASER);
        } else if (id == R.id.share_menu_undo) {
            mListener.undo();
        } else if (id == R.id.share_menu_clear) {
            mListener.redo(true);
        } else if (id == R.id.share_menu_red) {
            mListener.onChooese(Color.RED, 0);
        } else if (id == R.id.share_menu_green) {
            mListener.onChooese(Color.GREEN, 0);
        } else if (id == R.id.share_menu_blue) {
            mListener.onChooese(Color.BLUE, 0);
        } else if (id == R.id.share_menu_line) {
            mListener.onChooese(2);
        } else if (id == R.id.share_menu_arrow) {
            mListener.onChooese(1);
        } else if (id == R.id.share_menu_rect) {
            mListener.onChooese(3);
        }
    }

    /**
     * Shows or hides the tools and lets the annotation layer take touches only while they show.
     */
    private void updateLabelLayout() {
        mLabelLayout.setVisibility(isLabelOpen ? VISIBLE : GONE);
        mLabelBtn.setSelected(isLabelOpen);
        if (mListener != null) {
            mListener.onLabelTouch(isLabelOpen);
        }
    }

    public void openLabelLayout() {
        if (!isLabelOpen) {
            isLabelOpen = true;
            updateLabelLayout();
        }
    }

    public void hideLabelLayout() {
        if (isLabelOpen) {
            isLabelOpen = false;
            updateLabelLayout();
        }
    }

    /**
     * The sharer's own annotations are put away: the tools close and the drawing is cleared.
     */
    public void onShareScreenHideLabel() {
        hideLabelLayout();
        if (mListener != null) {
            mListener.redo(false);
        }
    }

    /**
     * Keeps the menu at the top centre of a screen now width x height.
     */
    public void resetCapPosition(int width, int height) {
        if (!isAdded) {
            return;
        }
        mWmParams.x = 0;
        if (mWmParams.y > height) {
            mWmParams.y = 0;
        }
        try {
            mWindowManager.updateViewLayout(this, mWmParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onShowReconnectState(boolean isShow) {
        mReconnectTv.setVisibility(isShow ? VISIBLE : GONE);
    }
}
