/*
 * Manages the live-streaming dialogs and screen used during a meeting through one lazily created
 * instance. The stop dialog offers copying the live URL, stopping the stream or cancelling. The
 * start flow either launches a settings activity or, on pads, shows a settings dialog filled from
 * the presenter's room and chair data. Most close paths, and the start-activity path, null the
 * static instance, so the next getInstance call builds a fresh object with no dialog references.
 */
package org.sr.galmevel.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.activity.OnliveMeetSetActivity;
import org.sr.galmevel.view.live.BaseOnliveViewImpl;
import org.sr.galmevel.view.live.OnliveChangeDialog;
import org.sr.galmevel.view.live.PadOnliveMeetSetDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.pub.PubLogUtil;

/**
 * 会议直播设置工具类
 */

public class LiveSetUtil {
    private static LiveSetUtil instance;
    /**
     * Stop-live dialog, replaced on each stopMeetLive call.
     */
    private OnliveChangeDialog onliveChangeDialog;
    /**
     * Pad settings dialog, set by padStartMeetLive and cleared by closePadDialog;
     * isShowPadOnliveDialog tests it.
     */
    private PadOnliveMeetSetDialog padOnliveMeetSetDialog;
    private SRLog log = new SRLog("LiveSetUtil", BaseAppConfigure.LOG_LEVE);

    private LiveSetUtil() {

    }

    /**
     * Double-checked locking: once an instance exists, the outer null test skips the lock.
     */
    public static LiveSetUtil getInstance() {
        // 这里进行的二次检测
        if (instance == null) {
            // 同步代码块(懒汉式)
            synchronized (LiveSetUtil.class) {
                if (instance == null) {
                    instance = new LiveSetUtil();
                }
            }

        }
        return instance;
    }

