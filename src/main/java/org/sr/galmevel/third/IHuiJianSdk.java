package org.sr.galmevel.third;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.sr.galmevel.entry.Participant;
import org.sr.galmevel.paasEvent.OnGetMeetingInfoListener;
import org.sr.galmevel.paasEvent.OnGetParticipantInfoListener;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.WsParm;

/**
 * Public API a host app calls; HuiJianSdk implements it. The parameter names below differ from the
 * implementation's. In HuiJianSdk the second argument is stored as BaseConfiguration.appId, the
 * third as the secret key, the fourth as the domain, the fifth as the login SUID, the sixth as the
 * login token and the seventh as the nickname.
 */
public interface IHuiJianSdk {
    /**
     * 初始化
     *
     * @param application
     */
    public void init(Application application);

    /**
     * 获取SDK版本
     **/
    String getVersion();

    /**
     * @param context        必填
     * @param newMerchantId  必填新商户号
     * @param newSreBaseAuth 必填+新的授权码
     * @param newSreAppAuth  必填+新的授权码
     * @param currentUserId  必填+用户ID即SRID
     * @param Token          必填+用户的token
     * @param userName       必填+用户展示的用户名
     * @param subjectName    必填+会议的subject
     * @param confPwd        选填+密码
     * @param isMcu          选填+是否开启mcu
     * @Function 功能描述 参数名赋值
     */
    //发起会议
    public void startMeeting(Context context, String newMerchantId, String newSreBaseAuth, String newSreAppAuth, String currentUserId, String Token, String userName, String subjectName, String confPwd, boolean isMcu);

    /**
     * @param context        必填
     * @param newMerchantId  必填新商户号
     * @param newSreBaseAuth 必填+新的授权码
     * @param newSreAppAuth  必填+新的授权码
     * @param currentUserId  必填+用户ID即SRID
     * @param Token          必填+用户的token
     * @param userName       必填+用户展示的用户名
     * @param confId         选填+会议id
     * @param confPwd        选填+密码
     * @Function 功能描述 参数名赋值
     */
    //加入会议
    public void joinMeeting(Context context, String newMerchantId, String newSreBaseAuth, String newSreAppAuth, String currentUserId, String Token, String userName, String confId, String confPwd);

    /**
     * @param context        必填
     * @param newMerchantId  必填新商户号
     * @param newSreBaseAuth 必填+新的授权码
     * @param newSreAppAuth  必填+新的授权码
     * @param currentUserId  必填+用户ID即SRID
     * @param Token          必填+用户的token
     * @param userName       必填+用户展示的用户名
     * @param confId         选填+会议id
     * @param confPwd        选填+密码
     * @param iscamera       选填+默认打开摄像头
     * @param isMic          选填+默认打开麦克风
     * @Function 功能描述 参数名赋值
     */
    //加入会议
    public void joinMeeting(Context context, String newMerchantId, String newSreBaseAuth, String newSreAppAuth, String currentUserId, String Token, String userName, String confId, String confPwd, boolean iscamera, boolean isMic);

    /**
     * @param currentUserId 必填+我方srid
     * @param conferenceInfo 必填,从onRecvInviteToMeeting方法获取的这个参数,实体属性都不修改
     * @param newSreAppAuth 必填+新的授权码,从onRecvInviteToMeeting方法获取的这个参数
     * @param newMerchantId 必填新商户号,从onRecvInviteToMeeting方法获取的这个参数
     * @Function 功能描述 参数名赋值
     */
    public void joinMeetingByInvite(String currentUserId, MeetingInfo conferenceInfo,String newSreAppAuth,String newMerchantId);

    //退出会议
    public void endMeeting();

    /**
     * In HuiJianSdk the Context is ignored, and this behaves exactly like endMeeting().
     */
    public void endMeeting(Context context);


    //返回前台界面
    public boolean onBackMeeting();

    //返回前台界面
    public boolean onBackMeeting(Context context);

    //前台屏幕分享
    public void startOrStopSharing(Context context, boolean isshare);

    //发起水印
    void waterMark(Context context, String text);



    //获取当前会议信息
    public void getMeetingInfo(OnGetMeetingInfoListener listener);
    /**
     * In HuiJianSdk this calls onFailed(1001, ...) when no meeting is connected and
     * onSuccess(null) when there is no room info.
     */
    public void getMeetingInfo(Context context, OnGetMeetingInfoListener listener);
    //获取参会人员
    public void getParticipantInfoList(OnGetParticipantInfoListener listener);
    /**
     * In HuiJianSdk this calls onFailed(1001, ...) when no meeting is connected. Otherwise it
     * calls onSuccess with a non-empty list or null, never an empty list.
     */
    public void getParticipantInfoList(Context context, OnGetParticipantInfoListener listener);
    //SDK内部当前与会人员格式化
    public List<Participant> getJoinParticipantList(List<RUserInfo> allUser);

    //开启全局监听
    public void connectWS(Context context, WsParm wsInviteParam);

    //关闭全局监听
    public void disConnectWS();

    /**
     * 自动接听
     *
     * @param isautoanswer false手动接听，true自动接听，默认false
     */
    public void setInviteToMeetingToAutoAnswer(boolean isautoanswer);

    /**
     * 在会是否接受邀请
     *
     * @param isNotDisturb false在会接收邀请，true在会不接收邀请，默认true
     */
    void setInviteToMeetingToNotDisturb(boolean isNotDisturb);

    /**
     * 设置终端名字
     * @param currentUserId
     */
    void setTerminalName(Context context,String currentUserId);

    //获取会议的longConfId,用来通过会议id进会
    public String getLongConfId(Context context);

    //获取会议的longConfId,用来通过会议id进会
    public String getLongConfId();

    /**
     * 设置中英文 true为英文版 false为中文版
     * @param intValue
     */
     void setIsEnglish(Context context,boolean intValue);
}
