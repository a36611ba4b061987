/*
 * Starts a websocket connection through the provider service, then points the in-meeting
 * configuration at the same server. connectWs folds the port into the host and asks the service to
 * init and handle a wsconnect request built from a RequestWebsocketEntry. It then reads the stored
 * restful version and converts the websocket address to an http or https domain with getDomain.
 * Both values go, with the company id, to the server configure service before a config refresh is
 * triggered.
 */
package org.fenratia.huijian.hd.basemodule.modules.srwebsocket.util;

import android.content.Context;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ConfigFromServerUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry.RequestWebsocketEntry;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service.ISRWebSocketService;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class WsModuleUtil {
    private final static String TAG = WsModuleUtil.class.getName();
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * @param host 后台地址
     * @param port 端口
     * @param companyId 企业ID
     */
    public static void connectWs(Context context, ISRWebSocketService mRMWebsocketService, String host, String port, String companyId) {
        PubLogUtil.writeToFile(TAG, "WsModuleUtil....WebSocket......connectWs:" + mRMWebsocketService + " host: " + host + " port:" + port + "  companyId:" + companyId);
        // The connect request is sent only when there is a service and a non-empty host. The
        // server configuration steps further down run in every case.
        // The port is folded into host here, so both the connect request and getDomain see host:port.
        if (!StringUtil.isEmptyOrNull(host) && !StringUtil.isEmptyOrNull(port)) {
            host += ":" + port;
        }
        if (mRMWebsocketService != null && !StringUtil.isEmptyOrNull(host)) {
            mRMWebsocketService.init(context);
            String end = EndPointUtil.getSRWebSocketModuleEndpoint("wsconnect");
            // The two-argument constructor leaves wsPort null because the port already travels
            // inside host.
            RequestWebsocketEntry requestWebsocketEntry = new RequestWebsocketEntry(host, companyId);
            String wsConect = EndPointUtil.getRequestData(end, requestWebsocketEntry, 0);
            PubLogUtil.writeToFile(TAG, "WsModuleUtil....wsConect: " + wsConect);
            mRMWebsocketService.handerMessage(end, wsConect);
        }

        String restfulVersion = ServerSpUtil.getInstance().getRestfulVersion();
        PubLogUtil.writeToFile(TAG, "WsModuleUtil....WebSocket..获取会中配置...connectWs: host: " + host + " restfulVersion:" + restfulVersion);
        //设置会中获取信息地址
        ModuleUtil.getInstance().getSRServerConfigureBusinessService(context).setRestfulVersion(restfulVersion, getDomain(host, port), companyId);

        //去刷服务器的配置
        ConfigFromServerUtil.getInstance().getInMeetingConfigFromServerForLoginSuccess();
    }

    private static String getDomain(String url, String port) {
        String wsdomain = "";
        if (!StringUtil.isEmptyOrNull(url)) {
            if (url.startsWith("wss://")) {
                wsdomain = url.replaceFirst("wss://", "https://");
            } else if (url.startsWith("ws://")) {
                wsdomain = url.replaceFirst("ws://", "http://");
            } else {
                wsdomain = "http://" + url;
            }
        }
        return wsdomain;
    }
}
