/*
 * Holds a device id, ip and port, used as device addresses in VSafe's native calls. The setters
 * return this for chaining and do no checks, so port is 0 until it is set.
 */
package com.brineza.vsafe;

public class WorkingDev {

    private String devId;
    private String ip;
    private int port;

    public String devId() {
        return devId;
    }

    public WorkingDev devId(String devId) {
        this.devId = devId;
        return this;
    }

    public String ip() {
        return ip;
    }

    public WorkingDev ip(String ip) {
        this.ip = ip;
        return this;
    }

    public int port() {
        return port;
    }

    public WorkingDev port(int port) {
        this.port = port;
        return this;
    }
}
