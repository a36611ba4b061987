/*
 * Singleton that opens the app's WebSocket channel, logs in over it once the handshake succeeds,
 * and hands pushed messages on. connectWs has to run first: it stores the context, WsParm,
 * listener and service and registers this object on EventBus. Event then receives endpoint
 * messages on the main thread. A "wsconnect" handshake response either reports failure to the
 * WsListener or sends a login frame, while "wsdefaultpoint" pushes go to WsPushMsgUtil together
 * with the stored state. disConnectWs destroys the service and clears all of that state; the
 * do-not-disturb and auto-answer flags are static and shared by every caller.
 */
package org.fenratia.huijian.hd.websocket.ui.util;

import android.content.Context;
import android.util.Log;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.Header;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.LoginWsEntry;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.WsParm;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry.ResponseWebSocketEntry;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service.ISRWebSocketService;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.util.WsModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MD5;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * Description :提供对外接口,websocket 初始化接口
 */
public class WebSocketUtil {
    static WebSocketUtil instance;

    static SRLog log = new SRLog(WebSocketUtil.class.getName());
    static String TAG = WebSocketUtil.class.getSimpleName();
    private static boolean isNotDisturb = false;//免打扰默认关闭
    private static boolean isAutoAnswer = false;//自动接听默认关闭

    private Context mContext;
    private ISRWebSocketService mSrWebSocketService;
    private WsParm mWsParm;
    private WsListener mWsListener;

