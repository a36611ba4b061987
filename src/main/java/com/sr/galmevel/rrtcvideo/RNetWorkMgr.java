package com.sr.galmevel.rrtcvideo;

import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RNetWorkCallback;

/**
 * Holds the listener for network quality events.
 */
public interface RNetWorkMgr {

    void setCallBack(RNetWorkCallback cb);

    RNetWorkCallback getCallBack();
}
