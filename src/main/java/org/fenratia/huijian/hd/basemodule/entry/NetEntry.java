/*
 * Network settings: IP, gateway, netmask, MAC, DNS and websocket port. Only the gateway and port
 * have getters, and wsPort has no setter, so it is null unless filled from outside.
 */
package org.fenratia.huijian.hd.basemodule.entry;

public class NetEntry {
    private String ipAdress;
    private String gateWay;
    private String netMask;
    private String macAdress;
    private String dns;
    private String wsPort;

    public void setIpAdress(String ipAdress) {
        this.ipAdress = ipAdress;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public void setNetMask(String netMask) {
        this.netMask = netMask;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getGateWay() {
        return gateWay;
    }

    public String getWsPort() {
        return wsPort;
    }
}
