/*
 * Holds one network callback reference for the RTC layer. setCallBack replaces it and getCallBack
 * returns the current one, which is null until set. destroy only writes a log line and does not
 * clear it.
 */
package com.sr.galmevel.rrtcvideo.impl;

import com.sr.galmevel.rrtcvideo.RNetWorkMgr;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RNetWorkCallback;
import org.fenratia.pub.PubLogUtil;

public class RNetWorkMgrImpl implements RNetWorkMgr {
    SRLog log = new SRLog(RNetWorkMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    private RNetWorkCallback mCallback;

    @Override
    public void setCallBack(RNetWorkCallback cb) {
        this.mCallback = cb;
    }

    @Override
    public RNetWorkCallback getCallBack() {
        return mCallback;
    }

    public void destroy() {
        PubLogUtil.writeToFile("RNetWorkMgrImpl", "RNetWorkMgrImpl.....destroy.");
    }

}
