/*
 * Holds one shared helper for a dialog that lets the user pick one of a user's cameras, and turns
 * that pick into a focus-lock change through SRVideoPresenter. The show method stores the user,
 * replaces any open dialog and registers a listener. That listener closes the dialog, decides
 * whether the pick locks or releases focus, and confirms the lock only when changeTermFocus
 * returns true. Closing also clears the singleton, so the next getInstance builds a fresh helper.
 */
package org.sr.galmevel.term;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.util.DialogUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.pub.PubLogUtil;

public class MoreCameraSelectDialogUtil {

    private MoreCameraSelectDialog cameraSelectDialog;
    private static MoreCameraSelectDialogUtil instance;
    /**
     * The user last passed to the show method; isCloseDialog compares ids against it.
     */
    private RUserInfo rUserInfo = null;

    private MoreCameraSelectDialogUtil() {
    }

    public static MoreCameraSelectDialogUtil getInstance() {
        if (instance == null) {
            synchronized (MoreCameraSelectDialogUtil.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a helper.
                if (instance == null) {
                    instance = new MoreCameraSelectDialogUtil();
                }
            }
        }
        return instance;
    }

    public void showMoreCameraSelectDialog(Activity activity, RUserInfo rUserInfo) {
        try {
            // This is stored before the activity check, so even a call that returns early replaces
            // the user that isCloseDialog matches against.
            this.rUserInfo = rUserInfo;
            if (null == activity) {
                PubLogUtil.writeToFile("", "showMoreCameraSelectDialog==mActivity==null");
                return;
            }
            // Any earlier dialog is dismissed first, so this helper holds at most one dialog.
            closeDialog();
            cameraSelectDialog = new MoreCameraSelectDialog(activity, DialogUtil.getDialStyle(), rUserInfo, SRVideoPresenter.getInstance().getLockId());
            cameraSelectDialog.setWindowType();
            cameraSelectDialog.show();
            cameraSelectDialog.setClicklistener(new MoreCameraSelectDialog.ClickListenerInterface() {
                @Override
                public void onSelectCamera(RUserInfo selectUserInfo, RDeviceInfo deviceInfo) {
                    // The singleton is dropped here, but the code below uses only the presenter
                    // and the captured parameter, not the helper's dialog field.
                    closeMoreCameraSelectDialog();
                    if (deviceInfo != null) {
                        RUserVideoInfo rVideofocus = SRVideoPresenter.getInstance().getLockId();
                        // Example: if the lock is on user 7 with video ids [2], picking user 7's
                        // video 2 sets this to false (release), while picking video 3 keeps it
                        // true.
                        boolean isFocus = true;
                        // a selection on the already locked camera releases the lock
                        if (rVideofocus != null && rVideofocus.getUserid() == selectUserInfo.getUserId()) {
                            List<Integer> idArrs = rVideofocus.getVideoid();
                            for (int videoId : idArrs) {
                                if (videoId == deviceInfo.getVideoId()) {
                                    isFocus = false;
                                }
                            }
                        }
                        RUserVideoInfo rUserVideoFocusInfo = new RUserVideoInfo();
                        rUserVideoFocusInfo.setUserid(rUserInfo.getUserId());
                        List<Integer> ids = new ArrayList<>();
                        if (isFocus) {
                            ids.add(deviceInfo.getVideoId());
                            rUserVideoFocusInfo.setVideoid(ids);
                        } else {
                            // On release, the list holds the single id 0 instead of the camera's
                            // id.
                            ids.add(0);
                            rUserVideoFocusInfo.setVideoid(ids);
                        }
                        rUserVideoFocusInfo.setVideoType(RConstants.eRVideoProfileType.Lowest);
                        boolean ret = SRVideoPresenter.getInstance().changeTermFocus(rUserInfo.getUserId(), isFocus, deviceInfo.getVideoId());
                        // The new lock is confirmed only when changeTermFocus reports success.
                        if (ret)
                            SRVideoPresenter.getInstance().onLockFocusVideoConfirm(rUserVideoFocusInfo, isFocus);
                    }
                }

                @Override
                public void onCancel() {
                    closeMoreCameraSelectDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onConfigurationChanged() {
        if (cameraSelectDialog != null) {
            cameraSelectDialog.onConfigurationChanged();
        }
    }

    public void updateCameraSrcid(RUserInfo rUserInfo) {
        // The refresh applies only when the open dialog shows the same user id; otherwise the
        // update is ignored.
        if (cameraSelectDialog != null && cameraSelectDialog.getCurrentSelectUserId() == rUserInfo.getUserId()) {
            cameraSelectDialog.updateSelectRUserInfo(rUserInfo);
        }
    }

    public void closeMoreCameraSelectDialog() {
        closeDialog();
        // Callers that kept the old reference still hold its stored user, while getInstance will
        // return a new, empty helper.
        instance = null;
    }

    private void closeDialog() {
        try {
            if (cameraSelectDialog == null) {
                return;
            }
            cameraSelectDialog.dismiss();
            // The field is cleared only after dismiss returns; if dismiss throws, the reference
            // stays set.
            cameraSelectDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void isCloseDialog(int userid) {
        // Nothing happens when no dialog is open or no user has been stored.
        if (cameraSelectDialog != null && rUserInfo != null) {
            if (userid == rUserInfo.getUserId()) {
                closeMoreCameraSelectDialog();
            }
        }
    }
}
