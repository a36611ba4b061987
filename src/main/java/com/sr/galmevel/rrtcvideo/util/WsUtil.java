/*
 * Drives the app's WebSocket session through a shared service. connectWs obtains the service,
 * registers this object on the default EventBus and starts the connection, and the service's
 * replies come back as MessageEvents to the Event subscriber. A successful connect reply sends a
 * login frame built from the stored suid and token, and a successful login reply starts a
 * heartbeat and reports success. Later frames are sorted by their type field and either fanned out
 * to WsListeners through the inherited OnConnectWS and OnReceiveWSMessage or handed to the single
 * WsCallBack. disConnectWs tears the session down; it also runs on logout, or when a connect reply
 * carries neither the isWsConnect flag nor the special code.
 */
package com.sr.galmevel.rrtcvideo.util;

import android.content.Context;

import com.sr.galmevel.rrtcvideo.callback.WsCallBack;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.utils.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.Header;
import org.fenratia.huijian.hd.basemodule.entry.initialize.heartheat.PushServerHeartBeat;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.CommonResponse;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.LoginWsEntry;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.PushResponse;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.WsParm;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.HttpMeetingResponseFactory;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry.ResponseWebSocketEntry;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service.ISRWebSocketService;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.util.WsModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationBean;
import org.fenratia.pub.PubLogUtil;

/**
 * corresponding function name: WebSocket
 **/

public class WsUtil extends WsUtilForThird{
    /**
     * Tag for file logs written from this class.
     */
    private static final String TAG = WsUtil.class.getName() ;
    private static final SRLog log = new SRLog(WsUtil.class.getName(),
            BaseAppConfigure.LOG_LEVE);
    /**
     * Lazily created instance shared by every caller of getInstance.
     */
    private static WsUtil instance = null;
    /**
     * Login type codes accepted by connectWs and kept in wsLoginType, which defaults to token.
     */
    public static final int wsLoginType_pwd = 0;
    public static final int wsLoginType_token = 1;
    private int wsLoginType = wsLoginType_token;
    /**
     * Captured by connectWs. sendWsText and the heartbeat's IP lookup use it, so it is null until
     * connectWs has run.
     */
    private Context mContext;
    /**
     * Fetched lazily from ModuleUtil and cleared by disConnectWs, so the next connect or send
     * fetches it again.
     */
    private ISRWebSocketService mSrWebSocketService;
    private WsParm mWsParm;
    /**
     * Single app-level receiver for connection results and pushes. Each use is null-checked, so
     * results and pushes for it are dropped when it is unset.
     */
    private WsCallBack callback;

    /**
     * Double-checked locking: the first unsynchronized check avoids locking once the instance
     * exists, and the second check inside the lock stops two threads from each creating one.
     */
    public static WsUtil getInstance() {
        if (instance == null) {
            synchronized (WsUtil.class) {
                if (instance == null) {
                    instance = new WsUtil();
                }
            }
        }
        return instance;
    }

    public void setCallback(WsCallBack callback) {
        this.callback = callback;
    }

    private void printLog(String content) {
        log.E(":: " + content);
    }

    /**
     * Only wsUrl is validated, and an empty value throws NullPointerException. Registration is
     * guarded by isRegistered because EventBus throws when the same subscriber registers twice.
     * The service is reused across calls until disConnectWs clears it.
     */
    public void connectWs(Context mContext, int wsLoginType, String wsUrl, String port, String companyId) {
        if (StringUtil.isEmptyOrNull(wsUrl) ) {
            throw new NullPointerException("wsUrl or port  is not null !!!");
        }
        this.mContext = mContext;
        this.wsLoginType = wsLoginType;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(mSrWebSocketService == null){
            mSrWebSocketService = ModuleUtil.getInstance().getSrWebSocketService(mContext);
        }
        log.E("WsUtil....connectWs()::" + wsUrl + "  port:" + port + "   companyId:" + companyId);
        WsModuleUtil.connectWs(mContext, mSrWebSocketService, wsUrl, port, companyId);
    }

