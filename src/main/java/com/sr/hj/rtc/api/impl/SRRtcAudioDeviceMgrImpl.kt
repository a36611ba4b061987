/*
 * Bridges the audio-device API to two back ends. The first is an SRRtcAudioDeviceManager built
 * from the application context at construction, which handles routing: speaker or earpiece, device
 * choice, the available-device list, playout volume and audio focus. The second is the static
 * RTCAudioDeviceNative layer, which handles mute, record and playout volume setters, record volume
 * and levels. setCallback stores the app callback and registers this object as the native device
 * callback. start later hands that stored callback to the manager on the UI thread, so setCallback
 * must come first for the manager to receive it. Native device events reaching this object are
 * only logged.
 */
package com.sr.hj.rtc.api.impl

import com.sr.hj.rtc.api.SRAudioDeviceMgr
import com.sr.hj.rtc.api.callback.SRAudioDeviceCallback
import com.sr.hj.rtc.api.contant.AudioDevice
import com.sr.hj.rtc.api.contant.GlobalRef
import com.sr.hj.rtc.api.contant.SRAudioDeviceState
import com.sr.hj.rtc.api.contant.SRAudioDeviceType
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.impl.audio.SRRtcAudioDeviceManager
import com.sr.hj.rtc.sdk.RTCAudioDeviceNative
import com.sr.hj.rtc.util.LoggerUtil
import com.sr.hj.rtc.util.ThreadUtils

/**
 * 音频设备管理
 * */
class SRRtcAudioDeviceMgrImpl : SRAudioDeviceMgr, SRAudioDeviceCallback {
    private val Tag = "SRRtcAudioDeviceMgrImpl音频设备管理"

    /**
     * Created once in init and never reassigned or cleared here, so every !! below relies on
     * create returning non-null.
     */
    private var mDeviceMgr: SRRtcAudioDeviceManager? = null
    private var mCallback: SRAudioDeviceMgr.Callback? = null

    init {
        mDeviceMgr = SRRtcAudioDeviceManager.create(GlobalRef.applicationContext)
    }

    override fun setCallback(mCallBack: SRAudioDeviceMgr.Callback): SRResult {
        this.mCallback = mCallBack
        LoggerUtil.printLog(
            Tag,
            "setCallback....srAudioDeviceMgr....mCallBack=$mCallBack"
        )
        // Registers this object, not mCallBack, with the native layer, so native device events
        // arrive at the on... overrides at the end of the class.
        RTCAudioDeviceNative.setCallback(this)

        if (mCallback != null) {
            return SRResult.OK
        }
        return SRResult.FAILED
    }

    //    在UI线程启动
    fun start(defaultDevice: Int, audioMode: Int) {
        // Posted asynchronously, so start returns before the manager starts, and the manager gets
        // whatever mCallback holds when the runnable runs.
        ThreadUtils.runOnUiThread {
            mDeviceMgr!!.start(defaultDevice, audioMode, mCallback)
        }
    }

    //销毁加音频设备
    fun stop() {
        // Runs on the caller's thread, unlike start.
        mDeviceMgr!!.stop()
    }

    fun releaseDeviceManager() {
        mDeviceMgr!!.stop()
    }

    override fun setLoudspeakerStatus(onoff: Boolean): SRResult {
        // true maps to Speakerphone and false to Earpiece. The choice is applied as the default
        // device, not through selectAudioDevice.
        val device =
            if (onoff) AudioDevice.Speakerphone.value else AudioDevice.Earpiece.value
        mDeviceMgr!!.setDefaultAudioDevice(device)
        return SRResult.OK
    }

    override fun isLoudspeakerOn(): Boolean {
        // Reads the manager's selected device, which is a different property from the default
        // written by setLoudspeakerStatus.
        return mDeviceMgr!!.selectedAudioDevice == AudioDevice.Speakerphone.value
    }

    override fun setMicrophoneMuteStatus(enabled: Boolean): SRResult {
        return RTCAudioDeviceNative.setMicrophoneMuteStatus(enabled)
    }

    override fun setRecordDeviceVolume(volume: Int): SRResult {
        return RTCAudioDeviceNative.setRecordDeviceVolume(volume)
    }

    override fun getRecordDeviceVolume(): Int {
        // The native call returns the volume inside an SRResult, and only its value is passed on.
        val result: SRResult =
            RTCAudioDeviceNative.getRecordDeviceVolume(0)
        return result.value
    }

    override fun setPlayoutDeviceVolume(volume: Int): SRResult {
        return RTCAudioDeviceNative.setPlayoutDeviceVolume(volume)
    }

    override fun getPlayoutDeviceVolume(): Int {
        // Read from the manager, while the matching setter goes to the native layer.
        return mDeviceMgr!!.playoutDeviceVolume
    }

    //    获取录音音频强度
    override fun getRecordingLevel(): Int {
        // The level comes back packed in SRResult.value, as with the record volume.
        val result: SRResult = RTCAudioDeviceNative.getRecordingLevel(0.toShort())
        return result.value
    }

    //    获取播放声音强度
    override fun getPlayoutLevel(): Int {
        val result: SRResult = RTCAudioDeviceNative.getPlayoutLevel(0.toShort())
        return result.value
    }

    override fun setPlayoutDevice(device: AudioDevice): SRResult {
        // Returns the manager's own result, unlike setLoudspeakerStatus, which returns OK
        // unconditionally.
        return mDeviceMgr!!.selectAudioDevice(device.value)

    }

    //    启用播放设备选择通知
    override fun enablePlayoutDeviceSelection(enabled: Boolean): SRResult {
        mDeviceMgr!!.enableAudioDeviceSelection(enabled)
        return SRResult.OK
    }

    //    开始音频录制
    override fun startAudioRecording(): SRResult {
        return SRResult.OK

    }

    //    停止音频录制
    override fun stopAudioRecording(): SRResult {
        return SRResult.OK
    }

    //    开始音频播放
    override fun startAudioPlayback(): SRResult {
        return SRResult.OK
    }

    //    停止音频播放
    override fun stopAudioPlayback(): SRResult {
        return SRResult.OK
    }

    //    设置音频播放数据的静音状态
    override fun setPlayoutDataMuteStatus(muted: Boolean): SRResult {
        return SRResult.OK
    }

    override fun setAvailablePlayoutDevices(availableAudioDevices: MutableList<Int>): SRResult {
        // The list is passed to the manager as given.
        mDeviceMgr!!.setAvailablePlayoutDevices(availableAudioDevices)
        return SRResult.OK
    }

    /**
     * Not part of the interface. It forwards an audio focus change code to the manager.
     */
    fun setAudioFocusChange(focusChange: Int) {
        mDeviceMgr!!.setAudioFocusChange(focusChange)
    }


    /**
     * Called by the native layer after the registration in setCallback. Only the ID is logged, and
     * mCallback is not informed.
     */
    override fun onAudioDeviceStateChanged(
        deviceID: Int,
        deviceType: SRAudioDeviceType,
        deviceState: SRAudioDeviceState
    ) {
        LoggerUtil.printLog(Tag, "onAudioDeviceStateChanged....deviceID=$deviceID")
    }

    override fun onAudioDefaultDeviceChanged(deviceID: Int, deviceType: SRAudioDeviceType) {
        LoggerUtil.printLog(Tag, "onAudioDefaultDeviceChanged....deviceID=$deviceID")
    }

}
