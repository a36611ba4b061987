/*
 * Shows and removes content on a second display in two states: a pre-meeting screen
 * (TVAppAuxiliaryScreen, or TvAppSplitScreen on the window path) and an in-meeting screen
 * (SRvideoDifferentDisplay, or SRVideoSplitScreen). Each entry point picks its mechanism in a
 * fixed order: async-display mode uses the count stored by setScreenCount, copy mode mostly
 * returns early, the isAm10 path follows MediaRouter route events and two sysfs flags, and other
 * platforms query DisplayManager together with HdmiScreenUtil. Showing one state first dismisses
 * the other, so at most one of each kind is kept in the shared fields. onHdmiScreen should run
 * first, because it stores the mContext that route callbacks and the restore path read.
 */
package org.sr.huijian.video.srlayout.business;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.media.MediaRouter;
import android.view.Display;
import android.view.WindowManager;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.BufferedReader;
import java.io.FileReader;

import org.sr.huijian.video.srlayout.activity.SRVideoSplitScreen;
import org.sr.huijian.video.srlayout.activity.SRvideoDifferentDisplay;
import org.sr.huijian.video.srlayout.activity.TVAppAuxiliaryScreen;
import org.sr.huijian.video.srlayout.activity.TvAppSplitScreen;
import org.greenrobot.eventbus.EventBus;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.util.HdmiScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Shared screen state; getInstance lazily creates one synchronized instance, though the public
 * constructor can still build separate ones that would not share these fields.
 */
public class ScreenManage {
    private static SRLog log = new SRLog(ScreenManage.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static ScreenManage instance = null;
    /**
     * Evaluated once when the class loads. When true, second-display content is added as a plain
     * view through windowManager instead of being shown as a dialog on displays[1].
     */
    private static boolean isUseWindowMethod =  PlatFormTypeUtil.is3c();
    private Context mContext;
    private DisplayManager mDisplayManager = null;
    private Display[] displays = null;
    /**
     * Defaults to 1 and is replaced only by setScreenCount; getDisplayScreen and
     * startAsyncDisplayActivity read it only while isAsyncDisplay is true.
     */
    private int screenCount = 1;  //当前的屏幕数
    private int screenMain = 0;  //主屏的下标
    private int screenAux = 0;  //辅屏的下标
    /**
     * In-meeting dialog on the second display. It is nulled by dismissSRVideoDisplay, by a failed
     * show, and by mOnDismissListener, so a non-null value means it was shown and has not been
     * dismissed through those paths.
     */
    public SRvideoDifferentDisplay auxiliaryScreenDisplay = null;
    public TVAppAuxiliaryScreen tvAppAuxiliaryScreen = null;


    /**
     * Message codes published for other classes; none of them is read inside this class.
     */
    public static final int UPDATE_LAYOUT_CAS_VOICE = 202000;
    public static final int UPDATE_LAYOUT = 202001;
    public static final int UPDATE_BIND = 202002;
    public static final int UPFATE_SELECT_STREAMS = 202003;
    public static final int TEST_LAYOUT = 202004;
    public static final int ONRENDER_FRAME = 202005;
    public static final int CLEAR_DATA_AUXILLIARY = 202006;
    public static final int UPFATE_SELECT_STREAM_BIND = 202007;
    public static final int CLEAR_BIND_LAYOUT = 2020008;
    public static final int UPFATE_SELECT_STREAM_BIND_BYSCREEN = 2020009;
    public static final int PAGE_LOAD_GONE = 2020010;
    public static final int AUTO_CHANGE_LAYOUT = 2020011;
    public static final int UPFATE_SELECT_STREAM_BIND_BYSCREEN_CAS_VOICE = 202207;

    /**
     * Starts true and is never reassigned here, so the isAm10 registration in onHdmiScreen and the
     * cleanup in unRegisterHdmi always run once their platform checks pass.
     */
    private boolean isAm10Screen = true;
    private onHdmiScreenListener mAm10HdmiScreenListener;
    private MediaRouter mMediaRouter;
    /**
     * Copy mode: while true, getDisplayScreen and geteAm10ScreenCount report 1, and most show
     * methods return without touching any screen.
     */
    private boolean isCopyDisplay = false;

    /**
     * The initial copy flag comes from configuration, and setCopyDisplay can override it later; on
     * the window path the second display is resolved immediately.
     */
    public ScreenManage() {
        isCopyDisplay = BaseConfiguration.isMultiScreenCopy;
        getWindowmanager();
    }

    /**
     * Only on the window path, this resolves the presentation display of the selected live-video
     * route and builds a display context and WindowManager for it. The local router shadows the
     * mMediaRouter field, and when no display is found, the earlier windowManager and
     * secondDisplayContext stay as they were.
     */
    private void getWindowmanager(){
        if(isUseWindowMethod){
            MediaRouter mMediaRouter = (MediaRouter) EnContext.get().getSystemService(Context.MEDIA_ROUTER_SERVICE);
            secondDisplay = mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO).getPresentationDisplay();
            log.E("secondDisplay是否为空: "+(secondDisplay == null));
            if (secondDisplay != null) {
                windowManager = (WindowManager) EnContext.get().createDisplayContext(secondDisplay).getSystemService(Context.WINDOW_SERVICE);
                secondDisplayContext = EnContext.get().createDisplayContext(secondDisplay);
            }
        }
    }

