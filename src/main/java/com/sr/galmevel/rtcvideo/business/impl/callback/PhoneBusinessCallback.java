/*
 * Callback interface for opening or closing a microphone, given an id and a device state.
 */
package com.sr.galmevel.rtcvideo.business.impl.callback;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public interface PhoneBusinessCallback {

    /**
     * 打开或关闭 语音
     */
    void openOrCloseMicAudio(int id, RConstants.eRDevSate eRDevSate);
}
