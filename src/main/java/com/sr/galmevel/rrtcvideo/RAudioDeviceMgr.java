/*
 * Declares audio output routing: choosing and reading the playout device among
 * RConstants.eRPlayoutType values, listing the available outputs, switching the loudspeaker,
 * naming the wired and Bluetooth outputs, and re-applying the audio mode.
 */
package com.sr.galmevel.rrtcvideo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;

public interface RAudioDeviceMgr {
    /**
     * 设置播放音频设备
     *
     * @param playoutType {@link eRPlayoutType}
     * @return
     */
    RResult setPlayoutDevice(RConstants.eRPlayoutType playoutType);

    /**
     * 获取当前播放设备
     *
     * @return {@link eRPlayoutType}
     */
    RConstants.eRPlayoutType getPlayoutDevice();

    /**
     * 获取所有音频播放设备
     *
     * @return {@link eRPlayoutType}
     */
    List<RConstants.eRPlayoutType> getPlayoutDeviceList();

    /**
     * Switches the loudspeaker on or off and reports the outcome as an RResult.
     */
    RResult setLoudspeakerStatus(boolean enableSpeaker);

    /**
     * Reads the loudspeaker state as a plain boolean, while the setter above returns an RResult.
     */
    boolean isLoudspeakerOn();

    /**
     * 获取有线耳机设备的名称
     *
     * @return
     */
    public String getWiredHeadsetPlayoutDeviceName();

    /**
     * 获取蓝牙设备的名称
     *
     * @return
     */
    public String getBlueToothPlayoutDeviceName();


    /**
     * 重新设置音频模式(适用于蓝牙连接信号间断性问题)
     */
    RResult resetAudioDevice();
}