    public static synchronized ScreenManage getInstance() {
        if (instance == null) {
            instance = new ScreenManage();
        }
        return instance;
    }

    /**
     * The platform wins over the argument: is5C forces false and is4C forces true, so on those
     * platforms the caller's value is ignored.
     */
    public void setCopyDisplay(boolean isCopyDisplay) {
        log.E("setCopyDisplay():isCopy:"+isCopyDisplay);
        if (PlatFormTypeUtil.is5C()) {
            this.isCopyDisplay = false;
        } else if (PlatFormTypeUtil.is4C()) {
            this.isCopyDisplay = true;
        } else  {
            this.isCopyDisplay = isCopyDisplay;
        }
    }

    /**
     * 获取屏幕的个数
     *
     * @return
     */
    public int getDisplayScreen() {
        // Resolution order matters. Async mode returns the stored screenCount even when copy mode
        // is on, so with screenCount 2 this returns 2. Without async, copy mode returns 1.
        // Otherwise isAm10 reads the sysfs flags, and every other platform asks HdmiScreenUtil.
        log.E("双屏...getDisplayScreen...screenCount:"+isAsyncDisplay());
        if (isAsyncDisplay()) {
            int screenCount = getScreenCount();
            log.E("双屏...getDisplayScreen():...screenCount:"+screenCount);
            return screenCount;
        } else {
            log.E("getDisplayScreen():...复制屏...isCopyDisplay:"+isCopyDisplay);
            if (isCopyDisplay) {
                log.E("getDisplayScreen():...复制屏，return 1:");
                return 1;
            }
        }
        if (PlatFormTypeUtil.isAm10()) {
            return geteAm10ScreenCount("getDisplayScreen");
        } else {
            return HdmiScreenUtil.getInstance().getDisplayScreen();
        }
    }

    /**
     * Delegates to HdmiScreenUtil; the screenMain and screenAux fields of this class are not
     * consulted.
     */
    public int getScreenMain() {
        return HdmiScreenUtil.getInstance().getScreenMain();
    }

    public int getScreenAux() {
        return HdmiScreenUtil.getInstance().getScreenAux();
    }

    /**
     * 获取会前双屏UI
     *
     * @return
     */
    public TVAppAuxiliaryScreen getTvAppAuxiliaryScreen() {
        return tvAppAuxiliaryScreen;
    }

    /**
     * 获取主画面双屏UI
     *
     * @return
     */
    public SRvideoDifferentDisplay getAuxiliaryScreenDisplay() {
        return auxiliaryScreenDisplay;
    }
    /**
     * 通知主画面显示重连布局
     */
    public void setReconnectVisiable(int layoutNum) {
        // Either in-meeting view may be absent, and each one that exists receives the layout
        // number. At most one is normally present, because each show path removes the other first.
        if(getAuxiliaryScreenDisplay()!=null){
            getAuxiliaryScreenDisplay().reconnectLayout(layoutNum);
        }
        if(getSRVideoSplitScreen()!=null){
            getSRVideoSplitScreen().reconnectLayout(layoutNum);
        }
    }

    /**
     * 通知主画面重连的布局
     */
    public void updateReconnectLayoutNum(int layoutNum) {
        if(getAuxiliaryScreenDisplay()!=null){
            getAuxiliaryScreenDisplay().updateReconnectLayoutNum(layoutNum);
        }
        if(getSRVideoSplitScreen()!=null){
            getSRVideoSplitScreen().updateReconnectLayoutNum(layoutNum);
        }
    }


    /**
     * 退会清除Bind的数据和布局
     */
    public void exitConfClearDataAuxillary(boolean isCommingCall) {
        // Forwards the exit flag to whichever in-meeting view exists. This only clears their data;
        // the views are not removed here.
        if(getAuxiliaryScreenDisplay()!=null){
            getAuxiliaryScreenDisplay().exitConfClearDataAuxillary(isCommingCall);
        }
        if(getSRVideoSplitScreen()!=null){
            getSRVideoSplitScreen().exitConfClearDataAuxillary(isCommingCall);
        }
    }

    /**
     * 销毁主画面双屏
     */
    public void destoryAuxiliaryScreenDisplay(boolean isEndMeeting) {
        // The pre-meeting screen is restored only when a dialog existed and the meeting is ending.
        // The window-path view is removed in every case by the final call. Repeating the removal
        // after dismissSRVideoDisplay does nothing, because that call already nulled the field.
        if (auxiliaryScreenDisplay != null) {
            log.E("destoryAuxiliaryScreenDisplay() dismiss Screen..."+
                    "isEndMeeting:"+isEndMeeting);
            dismissSRVideoDisplay();
            if(isEndMeeting){
                updateIsViewTvAppAuxiliaryScreen(false);
            }
        } else {
            log.E("destoryAuxiliaryScreenDisplay() auxiliaryScreenDisplay is null Screen:");
        }
        removeMeetingPresentation();
    }

