/*
 * Passes meeting actions from the UI to the PaasVideoUtil singleton: starting a meeting, joining
 * one by id and password, and asking for a password first when the meeting needs one.
 * onHasPwdToJoinMeeting either hands the listener an empty password at once or shows a password
 * dialog on the UI thread. When the user completes that dialog, it closes and the typed text goes
 * to the listener. The singleton keeps at most one password dialog in a shared field, which is
 * replaced on each show and cleared on close.
 */
package org.fenratia.huijian.common.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.util.PaasVideoUtil;
import org.fenratia.gbz.R;
import org.fenratia.huijian.dialog.InputPasswordDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PubLogUtil;

public class MeetingBusinessUtil
{
    SRLog log = new SRLog("会议日程...." + "MeetingBusinessUtil:" + MeetingBusinessUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private SharedPreferences sp = null;
    /**
     * Double-checked locking in getInstance relies on this field being volatile, so another thread
     * never sees a partly built instance.
     */
    public static volatile MeetingBusinessUtil instance = null;

    public static MeetingBusinessUtil getInstance()
    {
        if (instance == null)
        {
            synchronized (MeetingBusinessUtil.class)
            {
                if (instance == null)
                {
                    instance = new MeetingBusinessUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 开始会议
     */
    public void startMeeting()
    {
        PaasVideoUtil.getInstance().startMeet();
    }

    /**
     * 加入会议
     */
    public void joinMeeting(String confId, String pwd)
    {
        // A null or empty id returns without calling the video layer, so no join is attempted and
        // the caller gets no signal.
        if (StringUtil.isEmptyOrNull(confId)) {
            return;
        }
        PaasVideoUtil.getInstance().joinMeet(confId, pwd);
    }

    /**
     * 加入会议
     */
    public void joinMeeting(String confId, String pwd, String nikeName, boolean isCameraClose, boolean isMicMute)
    {
        // The password is written to the log as *** and not as its value.
        PubLogUtil.writeToFile("","JoinMeetingFragment...加入会议.............摄像头是否关闭："+isCameraClose+".............麦克风是否静音："+isMicMute+"  confId:"+confId+"  pwd:***"+"  nikeName:"+nikeName);
        // The flags are inverted for the video layer. For example, isCameraClose=true and
        // isMicMute=false pass false for the camera and true for the mic. The last argument is
        // fixed at false, unlike the overload below, which forwards isAudioClose.
        PaasVideoUtil.getInstance().joinMeet(confId, pwd, nikeName, !isCameraClose, !isMicMute, false);
    }
    /**
     * 加入会议
     */
    public void joinMeeting(String confId, String pwd, String nikeName, boolean isCameraClose, boolean isMicMute,boolean isAudioClose)
    {
        PubLogUtil.writeToFile("","JoinMeetingFragment...加入会议.............摄像头是否关闭："+isCameraClose+"  麦克风是否静音："+isMicMute+"  confId:"+confId+"  pwd:***"+"  nikeName:"+nikeName+"   isAudioClose:"+isAudioClose);
        PaasVideoUtil.getInstance().joinMeet(confId, pwd, nikeName, !isCameraClose, !isMicMute, isAudioClose);
    }

    /**
     * With hasPwd, the dialog is posted to the UI thread and the listener runs only when the user
     * completes it; with a null activity, nothing happens at all. Without a password, the listener
     * gets "" at once on the calling thread.
     */
    public  void onHasPwdToJoinMeeting(final Activity activity, boolean hasPwd,  final OnJoinMeetListener listener){
        if(hasPwd){
            if(activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMeetPwdDialog(activity, listener);
                    }
                });
            }
        }else{
            listener.join("");
        }
    }

    /**
     * Holds the single password dialog on screen, or null; showMeetPwdDialog replaces it and
     * closeJoinMeetPwdDialog clears it.
     */
    private InputPasswordDialog joinMeetPasswordDialog;
    private void showMeetPwdDialog(final Activity activity, final OnJoinMeetListener listener)
    {
        try
        {
            // Closing first means a second request dismisses the earlier dialog instead of
            // stacking another on top of it.
            closeJoinMeetPwdDialog();
            joinMeetPasswordDialog = new InputPasswordDialog(activity,
                    R.style.app_custom_dialog, true);
            // Back presses and outside taps can't dismiss it, so onCancel and onComplete are the
            // only paths that clear the shared field.
            joinMeetPasswordDialog.setCancelable(false);
            joinMeetPasswordDialog.setCanceledOnTouchOutside(false);
            joinMeetPasswordDialog.show();
            joinMeetPasswordDialog.setClicklistener(new InputPasswordDialog.ClickListenerInterface()
            {
                @Override
                public void onCancel()
                {
                    closeJoinMeetPwdDialog();
                }

                @Override
                public void onComplete(String text)
                {
                    // The dialog is closed before the listener runs, so a listener that opens a
                    // new password dialog is not undone by this close.
                    closeJoinMeetPwdDialog();
                    if(listener != null){
                        listener.join(text);
                    }
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void closeJoinMeetPwdDialog()
    {
        try
        {
            if (joinMeetPasswordDialog == null)
            {
                return;
            }
            // The keyboard is hidden with the application context before dismissal. A null field
            // makes the whole call a no-op, so it can be called repeatedly.
            SystemUtils.hideKeyboard(EnContext.get(), joinMeetPasswordDialog);
            joinMeetPasswordDialog.dismiss();
            joinMeetPasswordDialog = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Receives the password to join with, which is empty when the meeting has none.
     */
    public interface OnJoinMeetListener{
        void join(String pwd);
    }
}
