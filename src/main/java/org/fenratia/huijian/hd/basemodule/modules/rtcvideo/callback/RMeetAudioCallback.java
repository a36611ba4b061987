package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * 视频会议音频回调
 */
public interface RMeetAudioCallback {

    /**
     * 切换扩音器回调
     *
     * @param type
     */
    void onAudioPlayOutDevChangeConfirm(RConstants.eRPlayoutType type);

    /**
     * 外设音频设备确认回调
     *
     * @param eRPlayoutType
     */
    void onExternalAudioDevRemoveConfirm(RConstants.eRPlayoutType eRPlayoutType);

    /**
     * 蓝牙连接状态回调，广播
     *
     * @param state
     */
    void onBlueToothConnectStatus(RConstants.eRBluetoothState state);
}