    /**
     * 销毁主画面双屏(复制屏使用)
     */
    public void destoryAuxiliaryScreenDisplayForCopyDisplay() {
        // Tears down both the in-meeting and the pre-meeting content, dialog and window forms
        // alike, without any checks of platform or screen count.
        dismissSRVideoDisplay();
        dismissTvAppDisplay();
    }

    /**
     * 获取屏幕的集合
     */
    private void getHdmiOutScreen(Context context) {
        try {
            HdmiScreenUtil.getInstance().getHdmiScreenStatus(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取是不是已经插入
     *
     * @param context
     */
    public void onHdmiScreen(Context context,onHdmiScreenListener monHdmiScreenListener) {
        // The stored context is later used by the route callbacks and by
        // updateIsViewTvAppAuxiliaryScreen. Async mode is checked first, so it takes precedence
        // over the platform branches. The MediaRouter branch runs only when isAM10 and isAm10 both
        // hold.
        mContext = context;
        log.E("deadTest===registerHdmi=action==onHdmiScreen():注册广播");
        if (isAsyncDisplay()) {
            log.E("deadTest===registerHdmi=action==onHdmiScreen():注册广播11");
            HdmiScreenUtil.getInstance().registerScreenHdmi(mContext,monHdmiScreenListener);
        } else if(PlatFormTypeUtil.is3c()||PlatFormTypeUtil.is5C()) {
            log.E("deadTest===registerHdmi=action==onHdmiScreen():注册广播22");
            HdmiScreenUtil.getInstance().registerScreenHdmi(mContext,monHdmiScreenListener);

        } else if(PlatFormTypeUtil.isAM10()) {
            if (PlatFormTypeUtil.isAm10() && isAm10Screen) {
                mAm10HdmiScreenListener = monHdmiScreenListener;
                mMediaRouter = (MediaRouter)mContext.getSystemService(Context.MEDIA_ROUTER_SERVICE);
                if (mMediaRouter != null) {
                    mMediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, mMediaRouterCallback);
                }
            }
        } else if (PlatFormTypeUtil.is4cPro()) {
            HdmiScreenUtil.getInstance().registerScreenHdmiFor4cPro(mContext, monHdmiScreenListener);
        }
    }

    /**
     * 开启或者是关闭会中双屏显示
     *
     * @param context
     */
    public void startorDestorySecondActivity(Context context) {
        // Async mode is handled before copy mode, so an async device still shows the in-meeting
        // screen even when copying. On other platforms, a screen is shown only when DisplayManager
        // lists more than one display and HdmiScreenUtil also reports more than one screen. For
        // example, 2 displays but a util count of 1 tears the screen down.
        if (isAsyncDisplay()) {
            startAsyncDisplayActivity(context);
        } else if(isCopyDisplay){
            log.E("startorDestorySecondActivity():..复制屏幕");
            return;
        } else if (PlatFormTypeUtil.isAm10()) {
            // The router is created lazily here if onHdmiScreen did not already set it. The
            // current route is then evaluated right away instead of waiting for a route event.
            if (mMediaRouter == null) {
                mMediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
            }
            mMediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO , mMediaRouterCallback);
            updateVideoSecondScreen(context, mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO));
        } else {
            mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (mDisplayManager == null) {
                return;
            }
            displays = mDisplayManager.getDisplays();
            if (displays == null) {
                return;
            }
            String p = "";
            PubLogUtil.writeToFile(p, "ScreenManage..startorDestorySecondActivity():...屏幕数组=222====" + displays.length+" getDisplayScreen():"+HdmiScreenUtil.getInstance().getDisplayScreen());
            // Both counts must exceed 1. A display list with two entries alone is not enough.
            if (displays.length > 1 && HdmiScreenUtil.getInstance().getDisplayScreen() > 1) {
                if(isUseWindowMethod){
                    // addMeetingPresentation also assigns mSRVideoSplitScreen itself, so this
                    // assignment stores the same reference.
                    mSRVideoSplitScreen = addMeetingPresentation();
                }else {
                    // Any previous dialog is dismissed first so that only one in-meeting dialog
                    // exists. displays[1] is taken as the secondary display.
                    dismissSRVideoDisplay();
                    auxiliaryScreenDisplay = new SRvideoDifferentDisplay(context, displays[1]);
                    if (PlatFormTypeUtil.is4cPro()) {
                        // Window type is chosen per platform: is4cPro uses a private presentation
                        // window, and the others use a system alert window.
                        auxiliaryScreenDisplay.getWindow().setType(WindowManager.LayoutParams.TYPE_PRIVATE_PRESENTATION);
                    } else {
                        auxiliaryScreenDisplay.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                    auxiliaryScreenDisplay.show();
                }
                // Showing the in-meeting screen hides the pre-meeting one.
                updateIsViewTvAppAuxiliaryScreen(true);
            } else {
                p = "";
                PubLogUtil.writeToFile(p, "ScreenManage..startorDestorySecondActivity():...当前一分屏...");
                destoryAuxiliaryScreenDisplay(false);
            }
        }
    }
    /**
     * 异显双屏使用的开启第二屏
     * @param context
     */
    private void startAsyncDisplayActivity(Context context) {
        // Uses the stored screenCount instead of HdmiScreenUtil, and sets TYPE_APPLICATION_OVERLAY
        // on every platform. Otherwise it mirrors the non-async branch of
        // startorDestorySecondActivity.
        mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (mDisplayManager == null) {
            return;
        }
        displays = mDisplayManager.getDisplays();
        if (displays == null) {
            return;
        }
        int screenCount = getScreenCount();
        log.E("双屏...startAsyncDisplayActivity()...displays.length:"+ displays.length);
        if (displays.length > 1 && screenCount > 1) {
            dismissSRVideoDisplay();
            auxiliaryScreenDisplay = new SRvideoDifferentDisplay(context, displays[1]);
            auxiliaryScreenDisplay.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            auxiliaryScreenDisplay.show();
            updateIsViewTvAppAuxiliaryScreen(true);
            log.E("双屏...startAsyncDisplayActivity()...show");
        } else {
            log.E("双屏...startAsyncDisplayActivity()...dismiss");
            destoryAuxiliaryScreenDisplay(false);

        }
    }

    /**
     *更新最外层辅屏是否显示
     * @param isViewSecondScreen
     */
    private void updateIsViewTvAppAuxiliaryScreen(boolean isViewSecondScreen) {
        // true hides the pre-meeting screen. false restores it: on isAm10 through the current
        // route using mContext, and elsewhere on displays[1] from the display list fetched by an
        // earlier call. The show condition is the same two-count check as the in-meeting path.
        if(isViewSecondScreen){
            // 会中并且屏幕个数大于1时，会外的辅屏先消失
            log.E("updateIsViewTvAppAuxiliaryScreen():...会中并且屏幕个数大于1时，会外的辅屏先消失");
            dismissTvAppDisplay();
        } else {
            // 会前恢复显示使用
            log.E("双屏...updateIsViewTvAppAuxiliaryScreen()::退会，会外的辅屏显示");
            if (PlatFormTypeUtil.isAm10()) {
                log.E("am10双屏...updateIsViewTvAppAuxiliaryScreen()::退会，会外的辅屏显示");
                if (mMediaRouter == null) {
                    mMediaRouter = (MediaRouter) mContext.getSystemService(Context.MEDIA_ROUTER_SERVICE);
                }
                MediaRouter.RouteInfo info = mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
                updateTVAppSecondScreen(mContext, info);
            } else {
                log.E("双屏...updateIsViewTvAppAuxiliaryScreen()::退会，会外的辅屏显示");
                if (displays.length > 1 && HdmiScreenUtil.getInstance().getDisplayScreen() > 1) {
                    // An existing dialog is reused as is, keeping the display it was created for;
                    // a new one is built only when the field is null.
                    if(tvAppAuxiliaryScreen == null){
                        log.E("会前双屏......当前双屏..startorDestoryTVAppSecondActivity().tvAppAuxiliaryScreen == null");
                        tvAppAuxiliaryScreen = new TVAppAuxiliaryScreen(mContext, displays[1]);
                        if (PlatFormTypeUtil.is4cPro()) {
                            tvAppAuxiliaryScreen.getWindow().setType(WindowManager.LayoutParams.TYPE_PRIVATE_PRESENTATION);
                        } else {
                            tvAppAuxiliaryScreen.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        }
                    }
                    tvAppAuxiliaryScreen.show();
                    log.E("双屏...updateIsViewTvAppAuxiliaryScreen()::显示");
                } else {
                    log.E("单屏...updateIsViewTvAppAuxiliaryScreen()::隐藏");
                    dismissTvAppDisplay();
                }
            }
        }
    }

    /**
     * 开启或者是关闭会前双屏显示
     *
     * @param context
     */
    public void startorDestoryTVAppSecondActivity(Context context) {
        // Copy mode returns before any platform branch, so nothing is shown or dismissed while
        // copying.
        if(isCopyDisplay){
            log.E("startorDestoryTVAppSecondActivity():..复制屏幕");
            return;
        }
        try {
            if (PlatFormTypeUtil.isAm10()) {
                log.E("am10双屏...startorDestoryTVAppSecondActivity(): ");
                if (mMediaRouter == null) {
                    mMediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
                }
                updateTVAppSecondScreen(context, mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO));
            } else {
                if(isCopyDisplay){
                    log.E("startorDestoryTVAppSecondActivity():..复制屏幕");
                    return;
                }
                // The display list is refreshed on each call and shared through the displays
                // field, which updateIsViewTvAppAuxiliaryScreen later reads.
                mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                displays = mDisplayManager.getDisplays();
                if(displays == null){
                    return;
                }
                log.E("会前双屏......startorDestoryTVAppSecondActivity()...屏幕数组=222====" + displays.length+" getDisplayScreen():"+HdmiScreenUtil.getInstance().getDisplayScreen());
                if (displays.length > 1 && HdmiScreenUtil.getInstance().getDisplayScreen() > 1) {
                    // On the window path, addTvAppPresentation removes the in-meeting view and any
                    // old pre-meeting view before adding a new one.
                    if(isUseWindowMethod){
                        mTvAppSplitScreen = addTvAppPresentation();
                    }else {
                        // The dialog is created only once and then re-shown on later calls. An
                        // exception anywhere in the try block is caught below and logged to file
                        // instead of propagating.
                        if(tvAppAuxiliaryScreen == null){
                            log.E("会前双屏......当前双屏..startorDestoryTVAppSecondActivity().tvAppAuxiliaryScreen == null");
                            tvAppAuxiliaryScreen = new TVAppAuxiliaryScreen(context, displays[1]);
                            if (PlatFormTypeUtil.is4cPro()) {
                                tvAppAuxiliaryScreen.getWindow().setType(WindowManager.LayoutParams.TYPE_PRIVATE_PRESENTATION);
                            } else {
                                tvAppAuxiliaryScreen.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            }
                        }
                        tvAppAuxiliaryScreen.show();
                    }
                } else {
                    log.E("会前双屏startorDestoryTVAppSecondActivity()......当前一分屏...");
                    dismissTvAppDisplay();
                }
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile(EventBus.TAG, "startorDestoryTVAppSecondActivity()==异常了");
            e.printStackTrace();
        }

    }

    /**
     * am10开启或者是关闭会前双屏显示
     *
     */
    private void updateTVAppSecondScreen(Context context, MediaRouter.RouteInfo info) {
        // info may be null, or may carry no presentation display. In that case nothing is shown,
        // but with a count of 2 both screens are still dismissed.
        Display display = null;
        if (info != null) {
            display = info.getPresentationDisplay();
        }
        // The count comes from the sysfs flags, not from the route, and copy mode makes it 1,
        // which leads to dismissal.
        if (geteAm10ScreenCount("updateTVAppSecondScreen") == 2) {
            log.E("updateTVAppSecondScreen  auxiliaryScreenDisplay: " + (auxiliaryScreenDisplay == null)
                    +" tvAppAuxiliaryScreen:   "+(tvAppAuxiliaryScreen == null));
            // Both screens are cleared first, which nulls tvAppAuxiliaryScreen. The following
            // check therefore depends only on display, and a fresh dialog replaces the old one on
            // every call.
            dismissSRVideoDisplay();
            dismissTvAppDisplay();
            if (tvAppAuxiliaryScreen == null && display != null) {
                log.E("am10双屏...updateTVAppSecondScreen(): Showing : " + display.toString());
                tvAppAuxiliaryScreen = new TVAppAuxiliaryScreen(context, display);
                // The dismiss listener keeps the field in sync if the system dismisses the dialog
                // later.
                tvAppAuxiliaryScreen.setOnDismissListener(mOnDismissListener);
                try {
                    tvAppAuxiliaryScreen.show();
                } catch (WindowManager.InvalidDisplayException ex) {
                    ex.printStackTrace();
                    log.E("am10双屏...updateTVAppSecondScreen(): Couldn't show presentation!  Display was removed in the meantime.");
                    tvAppAuxiliaryScreen = null;
                }
            }
        } else {
            dismissTvAppDisplay();
        }
    }
    /**
     * 会前或者会中关闭一分屏显示
     *
     */
    private void dismissTvAppDisplay() {
        // Clears both forms of the pre-meeting screen, the dialog and the window-path view; either
        // may already be absent.
        if (tvAppAuxiliaryScreen != null) {
            tvAppAuxiliaryScreen.dismiss();
            tvAppAuxiliaryScreen = null;
        }
        removeTvAppPresentation();
    }
    /**
     * 会中或者会前关闭二分屏显示
     *
     */
    private void dismissSRVideoDisplay() {
        if (auxiliaryScreenDisplay != null) {
            auxiliaryScreenDisplay.dismiss();
            auxiliaryScreenDisplay = null;
        }
        removeMeetingPresentation();
    }

    /**
     * am10二分屏显示
     *
     */
    private void updateVideoSecondScreen(Context context, MediaRouter.RouteInfo info) {
        // Unlike the pre-meeting variant, nothing is dismissed first. An existing in-meeting
        // dialog is kept, and a new one is made only when the field is null and the route has a
        // display.
        Display display = null;
        if (info != null) {
            display = info.getPresentationDisplay();
        }
        log.E("am10双屏   。。。。。。。。。。");
        if (geteAm10ScreenCount("updateVideoSecondScreen") == 2) {
            if (auxiliaryScreenDisplay == null && display != null) {
                log.E("am10双屏...updateVideoSecondScreen(): Showing ");
                auxiliaryScreenDisplay = new SRvideoDifferentDisplay(context, display);
                auxiliaryScreenDisplay.setOnDismissListener(mOnDismissListener);
                try {
                    auxiliaryScreenDisplay.show();
                    // Hides the pre-meeting screen after a successful show, except on is5C.
                    if (!PlatFormTypeUtil.is5C()) updateIsViewTvAppAuxiliaryScreen(true);
                } catch (WindowManager.InvalidDisplayException ex) {
                    log.E("am10双屏...updateVideoSecondScreen(): Couldn't show presentation!  Display was removed in the meantime.");
                    auxiliaryScreenDisplay = null;
                }
            }
        } else {
            dismissSRVideoDisplay();
        }
    }

    /**
     * 取消广播
     *
     * @param context
     */
    public void unRegisterHdmi(Context context) {
        // isAm10 also detaches the route callback that onHdmiScreen or
        // startorDestorySecondActivity added.
        if(PlatFormTypeUtil.is3c()||PlatFormTypeUtil.isTV() || PlatFormTypeUtil.is4cPro()) {
            HdmiScreenUtil.getInstance().unRegisterHdmi(context);
        } else if (PlatFormTypeUtil.isAm10()) {
            if (isAm10Screen) {
                HdmiScreenUtil.getInstance().unRegisterHdmi(context);
                if (mMediaRouter != null) {
                    mMediaRouter.removeCallback(mMediaRouterCallback);
                }
            }
        }


    }

    /**
     * am10是否开启第二屏  true退到会前 false 开启会中
     */
    public void am10UpdateHDMI(Context context, boolean isShow) {
        // isShow true shows the pre-meeting dialog on displays[1], which requires DisplayManager
        // to list at least two displays when the dialog is first created. false dismisses it.
        if (isCopyDisplay) {
            log.E("am10UpdateHDMI():复制屏");
            return;
        }
        if (isShow) {
            if (tvAppAuxiliaryScreen == null) {
                mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                displays = mDisplayManager.getDisplays();
                log.E("am10.......am10UpdateHDMI()....tvAppAuxiliaryScreen == null");
                tvAppAuxiliaryScreen = new TVAppAuxiliaryScreen(context, displays[1]);
            }
            tvAppAuxiliaryScreen.show();
        } else {
            log.E("am10.......am10UpdateHDMI()...");
            dismissTvAppDisplay();
        }
    }

    /**
     * Requires mMediaRouter to have been set by onHdmiScreen or an earlier call, since the
     * selected route is read from it directly.
     */
    public void updateAm10Screen(Context context) {
        if (isCopyDisplay) {
            log.E("updateAm10Screen():复制屏");
            return;
        }
        updateAm10Screen(context, mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO));
    }

