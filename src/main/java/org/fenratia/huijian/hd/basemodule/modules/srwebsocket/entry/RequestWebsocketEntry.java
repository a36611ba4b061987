/*
 * Serializable holder for the websocket address, an optional port and the company id sent with a
 * connect request; its getters and setters only read and write these three fields.
 */
package org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry;

import java.io.Serializable;

public class RequestWebsocketEntry implements Serializable{

    private String wsUrl;
    private String wsPort;
    private String companyId;

    public RequestWebsocketEntry (){
    }

    /**
     * Leaves wsPort null; WsModuleUtil uses this form after it has already folded the port into
     * wsUrl as host:port.
     */
    public RequestWebsocketEntry (String wsUrl,String companyId){
        this.wsUrl = wsUrl;
        this.companyId = companyId;
    }

    public RequestWebsocketEntry (String wsUrl,String wsPort, String companyId){
        this.wsUrl = wsUrl;
        this.wsPort = wsPort;
        this.companyId = companyId;
    }

    public String getWsUrl() {
        return wsUrl;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    public String getWsPort() {
        return wsPort;
    }

    public void setWsPort(String wsPort) {
        this.wsPort = wsPort;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, for example RequestWebsocketEntry{wsUrl='h:80',
        // wsPort='null', companyId='1'}.
        return "RequestWebsocketEntry{" +
                "wsUrl='" + wsUrl + '\'' +
                ", wsPort='" + wsPort + '\'' +
                ", companyId='" + companyId + '\'' +
                '}';
    }
}
