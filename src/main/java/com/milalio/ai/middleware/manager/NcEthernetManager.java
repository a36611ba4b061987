/*
 * Singleton front end for Ethernet that forwards switching, status, availability, type and the
 * current IP, netmask, gateway and DNS strings to one NcEthernetManagerService. The private
 * constructor creates that service and a DhcpNetwork helper. The helper uses the same static
 * service reference for DHCP state and IP configuration. Both static fields stay null until
 * getHvEthernetManager first runs. With no service, a method logs and returns false, -1 or an
 * empty string.
 */
package com.milalio.ai.middleware.manager;

import android.util.Log;

import com.milalio.ai.middleware.manager.service.NcEthernetManagerService;

public class NcEthernetManager
{
    /**
     * volatile for the double-checked locking in getHvEthernetManager.
     */
    private static volatile NcEthernetManager hveManager;
    /**
     * Static so the nested DhcpNetwork class can reach it without an outer instance.
     */
    private static  NcEthernetManagerService eManagerService;
    private static  DhcpNetwork hdcpManager;

    private final String TAG = "HvEthernetManager";


    private NcEthernetManager()
    {
        eManagerService = new NcEthernetManagerService();
        // DhcpNetwork's constructor is private, but the enclosing class may call it, so this is
        // where the only instance is made.
        hdcpManager = new DhcpNetwork();
    }

    public static NcEthernetManager getHvEthernetManager()
    {
        if(hveManager == null)
        {
            synchronized(NcEthernetManager.class){
                if(hveManager == null)
                {
                    hveManager = new NcEthernetManager();
                }
            }
        }
        return hveManager;
    }

    /**
     * Hands out the helper created with the singleton, so it is non-null once an instance exists.
     */
    public synchronized DhcpNetwork getDhcpNetwork()
    {
        return hdcpManager;

    }

    public synchronized boolean setEthernetSwitch(boolean enabled)
    {
        boolean ret = false;

        if (eManagerService == null)
        {
            Log.e(TAG, "error, eManagerService[setEthernetSwitch] is null");
            return ret;
        }

        ret = eManagerService.setEthernetSwitch(enabled);
        return ret;
    }

    public synchronized boolean getEthernetStatus()
    {
        boolean ret = false;

        if (eManagerService == null)
        {
            Log.e(TAG, "error, eManagerService[getEthernetStatus] is null");
            return ret;
        }

        ret = eManagerService.getEthernetStatus();
        return ret;
    }

    public synchronized boolean isEthernetAvailable()
    {
        boolean ret = false;

        if (eManagerService == null)
        {
            Log.e(TAG, "error, eManagerService[isEthernetAvailable] is null");
            return ret;
        }

        ret = eManagerService.isEthernetAvailable();
        return ret;
    }

    public synchronized int getEthernetType()
    {
        // -1 is returned only when the service is missing; otherwise the service's value is passed
        // through.
        int ret = -1;

        if (eManagerService == null)
        {
            Log.e(TAG, "error, eManagerService[getEthernetType] is null");
            return ret;
        }

        ret = eManagerService.getEthernetType();
        return ret;
    }

    public synchronized String getEthernetIpAddress()
    {
        // An empty string, not null, is returned when the service is missing.
        String ret = "";

        if (eManagerService == null)
        {
            Log.e(TAG, "error, eManagerService[getEthernetIpAddress] is null");
            return ret;
        }

        ret = eManagerService.getEthernetIpAddress();
        return ret;
    }

    public synchronized String getEthernetNetmask()
    {
        String ret = "";

        if (eManagerService == null)
        {
            Log.e(TAG, "error, eManagerService[getEthernetNetmask] is null");
            return ret;
        }

        ret = eManagerService.getEthernetNetmask();
        return ret;
    }

    public synchronized String getEthernetGateway()
    {
        String ret = "";

        if (eManagerService == null)
        {
            Log.e(TAG, "error, eManagerService[getEthernetGateway] is null");
            return ret;
        }

        ret = eManagerService.getEthernetGateway();
        return ret;
    }

    public synchronized String getEthernetDns()
    {
        String ret = "";

        if (eManagerService == null)
        {
            Log.e(TAG, "error, eManagerService[getEthernetDns] is null");
            return ret;
        }

        ret = eManagerService.getEthernetDns();
        return ret;
    }

    public static class DhcpNetwork
    {
        private static final String TAG = "DhcpNetwork";
        private DhcpNetwork()
        {

        }

        /**
         * synchronized here locks the DhcpNetwork instance, not the NcEthernetManager, so these
         * calls are not serialized against the outer class's methods.
         */
        public synchronized boolean isEthernetDhcp()
        {
            boolean ret = false;

            if (eManagerService == null)
            {
                Log.e(TAG, "error, eManagerService[isEthernetDhcp] is null");
                return ret;
            }

            ret = eManagerService.isEthernetDhcp();
            return ret;
        }

        /**
         * No checks on the strings happen here; they are forwarded to the service together with
         * isDhcp exactly as given.
         */
        public synchronized boolean setEthernetIpConfiguration(
                boolean isDhcp,
                String ipaddr,
                String netmask,
                String gateway,
                String dns1)
        {
            boolean ret = false;
            if (eManagerService == null)
            {
                Log.e(TAG, "error, eManagerService[setEthernetIpConfiguration] is null");
                return ret;
            }

            ret = eManagerService.setEthernetIpConfiguration(
                    isDhcp, ipaddr, netmask, gateway, dns1);
            return ret;
        }

    }
}
