/*
 * Holds the initialization state shared across the process in a single lazily created instance:
 * the init info (its options carry the mode id and screen name), a version string, a log flag and
 * a network entry. setInitInfo stores the info and persists its uid through LoginSpUtil, while
 * getInitInfo creates an empty info on demand and refreshes its uid from that persisted value. The
 * getters fall back to 0 or "" while no info is held, and clearInitData resets every field except
 * the network entry.
 */
package org.fenratia.huijian.business.initialize.dao.impl;

import android.content.Context;

import org.fenratia.huijian.business.initialize.dao.ISRInitializeBusinessDao;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.NetEntry;
import org.fenratia.huijian.hd.basemodule.entry.initialize.request.RExtenderAbility;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RExtenderInitInfo;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RInitOptions;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;

public class SRInitializeBusinessDaoImpl implements ISRInitializeBusinessDao {

    private boolean isMeeting = false;
    private RExtenderInitInfo initInfo = null;
    private NetEntry netEntry = null;
    private String versionNum = "";
    private boolean enableLog = false;

    /**
     * Volatile is required for the double-checked locking below, so another thread cannot see a
     * reference to a partly constructed instance.
     */
    private static volatile SRInitializeBusinessDaoImpl instance = null;

    /**
     * The unlocked null check avoids synchronizing on every call, and the second check inside the
     * lock stops two racing threads from each creating an instance.
     */
    public static SRInitializeBusinessDaoImpl getInstance() {
        if (instance == null) {
            synchronized (SRInitializeBusinessDaoImpl.class) {
                if (instance == null) {
                    instance = new SRInitializeBusinessDaoImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public String getUUID(Context mContext) {
        return LoginSpUtil.getInstance().getUUID();

    }

    @Override
    public void setInitInfo(Context mContext, RExtenderInitInfo initInfo) {
        // Passing null clears the held info but leaves the previously persisted UUID in place, so
        // getUUID still returns it afterwards.
        this.initInfo = initInfo;
        if (initInfo != null) {
            LoginSpUtil.getInstance().setUUID(this.initInfo.getUid());
        }

    }

    @Override
    public RExtenderInitInfo getInitInfo(Context mContext) {
        // Built lazily with empty options so callers get a usable object and later getModeid and
        // getScreenName calls find non-null options.
        if (initInfo == null) {
            initInfo = new RExtenderInitInfo();
            RInitOptions options = new RInitOptions();
            initInfo.setOptions(options);
        }
        // With a non-null context the uid is overwritten from the persisted value on every call,
        // so a uid set directly on the returned object does not survive the next call.
        if (mContext != null) {
            initInfo.setUid(getUUID(mContext));
        }
        return initInfo;
    }

    @Override
    public int getModeid() {
        // The test-layout flag takes priority over any stored mode id.
        if (BaseAppConfigure.isTestLayoutData) {
            // fixed layout mode used for layout testing
            return 10001;
        }
        // Returns 0 when no info or no options are held.
        if (this.initInfo != null && initInfo.getOptions() != null) {
            return this.initInfo.getOptions().getModeid();
        }
        return 0;
    }

    @Override
    public String getUid() {
        if (this.initInfo != null) {
            return this.initInfo.getUid();
        }
        return "";
    }

    @Override
    public String getScreenName() {
        if (this.initInfo != null && this.initInfo.getOptions() != null) {
            return this.initInfo.getOptions().getName();
        }
        return "";
    }

    @Override
    public void clearInitData() {
        // netEntry is not reset here, so it survives a clear.
        this.initInfo = null;
        this.isMeeting = false;
        this.versionNum = "";
        this.enableLog = false;
    }

    @Override
    public String getGetVersion() {
        return versionNum;
    }

    @Override
    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public NetEntry getNetEntry() {
        return netEntry;
    }

    public void setNetEntry(NetEntry netEntry) {
        this.netEntry = netEntry;
    }

    @Override
    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    @Override
    public boolean getEnableLog() {
        return enableLog;
    }

    @Override
    public RExtenderAbility getMaxAbility() {
        return null;
    }

    @Override
    public RExtenderAbility getMinAbility() {
        return null;
    }

    @Override
    public void getMinAbility(RExtenderAbility mAbility) {

    }

    @Override
    public void setMaxAbility(RExtenderAbility mAbility) {

    }
}
