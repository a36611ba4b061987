package org.sr.huijian.video.srlayout.view.floatview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.video.srlayout.R;

/**
 * The draggable annotation tools over a shared picture or screen: a button that opens them, the
 * pen and eraser, three colours, the shapes, undo and clear, and for one's own picture share the
 * stop button. Picks go to the FloatViewListener of the share being annotated.
 */
public class EnFloatingView extends FloatingMagnetView implements View.OnClickListener {

    public interface FloatViewListener {
        void stopScreenShare();

        void onLabelTouch(String tag, boolean isTouch);

        void setPanType(int type);

        void undo();

        void redo(boolean isRedo);

        /**
         * A colour value with its code (1 to 3), or code 7 eraser / 8 pen.
         */
        void onChooese(int color, int code);

        /**
         * A shape: 0 free line, 1 arrow, 2 straight line, 3 rectangle.
         */
        void onChooese(int graphicsType);
    }

    private static final int CODE_ERASER = 7;
    private static final int CODE_PEN = 8;
    /**
     * Share states FloatingView.updateLabelLayout passes on: 3 means the share is paused.
     */
    private static final int SHARE_PAUSED = 3;

    private final SRLog log = new SRLog(EnFloatingView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private final boolean isWatchShare;
    private FloatViewListener mListener;
    private final View mLabelBtn;
    private final View mLabelLayout;
    private final View[] colorViews;
    private final View[] lineViews;
    private final View mPenView;
    private final View mEraserView;

    /**
     * isWatchShare: the tools annotate someone else's share (no stop button); point is the size of
     * the screen they move on.
     */
    public EnFloatingView(Context context, boolean isWatchShare, Point point) {
        super(context);
        this.isWatchShare = isWatchShare;
        View view = LayoutInflater.from(context).inflate(R.layout.sr_en_floating_view, this);
        mLabelBtn = view.findViewById(R.id.float_label_btn);
        mLabelLayout = view.findViewById(R.id.float_label_layout);
        mPenView = view.findViewById(R.id.float_pen);
        mEraserView = view.findViewById(R.id.float_eraser);
        View stop = view.findViewById(R.id.float_stop);
        colorViews = new View[]{view.findViewById(R.id.float_color_red), view.findViewById(R.id.float_color_green),
                view.findViewById(R.id.float_color_blue)};
        lineViews = new View[]{view.findViewById(R.id.float_line_free), view.findViewById(R.id.float_line_arrow),
                view.findViewById(R.id.float_line_straight), view.findViewById(R.id.float_line_rect)};
        stop.setVisibility(isWatchShare ? GONE : VISIBLE);
        mLabelLayout.setVisibility(GONE);
        int[] ids = {R.id.float_label_btn, R.id.float_pen, R.id.float_eraser, R.id.float_undo, R.id.float_clear,
                R.id.float_stop, R.id.float_color_red, R.id.float_color_green, R.id.float_color_blue,
                R.id.float_line_free, R.id.float_line_arrow, R.id.float_line_straight, R.id.float_line_rect};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        setShareStatus(isWatchShare, GONE, point);
    }

    public void setClicklistener(FloatViewListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.float_label_btn) {
            if (isShowLayout()) {
                hideLabelLayout();
            } else {
                showLabelLayout();
            }
            return;
        }
        if (mListener == null) {
            return;
        }
        if (id == R.id.float_stop) {
            mListener.stopScreenShare();
        } else if (id == R.id.float_pen) {
            mListener.onChooese(0, CODE_PEN);
            updateAlpha(CODE_PEN);
        } else if (id == R.id.float_eraser) {
            mListener.onChooese(0, CODE_ERASER);
            updateAlpha(CODE_ERASER);
        } else if (id == R.id.float_undo) {
            mListener.undo();
        } else if (id == R.id.float_clear) {
            mListener.redo(true);
        } else if (id == R.id.float_color_red) {
            chooseColor(Color.RED, 1);
        } else if (id == R.id.float_color_green) {
            chooseColor(Color.GREEN, 2);
        } else if (id == R.id.float_color_blue) {
            chooseColor(Color.BLUE, 3);
        } else {
            for (int i = 0; i < lineViews.length; i++) {
                if (lineViews[i] == v) {
                    mListener.onChooese(i);
                    setCurrentSelectLine(i);
                }
            }
        }
    }

    private void chooseColor(int color, int code) {
        mListener.onChooese(color, code);
        setCurrentSelectColor(code);
    }

    /**
     * Marks the colour with code 1 (red), 2 (green) or 3 (blue).
     */
    public void setCurrentSelectColor(int code) {
        for (int i = 0; i < colorViews.length; i++) {
            colorViews[i].setSelected(i + 1 == code);
        }
    }

    /**
     * Marks the shape 0 to 3.
     */
    public void setCurrentSelectLine(int graphics) {
        for (int i = 0; i < lineViews.length; i++) {
            lineViews[i].setSelected(i == graphics);
        }
    }

    /**
     * Dims whichever of pen (8) and eraser (7) is not in use.
     */
    public void updateAlpha(int paintType) {
        boolean eraser = paintType == CODE_ERASER;
        mEraserView.setAlpha(eraser ? 1f : 0.5f);
        mPenView.setAlpha(eraser ? 0.5f : 1f);
    }

    public void showLabelLayout() {
        mLabelLayout.setVisibility(VISIBLE);
        mLabelBtn.setSelected(true);
        setShareStatus(isWatchShare, VISIBLE, null);
        resetLabelPosition();
        if (mListener != null) {
            mListener.onLabelTouch("showLabelLayout", true);
        }
    }

    public void hideLabelLayout() {
        mLabelLayout.setVisibility(GONE);
        mLabelBtn.setSelected(false);
        setShareStatus(isWatchShare, GONE, null);
        resetLabelPosition();
        if (mListener != null) {
            mListener.onLabelTouch("hideLabelLayout", false);
        }
    }

    public boolean isShowLayout() {
        return mLabelLayout.getVisibility() == VISIBLE;
    }

    /**
     * A paused share (3) can't be annotated: the tools close and their button is disabled.
     */
    public void setEnabledBtn(int shareState) {
        boolean enable = shareState != SHARE_PAUSED;
        mLabelBtn.setEnabled(enable);
        mLabelBtn.setAlpha(enable ? 1f : 0.5f);
        if (!enable && isShowLayout()) {
            hideLabelLayout();
        }
    }

    public void updateScreenChange(Point point) {
        setShareStatus(isWatchShare, mLabelLayout.getVisibility(), point);
        resetLabelPosition();
    }

    /**
     * After a drag the tools stay where they were dropped.
     */
    public void onResetClick() {
        resetLabelPosition();
    }

    /**
     * Stops taking touches on the annotation layer.
     */
    public void clearTouch(String reason) {
        log.E("clearTouch: " + reason);
        if (mListener != null) {
            mListener.onLabelTouch(reason, false);
        }
    }

    public void clear(String reason) {
        log.E("clear: " + reason);
        mLabelLayout.setVisibility(GONE);
        mLabelBtn.setSelected(false);
        setCurrentSelectColor(1);
        setCurrentSelectLine(0);
        updateAlpha(CODE_PEN);
    }
}