    /**
     * am 10辅屏隐藏背景 重载辅屏
     * @param context
     */
    public void updateSecondScreenBg(Context context){
        // Without a router nothing happens. With two screens, a dialog is created when none exists
        // and a display is available; otherwise the existing dialog is shown again. With fewer
        // screens nothing is changed.
        if (mMediaRouter == null) {
            return;
        }
        Display display = null;
        MediaRouter.RouteInfo info = mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        if (info != null) {
            display = info.getPresentationDisplay();
        }
        if (geteAm10ScreenCount("updateSecondScreenBg") == 2) {
            if (tvAppAuxiliaryScreen == null && display != null) {
                log.E("am10双屏...updateSecondScreenBg(): Showing : ");
                tvAppAuxiliaryScreen = new TVAppAuxiliaryScreen(context, display);
                tvAppAuxiliaryScreen.setOnDismissListener(mOnDismissListener);
                try {
                    tvAppAuxiliaryScreen.show();
                } catch (WindowManager.InvalidDisplayException ex) {
                    ex.printStackTrace();
                    log.E("am10双屏...updateSecondScreenBg(11): Couldn't show presentation!  Display was removed in the meantime.");
                    tvAppAuxiliaryScreen = null;
                }
            } else {
                try {
                    tvAppAuxiliaryScreen.show();
                } catch (WindowManager.InvalidDisplayException ex) {
                    ex.printStackTrace();
                    log.E("am10双屏...updateSecondScreenBg(22): Couldn't show presentation!  Display was removed in the meantime.");
                    tvAppAuxiliaryScreen = null;
                }
            }
        }
    }

