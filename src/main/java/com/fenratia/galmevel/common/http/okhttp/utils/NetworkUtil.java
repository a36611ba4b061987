/*
 * Finds the device's addresses by scanning the network interfaces. activeInterface picks the first
 * interface that is up, is not loopback and has an IPv4 address; getIpAddress and getMac both read
 * from that interface. Both return an empty string when no interface qualifies, when it has no
 * such value, or on a SocketException.
 */
package com.fenratia.galmevel.common.http.okhttp.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's own network addresses: its IPv4 address and the MAC of the interface that has it.
 */
public class NetworkUtil {
    private static volatile NetworkUtil instance;

    private NetworkUtil(Context context) {
    }

    public static NetworkUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkUtil.class) {
                if (instance == null) {
                    instance = new NetworkUtil(context);
                }
            }
        }
        return instance;
    }

    private NetworkInterface activeInterface() throws SocketException {
        // The result follows the system's enumeration order, so with Wi-Fi and a mobile link both
        // up, whichever is listed first is used.
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!ni.isUp() || ni.isLoopback()) {
                continue;
            }
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                if (address instanceof Inet4Address) {
                    return ni;
                }
            }
        }
        return null;
    }

    public String getIpAddress() {
        try {
            NetworkInterface ni = activeInterface();
            if (ni != null) {
                // The same IPv4 test as activeInterface, so an interface picked there always
                // yields an address here. An IPv6 address listed earlier is skipped.
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getMac() {
        try {
            NetworkInterface ni = activeInterface();
            // getHardwareAddress can return null, for example for an interface without a MAC, and
            // that gives an empty string.
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Formatting a Byte with %02X treats it as unsigned, so the bytes 0x00 and
                    // 0xAB give "00:AB".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