    /**
     * Lazily creates the single instance, using ModuleUtil.class as the lock for the second check.
     */
    public static WebSocketUtil getInstance() {
        if (instance == null) {
            synchronized (ModuleUtil.class) {
                if (instance == null) {
                    instance = new WebSocketUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Only null and the exact empty string count as empty; whitespace does not.
     */
    public static boolean isEmpty(String srt) {
        if (srt == null || srt.equals("")) {
            return true;
        }

        return false;
    }

    public static String getWSHost() {
        String hostid = "";
        String hostUrl = ServerSpUtil.getInstance().getSharePreferDoMain();
        try {
            if (hostUrl != null && !hostUrl.equals("")) {
                URL url = new URL(hostUrl);
                hostid = url.getHost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hostid;
    }

    public static void E(String msg) {
        log.E(msg);
    }

    private void printLog(String msg){
        log.E(TAG + ":: " + msg);
    }

    /**
     * 连接WS
     * @param mContext
     * @param wsParm
     */
    public void connectWs(Context mContext, WsParm wsParm, WsListener wsListener) {
        printLog("connectWs()===ws连接");
        // A null wsParm returns before any state or EventBus registration changes.
        if(wsParm == null){
            Log.e("","connectWs()::wsParm is null !!!,so return.");
            return;
        }
        this.mContext = mContext;
        // The check keeps repeated connectWs calls from registering this object on EventBus twice.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mSrWebSocketService = ModuleUtil.getInstance().getSrWebSocketService(mContext);
        //保存握手需要参数
        this.mWsParm = wsParm;
        Log.e("","connectWs()::wsParm :" + this.mWsParm.toString());
        String suid = wsParm.getSuid();
        String pwd = wsParm.getPwd();
        String token = wsParm.getToken();
        String host = getWSHost();
        String port = wsParm.getPort();
        String companyId = SRBusinessUtils.getCurrCompanyId();
        // This runs after the service and mWsParm are stored but before the listener is, so a
        // missing suid, pwd or token throws with the old listener still in place.
        if (StringUtil.isEmptyOrNull(suid) || StringUtil.isEmptyOrNull(pwd) || StringUtil.isEmptyOrNull(token))
            throw new NullPointerException("suid or pwd or token is not null !!!");

        this.mWsListener = wsListener;
        // The host comes from the stored domain, the port from wsParm.
        WsModuleUtil.connectWs(mContext,mSrWebSocketService,host,port,companyId);
    }

    /**
     * 断开ws,释放连接
     */
    public void disConnectWs(){
        try{
            printLog("disConnectWs()===断开ws连接");
            // The service is destroyed and dropped, so isWsConnect returns false and getWsStatus
            // returns 0 until the next connectWs.
            if(mSrWebSocketService != null) {
                mSrWebSocketService.onWebSocketDestory();
                mSrWebSocketService = null;
            }
            mWsParm = null;
            mWsListener = null;
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isNotDisturb() {
        return isNotDisturb;
    }

    /**
     * Both setters write static fields through this, so the value is shared by every reference to
     * the class.
     */
    public void setIsNotDisturb(boolean isNotDisturb) {
        this.isNotDisturb = isNotDisturb;
    }

    public boolean isAutoAnswer() {
        return isAutoAnswer;
    }

    public void setIsAutoAnswer(boolean isAutoAnswer) {
        this.isAutoAnswer = isAutoAnswer;
    }

    /**
     * 通道连接状态
     * @return
     */
    public boolean isWsConnect() {
        // Without a service there is no channel, so the result is false.
        if(mSrWebSocketService != null){
            boolean status = mSrWebSocketService.getConnstaus();
            printLog("isWsConnect()" + status + "  status:" + mSrWebSocketService.getConnstaus()
                + "  getWsConnectStatus:" + mSrWebSocketService.getWsConnectStatus());
            return status;
        }
        return false;
    }

    /**
     * 通道网络状态
     */
    public int getWsStatus(){
        int Status = 0;
        if(mSrWebSocketService != null){
            int status = mSrWebSocketService.getWsConnectStatus();
            printLog("getWsStatus()():status:" + status);
            return status;
        }
        return Status;
    }

    /**
     * Delivered on the main thread, and only while this object is registered by connectWs; handles
     * other than the WebSocket endpoint handle are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        String handle = messageEvent.getHandle();
        String result = messageEvent.getMessage();
        printLog("Event:" + result);
        switch (handle) {
            case "sr:rmessage:endpoint:srwebsocket:":
                String endpoint = messageEvent.getEndpoint();
                switch (endpoint){
                    case "wsconnect":
                        Header header = EndPointUtil.getHeader(result);
                        // Only response headers are handled; a response with a code other than 200
                        // reports WsCode.CONNECT_ERROR (10000) to the listener.
                        if(header != null && header.getAction() == BaseAppConfigure.HeaderParam.action_response){
                            ResponseWebSocketEntry responseWebSocketEntry = GsonUtil.gsonToBean(EndPointUtil.getData(result),ResponseWebSocketEntry.class);
                            if(responseWebSocketEntry != null){
                                if(responseWebSocketEntry.getCode() != 200){ //握手失败
                                    if(mWsListener != null)
                                        mWsListener.onWsConnectFail(WsCode.CONNECT_ERROR);
                                }else{ //开始发送登录
                                    // The stored login values are the fallback; when a WsParm is
                                    // held, its suid and password replace them before hashing.
                                    String pwd = LoginSpUtil.getInstance().getLoginPassword();;
                                    String suid = LoginSpUtil.getInstance().getLoginSuid();
                                    String password = MD5.getMD5Str(pwd);
                                    printLog("准备发送登录" + " suid:" + suid);
                                    if(mWsParm != null) {
                                        suid = mWsParm.getSuid();
                                        pwd = mWsParm.getPwd();
                                        password = MD5.getMD5Str(pwd);
                                    }else{
                                        Log.e("","suid or pwd is null !!!");
                                    }
                                    int logType = LoginSpUtil.getInstance().getLoginType();
                                    String token = LoginSpUtil.getInstance().getLoginToken();

                                    log.E("准备发送登录"+"....onCreate..." + "suid:" + suid
                                            + "......loginType:" + logType);
                                    LoginWsEntry loginEntry;
                                    // Login type 1 sends the token stored by LoginSpUtil with an
                                    // empty password. Any other type sends the MD5 of the password
                                    // with an empty token.
                                    if (logType == 1) {//token
                                        loginEntry = new LoginWsEntry(suid,"","login", "android",token);
                                    } else {
                                        loginEntry = new LoginWsEntry(suid, password,"login", "android","");
                                    }
                                    if (mSrWebSocketService != null)
                                        mSrWebSocketService.sendWsText(GsonUtil.gsonString(loginEntry));
                                }
                            }
                        }
                        break;
                    case "wsdefaultpoint":
                        // The data part is re-serialised as a JSON string, while "type" is read
                        // from the full message, which is also passed on unchanged.
                        String data = JsonUtil.stringToJsonStr(EndPointUtil.getData(result));
                        String type = JsonUtil.getJsonDataValue(result,"type");
                        WsPushMsgUtil.getInstance().pushMessage(mContext,type,data,messageEvent.getMessage(),mSrWebSocketService,mWsListener,mWsParm);
                        break;
                }

                break;
        }
    }

    /**
     * Returns the fixed versionDate constant.
     */
    public String getVersionDate() {
        return versionDate;
    }

    public static final String versionDate = "20201211";
}
