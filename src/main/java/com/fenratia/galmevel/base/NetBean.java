package com.fenratia.galmevel.base;

import com.fenratia.galmevel.base.util.receiver.NetUtils;

/**
 * A network state: its kind, and the engine's network type number (see NetUtils).
 */
public class NetBean {
    private final NetUtils.NetType type;
    private final int netType;

    public NetBean(NetUtils.NetType type, int netType) {
        this.type = type;
        this.netType = netType;
    }

    public NetUtils.NetType getType() {
        return type;
    }

    public int getNetType() {
        return netType;
    }

    @Override
    public String toString() {
        return "NetBean{type=" + type + ", netType=" + netType + '}';
    }
}
