/*
 * Owns the two floating views of a screen share, a menu view and a label (annotation) view, and
 * routes the menu's actions to the label view. The constructor creates both views and records the
 * screen size. init then registers this object as the menu's listener, shows the menu and hides
 * the label view. The FloatViewListener callbacks pass undo, redo, pen type, choice and touch
 * straight to the label view. stopScreenShare tears both views down, stops labelling and posts an
 * event. Every method checks for null, so once onDestroy has cleared the fields, later calls do
 * nothing.
 */
package org.sr.galmevel.manager;

import android.content.Context;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;
import org.sr.galmevel.screencap.LabelFloatView;
import org.sr.galmevel.screencap.ShareMenuFloatView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

public class ShareScreenLabelManager implements ShareMenuFloatView.FloatViewListener{

    /**
     * Static, so one logger is shared by all instances.
     */
    private static SRLog log = new SRLog(ShareScreenLabelManager.class.getSimpleName(),
            BaseAppConfigure.LOG_LEVE);

    private LabelFloatView mLabelFloatView;
    private ShareMenuFloatView mShareMenuView;
    private Context mContext;
    /**
     * Last known screen size; updateScreen compares against it to detect a rotation.
     */
    private int screenWidth;
    private int screenHeight;

    public ShareScreenLabelManager(Context context) {
         mContext = context;

        log.E("ScreenCaptureService.....onCreate...LabelFloatView");
        mLabelFloatView = new LabelFloatView(mContext);

        log.E("ScreenCaptureService....onCreate...ShareMenuFloatView");
        mShareMenuView = new ShareMenuFloatView(mContext, false, 0);

        screenWidth = DisplayUtil.getScreenWidthPixels(mContext);
        screenHeight = DisplayUtil.getScreenHeightPixels(mContext);
    }

    /**
     * Call after construction; without setClicklistener the menu's actions never reach this
     * object.
     */
    public void init() {

        if (mShareMenuView != null) {
            mShareMenuView.setClicklistener(this);
        }

        showMenuFloatView();
        // The label view starts hidden until showLabelFloatView is called.
        hideLabelFloatView();

    }

    public void showMenuFloatView() {
        if (mShareMenuView != null) {
            log.E("ShareMenuFloatView::Reconnection...service...show()22");
            mShareMenuView.show();
        }
    }

    public void hideMenuFloatView() {
        if (mShareMenuView != null) {
            log.E("ShareMenuFloatView::Reconnection...service...hide()22");
            mShareMenuView.hide();
        }
    }

    public void showLabelFloatView() {
        if (mLabelFloatView != null) {
            log.E("LabelFloatView...service...show()11");
            mLabelFloatView.show();
        }
    }

    public void hideLabelFloatView() {
        if (mLabelFloatView != null) {
            log.E("LabelFloatView...service...hide()11");
            mLabelFloatView.hide();
        }
    }


    /**
     * The field is nulled even if it was already null, so a repeated destroy is harmless.
     */
    private void destroyLabelFloatView() {
        if (mLabelFloatView != null) {
            mLabelFloatView.destroy();
        }
        mLabelFloatView = null;
    }

    private void destroyMenuFloatView() {
        if (mShareMenuView != null) {
            log.E("ShareMenuFloatView..service..destroy");
            mShareMenuView.destroy();
        }

        mShareMenuView = null;
    }

