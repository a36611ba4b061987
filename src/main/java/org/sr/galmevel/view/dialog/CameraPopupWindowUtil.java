/*
 * Decides how the user switches cameras during a call and keeps at most one camera chooser open.
 * openCameraPopupWindow reads the camera list and the presenter's current camera. On a non-box
 * device with two or fewer cameras it flips front and back directly. Otherwise it shows a
 * CameraSelectTVDialog on box platforms or a CameraPopupWindow elsewhere, and the chooser's
 * callbacks pass the picked entry to SRVideoPresenter.changeCamera. The shared singleton holds
 * whichever chooser is open, so updateCameraUI, changeCameraPopupWindow, isMoreCameraDialog and
 * closeCameraPopupWindow all act on that same object and branch on PlatFormTypeUtil.isBox() the
 * same way.
 */
package org.sr.galmevel.view.dialog;

import android.app.Activity;
import android.widget.FrameLayout;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.galmevel.rtcvideo.business.util.CameraMgrUtil;
import com.galmevel.capture.constant.CameraEntry;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.entry.AboutCamera;
import org.sr.galmevel.R;
import org.sr.galmevel.util.CameraUtil;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.ToastCommom;
import org.sr.galmevel.view.VideoControlScene;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;

public class CameraPopupWindowUtil {
    private SRLog log = new SRLog(CameraPopupWindowUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CameraPopupWindowUtil instance = null;
    /**
     * Used only when the platform is not a box; the box path uses cameraSelectTVDialog instead.
     * Each is reset to null once closed.
     */
    private CameraPopupWindow cameraPopupWindow = null;
    private CameraSelectTVDialog cameraSelectTVDialog = null;
    /**
     * Holds the list from the most recent getCameraEntrys call; it is overwritten on each call and
     * never read back here.
     */
    private List<CamerasEntry> camerasEntryList = null;

    public CameraPopupWindowUtil() {
    }

    public static CameraPopupWindowUtil getInstance() {
        if (instance == null) {
            synchronized (CameraPopupWindowUtil.class) {
                if (instance == null) {
                    instance = new CameraPopupWindowUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Queries CameraUtil again on every call, so each open and each refresh sees cameras plugged
     * in or removed since the last one.
     */
    public List<CamerasEntry> getCameraEntrys() {
        camerasEntryList = CameraUtil.getInstance().getAllCameras();
        return camerasEntryList;
    }


    /**
     * 切换相机
     */
    public void openCameraPopupWindow(Activity activity, FrameLayout cameraView, FrameLayout bottom_toolbar, VideoControlScene layout) {
        // Any exception while building or showing a chooser is only printed, so a failure leaves
        // the current camera unchanged and no chooser open.
        try {
            List<CamerasEntry> cameraEntrys = getCameraEntrys();
            if (cameraEntrys != null) {
                int cameraCount = cameraEntrys.size();
                // Snapshot of the active camera, used to preselect the matching row in whichever
                // chooser is built below.
                AboutCamera aboutCamera = SRVideoPresenter.getInstance().getBoxCameraDevice();
                int currentCameraType = aboutCamera.getCameraDeviceType();
                int currentDeviceId = aboutCamera.getCameraDeviceId();
                int inlaycameraCount = aboutCamera.getCameraCountList();
                String currentUniqueId = aboutCamera.getCameraUniqueId();
                log.E("openCameraPopupWindow==cameraCount: " + cameraCount + " inlaycameraCount: " + inlaycameraCount + "  currentCameraType:" + currentCameraType + " currentUniqueId:" + currentUniqueId + " currentDeviceId:" + currentDeviceId);
                // Small non-box devices get no chooser at all, and each call toggles the camera. A
                // box always takes the chooser path, even with a single camera.
                if (cameraCount <= 2 && !PlatFormTypeUtil.isBox()) {
                    int type = currentCameraType;
                    // Any type other than BACK_CAMERA, including an unknown one, maps to
                    // BACK_CAMERA. For example, FRONT becomes BACK, and BACK becomes FRONT on the
                    // next call.
                    if (currentCameraType == CameraEntry.Type.BACK_CAMERA.getValue()) {
                        log.E("currentCameraType...................11");
                        type = CameraEntry.Type.FRONT_CAMERA.getValue();
                    } else {
                        log.E("currentCameraType...................222");
                        type = CameraEntry.Type.BACK_CAMERA.getValue();
                    }
                    CamerasEntry entry = new CamerasEntry();
                    // A synthetic entry: mode 1 with device id 0, identified only by the target
                    // camera type.
                    entry.setCameraMode(1);
                    entry.setDevceId(0);
                    entry.setCameraType(type);
                    log.E("currentCameraType...................getCameraType:" + entry.getCameraType());
                    SRVideoPresenter.getInstance().changeCamera(activity, entry);
                } else {
                    if (PlatFormTypeUtil.isBox()) {
                        // Dismisses any dialog still open, so a repeated call replaces it rather
                        // than stacking a second one.
                        closeCameraPopupWindow();
                        log.E("cameraSelectTVDialog...." + activity.isFinishing());
                        // Showing a dialog on a finishing activity would fail to attach its
                        // window, so the method stops here.
                        if (activity.isFinishing()) {
                            return;
                        }
                        log.E("CameraPopupWindow==isBox==currentCameraType:" + currentCameraType + " currentDeviceId: " + currentDeviceId + " currentUniqueId:" + currentUniqueId);
                        // The current type, device id and unique id let the dialog highlight the
                        // active camera.
                        cameraSelectTVDialog = new CameraSelectTVDialog(activity, DialogUtil.getDialStyle(), cameraEntrys, currentCameraType, currentDeviceId, currentUniqueId);
                        cameraSelectTVDialog.setWindowType();
                        cameraSelectTVDialog.show();
                        cameraSelectTVDialog.setClicklistener(new CameraSelectTVDialog.ClickListenerInterface() {
                            @Override
                            public void changeCameraType(CamerasEntry sdkUsbCamera) {
                                // Clears the hide flag on every selection, including a null one.
                                // The box path never sets it to true.
                                EventBusHander.getInstance().handMessageEvent("camer_hide_view", false);
                                if (sdkUsbCamera != null) {
                                    log.E("changeCameraType..sdkUsbCamera.." + sdkUsbCamera.getCameraName() + " : " + sdkUsbCamera.getCameraType() + " : " + sdkUsbCamera.getCameraMode());
                                    log.E("BaseAppConfigure.cameraCaptureSdk:  " + BaseAppConfigure.cameraCaptureSdk);
                                    // Mode-2 entries from the capture SDK need their
                                    // SRCameraDevice. Without one the user only sees a toast and
                                    // the camera stays the same.
                                    if (BaseAppConfigure.cameraCaptureSdk && sdkUsbCamera.getCameraMode() == 2) {
                                        SRCameraDevice srCameraDevice = sdkUsbCamera.getSrCameraDevice();
                                        if (srCameraDevice == null) {
                                            ToastCommom.getInstance().showCenterText(activity, activity.getString(R.string.galmevel_no_camera_tips));
                                        } else {
                                            sdkUsbCamera.setIsHandChange(true);
                                            SRVideoPresenter.getInstance().changeCamera(activity, sdkUsbCamera);
                                            // The SVC flag is set after changeCamera has been
                                            // called and follows whether the chosen device
                                            // supports H264 capture.
                                            if (CameraMgrUtil.captureIsSupportH264(srCameraDevice)) {
                                                BaseAppConfigure.isCamerCaptureSVC = true;
                                            } else {
                                                BaseAppConfigure.isCamerCaptureSVC = false;
                                            }
                                        }
                                    } else {
                                        SRVideoPresenter.getInstance().changeCamera(activity, sdkUsbCamera);
                                    }
                                } else {
                                    // The dialog forwards a null selection too, so it reaches this
                                    // failure toast.
                                    ToastCommom.getInstance().showCenterText(activity, activity.getString(R.string.galmevel_change_camera_failer));
                                }
                            }

                            @Override
                            public void onCancel() {
                                log.E("changeCameraType......onCancel");
                                closeCameraPopupWindow();
                            }
                        });
                    } else {

                        closeCameraPopupWindow();
                        log.E("CameraPopupWindow====currentCameraType:" + currentCameraType + " currentDeviceId: " + currentDeviceId + " currentUniqueId:" + currentUniqueId);
                        // Built after the previous popup is dismissed, so the field always refers
                        // to the popup on screen.
                        cameraPopupWindow = new CameraPopupWindow(activity, cameraEntrys, currentCameraType, currentDeviceId, currentUniqueId);
                        // Tablets anchor the popup under the head camera button; other devices
                        // anchor it to the bottom toolbar.
                        if (CommonUtils.isPad(activity)) {
                            cameraPopupWindow.showPopupWindow(layout.getHeadCameraBtn());
                        } else {
                            cameraPopupWindow.showPopupWindow(bottom_toolbar);
                        }
                        // Sent as true only while this popup is up. Both callbacks below send
                        // false, so the flag is cleared whichever way the popup ends.
                        EventBusHander.getInstance().handMessageEvent("camer_hide_view", true);
                        cameraPopupWindow.setClicklistener(new CameraPopupWindow.ClickListenerInterface() {
                            @Override
                            public void changeCameraType(CamerasEntry sDKCamera) {
                                EventBusHander.getInstance().handMessageEvent("camer_hide_view", false);
                                if (sDKCamera != null) {
                                    log.E("changeCameraType...." + sDKCamera.getCameraName() + " : " + sDKCamera.getCameraType() + " : " + sDKCamera.getCameraMode());
                                    SRVideoPresenter.getInstance().changeCamera(activity, sDKCamera);
                                } else {
                                    log.E("changeCameraType。。。切换失败");
                                }
                            }

                            @Override
                            public void onCancel() {
                                EventBusHander.getInstance().handMessageEvent("camer_hide_view", false);
                                closeCameraPopupWindow();
                            }
                        });
                    }
                }
            } else {
                // A null list only logs; an empty list still reaches the toggle or chooser
                // branches above.
                log.E("没有获取到任何相机");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to the UI thread because chooser views may only be touched there; it does nothing
     * unless the platform's chooser is currently showing. The highlighted type comes from the
     * presenter, and currentCameraType only appears in the box log line.
     */
    public void updateCameraUI(int currentCameraType, int currentDeviceId, SRCameraDevice sdkUsbCamera) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<CamerasEntry> cameraEntrys = getCameraEntrys();
                AboutCamera aboutCamera = SRVideoPresenter.getInstance().getBoxCameraDevice();
                int currentCameraDeviceType = aboutCamera.getCameraDeviceType();
                // Stays empty when no SDK device is given.
                String uniqueId = "";
                if (sdkUsbCamera != null) {
                    uniqueId = sdkUsbCamera.getUniqueId();
                }
                if (PlatFormTypeUtil.isBox()) {
                    if (cameraSelectTVDialog != null) {
                        if (cameraSelectTVDialog.isShowing()) {
                            log.E("cameraPopupWindow=sdkUsbCamera=show相机弹框显示 currentCameraType:" + currentCameraType + " currentCameraDeviceType: " + currentCameraDeviceType + " currentDeviceId:" + currentDeviceId + " uniqueId: " + uniqueId);
                            cameraSelectTVDialog.updateData(cameraEntrys, currentCameraDeviceType, currentDeviceId, uniqueId);
                        }
                    }
                } else {
                    if (cameraPopupWindow != null) {
                        if (cameraPopupWindow.isShowing()) {
                            cameraPopupWindow.updateData(cameraEntrys, currentCameraDeviceType, currentDeviceId, uniqueId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Acts only on the chooser for the current platform. Once the null check passes, the chooser
     * is dismissed and cleared whether or not it is showing.
     */
    public void closeCameraPopupWindow() {
        try {
            if (PlatFormTypeUtil.isBox()) {
                if (cameraSelectTVDialog == null)
                    return;
                if (cameraSelectTVDialog != null || cameraSelectTVDialog.isShowing()) {
                    cameraSelectTVDialog.dismiss();
                    cameraSelectTVDialog = null;
                }
            } else {
                if (cameraPopupWindow == null)
                    return;
                if (cameraPopupWindow != null || cameraPopupWindow.isShowing()) {
                    cameraPopupWindow.dismiss();
                    cameraPopupWindow = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds a chooser only if one is already showing, for example to refresh its contents after
     * the camera list changes. With two or fewer cameras on a non-box device, the reopen toggles
     * the camera instead.
     */
    public void changeCameraPopupWindow(Activity activity, FrameLayout cameraView, FrameLayout bottom_toolbar, VideoControlScene layout) {
        if (cameraPopupWindow != null && cameraPopupWindow.isShowing()) {
            closeCameraPopupWindow();
            openCameraPopupWindow(activity, cameraView, bottom_toolbar, layout);
        } else if (cameraSelectTVDialog != null && cameraSelectTVDialog.isShowing()) {
            closeCameraPopupWindow();
            openCameraPopupWindow(activity, cameraView, bottom_toolbar, layout);
        }
    }

    public void closeMoreCameraPopupWindow() {
        closeCameraPopupWindow();
    }

    /**
     * Like closeCameraPopupWindow, it checks only the chooser kind that belongs to the current
     * platform.
     */
    public boolean isMoreCameraDialog() {
        if (PlatFormTypeUtil.isBox()) {
            if (cameraSelectTVDialog != null && cameraSelectTVDialog.isShowing()) {
                return true;
            }
        } else {
            if (cameraPopupWindow != null && cameraPopupWindow.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
