package com.sr.hj.rtc.api;

import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.hj.rtc.api.contant.SRResult;

import java.util.List;

/**
 * 音频设备管理
 */
public interface SRAudioDeviceMgr {

    /**
     * 设置播放设备
     */
    SRResult setPlayoutDevice(AudioDevice device);

    /**
     * 开启音频录制
     */
    SRResult startAudioRecording();

    /**
     * 停止音频录制
     */
    SRResult stopAudioRecording();

    /**
     * 开启音频播放
     */
    SRResult startAudioPlayback();

    /**
     * 停止音频播放
     */
    SRResult stopAudioPlayback();

    /**
     * 录制设备音量
     */
    int getRecordDeviceVolume();

    /**
     * 播放设备音量
     */
    int getPlayoutDeviceVolume();

    /**
     * 设置录制设备音量
     */
    SRResult setRecordDeviceVolume(int volume);

    /**
     * 设置播放设备音量
     */
    SRResult setPlayoutDeviceVolume(int volume);

    /**
     * 是否启动扬声器
     */
    boolean isLoudspeakerOn();

    /**
     * 设置扬声器开关
     */
    SRResult setLoudspeakerStatus(boolean enable);

    /**
     * 是否启用播放设备选择
     */
    SRResult enablePlayoutDeviceSelection(boolean enable);

    /**
     * 设置可选的播放设备列表
     */
    SRResult setAvailablePlayoutDevices(List<Integer> audioTypes);

    /**
     * 设置播放数据静音
     * @param mute true 静音
     *                         false 恢复
     *
     */
    SRResult setPlayoutDataMuteStatus(boolean mute);
    /**
     * 设置麦克风静音
     * @param mute true 静音
     *             false 恢复
     *
     */
    SRResult setMicrophoneMuteStatus(boolean mute);

    /**
     * 获取本地音频输入的检测音量。
     */
    int getRecordingLevel();
    /**
     * 获取本地音频播放的检测音量。
     */
    int getPlayoutLevel();

    /**
     * Registers the listener that receives the device events below.
     */
    SRResult setCallback(Callback callback);

    /**
     * Every event has an empty default, so an implementation overrides only what it needs. Events
     * it doesn't override are silently ignored.
     */
    public interface Callback {
        /**
         * callback when device changes
         * 当设备更改时回调
         *
         * @param deviceType @AudioDevice
         * @param deviceList 设备列表
         */
        default void onAudioDeviceChanged(int deviceType, List<Integer> deviceList) {

        }


        /**
         * Reports the selected device type together with a Bluetooth name. The default does
         * nothing.
         */
        default void onAudioSelectedDeviceChanged(int deviceType, String bluetoothName) {

        }

        /**
         * 蓝牙连接状态 回调
         *
         * @param connectStatus 连接状态
         */
        default void onBlueToothConnectStatus(int connectStatus, String macAddress) {
        }

    }

}