    /**
     * Any previous stop dialog is closed before the null check, so even a null activity removes
     * it. root is only passed on to the clipboard helper.
     */
    public void stopMeetLive(final Activity mContext, final ViewGroup root){
        try {
            closeDialog();
            if (mContext == null){
                // The null case is logged to file rather than thrown, and the method returns
                // quietly.
                PubLogUtil.writeToFile("", "LiveSetUtil...stopMeetLive==mContext==null");
                return;
            }
            onliveChangeDialog = new OnliveChangeDialog(mContext, DialogUtil.getDialStyle());
            onliveChangeDialog.show();
            onliveChangeDialog.setClicklistener(new OnliveChangeDialog.ClickListenerInterface() {

                @Override
                public void onCopyAddr() {
                    // The URL is read at click time, so it reflects the presenter's state at that
                    // moment.
                    String liveUrl = SRVideoPresenter.getInstance().getMeetLiveUrl();
                    log.E("直播链接地址： "+liveUrl);
                    SRCommonUtil.onTxtClipboardManager(mContext, root, mContext.getResources().getString(R.string.galmevel_copy_livepaly_address), liveUrl);
                }

                @Override
                public void onStop() {
                    SRVideoPresenter.getInstance().setOnLiveStatus(false, null);
                }

                @Override
                public void onCancel() {
                    // Cancel also drops the singleton.
                    closeOnliveChangeDialog();
                }

            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 屏幕旋转后，通知停止直播窗口适配屏幕
     */
    public void onConfigurationChangedToStopLive(){
        // Only the stop dialog is told about the rotation, not the pad dialog.
        if (onliveChangeDialog != null){
            onliveChangeDialog.onConfigurationChanged();
        }
    }


    private void closeOnliveChangeDialog() {
        PubLogUtil.writeToFile("", "LiveSetUtil...padStartMeetLive.........closeOnliveChangeDialog......");
        closeDialog();
        instance = null;
    }

    /**
     * Exceptions from closing are printed and ignored.
     */
    private void closeDialog() {
        try {
            DialogUtil.closeDialog(onliveChangeDialog);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *  开始会议直播设置
     * @param mContext
     */
    public void startMeetLive(Activity mContext){
        // Passes the chair's name and id, the record state, the room name and the term name as
        // extras to OnliveMeetSetActivity, then drops the singleton; this path keeps no dialog. A
        // null room info, room detail or chair user throws and is only printed, so nothing opens.
        try {
            if (mContext == null){
                PubLogUtil.writeToFile("", "LiveSetUtil...startMeetLive==mContext==null");
                return;
            }
            Intent startMeetLiveSetIntent = new Intent(mContext,OnliveMeetSetActivity.class);
            Bundle bundle = new Bundle();
            int chairId = SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
            RUserInfo rUserInfo = SRVideoPresenter.getInstance().getUserInfo(chairId);
            String masterName = rUserInfo.getUserName();
            bundle.putString("masterName", masterName);
            bundle.putInt("chairUserId", chairId);
            boolean recordState = SRVideoPresenter.getInstance().getRecordStatus();
            bundle.putBoolean("recordState", recordState);
            RRoomInfo rRoomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            String subJect =  rRoomInfo.getRoomName();
            String userName = rRoomInfo.getTermName();
            bundle.putString("subject", subJect);
            bundle.putString("userName", userName);
            startMeetLiveSetIntent.putExtras(bundle);
            mContext.startActivity(startMeetLiveSetIntent);
            instance = null;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     *  开始会议直播设置（pad）
     * @param activity
     */
    public void padStartMeetLive(final Activity activity){
        // The previous pad dialog is dismissed and cleared first, so only one is tracked at a
        // time.
        try {
            closePadDialog();
            if (activity == null){
                PubLogUtil.writeToFile("", "LiveSetUtil...padStartMeetLive==activity==null");
                return;
            }

            PubLogUtil.writeToFile("", "LiveSetUtil...padStartMeetLive=init=padOnliveMeetSetDialog:"+ padOnliveMeetSetDialog+"  activity:"+activity);
            RRoomInfo rRoomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            String _subJect =  rRoomInfo.getRoomName();
            String _userName = rRoomInfo.getTermName();
            int chairId = SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
            RUserInfo _rUserInfo = SRVideoPresenter.getInstance().getUserInfo(chairId);
            String _masterName = _rUserInfo.getUserName();
            boolean _recordState = SRVideoPresenter.getInstance().getRecordStatus();
            // Uses the same data as startMeetLive, passed to the dialog constructor instead of an
            // intent.
            padOnliveMeetSetDialog = new PadOnliveMeetSetDialog(activity, R.style.galmevel_custom_dialog,_subJect,_userName,_masterName,_recordState,chairId);
            PubLogUtil.writeToFile("", "LiveSetUtil...padStartMeetLive=init11111111=padOnliveMeetSetDialog:"+ padOnliveMeetSetDialog);
            padOnliveMeetSetDialog.show();
            padOnliveMeetSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Unless a newer pad dialog has replaced this one, the shared live view state
                    // is cleared, then the singleton is dropped.
                    if (padOnliveMeetSetDialog != null && dialogInterface != padOnliveMeetSetDialog) {
                        return;
                    }
                    BaseOnliveViewImpl.getInstance().clear();
                    closePadOnliveDialog();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            PubLogUtil.writeToFile("", "LiveSetUtil...padStartMeetLive==Exception==" + e.getMessage());
        }
    }
    /**
     * Besides reporting, drops the singleton when no pad dialog is tracked. The caller's reference
     * still works, but getInstance will then return a new object.
     */
    public boolean isShowPadOnliveDialog(){
        if (padOnliveMeetSetDialog == null){
            instance = null;
            return false;
        }else{
            return true;
        }
    }
    private void closePadOnliveDialog() {
        PubLogUtil.writeToFile("", "LiveSetUtil...padStartMeetLive.........padOnliveMeetSetDialog......");
        closePadDialog();
        instance = null;
    }

    /**
     * Returns at once when no dialog is tracked, so repeated calls do nothing. The field is nulled
     * only after dismiss returns without throwing.
     */
    private void closePadDialog() {
        try {
            if (padOnliveMeetSetDialog == null) {
                return;
            }
            padOnliveMeetSetDialog.dismiss();
            padOnliveMeetSetDialog = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes both the stop dialog and the pad dialog, then drops the singleton.
     */
    public void closeLiveDialog(){
        closeDialog();
        closePadDialog();
        instance = null;
        PubLogUtil.writeToFile("", "LiveSetUtil............closeLiveDialog....关闭直播相关界面.end.");
    }


}