    /**
     * am10触发辅屏
     */
    private void updateAm10Screen(Context context, MediaRouter.RouteInfo info) {
        // MeetUtil.isVideoConnecting decides which screen a route change affects: the in-meeting
        // one while connecting, the pre-meeting one otherwise. The listener is told in both cases.
        if (MeetUtil.isVideoConnecting()) {
            updateVideoSecondScreen(context, info);
            if (mAm10HdmiScreenListener != null) {
                mAm10HdmiScreenListener.onHdmiScreenChange();
            }
        } else {
            updateTVAppSecondScreen(context, info);
            if (mAm10HdmiScreenListener != null) {
                mAm10HdmiScreenListener.onHdmiScreenChange();
            }
        }
    }

    /**
     * Selection, unselection, addition, removal and change events all re-evaluate the screens
     * using the route carried by the event. Grouping and volume events only log.
     */
    private final MediaRouter.Callback mMediaRouterCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
            log.E("am10双屏   onRouteSelected(): type=" + type + ", info=" + info);
            updateAm10Screen(mContext, info);
        }

        @Override
        public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
            log.E("am10双屏   onRouteUnselected(): type=" + type + ", info=" + info);
            updateAm10Screen(mContext, info);
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
            log.E("am10双屏   onRouteAdded():info=" + info);
            updateAm10Screen(mContext, info);
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
            log.E("am10双屏   onRouteRemoved():info=" + info);
            updateAm10Screen(mContext, info);
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo info) {
            log.E("am10双屏   onRouteChanged():info=" + info);
            updateAm10Screen(mContext, info);
        }

        @Override
        public void onRouteGrouped(MediaRouter router, MediaRouter.RouteInfo info,
                                   MediaRouter.RouteGroup group, int index) {

            log.E("mMediaRouterCallback===onRouteGrouped()");
        }

        @Override
        public void onRouteUngrouped(MediaRouter router, MediaRouter.RouteInfo info,
                                     MediaRouter.RouteGroup group) {

            log.E("mMediaRouterCallback===onRouteUngrouped()");
        }

        @Override
        public void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo info) {

            log.E("mMediaRouterCallback===onRouteVolumeChanged()");
        }
    };

    //查看辅屏是否被关闭
    private final DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Compared by reference, so only the field holding the dismissed dialog is cleared.
            // This listener is attached only on the MediaRouter paths.
            if (dialog == tvAppAuxiliaryScreen) {
                log.E("am10双屏   tvAppAuxiliaryScreen was dismissed.");
                tvAppAuxiliaryScreen = null;
            }

            if (dialog == auxiliaryScreenDisplay) {
                log.E("am10双屏   auxiliaryScreenDisplay was dismissed.");
                auxiliaryScreenDisplay = null;
            }
        }
    };

    private void getAm10HDMIState() {
        String path1 = "/sys/class/amhdmitx/amhdmitx0/hpd_state";
        String path1Str1 = readFile(path1);
        log.E("am10双屏...readFile(): path1Str1:" + path1Str1);
        String path2 = "/sys/class/mipi2hdmi_state/mipi2hdmi_state";
        String path1Str2 = readFile(path2);
        log.E("am10双屏...readFile(): path1Str2:" + path1Str2);
    }

    /**
     * Returns 2 only when both sysfs flags read 1. For example, "1\n" and "0" give 1. On is5C the
     * result is also stored through setScreenCount(true, …), which switches on async mode and
     * posts the event.
     */
    private int geteAm10ScreenCount(String from) {
        log.E("geteAm10ScreenCount():from:"+from);
        if (isCopyDisplay) {
            log.E("geteAm10ScreenCount():复制屏，return 1");
            return 1;
        }
        boolean isHasAm10HDMI1 = isHasAm10HDMI1();
        boolean isHasAm10HDMI2 = isHasAm10HDMI2();
        log.E("am10双屏...geteAm10ScreenCount(): isHasAm10HDMI1:"
                + isHasAm10HDMI1 + "  isHasAm10HDMI2:" + isHasAm10HDMI2);
        if (isHasAm10HDMI1 && isHasAm10HDMI2) {
            log.E("am10双屏...geteAm10ScreenCount(): 2");
            if (PlatFormTypeUtil.is5C()) {
                setScreenCount(true,2);
            }
            return 2;
        }
        log.E("am10双屏...geteAm10ScreenCount(): 1");
        if (PlatFormTypeUtil.is5C()) {
            setScreenCount(true,1);
        }
        return 1;
    }

    private boolean isHasAm10HDMI1() {
        String path1 = "/sys/class/amhdmitx/amhdmitx0/hpd_state";
        String path1Str1 = readFile(path1);
        // Content is trimmed before comparison, so a trailing newline still matches. An unreadable
        // file gives false.
        if (StringUtil.isSameString(StringUtil.isEmptyOrNull(path1Str1) ? "" : path1Str1.trim(), "1")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isHasAm10HDMI2() {
        String path2 = "/sys/class/mipi2hdmi_state/mipi2hdmi_state";
        String path1Str2 = readFile(path2);
        if (StringUtil.isSameString(StringUtil.isEmptyOrNull(path1Str2) ? "" : path1Str2.trim(), "1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the whole file in 8 KiB chunks. Any exception, such as a missing path, is logged and
     * turned into an empty result instead of being thrown.
     */
    private String readFile(String path) {
        String ret;
        StringBuffer sb = new StringBuffer();
        try {
            FileReader fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr);
            char[] buf = new char[8 * 1024];
            int len = 0;
            while (((len = br.read(buf)) != -1)) {
                sb.append(String.valueOf(buf, 0, len));
            }
            br.close();
            ret = sb.toString();
        } catch (Exception e) {
            log.E("获取异常readFileNet  " + e.getLocalizedMessage());
            ret = "";
        }
        return ret;
    }

    /**
     * Becomes true only through setScreenCount; once set, it takes priority in getDisplayScreen,
     * onHdmiScreen and startorDestorySecondActivity.
     */
    private boolean isAsyncDisplay = false;

    /**
     * 是否是异显
     * @return
     */
    public boolean isAsyncDisplay() {
        return isAsyncDisplay;
    }

    /**
     * 获取屏幕的个数
     * @return
     */
    public int getScreenCount() {
        return screenCount;
    }

    /**
     *
     * @param screenCount 屏幕的个数
     */
    public void setScreenCount(boolean isAsyncDisplay,int screenCount) {
        // Stores both values and broadcasts the async flag under "async_display", so listeners
        // learn the mode on every call, even if it did not change.
        log.E("setScreenCount(updateDisplayCount):.."+"screenCount:"+screenCount+" this.screenCount:"+this.screenCount);
        this.screenCount = screenCount;
        this.isAsyncDisplay = isAsyncDisplay;
        EventBusHander.getInstance().handMessageEvent("async_display",isAsyncDisplay);
    }
    /**
     * Window-path state. These views are added straight to windowManager, which belongs to
     * secondDisplayContext, both filled in by getWindowmanager.
     */
    private SRVideoSplitScreen mSRVideoSplitScreen;
    private TvAppSplitScreen mTvAppSplitScreen;
    private WindowManager windowManager;
    private Context secondDisplayContext;
    private Display secondDisplay;
    private WindowManager.LayoutParams layoutParams;
    public SRVideoSplitScreen getSRVideoSplitScreen() { return mSRVideoSplitScreen; }
    public TvAppSplitScreen getTvAppSplitScreen() {
        return mTvAppSplitScreen;
    }

    /**
     * Both window views are removed first, so the second display holds only this view. The display
     * is resolved again before the view is built, which requires a presentation display to have
     * been found at some point so that secondDisplayContext and windowManager are set.
     */
    public SRVideoSplitScreen addMeetingPresentation() {
        log.E("双屏异显======>   开始增加辅屏 开始入会或者有hdmi插拔");
        removeTvAppPresentation();
        removeMeetingPresentation();
        getWindowmanager();
        mSRVideoSplitScreen = new SRVideoSplitScreen(secondDisplayContext);
        if(PlatFormTypeUtil.is4cPro()){
            // The window type follows the same platform rule as the dialogs. FLAG_DIM_BEHIND dims
            // whatever lies underneath, and the pixel format is RGB_888.
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_PRIVATE_PRESENTATION,
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.RGB_888);
        } else {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.RGB_888);
        }
        windowManager.addView(mSRVideoSplitScreen, layoutParams);
        return mSRVideoSplitScreen;
    }

    /**
     * Does nothing unless both the view and the WindowManager exist, and it nulls the view, so
     * repeated calls are no-ops.
     */
    public void removeMeetingPresentation() {
        if(mSRVideoSplitScreen!=null&&windowManager!=null) {
            log.E("双屏异显======>  开始移除会中辅屏  回到会前或者有插拔");
            windowManager.removeView(mSRVideoSplitScreen);
            mSRVideoSplitScreen = null;
        }
    }

    /**
     * Same sequence as addMeetingPresentation, but for the pre-meeting view. The in-meeting view
     * is removed first, so the two window views never coexist.
     */
    public TvAppSplitScreen addTvAppPresentation() {
        log.E("双屏异显======>     开始增加会前辅屏");
        removeMeetingPresentation();
        if(mTvAppSplitScreen!=null) {
            removeTvAppPresentation();
        }
        getWindowmanager();
        mTvAppSplitScreen = new TvAppSplitScreen(secondDisplayContext);
        if(PlatFormTypeUtil.is4cPro()){
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_PRIVATE_PRESENTATION,
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.RGB_888);
        } else {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.RGB_888);
        }
        windowManager.addView(mTvAppSplitScreen, layoutParams);
        return mTvAppSplitScreen;
    }

    /**
     * Does nothing unless both the view and the WindowManager are set, and it nulls the view so
     * that later add or remove calls start from a clean state.
     */
    public void removeTvAppPresentation() {
        if(mTvAppSplitScreen!=null&&windowManager!=null) {
            log.E("双屏异显======>   开始移除会前辅屏  会前或者有插拔");
            windowManager.removeView(mTvAppSplitScreen);
            mTvAppSplitScreen = null;
        }
    }


}
