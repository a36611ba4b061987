/*
 * A process-wide singleton that owns at most one EnFloatingView overlay and the FrameLayout it
 * lives in. add builds the view with the stored paint type, colour and graphics selections, then
 * places it in the container recorded by attach. If no container has been recorded yet, the view
 * is built but only added when attach later supplies one. attach and detach move the view between
 * activity content roots. remove posts the detach to the main thread and clears the view, so the
 * next add builds a fresh one. The remaining methods forward to the view when it exists and
 * otherwise do nothing.
 */
package org.sr.huijian.video.srlayout.view.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.pub.PubLogUtil;

public class FloatingView implements IFloatingView {

    SRLog log = new SRLog(FloatingView.class.getName(), BaseAppConfigure.LOG_LEVE);
    @SuppressLint("StaticFieldLeak")
    private static volatile FloatingView mInstance;
    private EnFloatingView mEnFloatingView;
    private FrameLayout mContainer;
    private boolean isFloatingView = false;
    /**
     * Defaults that clear() restores; they are applied to a view only when ensureMiniPlayer
     * creates it.
     */
    private int currentPaintType = 8;
    private int currentColor = 1;
    private int currentGraphics = 0;

    private FloatingView() {

        log.E("FloatingView：get（）........");
    }

    public int getCurrentPaintType() {
        return currentPaintType;
    }

    public static FloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    @Override
    public FloatingView remove(String tag, FloatingViewCallBack callBack) {
        // The removal runs later on the main thread, so this method returns before the view is
        // gone, and the callback fires on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());

        // Post a task to the Handler
        handler.post(new Runnable() {
            public void run() {
                if (mEnFloatingView == null) {
                    isFloatingView = false;
                    if (callBack != null) {
                        callBack.onComplete();
                    }
                    log.E("FloatingView:remove11...........callBack:" + callBack);
                    return;
                }
                // If the view is not attached or there is no container, the callback is not
                // called, but the reference and flag below are still cleared.
                if (ViewCompat.isAttachedToWindow(mEnFloatingView) && mContainer != null) {
                    mEnFloatingView.clearTouch("FloatingView:remove():" + tag);
                    mContainer.removeView(mEnFloatingView);
                    if (callBack != null) {
                        callBack.onComplete();
                    }
                    log.E("FloatingView:remove22...........callBack:" + callBack);
                    PubLogUtil.writeToFile("", "FloatingView 去掉标注按钮: " + tag);
                }
                // Dropped in every case so that add() is no longer blocked and builds a new view.
                mEnFloatingView = null;
                isFloatingView = false;
            }
        });


        return this;
    }

    private void ensureMiniPlayer(Context context, boolean left, Point point,
                                  EnFloatingView.FloatViewListener clickListener) {
        // Locks on the singleton so that two callers cannot both build a view. An existing view
        // only has its listener replaced.
        synchronized (this) {
            if (mEnFloatingView != null) {
                mEnFloatingView.setClicklistener(clickListener);
                return;
            }
            log.E("FloatingView:ensureMiniPlayer.......新建EnFloatingView.....currentColor:" + currentColor +
                    "  currentGraphics:" + currentGraphics + "   currentPaintType:" + currentPaintType);
            mEnFloatingView = new EnFloatingView(context, left,point);
            FrameLayout.LayoutParams lp = getParams();
            mEnFloatingView.setLayoutParams(lp);
            // The stored selections are pushed into the new view before it is added.
            mEnFloatingView.setCurrentSelectColor(currentColor);
            mEnFloatingView.setCurrentSelectLine(currentGraphics);
            mEnFloatingView.updateAlpha(currentPaintType);
            addViewToWindow(mEnFloatingView);
            mEnFloatingView.setClicklistener(clickListener);
        }

    }

    @Override
    public FloatingView add(boolean left, Point point,EnFloatingView.FloatViewListener clicklistener) {
        // isFloatingView becomes true only once the view is actually in a container, while
        // mEnFloatingView blocks a second build even when the view is not yet placed.
        if (mEnFloatingView != null || isFloatingView) {
            log.E("FloatingView:add...已经存在了，不需要再次加入..........");
            return this;
        }
        log.E("FloatingView:add...直接加入");
        MultiLanguageUtil.getInstance();
        // The view is built from EnContext.get() passed through attachBaseContext, not from the
        // activity whose root it later joins.
        ensureMiniPlayer(MultiLanguageUtil.attachBaseContext(EnContext.get()), left,point, clicklistener);

        return this;
    }