    /**
     * Destroys the service, forgets it and mWsParm, and unregisters from EventBus so no further
     * events reach Event. Any exception is printed and swallowed rather than propagated.
     */
    public void disConnectWs() {
        try {
            if (mSrWebSocketService != null) {
                mSrWebSocketService.onWebSocketDestory();
                mSrWebSocketService = null;
            }
            mWsParm = null;
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the service on demand when it is unset; the fetch uses the mContext stored by an
     * earlier connectWs.
     */
    public void sendWsText(String content) {
        if (mSrWebSocketService == null) {
            mSrWebSocketService = ModuleUtil.getInstance().getSrWebSocketService(mContext);
        }
        printLog("sendWsText():" + content);
        mSrWebSocketService.sendWsText(content);
    }

    /**
     * Runs on the main thread for each MessageEvent posted to the default bus. Events are routed
     * first by handle, then by endpoint, and a handle or endpoint matching no case has no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        String handle = event.getHandle();
        String message = event.getMessage();
        switch (handle) {
            case "sr:rmessage:endpoint:srwebsocket:":
                String srwsEndpoint = event.getEndpoint();
                printLog("webSocket...Event:srwsEndpoint:" + srwsEndpoint);
                // wsconnect carries connection-state replies; wsdefaultpoint carries frames
                // received once connected.
                switch (srwsEndpoint) {
                    case "wsconnect":
                        printLog("webSocket...=====ws连接返回==wsJson: " + message);
                        Header wsViewHeader = EndPointUtil.getHeader(message);
                        if (wsViewHeader != null) {
                            int action = wsViewHeader.getAction();
                            // Only header action 3 is handled; other actions are ignored.
                            if (action == 3) {
                                ResponseWebSocketEntry response = GsonUtil.gsonToBean(
                                        EndPointUtil.getData(message), ResponseWebSocketEntry.class);
                                if (response != null) {
                                    boolean bool = JsonUtil.getJsonBooleanValue(
                                            EndPointUtil.getData(message), "isWsConnect");
                                    int code = response.getCode();
                                    // The reply counts as a connect result when the isWsConnect
                                    // flag is set or the code equals 16093222. Otherwise the link
                                    // is treated as dropped and disConnectWs runs. Within a
                                    // connect result, 200 leads to the login frame, and any other
                                    // code reports failure 1004.
                                    if (bool || code == 16093222) {
                                        if (code != 200) {
                                            String msg = response.getMsg();
                                            // An empty server message is replaced so that
                                            // listeners and the callback receive a readable
                                            // reason.
                                            if(StringUtil.isEmptyOrNull(msg)){
                                                msg = "ws connect fail";
                                            }
                                            PubLogUtil.writeToFile(TAG,"webSocket...连接不成功....errorMsg:" + msg);
                                            //ws登录响应
                                            OnConnectWS(false, 1004,msg);
                                            // Listeners are notified before the callback, here and
                                            // in each later result path.
                                            if(callback != null) {
                                                callback.onSRRtcConnectWs(false, 1004,msg);
                                            }
                                        } else {
                                            // Builds the login frame from the suid and token saved
                                            // by an earlier app login.
                                            String wsLoginSuid = LoginSpUtil.getInstance().getLoginSuid();
                                            String wLoginClient = "android";
                                            printLog("webSocket...=====ws登录==client: " + wLoginClient + "  suid:"
                                                    + wsLoginSuid+"  wsLoginType:"+wsLoginType);
                                            //直接发送ws登录
                                            String token = LoginSpUtil.getInstance().getLoginToken();
                                            // Both token and suid must already be stored; a
                                            // missing one throws from inside the event handler on
                                            // the main thread.
                                            if (StringUtil.isEmptyOrNull(token) ) {
                                                throw new NullPointerException("token can not null !!!");
                                            }

                                            if (StringUtil.isEmptyOrNull(wsLoginSuid) ) {
                                                throw new NullPointerException("suid can not null !!!");
                                            }

                                            // The frame holds the suid, an empty second field, the
                                            // command login, the client name android and the
                                            // token. The server's reply arrives later as type
                                            // Login under wsdefaultpoint.
                                            LoginWsEntry loginWs = new LoginWsEntry(
                                                    wsLoginSuid,
                                                    "", "login",
                                                    wLoginClient, token);
                                            // If disConnectWs has cleared the service in the
                                            // meantime, the frame is skipped and no result is
                                            // reported.
                                            if (mSrWebSocketService != null) {
                                                printLog("webSocket...===准备发送登录==suid:" + wsLoginSuid);
                                                mSrWebSocketService.sendWsText(GsonUtil.gsonString(loginWs));
                                            }
                                        }
                                    } else {
                                        PubLogUtil.writeToFile(TAG,"webSocket...异常断开了.....");
                                        disConnectWs();
                                    }
                                }
                            }
                        }
                        break;
                    case "wsdefaultpoint":
                        // The payload is unwrapped when it arrives as a quoted JSON string, then
                        // normalized to a JSON string. The type is read from the raw message, not
                        // from the payload.
                        String msgTemp = EndPointUtil.getData(message);
                        if (GsonUtil.isDoubleQuotes(msgTemp)) {
                            msgTemp = GsonUtil.toJsonString(msgTemp);
                        }
                        String resPonseContent = JsonUtil.stringToJsonStr(msgTemp);
                        String wsType = JsonUtil.getJsonDataValue(message, "type");
                        printLog("WebSocket............Event:wsType:" + wsType+"   resPonseContent："+resPonseContent);
                        // An empty payload throws, so the branches below receive non-empty
                        // content.
                        if (StringUtil.isEmptyOrNull(resPonseContent) ) {
                            throw new NullPointerException("WebSocket............ws  resPonseContent is not null !!!");
                        }

                        // Login, Logout and messageTran are session-level types. Any other type is
                        // a push: it is first broadcast to WsListeners, then routed to the
                        // callback by type.
                        if (StringUtil.isSameString(wsType, "Login")) {
                            //ws登录响应
                            CommonResponse wsLoginResponse = GsonUtil.gsonToBean(resPonseContent, CommonResponse.class);
                            // Success needs a parsed response with code 200; a null or non-200
                            // response reports 1004.
                            if(wsLoginResponse != null && wsLoginResponse.getCode() == 200) {
                                printLog("WebSocket............WS login success ");
                                if(mSrWebSocketService != null) {
                                    //发送心跳包
                                    String wsLoginSuid = LoginSpUtil.getInstance().getLoginSuid();
                                    // The heartbeat names this user, the client type android, the
                                    // local IP and op terstate. It carries the conference id only
                                    // while meetingState is 1. startWsHeart receives the
                                    // serialized beat and 5000.
                                    PushServerHeartBeat pushServerHeartBeat = new PushServerHeartBeat();
                                    pushServerHeartBeat.setUserid(wsLoginSuid);
                                    pushServerHeartBeat.setClienttype("android");
                                    pushServerHeartBeat.setTerip(NetworkUtil.getInstance(mContext).getIpAddress());
                                    pushServerHeartBeat.setOp("terstate");
                                    pushServerHeartBeat.setConfid(SRVideoBaseConfigure.meetingState == 1 ? MeetSpUtil.getInstance().getConfId():"");
                                    printLog("WebSocket............WS login success....send heartBeat");
                                    mSrWebSocketService.startWsHeart(GsonUtil.gsonString(pushServerHeartBeat), 5000);
                                }
                                //ws登录响应
                                OnConnectWS(true, 200,"");
                                if(callback != null) {
                                    callback.onSRRtcConnectWs(true, 200,"");
                                }
                            }else {
                                //ws登录响应
                                OnConnectWS(false, 1004,"login ws fail");
                                if(callback != null) {
                                    callback.onSRRtcConnectWs(false, 1004,"login ws fail");
                                }
                            }
                        } else if (StringUtil.isSameString(wsType, "Logout")) {
                            //ws登出响应
                            OnConnectWS(false, 1005,"ws loginout success");
                            if(callback != null) {
                                callback.onSRRtcConnectWs(false, 1005,"ws loginout success");
                            }
                            log.E("WebSocket.................disconnect..........");
                            disConnectWs();
                        } else if (StringUtil.isSameString(wsType, "messageTran")) {
                            //透传消息
                            String jsonValue = JsonUtil.getJsonDataValue(resPonseContent, "messageType");
                            if (!StringUtil.isSameString(jsonValue, "1")) {
                                if(callback != null) {
                                    callback.onSRChatTransBuffer(resPonseContent);
                                }
                            }
                        } else {
                            //普通消息
                            OnReceiveWSMessage(resPonseContent);
                            // InviteToMeeting is routed by invite type and by the current meeting
                            // state.
                            if(StringUtil.isSameString(wsType, "InviteToMeeting")){
                                CommonResponse inviteResponse = GsonUtil.gsonToBean(resPonseContent, CommonResponse.class);
                                MeetingInfo meetingInfo = inviteResponse == null ? null
                                        : HttpMeetingResponseFactory.getMeetingInfo(inviteResponse.getData());
                                // A missing response or meeting info counts as invite type "0".
                                // Type "1" upgrades an audience member to guest; it is delivered
                                // as BeUpgradeGuest with the subject only when meetingState is 1
                                // and the user is audience, and is otherwise only logged.
                                String inviteType = meetingInfo ==null ? "0":meetingInfo.getInviteType();
                                int meetingState = SRVideoBaseConfigure.meetingState ;
                                boolean isAudience = SRVideoBaseConfigure.isAudience ;
                                //邀请方式：1：观众升级为嘉宾
                                if(!StringUtil.isEmptyOrNull(inviteType) && inviteType.equals("1")){
                                    //观众升级为嘉宾  当前处在会议并且当前为观众
                                    PubLogUtil.writeToFile(TAG, "onInviteToMeetingPush....会中邀请...观众收到邀请升级为嘉宾...meetingState："+meetingState+"   inviteType:"+inviteType+"  isAudience:"+isAudience);
                                    //当前处在会议中，并且当前为观众  才处理
                                    if(meetingState == 1 && isAudience){
                                        if(callback != null) {
                                            callback.onReceiveWsPush("BeUpgradeGuest", meetingInfo.getSubject());
                                        }
                                    }
                                }else {
                                    // Other invites pass through while in a meeting. Outside one,
                                    // they pass only if MeetUtil reports no video connection in
                                    // progress. For example, with meetingState 0 and a video still
                                    // connecting, the invite is logged and dropped.
                                    if(meetingState == 1){
                                        //当前处在会议中
                                        PubLogUtil.writeToFile(TAG, "onInviteToMeetingPush....会中邀请...当前正在会.....meetingState："+meetingState);
                                        if(callback != null) {
                                            callback.onReceiveWsPush(wsType, resPonseContent);
                                        }
                                    }else {   //当前不在会议中
                                        //不在会议中，正在退会  不处理
                                        if(!MeetUtil.isVideoConnecting()) {
                                            //当前不在会议中
                                            PubLogUtil.writeToFile(TAG, "onInviteToMeetingPush....会中邀请...当前不在会议中.....meetingState："+meetingState);
                                            if(callback != null) {
                                                callback.onReceiveWsPush(wsType, resPonseContent);
                                            }
                                        }else {
                                            //当前正在退会..不处理此次消息
                                            PubLogUtil.writeToFile(TAG, "onInviteToMeetingPush....会中邀请...当前正在退会不处理.....meetingState："+meetingState);
                                        }
                                    }
                                }
                            }else if(StringUtil.isSameString(wsType, "AcceptToPresidium")
                                    || StringUtil.isSameString(wsType, "RefuseToPresidium")
                                    || StringUtil.isSameString(wsType, "DeviceOffline")
                                    || StringUtil.isSameString(wsType, "flushCasAudience")){
                                // Presidium replies, DeviceOffline and flushCasAudience reach the
                                // callback as raw content, without parsing.
                                if(callback != null) {
                                    callback.onReceiveWsPush(wsType, resPonseContent);
                                }
                            }else if(StringUtil.isSameString(wsType, "AudientStateChange")
                                    || StringUtil.isSameString(wsType, "ApplyForPresidiumStatusChange")
                                    || StringUtil.isSameString(wsType, "SameTerminalEnterRoom")){
                                // These three types are parsed into a PushResponse before
                                // delivery.
                                PushResponse pushResponse = GsonUtil.gsonToBean(resPonseContent, PushResponse.class);
                                if(callback != null) {
                                    callback.onReceiveWsPushResponse(wsType, pushResponse);
                                }
                            }else if(StringUtil.isSameString(wsType, "ReservationMeeting")
                                    || StringUtil.isSameString(wsType, "StartMeeting")
                                    || StringUtil.isSameString(wsType, "UpdateMeeting")
                                    || StringUtil.isSameString(wsType, "LiveSettingChange")
                                    || StringUtil.isSameString(wsType, "LiveStatusChange")
                                    || StringUtil.isSameString(wsType, "UserOnline")
                                    || StringUtil.isSameString(wsType, "EndMeeting")
                                    || StringUtil.isSameString(wsType, "UserOffline")
                                    || StringUtil.isSameString(wsType, "noticeJoinConf")){
                                // Meeting lifecycle, live and user-presence types give the
                                // callback the whole original message rather than the extracted
                                // payload.
                                log.E("收到WebSocket消息.....................wsType:"+wsType);
                                //普通socket 推送响应
                                if(callback != null) {
                                    callback.onReceiveWsPushMessage(wsType, message);
                                }
                            }else if(StringUtil.isSameString(wsType, "RemovedInMeeting")
                                    || StringUtil.isSameString(wsType, "DeleteMeeting")){
                                // Removal and deletion are parsed into a CommonResponse. A type
                                // matching no branch is only broadcast to listeners.
                                CommonResponse commonResponse = GsonUtil.gsonToBean(resPonseContent, CommonResponse.class);
                                //普通socket 推送响应
                                if(callback != null) {
                                    callback.onReceiveWsPushCommonResponse(wsType, commonResponse);
                                }
                            }
                        }
                        break;
                }
                break;
            case "sr:huijian:event:message":
                String appForntOrBack = event.getEndpoint();
                switch (appForntOrBack) {
                    case "AppForntOrBack":
                        // App foreground and background changes are relayed to the service with
                        // the callback's notification bean, which stays null when no callback is
                        // set. Nothing happens before connectWs has set the service.
                        if (mSrWebSocketService != null) {
                            NotificationBean notificationBean = null;
                            if(callback != null){
                                notificationBean = callback.getNotificationBean();
                            }
                            mSrWebSocketService.onAppFrontOrBack(notificationBean,event.isMessageBoolean());
                        }
                        break;
                }
                break;
        }
    }

}
