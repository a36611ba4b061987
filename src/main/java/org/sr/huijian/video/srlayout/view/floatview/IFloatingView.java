/*
 * The tools are added with a side, a screen size and a listener, then attached to an activity or a
 * given FrameLayout and later detached or removed. Add, attach, detach and remove return the
 * FloatingView; the other calls open, hide or update the label panel and set the current pen,
 * colour and shape.
 */
package org.sr.huijian.video.srlayout.view.floatview;

import android.app.Activity;
import android.graphics.Point;
import android.widget.FrameLayout;

/**
 * The floating annotation tools over a share: where they hang and what they have picked.
 */
public interface IFloatingView {
    /**
     * The callback's onComplete tells the caller the tools are gone.
     */
    FloatingView remove(String tag, FloatingViewCallBack callBack);

    FloatingView add(boolean left, Point point, EnFloatingView.FloatViewListener clickListener);

    FloatingView attach(Activity activity);

    FloatingView attach(FrameLayout container);

    FloatingView detach(Activity activity);

    FloatingView detach(FrameLayout container);

    EnFloatingView getView();

    void openLabelLayout();

    void updateLabelLayout(int visibility);

    void updateScreenChange(Point point);

    void onResetClick();

    void clear(String reason);

    void selectPaintType(int paintType);

    void hideLabelLayout();

    boolean isShowLayout();

    void selectPaintColor(int currentColor);

    void selectPaintGraphics(int paintGraphics);
}
