package com.sr.galmevel.rtcvideo.business.http;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;

/**
 * The platform's audience endpoints.
 */
public interface IRtcHttpService {

    void getAskForPresidiumStatus(String roomNo, RouterCallBack callback);

    void requestAudienceList(String roomNo, int pageNum, RouterCallBack callback);

    /**
     * Asks to join the presidium, or withdraws the request when isApplyState is true.
     */
    void isApplyBecomeGuest(String roomNo, String yourSuid, boolean isApplyState, RouterCallBack callback);
}
