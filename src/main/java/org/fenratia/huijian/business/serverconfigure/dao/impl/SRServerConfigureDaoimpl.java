/*
 * Implements the server-configuration DAO mostly by delegating to the ServerSpUtil singleton
 * store, with LoginSpUtil also written when the proxy company ID changes while logged out.
 * getLocalServerDoMain builds a ServerConfigureEntry from four stored values and derives the HTTP
 * forms with SRBusinessUtils.getSplitHttp. updateLocalProperties copies keys and feature flags
 * from BaseConfiguration static fields into a multi-process SharedPreferences file. Apart from the
 * logger and the lazily created singleton, the class holds no state, so every getter reads the
 * store again.
 */
package org.fenratia.huijian.business.serverconfigure.dao.impl;

import android.app.Activity;
import android.content.SharedPreferences;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.business.serverconfigure.dao.ISRServerConfigureDao;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.ServerConfigureEntry;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;

public class SRServerConfigureDaoimpl implements ISRServerConfigureDao {
    SRLog log = new SRLog(
            SRServerConfigureDaoimpl.class.getName(),
            BaseAppConfigure.LOG_LEVE);

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static SRServerConfigureDaoimpl instance = null;

    public static SRServerConfigureDaoimpl getInstance() {
        if (instance == null) {// 第一次判断
            synchronized (SRServerConfigureDaoimpl.class) {
                if (instance == null) {
                    instance = new SRServerConfigureDaoimpl();
                }
            }
        }
        return instance;
    }

    /**
     * Reads each value from ServerSpUtil on every call, so the entry is a snapshot. The server
     * address holds the local domain and the proxy address holds the proxy domain, each paired
     * with its getSplitHttp result.
     */
    @Override
    public ServerConfigureEntry getLocalServerDoMain() {
        ServerConfigureEntry entry = new ServerConfigureEntry();
        String corporation = ServerSpUtil.getInstance().getCorporationCode();
        String proxyConfigAddress = ServerSpUtil.getInstance().getLocalDomain();
        String proxyDomain = ServerSpUtil.getInstance().getProxyDomain();
        String proxyID = ServerSpUtil.getInstance().getProxyCompanyID();
        entry.setProxyServerAdderss(proxyDomain);
        entry.setProxyServerHttp(SRBusinessUtils.getSplitHttp(proxyDomain));
        entry.setServerAdderss(proxyConfigAddress);
        entry.setServerHttp(SRBusinessUtils.getSplitHttp(proxyConfigAddress));
        entry.setProxyCompanyId(proxyID);
        entry.setCorporationCode(corporation);
        return entry;
    }


    @Override
    public String getProxyDomain() {
        return ServerSpUtil.getInstance().getProxyDomain();
    }

    @Override
    public String getLocalDomain() {
        return ServerSpUtil.getInstance().getLocalDomain();
    }

    @Override
    public void setDoMain(String doMain) {
        ServerSpUtil.getInstance().setDoMain(doMain);
    }

    @Override
    public String getSharePreferDoMain() {
        return ServerSpUtil.getInstance().getSharePreferDoMain();
    }

    /**
     * Goes through ServerSpUtil.updateProDdomain; unlike setProxyCompanyID, it does not touch the
     * login company ID.
     */
    @Override
    public void updateProxyDomain(String proxyDomain, String proxyCompanyID) {
        ServerSpUtil.getInstance().updateProDdomain(proxyDomain, proxyCompanyID);
    }

    @Override
    public void setRestfulVersion(String restfulVersion) {
        ServerSpUtil.getInstance().setRestfulVersion(restfulVersion);
    }

    @Override
    public String getRestfulVersion() {
        return ServerSpUtil.getInstance().getRestfulVersion();
    }

    /**
     * The proxy ID is always stored; the login company ID follows it only when getLoginState
     * returns exactly 0, so any other state keeps the company ID already held by the login store.
     */
    @Override
    public void setProxyCompanyID(String proxyCompanyID) {
        ServerSpUtil.getInstance().setProxyCompanyID(proxyCompanyID);
        int isLoginState = LoginSpUtil.getInstance().getLoginState();
        // 未登录时同步登录企业ID
        if (isLoginState == 0) {
            LoginSpUtil.getInstance().setLoginCompanyID(proxyCompanyID);
        }
    }

    @Override
    public String getProxyCompanyID() {
        return ServerSpUtil.getInstance().getProxyCompanyID();
    }

    /**
     * Every value comes from BaseConfiguration static fields at the moment of the call, so later
     * changes to those fields need another call to reach the file.
     */
    @Override
    public void updateLocalProperties() {
        // MODE_MULTI_PROCESS makes other processes reload this file; readers must use the same
        // file name "sharedPreferences" and the same key strings.
        SharedPreferences sp = EnContext.get().getSharedPreferences(  // 获取sp实例
                "sharedPreferences",
                Activity.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("appId", BaseConfiguration.appId);
        edit.putString("secretKey", BaseConfiguration.secretKey);
        edit.putString("WsPort", BaseConfiguration.pushServer_WSPort);
        edit.putBoolean("isOnlive", BaseConfiguration.isOnlive);
        edit.putBoolean("isRecord", BaseConfiguration.isRecord);
        edit.putBoolean("isChat", BaseConfiguration.isChat);
        edit.putBoolean("isLockConference", BaseConfiguration.isLockConference);
        edit.putBoolean("isStreamInfo", BaseConfiguration.isStreamInfo);
        edit.putBoolean("hasLicenceAuthorize", BaseConfiguration.hasLicenceAuthorize);
        edit.putString("networkPassword", BaseConfiguration.networkPassword);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        edit.commit();
    }

    @Override
    public void setCorporationCode(String Corporation) {
        ServerSpUtil.getInstance().setCorporationCode(Corporation);
    }

    /**
     * Writes through ServerSpUtil.setLocalDomain, the value that getLocalDomain and
     * getLocalServerDoMain read back.
     */
    @Override
    public void updateLocalDomain(String doMain) {
        ServerSpUtil.getInstance().setLocalDomain(doMain);
    }
}