    /**
     * 共享桌面分享是横竖屏切换，如果宽高改变，则隐藏掉标注设置界面
     * @param width
     * @param height
     */
    public void updateScreen(int width, int height) {
        //判断横竖屏切换问题
        boolean ownShare = ShareUtils.isOwnShare();
        // Acts only when this device is the sharer and the share is a screen share; otherwise
        // neither view nor the stored size changes.
        boolean screenShare = ShareUtils.isScreenShare();
        if (ownShare && screenShare) {
            // Example: stored 1080x1920 and a call with 1920x1080 hides the label layout,
            // repositions the capture and stores the new size; a repeat call with 1920x1080 skips
            // this block.
            if (screenWidth != width || screenHeight != height) {
                if (mShareMenuView != null) {
                    mShareMenuView.hideLabelLayout();
                    mShareMenuView.resetCapPosition(width, height);
                }

                screenWidth = width;
                screenHeight = height;
            }

            // The label view gets the size on every sharing call, even when it did not change.
            if (mLabelFloatView != null) {
                mLabelFloatView.updateScreen(width, height);
            }
        }
    }

    /**
     * The views are created only in the constructor, so after this the manager cannot show them
     * again and a new instance is needed.
     */
    public void onDestroy() {
        hideLabelFloatView();
        hideMenuFloatView();
        // 销毁标注界面
        destroyLabelFloatView();
        // 销毁横向浮朔菜单界面
        destroyMenuFloatView();
    }

    /**
     * 共享者开启共享桌面时，隐藏自己标注的内容和隐藏标注设置按钮
     */
    public void onScreenShareHideLabel() {
        if (mShareMenuView != null) {
            mShareMenuView.onShareScreenHideLabel();
        }
    }


    /**
     * Opens the label layout on the menu first, then passes the annotation to the label view
     * together with the share bitmap width and height taken from the SRVideoPresenter singleton.
     */
    public void addLabel(RAnnotationInfo rAnnotationInfo) {
        if (mShareMenuView != null) {
            mShareMenuView.openLabelLayout();
        }

        if (mLabelFloatView != null) {
            mLabelFloatView.setWatchScreenLabel(rAnnotationInfo,
                    SRVideoPresenter.getInstance().getShareSendBitmapW(), SRVideoPresenter.getInstance().getShareSendBitmapH());
        }
    }

    /**
     * Destroys both views first, then clears labels through the LabelEvent singleton, then posts
     * "stop_screen_share_float_finish" with an empty payload so that other listeners can close.
     */
    @Override
    public void stopScreenShare() {
        onDestroy();
        // 停止共享时，清除标注内容
        LabelEvent.getInstance().stopLabel();


        EventBusHander.getInstance().handMessageEvent("stop_screen_share_float_finish", "");
    }

    /**
     * This and the following FloatViewListener methods pass their call to the label view unchanged
     * and do nothing after onDestroy.
     */
    @Override
    public void onLabelTouch(boolean isTouch) {
        if (mLabelFloatView != null) {
            mLabelFloatView.onLabelTouch(isTouch);
        }
    }

    @Override
    public void setPanType(int type) {
        if (mLabelFloatView != null) {
            mLabelFloatView.setPanType(type);
        }
    }

    @Override
    public void undo() {
        if (mLabelFloatView != null) {
            mLabelFloatView.undo();
        }
    }

    @Override
    public void redo(boolean isOpen) {
        if (mLabelFloatView != null) {
            mLabelFloatView.redo(isOpen);
        }

    }

    /**
     * Two overloads of onChooese, with and without a line value, each passed to the matching
     * label-view overload.
     */
    @Override
    public void onChooese(int viewId, int line) {
        if (mLabelFloatView != null) {
            mLabelFloatView.onChooese(viewId, line);
        }
    }

    @Override
    public void onChooese(int viewId) {
        if (mLabelFloatView != null) {
            mLabelFloatView.onChooese(viewId);
        }

    }

    /**
     * Unlike updateScreen, this passes the size without checking whether a screen share is
     * running.
     */
    public void setShareTerm(int width, int height) {
        if (mLabelFloatView != null) {
            mLabelFloatView.setShareTerm(width, height);
        }
    }

    /**
     * Passes the reconnect state to the menu view only; the label view is not told.
     */
    public void onShowReconnectState(boolean isShow) {
        if (mShareMenuView != null) {
            mShareMenuView.onShowReconnectState(isShow);
        }
    }
}
