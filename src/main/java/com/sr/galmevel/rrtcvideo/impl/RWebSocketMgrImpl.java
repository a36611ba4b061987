/*
 * Sits between the WebSocket utility singletons and the app's meeting callbacks. Connect,
 * disconnect and the auto-answer and do-not-disturb flags go to WsUtil. connectWs registers this
 * instance as the WsUtil callback, so push events arrive here only after it runs. Each push is
 * routed by its type string to one of three places: the meeting callback for audience, guest and
 * presidium events, the general callback for invitations and notifications, or EventBusHander.
 * Invitation handling reads static meeting state from SRVideoBaseConfigure. The presidium handlers
 * write BaseConfiguration.askForPresidiumStatus and the application state kept in MeetSpUtil.
 */
package com.sr.galmevel.rrtcvideo.impl;

import com.sr.galmevel.rrtcvideo.RWebSocketMgr;
import com.sr.galmevel.rrtcvideo.callback.RMeetWebSocketCallback;
import com.sr.galmevel.rrtcvideo.callback.WsCallBack;
import com.sr.galmevel.rrtcvideo.util.WsSendUtil;
import com.sr.galmevel.rrtcvideo.util.WsUtil;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.CommonResponse;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.PushResponse;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.HttpMeetingResponseFactory;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RWebSocketCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationBean;
import org.fenratia.pub.PubLogUtil;

public class RWebSocketMgrImpl implements RWebSocketMgr, WsCallBack {
    /**
     * The same tag names the console logger and the file log lines.
     */
    String TAG = "RWebSocketMgrImpl";
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * General callback: receives invitations that are not treated as upgrades, and supplies the
     * notification bean.
     */
    private RWebSocketCallBack callback;
    /**
     * Meeting callback; every dispatch checks it for null, so events that arrive while it is unset
     * are only logged.
     */
    private RMeetWebSocketCallback meetWebSocketCallback;

    public void setCallback(RMeetWebSocketCallback callback) {
        this.meetWebSocketCallback = callback;
    }

