package com.milalio.ai.middleware.device;

import com.milalio.ai.middleware.manager.INcEthernetService;

/**
 * The stand-in device's wired port: present and switched on, by DHCP at first. Its DHCP lease is
 * this machine's loopback address; a static configuration is taken only with a valid IPv4
 * address, netmask and gateway (the DNS may be empty). While switched off it has no address.
 * Its configuration type is TYPE_DHCP or TYPE_STATIC.
 */
public class EthernetService extends INcEthernetService.Stub {
    public static final int TYPE_DHCP = 0;
    public static final int TYPE_STATIC = 1;

    private boolean enabled = true;
    private boolean dhcp = true;
    private String ipAddress = "";
    private String netmask = "";
    private String gateway = "";
    private String dns = "";

    @Override
    public boolean isEthernetAvailable() {
        return true;
    }

    @Override
    public synchronized boolean setEthernetSwitch(boolean enable) {
        enabled = enable;
        return true;
    }

    @Override
    public synchronized boolean getEthernetStatus() {
        return enabled;
    }

    @Override
    public synchronized int getEthernetType() {
        return dhcp ? TYPE_DHCP : TYPE_STATIC;
    }

    @Override
    public synchronized String getEthernetIpAddress() {
        return !enabled ? "" : dhcp ? "127.0.0.1" : ipAddress;
    }

    @Override
    public synchronized String getEthernetNetmask() {
        return !enabled ? "" : dhcp ? "255.0.0.0" : netmask;
    }

    @Override
    public synchronized String getEthernetGateway() {
        return !enabled || dhcp ? "" : gateway;
    }

    @Override
    public synchronized String getEthernetDns() {
        return !enabled || dhcp ? "" : dns;
    }

    @Override
    public synchronized boolean isEthernetDhcp() {
        return dhcp;
    }

    @Override
    public synchronized boolean setEthernetIpConfiguration(boolean isDhcp, String ipAddress, String netMask, String gateway, String dns) {
        if (!isDhcp && !(isIpv4(ipAddress) && isIpv4(netMask) && isIpv4(gateway) && (dns == null || dns.isEmpty() || isIpv4(dns)))) {
            return false;
        }
        this.dhcp = isDhcp;
        if (!isDhcp) {
            this.ipAddress = ipAddress;
            this.netmask = netMask;
            this.gateway = gateway;
            this.dns = dns == null ? "" : dns;
        }
        return true;
    }

    private static boolean isIpv4(String address) {
        if (address == null || !address.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return false;
        }
        for (String part : address.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
