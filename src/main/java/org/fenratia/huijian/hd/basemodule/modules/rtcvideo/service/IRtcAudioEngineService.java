package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetAudioCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

/**
 * Audio control. Each RResult-returning method reports success or failure per call, and
 * device-change events arrive through the RMeetAudioCallback given to setCallBack.
 */
public interface IRtcAudioEngineService extends BaseProviderService {

    void destroy();

    /**
     * 开启音频
     *
     * @return DEFAULT S_OK(0)成功, S_FAIL(1)失败
     */
    RResult startAudio();

    /**
     * 停止音频
     *
     * @return DEFAULT S_OK(0)成功, S_FAIL(1)失败
     */
    RResult stopAudio();

    /**
     * 设置扬声器
     *
     * @return DEFAULT S_OK(0)成功, S_FAIL(1)失败
     */
    RResult setLoudspeakerStatus(boolean enable);

    /**
     * 返回扬声器状态
     * 扬声器是否打开
     *
     * @return 状态
     */
    boolean isLoudspeakerOn();

    /**
     * 设置音频降噪状态
     * @return DEFAULT S_OK(0)成功, S_FAIL(1)失败
     */
    RResult setAudioNoiseStatus(RConstants.eRAudioNoiseStatus status);

    /**
     * 重置音频设备
     *
     * @return
     */
    RResult resetAudioDevice();

    List<RConstants.eRPlayoutType> getPlayoutDeviceList();

    /**
     * 获取当前播放设备
     *
     * @return 播放设备类型
     */
    RConstants.eRPlayoutType getPlayoutDevice();

    /**
     * The no-argument form names no target device. To pick a specific output, use the typed
     * overload with a value taken from getPlayoutDeviceList.
     */
    RResult switchSpeakerControl();

    RResult switchSpeakerControl(RConstants.eRPlayoutType type);

    /**
     * 设置是否静音
     *
     * @param isMuteOrUnMute true 静音 false不静音
     * @return
     */
    RResult SRRtcMicControl(SREnum.MicEnum type, boolean isMuteOrUnMute, int termId);

    /**
     * 获取蓝牙线名字
     *
     * @return 蓝牙线名字
     */
    String getBlueToothPlayoutDeviceName();

    /**
     * 获取有线耳机名字
     *
     * @return  有线耳机名字
     */
    String getWiredHeadsetPlayoutDeviceName();

    /**
     * 音频回调
     *
     * @param observer
     */
    void setCallBack(RMeetAudioCallback observer);


    /**
     * Despite the "is" prefix, this takes a flag and returns an RResult, so it sets playout muting
     * rather than querying it.
     */
    RResult isMutePlayOutAudio(boolean enable);

}
