/*
 * Builds the WebSocket connect URL from a server address, an optional port and an optional company
 * id, and stores it in WebSocketSetting, from where getWsUrl reads it back. The class is a lazily
 * created singleton that also keeps a connection manager in a static field.
 */
package org.fenratia.huijian.hd.websocket.javawebsocket.request;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.websocket.javawebsocket.WebSocketServiceConnectManager;
import org.fenratia.huijian.hd.websocket.javawebsocket.WebSocketSetting;

public class RequestHelper {


    /**
     * Created on the first getInstance call; the method is synchronized so that concurrent first
     * calls all get the same instance.
     */
    private static RequestHelper instance;
    private final SRLog log = new SRLog(RequestHelper.class.getName().toString());
    private String serverUrl;
    /**
     * Set through setWsManager; it is static, so the value lives on the class rather than on the
     * instance.
     */
    static WebSocketServiceConnectManager mWs;

    public static synchronized RequestHelper getInstance() {
        if (instance == null) {
            instance = new RequestHelper();
        }

        return instance;
    }

    private RequestHelper() {
    }


    /**
     *设置WS管理
     * */
    public void setWsManager(WebSocketServiceConnectManager ws){

        this.mWs = ws;
    }

    /**
     * ws 地址    服务器地址[:端口号][/companyId]/ws
     * */
    public  void setWSUrl(String serverUrl,String port,String companyId){
        log.E("开始连接ws::setWSUrl" +
                "  连接serverUrl： "+serverUrl+" port: "+port+" companyId："+companyId);

        // Stays empty when serverUrl is null or empty, so an empty URL is then stored and replaces
        // any earlier one.
        String ws_url ="";
        if(!StringUtil.isEmptyOrNull(serverUrl) && serverUrl.contains("://")){
            if(!StringUtil.isEmptyOrNull(companyId)){
                if(!StringUtil.isEmptyOrNull(port)){
                    ws_url = serverUrl +":"+port+"/"+companyId+"/ws";
                }else {
                    ws_url = serverUrl+"/"+companyId+"/ws";
                }
            }else {
                if(!StringUtil.isEmptyOrNull(port)){
                    ws_url = serverUrl+":"+port+"/ws";
                }else {
                    ws_url = serverUrl+"/ws";
                }
            }
        }else if(!StringUtil.isEmptyOrNull(serverUrl)){
            if(!StringUtil.isEmptyOrNull(companyId)){
                if(!StringUtil.isEmptyOrNull(port)){
                    ws_url = "ws://"+serverUrl+":"+port+"/"+companyId+"/ws";
                }else {
                    ws_url = "ws://"+serverUrl+"/"+companyId+"/ws";
                }
            }else {
                if(!StringUtil.isEmptyOrNull(port)){
                    ws_url = "ws://"+serverUrl+":"+port+"/ws";
                }else {
                    ws_url = "ws://"+serverUrl+"/ws";
                }
            }
        }

        // Stored in global settings, where the connect-success callback and getWsUrl read it.
        WebSocketSetting.setConnectUrl(ws_url);
    }

    /**
     * Never returns null: an unset URL comes back as "".
     */
    public String getWsUrl(){

        if(WebSocketSetting.getConnectUrl()!= null){
            return WebSocketSetting.getConnectUrl();
        }else {
            return "";
        }

    }


}