    @Override
    public void setCallback(RWebSocketCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void connectWs(String url, String token) {
        log.E("RWebSocketMgrImpl::connectWs....开始ws连接");
        // The port and the socket URL are both derived from the given url before connecting.
        String wsPort = ToolsUtil.getWSPort(url);
        // Registration happens before connecting, so events from the new connection reach this
        // instance.
        WsUtil.getInstance().setCallback(this);
        WsUtil.getInstance().connectWs(EnContext.get(), 1, ToolsUtil.getWSUrl(url), wsPort, token);
    }

    @Override
    public void disConnectWs() {
        log.E("RWebSocketMgrImpl::disConnectWs....断开ws连接");
        String loginSuid = LoginSpUtil.getInstance().getLoginSuid();
        // The logout for the stored login id is sent before the connection is closed.
        WsSendUtil.getInstance().logout(loginSuid);
        WsUtil.getInstance().disConnectWs();
    }

    @Override
    public void setInviteToMeetingToAutoAnswer(boolean isAuto) {
        // The flag is stored on the WsUtil singleton, so it is shared by every manager instance.
        WsUtil.getInstance().setIsAutoAnswer(isAuto);
    }

    @Override
    public void setInviteToMeetingToNotDisturb(boolean isNotDisturb) {
        WsUtil.getInstance().setIsNotDisturb(isNotDisturb);
    }

    @Override
    public void onSRRtcConnectWs(boolean b, int i, String s) {
        // The connection result is only logged and is not forwarded to either callback.
        log.E("onSRRtcConnectWs...............isSuccess:" + b + "  code:" + i + "  message:" + s);
    }

    @Override
    public void onSRChatTransBuffer(String json) {
        // Chat transfer messages are only logged.
        log.E("onSRChatTransBuffer.....示例公司的WebSocket消息..........json:" + json);
    }

    /**
     * 推送
     */
    @Override
    public void onReceiveWsPush(String wsType, String msg) {
        // A null or empty message is dropped before logging or dispatch.
        if (StringUtil.isEmptyOrNull(msg)) {
            return;
        }
        log.E("onReceiveWsPush....推送.....wsType:" + wsType + "   resPonseContent:" + msg);
        // Types with no matching case are ignored without any callback.
        switch (wsType) {
            case "flushCasAudience":
                if (meetWebSocketCallback != null)
                    meetWebSocketCallback.getAudienceList();
                break;
            case "DeviceOffline":
                //观众掉线
                String confId = JsonUtil.getJsonValue(msg, "confid");
                // If parsing fails, the bean stays null, is not marked with type "3", and is still
                // forwarded with the conference id read from the raw JSON.
                AudienceBean audienceBean = GsonUtil.gsonToBean(msg, AudienceBean.class);
                if (audienceBean != null) {
                    audienceBean.setType("3");
                }
                PubLogUtil.writeToFile(TAG, "onReceiveWsPush.......观众掉线........confid:" + confId + "   :" + GsonUtil.gsonString(audienceBean));
                if (meetWebSocketCallback != null)
                    meetWebSocketCallback.updateAudienceList(confId, audienceBean);
                break;
            case "BeUpgradeGuest"://被升级为嘉宾
                PubLogUtil.writeToFile(TAG, "onReceiveWsPush.......被升级为嘉宾........confId:" + msg);
                // Here the raw message is passed as the second argument, whereas AcceptToPresidium
                // passes true and the parsed confid.
                if (meetWebSocketCallback != null)
                    meetWebSocketCallback.onUpgradeGuestIndication(false, msg);
                break;
            case "RefuseToPresidium"://拒绝进入主席团
                // The stored presidium application state is cleared before the meeting callback is
                // told of the refusal.
                MeetSpUtil.getInstance().setForPresidiumState(false);
                PubLogUtil.writeToFile(TAG, "onReceiveWsPush.......被拒绝进入主席团........");
                if (meetWebSocketCallback != null)
                    meetWebSocketCallback.onAcceptOrRefuseToPresidium(false);
                break;
            case "AcceptToPresidium"://允许进入主席团
                String confId_c = JsonUtil.getJsonValue(msg, "confid");//会议号
                PubLogUtil.writeToFile(TAG, "onReceiveWsPush.......被允许进入主席团,升级为嘉宾........confId:" + confId_c);
                if (meetWebSocketCallback != null)
                    meetWebSocketCallback.onUpgradeGuestIndication(true, confId_c);
                break;
            case "InviteToMeeting":
                CommonResponse response = GsonUtil.gsonToBean(msg, CommonResponse.class);
                // A null response carries no meeting data, so the push is ignored.
                if (response == null)
                    break;
                String content = response.getContent();
                // The meeting info is built from the response's data field, and its invite type is
                // read next.
                MeetingInfo infoData = HttpMeetingResponseFactory.getMeetingInfo(response.getData());
                String inviteType = infoData.getInviteType();
                // Static meeting state is read here and compared against the invitation.
                int meetingState = SRVideoBaseConfigure.meetingState; //会议状态
                String currentConfId = SRVideoBaseConfigure.confId;//当前会议号
                boolean isAudience = SRVideoBaseConfigure.isAudience;//观众身份
                PubLogUtil.writeToFile(TAG, "RWebSocketMgrImpl::邀请...  meetingState：" + meetingState
                        + "  currentConfId:  " + currentConfId
                        + " 被邀请进入 confId:" + infoData.getConfId()
                        + " isAudience:   " + isAudience + "  meetingState:    " + meetingState
                        + "  getSubject:    " + infoData.getSubject()
                        + "   inviteType:" + inviteType
                        + "  content:" + content);
                //观众收到本会议的邀请时升级为嘉宾
                if (meetingState == 1 && isAudience && !StringUtil.isEmptyOrNull(currentConfId)
                        && !StringUtil.isEmptyOrNull(infoData.getSubject()) && currentConfId.equals(infoData.getSubject())) {
                    // The upgrade path compares the current conference id with the invitation's
                    // subject, not its confId. For example, state 1, an audience member, current
                    // "8001" and subject "8001" gives an upgrade, while subject "8002" goes to the
                    // general callback.
                    PubLogUtil.writeToFile(TAG, "InviteToMeetingPush....邀请...观众收到邀请升级为嘉宾.....");
                    if (meetWebSocketCallback != null)
                        meetWebSocketCallback.onUpgradeGuestIndication(false, infoData.getSubject());
                } else {
                    // Every other invitation is handed to the general callback with its content
                    // and meeting info.
                    if (callback != null)
                        callback.onInviteToMeeting(content, infoData);
                }
                break;
        }
    }

    @Override
    public void onReceiveWsPushResponse(String wsType, PushResponse response) {
        // A null response is dropped before anything is logged.
        if (response == null)
            return;
        String confId = response.getConfid();
        // The content object is serialised back to JSON so the cases below can parse it or read
        // fields from it.
        String content = GsonUtil.gsonString(response.getContent());
        log.E("onReceiveWsPushResponse....推送.....wsType:" + wsType + "   confId:" + confId + "   content:" + content);
        switch (wsType) {
            case "SameTerminalEnterRoom": //CAS同名终端入会
                AudienceBean audienceBean = (AudienceBean) GsonUtil.parseObject(content, AudienceBean.class);
                // When parsing fails, the device info becomes an empty string instead of null.
                String deviceInfo = (audienceBean == null) ? "" : audienceBean.getDeviceInfo();
                log.E("onReceiveWsPushResponse...CAS同名终端入会..............confId:" + confId + "  deviceInfo:" + deviceInfo);
                if (meetWebSocketCallback != null)
                    meetWebSocketCallback.onSameTerminalEnterCASRoom(confId, deviceInfo);
                break;
            case "AudientStateChange":  //观众状态变化通知（入会/退会/举手/手放下）
                // A failed parse forwards a null bean along with the conference id.
                AudienceBean audienceBean2 = (AudienceBean) GsonUtil.parseObject(content, AudienceBean.class);
                log.E("onReceiveWsPushResponse.......观众状态变化通知（入会/退会/举手/手放下）........confId:" + confId + "  audienceBean:" + GsonUtil.gsonString(audienceBean2));
                if (meetWebSocketCallback != null)
                    meetWebSocketCallback.updateAudienceList(confId, audienceBean2);
                break;
            case "ApplyForPresidiumStatusChange"://允许/禁止申请主席团
                String askPresidiumStatus = JsonUtil.getJsonValue(content, "askForPresidiumStatus");
                // Only the exact value "0" disables applying; null, empty or any other value
                // enables it. For example, "0" gives false, and "1" or a missing key gives true.
                BaseConfiguration.askForPresidiumStatus = (!StringUtil.isEmptyOrNull(askPresidiumStatus)
                        && askPresidiumStatus.equals("0")) ? false : true;
                boolean appliedForPresidiumState = MeetSpUtil.getInstance().getForPresidiumState();
                log.E("askForPresidiumStatus.........ws............state:" + appliedForPresidiumState +
                        "   askForPresidiumStatus:" + BaseConfiguration.askForPresidiumStatus);
                // A pending application is cancelled only when the user has applied and applying
                // has just been disabled.
                if (appliedForPresidiumState && !BaseConfiguration.askForPresidiumStatus &&
                        MeetSpUtil.getInstance().getForPresidiumState()) {
                    log.E("onReceiveWsPushResponse........被禁止了，要取消申请....confId:" + confId);
                    if (meetWebSocketCallback != null)
                        meetWebSocketCallback.onApplyForPresidium(false, confId);
                }
                // The new status is reported whether or not a cancellation was sent.
                if (meetWebSocketCallback != null)
                    meetWebSocketCallback.onAskForPresidiumStatus(BaseConfiguration.askForPresidiumStatus);
                break;
        }
    }

    @Override
    public void onReceiveWsPushMessage(String wsType, String msg) {
        // The raw message is forwarded to the event bus under its push type.
        EventBusHander.getInstance().handMessageEvent(wsType, msg);
    }

    @Override
    public void onReceiveWsPushCommonResponse(String wsType, CommonResponse response) {
        // Only the conference id reaches the event bus, and a null response gives an empty string.
        String confId = (response == null) ? "" : response.getConfid();
        EventBusHander.getInstance().handMessageEvent(wsType, confId);
    }

    @Override
    public NotificationBean getNotificationBean() {
        // Returns null when no general callback is set.
        return (callback == null) ? null : callback.onMeetingNotification();
    }
}