    @Override
    public FloatingView attach(Activity activity) {
        this.attach(getActivityRoot(activity));
        return this;
    }

    @Override
    public FloatingView attach(FrameLayout container) {
        // With a null container or no view yet, only the container is recorded; a null container
        // clears it, and a later add will place the view here.
        if (container == null || mEnFloatingView == null) {
            mContainer = container;
            return this;
        }
        if (mEnFloatingView.getParent() == container) {
            return this;
        }
        // The view is taken out of the old container before being added, since a view cannot have
        // two parents.
        if (mContainer != null && mEnFloatingView.getParent() == mContainer) {
            mContainer.removeView(mEnFloatingView);
        }
        mContainer = container;
        mContainer.addView(mEnFloatingView);
        return this;
    }

    @Override
    public FloatingView detach(Activity activity) {
        this.detach(getActivityRoot(activity));
        return this;
    }

    @Override
    public FloatingView detach(FrameLayout container) {
        if (mEnFloatingView != null && container != null && ViewCompat.isAttachedToWindow
                (mEnFloatingView)) {
            // Removal happens only while the view is attached to a window. The view and
            // isFloatingView are kept, so a later attach re-adds the same view.
            container.removeView(mEnFloatingView);
        }
        // The recorded container is cleared only when it is the one passed in.
        if (mContainer == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public EnFloatingView getView() {
        return mEnFloatingView;
    }

    @Override
    public void openLabelLayout() {
        if (mEnFloatingView != null) {
            mEnFloatingView.showLabelLayout();
        }
    }


    @Override
    public void updateLabelLayout(int visibilty) {
        if (mEnFloatingView != null) {

            mEnFloatingView.setEnabledBtn(visibilty);
        }
    }


    @Override
    public void updateScreenChange(Point point) {
        if (mEnFloatingView != null) {
            mEnFloatingView.updateScreenChange(point);
        }
    }

    @Override
    public void onResetClick() {
        if (mEnFloatingView != null) {
            mEnFloatingView.onResetClick();
        }
    }

    @Override
    public void clear(String reason) {
        // Resets the selections before the view is cleared, then posts its removal with no
        // callback.
        currentPaintType = 8;
        currentColor = 1;
        currentGraphics = 0;
        if (mEnFloatingView != null) {
            mEnFloatingView.clear(reason);
        }
        remove("clear: " + reason, null);
    }

    @Override
    public void selectPaintType(int paintType) {
        // Only stored; an existing view is not updated, and the value reaches a view only when a
        // new one is built. The same holds for the colour and graphics setters below.
        this.currentPaintType = paintType;
        log.E("FloatingView......selectPaintType... currentPaintType:" + currentPaintType);
    }

    @Override
    public void hideLabelLayout() {
        if (mEnFloatingView != null) {
            mEnFloatingView.hideLabelLayout();
        }
    }

    @Override
    public boolean isShowLayout() {
        if (mEnFloatingView == null) {
            return false;
        }
        return mEnFloatingView.isShowLayout();
    }

    @Override
    public void selectPaintColor(int currentColor) {
        this.currentColor = currentColor;
        log.E("FloatingView......selectPaintColor....currentColor:" + currentColor);
    }

    @Override
    public void selectPaintGraphics(int paintGraphics) {
        this.currentGraphics = paintGraphics;
        log.E("FloatingView......selectPaintGraphics.... currentGraphics:" + currentGraphics);
    }

    private void addViewToWindow(EnFloatingView view) {
        // Without a container the view stays unplaced and isFloatingView stays false.
        if (mContainer == null) {
            return;
        }
        mContainer.addView(view);
        isFloatingView = true;
        log.E("FloatingView......end......addViewToWindow...currentGraphics=" + currentGraphics + "   currentColor:" + currentColor + "    currentPaintType;" + currentPaintType);
    }

    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Top-left gravity means the view's x and y offsets are measured from the container's
        // top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        return params;
    }

    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // Returns null when the cast or lookup throws, and attach treats that null as clearing
            // the container.
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id
                    .content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
