/*
 * Declares JNI entry points into the native audio-device module: choosing playout and recording
 * devices or the defaults, setting and reading volumes and normalized levels, running microphone
 * and speaker tests, muting the microphone and registering a device callback. Every method is
 * external, so the matching native library must already be loaded in the process before any call.
 * Otherwise the JVM throws UnsatisfiedLinkError. Most calls report their outcome as an SRResult,
 * except the two default-device checks, which return a Boolean.
 */
package com.sr.hj.rtc.sdk

import com.sr.hj.rtc.api.callback.SRAudioDeviceCallback
import com.sr.hj.rtc.api.contant.SRAudioDeviceType
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.model.SRAudioDevInfo

object RTCAudioDeviceNative {
    /*切换播放设备*/
    external fun setPlayoutDevice(playoutDeviceId: String): SRResult
    /*切换采集设备*/
    external fun setRecordDevice(recordDeviceId: String): SRResult
    /*获取设备列表*/
    external fun getDevList(listAudioInfo: List<SRAudioDevInfo>, deviceType: SRAudioDeviceType): SRResult
    /*设置当前播放音量*/
    external fun setPlayoutDeviceVolume(volume: Int): SRResult
    /*获取当前播放音量*/
    external fun getPlayoutDeviceVolume(volume: Int): SRResult
    /*通话时获取采集音量，大小表明当前麦克大归一化振动值越大，表明当前采集音量越大*/
    external fun getRecordingLevel(volume: Short): SRResult
    /*通话时获取播放音量，大小表明当前播放音量，归一化振动值越大，表明当前播放音量越大*/
    external fun getPlayoutLevel(volume: Short): SRResult
    /*设置采集音量大小*/
    external fun setRecordDeviceVolume(volume: Int): SRResult
    /*获取采集音量*/
    external fun getRecordDeviceVolume(volume: Int): SRResult
    /*设置采集设备为默认设备*/
    external fun setDefaultRecordDevice(): SRResult
    /*设置播放设备为默认设备*/
    external fun setDefaultPlayoutDevice(): SRResult
    /*采集器是否为默认采集设备*/
    external fun isDefaultRecordDevice(): Boolean
    /*播放器是否为默认播放设备*/
    external fun isDefaultPlayoutDevice(): Boolean
    /*开始麦克风测试*/
    external fun startRecordDeviceTest(recordingDeviceId: String): SRResult
    /*停止采集测试*/
    external fun stopRecordDeviceTest(): SRResult
    /*开始扬声器测试*/
    external fun startPlayoutDeviceTest(playoutDeviceId: String, audioFilename: String): SRResult
    /*停止扬声器测试*/
    external fun stopPlayoutDeviceTest(): SRResult
    /*获取测试时麦克风采集的归一化声音值*/
    external fun getTestRecordingLevel(testRecordingLevel: Int): SRResult
    /*获取测试时扬声器播放的归一化声音值*/
    external fun getTestPlayoutLevel(testPlayoutLevel: Int): SRResult
    /*设置回调函数*/
    external fun setCallback(callback: SRAudioDeviceCallback): SRResult
    /*设置麦克风静音状态*/
    external fun setMicrophoneMuteStatus(isMute: Boolean): SRResult
}
